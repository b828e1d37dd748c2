/*
 * Runs the settings screen. onCreate parses the cached home data into homeEntity, loads login info
 * and calls setupViews, which wires the push switch, update check, logout, about page and reminder
 * entry. The push switch sends is_push to the server through setPushStatus; on success the new
 * flag is written back into the cached home data, which onResume re-reads. homeEntity and the
 * update fields set in setupViews are shared by the click handlers, so setupViews must run after
 * homeEntity is parsed.
 */
package com.telmevia.dn.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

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
import com.telmevia.dn.android.newEntity.UserData;
import com.telmevia.dn.android.utils.AppUpdater2;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.AppVersionUtils;
import com.telmevia.dn.android.utils.HeaderBar;
import com.telmevia.dn.android.view.SwitchView;

import java.lang.reflect.Type;

public class SettingActivity extends MosbyActivity {

    @Bind(R.id.view_isup)
    View viewIsUp;
    @Bind(R.id.rl_checkupdate)
    RelativeLayout rlCheckUpdate;
    @Bind(R.id.tv_versionname)
    TextView tvVersionName;
    @Bind(R.id.tv_outlogin)
    TextView tvOutLogin;
    @Bind(R.id.rl_about)
    RelativeLayout rlAbout;
    @Bind(R.id.fl_bottom)
    FrameLayout flBottom;
    @Bind(R.id.rl_setremind)
    RelativeLayout rlSetRemind;
    SwitchView svPush;
    /**
     * Created only when an update is started from the check-update row, and held so onDestroy can
     * unregister its receiver.
     */
    private AppUpdater2 appUpdater;

    /**
     * Set by setupViews from comparing the server's app_v with the installed version code; the
     * check-update click reads both this flag and latestVersion.
     */
    private boolean isUpdateAvailable = false;
    int latestVersion = 0;
    private HomeEntity homeEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        new HeaderBar(2, SettingActivity.this).setTitle("设置");
        // Parsed before setupViews, which reads current_version from it at once; loadLoginInfo
        // likewise precedes the token check in setupViews.
        homeEntity = new Gson().fromJson(AppUtils2.getHomeData(activity), HomeEntity.class);
        UserData.loadLoginInfo(activity);
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume because setPushStatus and the reminder screen both store an
        // updated is_push in the cached home data. The switch is only ever turned on here, never
        // off: if it is already open it is left as is. svPush is assigned in setupViews during
        // onCreate, so it is set by now.
        homeEntity = new Gson().fromJson(AppUtils2.getHomeData(activity), HomeEntity.class);
        if (!svPush.isOpened()) {
            svPush.setOpened(homeEntity.getData().getIs_push().equals("1"));
        }
    }

    private void setupViews() {
        // With an empty token the logout entry is hidden.
        if (StringUtils.isEmpty(UserData.getToken()))
            tvOutLogin.setVisibility(View.GONE);
        latestVersion =homeEntity.getData().getCurrent_version().getApp_v();
        // Example: app_v 12 against an installed version code of 11 shows viewIsUp and makes the
        // row open the optional update dialog. An equal or lower app_v hides it, and the row only
        // shows a toast.
        if (latestVersion > AppVersionUtils.getVersionCode(activity)) {// 如果有新版本更新
            isUpdateAvailable = true;
            viewIsUp.setVisibility(View.VISIBLE);
        } else {
            isUpdateAvailable = false;
            viewIsUp.setVisibility(View.GONE);
        }
        // svPush is not among the bound fields, so it is looked up here; onResume relies on this
        // having run.
        svPush = (SwitchView) findViewById(R.id.sv_push);


        tvVersionName.setText(String.valueOf(AppVersionUtils.getVersionName(activity)));
        svPush.setOnStateChangedListener(
                new SwitchView.OnStateChangedListener(){
                    @Override
                    public void toggleToOn(View view) {
                       setPushStatus("1");
                    }

                    @Override
                    public void toggleToOff(View view) {
                        // Turning push off goes straight to the server when no SheBao push time is
                        // stored. Otherwise a confirmation dialog asks first, and cancelling
                        // reopens the switch because it has already toggled off.
                        if (StringUtils.isEmpty(AppUtils2.getSheBaoPushTime(activity))) {
                            setPushStatus("0");
                        } else {
                            AlertDialog2 dialog = new AlertDialog2.Builder(activity)
                                    .setTitle("提示！")
                                    .setMessage("关闭系统通知将无法接收社保到账提醒，确认关闭？")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            svPush.setOpened(true);
                                            dialog.dismiss();
                                        }
                                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            setPushStatus("0");
                                            dialog.dismiss();
                                        }
                                    }).create();
                            // Outside touches are ignored, so the switch state is settled by one
                            // of the buttons rather than a stray tap.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        }

                    }
                }
        );



        rlCheckUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isUpdateAvailable) {
                    // latestVersion is passed as text; the updater is kept in the field so
                    // onDestroy can unregister it.
                    appUpdater = new AppUpdater2(activity, String.valueOf(latestVersion));
                    appUpdater.showOptionalUpdateDialog(homeEntity.getData().getCurrent_version());
                } else {
                    AppUtils2.showLongToast(activity, "已经是最新版本哦~");
                }
            }
        });
        tvOutLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog2 dialog2 = new AlertDialog2.Builder(activity).setTitle("提示").setMessage("是否退出示例应用")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog2.show();
            }
        });
        rlAbout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SysWebActivity.class);
                intent.putExtra("url", homeEntity.getData().getWap_about());
                intent.putExtra("title", "关于我们");
                startActivity(intent);
            }
        });
        rlSetRemind.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, SettingRemindActivity.class));
            }
        });
    }

    /**
     * 退出操作
     */
    private void logout() {
        // Posts to the logout URL; local login data are cleared and the screen closed only inside
        // the success callback.
        String url = ApiUrls.LOGOUT;
        Type returnType = new TypeToken<BaseEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, url);
        new ApiRequest<BaseEntity>(activity, url, returnType, params, "退出中...",
                new ApiRequest.SuccessCallback<BaseEntity>() {

                    @Override
                    public void onSuccess(BaseEntity entity) {
                        AppUtils2.clearLoginInfo(activity);
                        AppUtils2.showToast(activity, "退出成功~");
                        finish();
                    }
                }, true, true);
    }

    /**
     * Sends the chosen is_push value together with the JPush registration ID of this device.
     */
    private void setPushStatus(final String status) {
        String url = ApiUrls.UP_PUSH_CODE;
        Type returnType = new TypeToken<BaseEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, url);
        params.put("is_push", status);
        params.put("pushcode", JPushInterface.getRegistrationID(activity));
        new ApiRequest<BaseEntity>(activity, url, returnType, params, "设置中...",
                new ApiRequest.DataCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        // The flag is taken from the switch's current position rather than from
                        // status, then saved so onResume and the reminder screen see it.
                        homeEntity.getData().setIs_push(svPush.isOpened()?"1":"0");
                        AppUtils2.setHomeData(activity,homeEntity);
                    }

                    @Override
                    public void onError(BaseEntity status) {
                        // 恢复switch的状态
                        svPush.setOpened(!svPush.isOpened());
                        AppUtils2.showToast(activity, status.getMsg());
                    }
                }, true, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // appUpdater exists only after an update was started from the check-update row, hence the
        // null check.
        if (appUpdater != null)
            appUpdater.unregisterReceiver();
    }
}
