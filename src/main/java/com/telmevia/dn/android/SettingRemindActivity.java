/*
 * Runs the bill-reminder screen for either provident fund or social insurance, chosen by the isgjj
 * extra. setupViews restores the stored reminder time into the day and hour pickers, and sets the
 * switch and confirm button from whether a time is saved. Turning the switch on checks permission;
 * turning it off submits status 2 and clears the local time. The confirm button submits status 1,
 * first enabling push through enablePush when the cached is_push is not 1. remindStatus must be
 * set before each submitRemindTime call, since both the request and its success callback read it.
 */
package com.telmevia.dn.android;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.MosbyActivity;
import com.shebao.dingdang.R;
import com.ixlario.base.utils.StringUtils;
import com.telmevia.dn.android.dialog.AlertDialog2;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.BaseEntity;
import com.telmevia.dn.android.newEntity.HomeEntity;
import com.telmevia.dn.android.newEntity.SetRemindEntity;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.AppVersionUtils;
import com.telmevia.dn.android.utils.HeaderBar;
import com.telmevia.dn.android.utils.IntentHelper;
import com.telmevia.dn.android.utils.PermissionUtils;
import com.telmevia.dn.android.view.PickValueView;
import com.telmevia.dn.android.view.SwitchView;

import java.lang.reflect.Type;

public class SettingRemindActivity extends MosbyActivity {
    @Bind(R.id.pv_choosetime)
    PickValueView pvChooseTime;
    @Bind(R.id.pv_choosedate)
    PickValueView pvChooseDate;
    @Bind(R.id.ll_timeinfo)
    LinearLayout llTimeInfo;
    @Bind(R.id.sv_pushs)
    SwitchView mMyPersonSettingShop;
    @BindString(R.string.string_permission)
    String sPermission;
    @Bind(R.id.tv_sure)
    TextView tvSure;
    private String selectedDate;
    private String selectedTime;
    //  是否使用公积金据为true，社保据为false/
    private boolean usesProvidentFund = false;
    /**
     * "1" when saving a reminder, "2" when switching it off; submitRemindTime sends it, and its
     * success callback reads it again to decide what to store.
     */
    private String remindStatus;
    private HomeEntity homeEntity;
    /**
     * True when no SheBao push time was stored on entry, computed the same way even in
     * provident-fund mode; submitRemindTime then closes the screen after a successful save.
     */
    private boolean hasPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setremind);
        HeaderBar headerBar = new HeaderBar(2, SettingRemindActivity.this);
        // Defaults to social-insurance mode when the extra is absent.
        usesProvidentFund = getIntent().getBooleanExtra("isgjj", false);
        homeEntity = new Gson().fromJson(AppUtils2.getHomeData(activity), HomeEntity.class);
        hasPermission = StringUtils.isEmpty(AppUtils2.getSheBaoPushTime(activity));
        if (usesProvidentFund) {
            headerBar.setTitle("公积金账单提醒");
        } else {
            headerBar.setTitle("社保账单提醒");
        }


        setupViews();

    }

    private void setupViews() {
        mMyPersonSettingShop.setOnStateChangedListener(
                new SwitchView.OnStateChangedListener() {
                    @Override
                    public void toggleToOn(View view) {
                        checkPermission();
                    }
                    @Override
                    public void toggleToOff(View view) {
                        // Switching off hides the pickers, submits status 2 with the current
                        // selection and clears the stored time at once, without waiting for the
                        // request; the success callback clears it again.
                        tvSure.setEnabled(false);
                        llTimeInfo.setVisibility(View.INVISIBLE);
                        remindStatus = "2";
                        submitRemindTime(selectedDate + " " + selectedTime + ":00");
                        if (usesProvidentFund) {
                            AppUtils2.setGjjPushTime(activity, "");
                        } else {
                            AppUtils2.setSheBaoPushTime(activity, "");
                        }
                    }
                }
        );
        // Day labels 01 to 31 at indexes 0 to 30; for example, i = 7 gives "07" at index 6.
        String[] dateArry = new String[31];
        for (int i = 1; i <= 31; i++) {
            if (i < 10) {
                dateArry[i - 1] = "0" + String.valueOf(i);
            } else {
                dateArry[i - 1] = String.valueOf(i);
            }
        }
        // Hour labels 00:00 to 24:00, 25 entries, so each index equals its hour.
        String[] timeArry = new String[25];
        for (int i = 0; i <= 24; i++) {
            if (i < 10) {
                timeArry[i] = "0" + i + ":" + "00";
            } else {
                timeArry[i] = i + ":" + "00";
            }
        }

        //先定义个默认的日期和时间
        selectedDate = dateArry[0];
        // These defaults, day 01 and 00:00, are what a switch-off submits when no time was ever
        // stored.
        selectedTime = timeArry[0];

        if (usesProvidentFund) {
            //如果设置过，则初始化switch按钮为开状态
            mMyPersonSettingShop.setOpened(!StringUtils.isEmpty(AppUtils2.getGjjPushTime(activity)));
            //打开提醒设置界面
            if (!StringUtils.isEmpty(AppUtils2.getGjjPushTime(activity))) {
                tvSure.setEnabled(true);
                llTimeInfo.setVisibility(View.VISIBLE);
                // Reads the day and time back by position and needs at least 8 characters. For a
                // value shaped like the submitted one, "05 08:00:00", substring(0, 2) gives "05"
                // and substring(3, 8) gives "08:00", matching the picker labels.
                selectedDate = AppUtils2.getGjjPushTime(activity).substring(0, 2);
                selectedTime = AppUtils2.getGjjPushTime(activity).substring(3, 8);
            } else {
                tvSure.setEnabled(false);
                llTimeInfo.setVisibility(View.INVISIBLE);
            }
        } else {
            mMyPersonSettingShop.setOpened(!StringUtils.isEmpty(AppUtils2.getSheBaoPushTime(activity)));
            //打开提醒设置界面
            if (!StringUtils.isEmpty(AppUtils2.getSheBaoPushTime(activity))) {
                tvSure.setEnabled(true);
                llTimeInfo.setVisibility(View.VISIBLE);
                selectedDate = AppUtils2.getSheBaoPushTime(activity).substring(0, 2);
                selectedTime = AppUtils2.getSheBaoPushTime(activity).substring(3, 8);
            } else {
                tvSure.setEnabled(false);
                llTimeInfo.setVisibility(View.INVISIBLE);
            }
        }

        // The restored or default selection is passed alongside the labels, so the pickers start
        // on the saved day and hour.
        pvChooseTime.setValueData(timeArry, selectedTime);
        pvChooseDate.setValueData(dateArry, selectedDate);
        pvChooseTime.setOnSelectedChangeListener(new PickValueView.OnSelectedChangeListener() {
            @Override
            public void onSelected(PickValueView pickView, Object leftVal, Object middleVal, Object rightVal) {
                // Only leftVal is read from the picker callback.
                selectedTime = (String) leftVal;
            }
        });
        pvChooseDate.setOnSelectedChangeListener(new PickValueView.OnSelectedChangeListener() {
            @Override
            public void onSelected(PickValueView pickView, Object leftVal, Object middleVal, Object rightVal) {
                selectedDate = (String) leftVal;
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reminders depend on push. When the cached is_push is not 1, the user is asked to
                // enable it: choosing enable runs enablePush, whose success submits the reminder,
                // while declining turns the switch off without submitting.
                if (!homeEntity.getData().getIs_push().equals("1")) {
                    AlertDialog2 dialog = new AlertDialog2.Builder(activity)
                            .setTitle("提示！")
                            .setMessage("开启系统消息推送，用于接收社保到账提醒")
                            .setNegativeButton("暂不", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mMyPersonSettingShop.setOpened(false);
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    enablePush();
                                    dialog.dismiss();
                                }
                            }).create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    remindStatus = "1";
                    submitRemindTime(selectedDate + " " + selectedTime + ":00");
                }
            }
        });

    }

    /**
     * Called when the switch turns on. Without the permission checked by PermissionUtils, a dialog
     * shows sPermission; both buttons turn the switch back off, cancel also closes the screen, and
     * the other opens this app's system settings. With the permission, the pickers and confirm
     * button become usable, but nothing is submitted until confirm is tapped.
     */
    private void checkPermission() {
        if (!PermissionUtils.hasPermission(activity)) {
            AlertDialog2 dialog = new AlertDialog2.Builder(activity)
                    .setTitle("权限申请")
                    .setMessage(sPermission)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mMyPersonSettingShop.setOpened(false);
                            dialog.dismiss();
                            finish();
                        }
                    }).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mMyPersonSettingShop.setOpened(false);
                            dialog.dismiss();
                            IntentHelper.openAppSettings(activity, AppVersionUtils.getPackageName(activity));
                        }
                    }).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }else {
            tvSure.setEnabled(true);
            llTimeInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends is_push 1 with the stored registration ID. On success it saves the flag and then
     * submits the reminder with status 1, so the reminder request follows the push request.
     */
    private void enablePush() {
        String url = ApiUrls.UP_PUSH_CODE;
        Type returnType = new TypeToken<BaseEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, url);
        params.put("is_push", "1");
        params.put("pushcode", AppUtils2.getRegistrationId(activity));
        new ApiRequest<BaseEntity>(activity, url, returnType, params, "设置中...",
                new ApiRequest.DataCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        // The saved flag is taken from the reminder switch's position, not fixed
                        // at 1.
                        homeEntity.getData().setIs_push(mMyPersonSettingShop.isOpened() ? "1" : "0");
                        AppUtils2.setHomeData(activity, homeEntity);
                        remindStatus = "1";
                        submitRemindTime(selectedDate + " " + selectedTime + ":00");
                    }

                    @Override
                    public void onError(BaseEntity status) {
                        // 恢复switch的状态
                        mMyPersonSettingShop.setOpened(!mMyPersonSettingShop.isOpened());
                        AppUtils2.showToast(activity, status.getMsg());
                    }
                }, true, false);
    }

    /**
     * Sends time as reminder_time with the current remindStatus; for example, day 05 and 08:00
     * arrive here as "05 08:00:00".
     */
    private void submitRemindTime(String time) {
        String url = ApiUrls.SAVE_REMINDER;
        Type returnType = new TypeToken<SetRemindEntity>() {}.getType();
        RequestParams params = new RequestParams(activity, url);
        params.put("reminder_time", time);
        params.put("status", remindStatus);
        new ApiRequest<SetRemindEntity>(activity, url, returnType, params, "",
                new ApiRequest.SuccessCallback<SetRemindEntity>() {
                    @Override
                    public void onSuccess(SetRemindEntity entity) {
                        AppUtils2.showToast(activity, "设置成功");
                        //使用公积金
                        if (usesProvidentFund) {
                            // Status 1 stores the time returned by the server rather than the one
                            // sent; any other status clears the matching local time, which
                            // setupViews later reads to set the switch.
                            if (remindStatus.equals("1")) {
                                AppUtils2.setGjjPushTime(activity, entity.getData().getReminder_time());
                            } else {
                                AppUtils2.setGjjPushTime(activity, "");
                            }
                        } else {
                            if (remindStatus.equals("1")) {
                                AppUtils2.setSheBaoPushTime(activity, entity.getData().getReminder_time());
                            } else {
                                AppUtils2.setSheBaoPushTime(activity, "");
                            }
                        }
                        if (hasPermission) {//进入页面时未设置过社保提醒，则保存成功后关闭当前页面
                            finish();
                        }
                    }
                }, true, true);

    }
}
