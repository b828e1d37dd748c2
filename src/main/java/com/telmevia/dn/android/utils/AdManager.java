/*
 * Decides which advert dialog to show and whether to show it now. showWindowAd takes a fetched
 * advert list, while showDetailAd reads a cached one through AppUtils2.getAdverEntity. Both rotate
 * through their list with a stored index, filter the chosen entry by user_type, and hand it to a
 * frequency routine. That routine first clears a stored id/date record that no longer fits the
 * entry. It then shows the entry once per process, once per stored flag, or within a day window,
 * keeping separate records for window and detail adverts.
 */
package com.telmevia.dn.android.utils;

import android.app.Activity;

import com.google.gson.Gson;
import com.ixlario.base.utils.DateUtils;
import com.ixlario.base.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.telmevia.dn.android.dialog.AdvertDialog;
import com.telmevia.dn.android.newEntity.AdverEntity;
import com.telmevia.dn.android.newEntity.UserData;

public class AdManager {


    /**
     * Both flags start true when the class loads and are cleared on first display, so frequency 1
     * window ads and frequency 6 detail ads show at most once per process.
     */
    private static boolean windowShown = true;
    private static boolean  detailShown= true;
    /**
     * Fixed at class load, so every later comparison uses the date on which the process first
     * touched this class, not the current date.
     */
    private static String today = DateUtils.formatNow("yyyy-MM-dd");
    //弹窗类型（result_ad）
    public static void showWindowAd(Activity activity, AdverEntity result_ad) {

        if(result_ad!=null&&result_ad.getData()!=null
            &&  result_ad.getData().getWindows() !=null    &&  result_ad.getData().getWindows().size() != 0    ){

            // Rotates through the list: with three entries, stored values 0, 1 and 2 show entries
            // 0, 1 and 2 and store 1, 2 and 3. A stored 3 is out of range, so entry 0 is shown and
            // 1 is stored, restarting the cycle.
            int index = AppUtils2.getWindowIndex(activity) ;
            if(index >= result_ad.getData().getWindows().size()){// 请求得重复
                AppUtils2.setWindowIndex(activity, 1);
              index = 0;
          } else {
                AppUtils2.setWindowIndex(activity, AppUtils2.getWindowIndex(activity) + 1);
            }
            // The event fires for the chosen index even when the user_type filter below ends up
            // showing nothing.
            MobclickAgent.onEvent(activity, "windowad" + index);

            final AdverEntity.Windows1 tar = result_ad.getData().getWindows().get(index);

            // user_type 0 shows to everyone, 1 only with a non-empty token, and 2 only without
            // one; other values show nothing.
            if("0".equals(tar.getUser_type())) {
                showWindowAdByFrequency(activity, tar);
            } else if("1".equals(tar.getUser_type()) && !StringUtils.isEmpty(UserData.getToken())) {
                showWindowAdByFrequency(activity, tar);
            } else  if("2".equals(tar.getUser_type()) && StringUtils.isEmpty(UserData.getToken())) { //无token红包
                MobclickAgent.onEvent(activity, "redbagdialog");
                showWindowAdByFrequency(activity, tar);
            }

        }


    }


    private static void showWindowAdByFrequency(final Activity activity, final AdverEntity.Windows1 windows)  {

        // Reset phase: the record for this frequency is cleared when it names another advert. For
        // 1 and 7 it is also cleared when its day is not today, and for 8 when its date is at
        // least getDays days back.
        if ("1".equals(windows.getFrequency()) &&
                (!AppUtils2.getShowElse1(activity)[0].equals(windows.getId()) || !AppUtils2.getShowElse1(activity)[1].equals(today))) {
            AppUtils2.setShowElse1(activity, "", "");

        }else if ("7".equals(windows.getFrequency()) &&
                (!AppUtils2.getShowElse2(activity)[0].equals(windows.getId()) || !AppUtils2.getShowElse2(activity)[1].equals(today))) {
            AppUtils2.setShowElse2(activity, "", "");

        } else if ("8".equals(windows.getFrequency()) &&
                (!AppUtils2.getShowElse3(activity)[0].equals(windows.getId()) || DateUtils.getDaysSince(AppUtils2.getShowElse3(activity)[1]) >= windows.getDays())) {
            AppUtils2.setShowElse3(activity, "", "");
        }


        // Frequency 1 needs the per-process flag and an empty record; the flag is cleared before
        // showing, so a second call in the same process skips it.
        if ("1".equals(windows.getFrequency()) && windowShown  && StringUtils.isEmpty( AppUtils2.getShowElse1(activity)[0]) ) { //一启动app就显示
            windowShown = false;
            showWindowDialog(activity, windows);

        } else if ("7".equals(windows.getFrequency()) && AppUtils2.getHomeLoginShow(activity) && StringUtils.isEmpty( AppUtils2.getShowElse2(activity)[0]) ) {
            // Frequency 7 is gated by the persisted HomeLoginShow flag, which is turned off here,
            // so the advert shows again only once that flag is true again.
            AppUtils2.setHomeLoginShow(activity, false);
            showWindowDialog(activity, windows);

        } else if ( "8".equals(windows.getFrequency()) &&
                DateUtils.getDaysSince(AppUtils2.getShowElse3(activity)[1]) < windows.getDays() &&
                !(AppUtils2.getShowElse3(activity)[1].equals(today))) {
            // Frequency 8 shows while the stored date is fewer than getDays days back and is not
            // today. For example, with getDays 3 and a record from two days ago, it shows and
            // stores today, so a later call on the same day skips it.
            AdvertDialog.Builder builder = new AdvertDialog.Builder(activity)
                    .setAdvert(windows);
            builder.show(new AdvertDialog.Builder.OnShowListener() {
                @Override
                public void onShow(AdvertDialog dialog) {
                    // The record is written only when the dialog is actually shown, so an advert
                    // skipped because the activity is finishing is tried again on a later call.
                    if (!activity.isFinishing()) {
                        dialog.show();
                        AppUtils2.setShowElse3(activity, windows.getId(), today);
                    }
                }
            });

        }


    }

    private static void showWindowDialog(final Activity activity, final AdverEntity.Windows1 windows) {
        AdvertDialog.Builder builder = new AdvertDialog.Builder(activity)
                .setAdvert(windows);
        builder.show(new AdvertDialog.Builder.OnShowListener() {
            @Override
            public void onShow(AdvertDialog dialog) {
                dialog.show();
            }
        });
    }


    //按参保状态显示详情广告
    public static void showDetailAd(Activity activity, String status) {
        // Reads the advert JSON saved through AppUtils2 rather than a fresh response; Gson returns
        // null for a null string, which the check below treats as no adverts.
        AdverEntity result_ad = new Gson().fromJson(AppUtils2.getAdverEntity(activity), AdverEntity.class);
        if(result_ad!=null&&result_ad.getData()!=null
                &&  result_ad.getData().getDetial() !=null    &&  result_ad.getData().getDetial().size() != 0    ){

            // Same rotation as the window ads but with its own stored index, so the two lists
            // advance independently.
            int index = AppUtils2.getSocIndex(activity);
            if(index >= result_ad.getData().getDetial().size()){        // 请求得重复
                AppUtils2.setSocIndex(activity, 1);
                index = 0;
            } else {
                AppUtils2.setSocIndex(activity, AppUtils2.getSocIndex(activity) + 1);
            }

            MobclickAgent.onEvent(activity, "sicuakad" + index);
            final AdverEntity.Windows1 tar = result_ad.getData().getDetial().get(index);

            // user_type 3 targets any status other than 正常参保, 4 only that status, and 0 ignores
            // the status.
            if("0".equals(tar.getUser_type())) {//都显示
                showDetailAdByFrequency(activity, tar);
            } else if("3".equals(tar.getUser_type()) && !"正常参保".equals(status)) {// 未参保
                showDetailAdByFrequency(activity, tar);
            } else  if("4".equals(tar.getUser_type()) && "正常参保".equals(status)) { // 已参保
                showDetailAdByFrequency(activity, tar);
            }
        }

    }

    private static void showDetailAdByFrequency(final Activity activity, final AdverEntity.Windows1 windows) {

        // Same reset rule as the window ads, using frequency 6 in place of 1 and records 4 to 6
        // instead of 1 to 3.
        if ("6".equals(windows.getFrequency()) &&
                (!AppUtils2.getShowElse4(activity)[0].equals(windows.getId()) || !AppUtils2.getShowElse4(activity)[1].equals(today))) {
            AppUtils2.setShowElse4(activity, "", "");
        }else if ("7".equals(windows.getFrequency()) &&
                (!AppUtils2.getShowElse5(activity)[0].equals(windows.getId()) || !AppUtils2.getShowElse5(activity)[1].equals(today))) {
            AppUtils2.setShowElse5(activity, "", "");
        } else if ("8".equals(windows.getFrequency()) &&
                (!AppUtils2.getShowElse6(activity)[0].equals(windows.getId()) || DateUtils.getDaysSince(AppUtils2.getShowElse6(activity)[1]) >= windows.getDays())) {
            AppUtils2.setShowElse6(activity, "", "");
        }



                    if ("6".equals(windows.getFrequency())  && detailShown  && StringUtils.isEmpty( AppUtils2.getShowElse4(activity)[0])) { //一启动app就显示
                  detailShown = false;
                        showDetailDialog(activity, windows);

                    } else if ("7".equals(windows.getFrequency()) && AppUtils2.getSocShowOne2(activity)  && StringUtils.isEmpty( AppUtils2.getShowElse5(activity)[0] )) {
                        // Frequency 7 here is gated by SocShowOne2, a flag separate from the
                        // window ads' HomeLoginShow.
                        AppUtils2.setSocShowOne2(activity, false);
                        showDetailDialog(activity, windows);

                    } else if ( "8".equals(windows.getFrequency()) &&
                            DateUtils.getDaysSince(AppUtils2.getShowElse6(activity)[1]) < windows.getDays() &&
                            !(AppUtils2.getShowElse6(activity)[1].equals(today))) {
                        AdvertDialog.Builder builder = new AdvertDialog.Builder(activity)
                                .setAdvert(windows);
                        builder.show(new AdvertDialog.Builder.OnShowListener() {
                            @Override
                            public void onShow(AdvertDialog dialog) {
                                if (!activity.isFinishing()) {
                                    dialog.show();
                                    AppUtils2.setShowElse6(activity, windows.getId(), today);
                                }
                            }
                        });
                    }


    }



    private static void showDetailDialog(final Activity activity, final AdverEntity.Windows1 windows) {
        // Close mode 1 sets detail dialogs apart from window dialogs, which do not set a close
        // mode.
        AdvertDialog.Builder builder = new AdvertDialog.Builder(activity)
                .setCloseMode("1")
                .setAdvert(windows);
        builder.show(new AdvertDialog.Builder.OnShowListener() {
            @Override
            public void onShow(AdvertDialog dialog) {
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            }
        });
    }



}
