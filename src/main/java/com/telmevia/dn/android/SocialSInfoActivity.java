/*
 * Shows one person's social insurance details and lets the user refresh them through a
 * presenter-driven task. onCreate reads the intent to pick one of three start states: poll an
 * existing task, show an entity passed in the extras, or show the failure panel. On refresh the
 * presenter is asked for a new task id. showTaskId then opens a loading dialog and polls for a
 * wait step, and showWait opens a captcha dialog whose answer goes back to the presenter.
 * showSocialInfo fills the header views and saves the request data per user id. reqData, cityCode
 * and taskId are the shared state these steps read and rewrite.
 */
package com.telmevia.dn.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.shebao.dingdang.R;
import com.ixlario.base.utils.StringUtils;
import com.ixlario.base.utils.image.UniversalImageLoader;
import com.telmevia.dn.android.dialog.CaptchaDialog;
import com.telmevia.dn.android.dialog.GetHbDialog;
import com.telmevia.dn.android.dialog.LoadingDialog;
import com.telmevia.dn.android.fragment.DepositDetailsFragment;
import com.telmevia.dn.android.fragment.InsuranceAnalysisFragment;
import com.telmevia.dn.android.fragment.MedicalRecordFragment;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.presenter.SocialTaskPresenter;
import com.telmevia.dn.android.view2.MyHBView;
import com.telmevia.dn.android.newEntity.AdverEntity;
import com.telmevia.dn.android.newEntity.BaseEntity;
import com.telmevia.dn.android.newEntity.CommitMyHBEntity;
import com.telmevia.dn.android.newEntity.GetTaskIdEntity;
import com.telmevia.dn.android.newEntity.MyHBInfoEntity;
import com.telmevia.dn.android.newEntity.SerializableMap;
import com.telmevia.dn.android.newEntity.SocialSInfoEntity;
import com.telmevia.dn.android.newEntity.SocialSInfoFromEntity;
import com.telmevia.dn.android.newEntity.TabEntity;
import com.telmevia.dn.android.newEntity.UserData;
import com.telmevia.dn.android.newEntity.WaitEntity;
import com.telmevia.dn.android.utils.AdManager;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.HeaderBar;
import com.telmevia.dn.android.utils.IntentRouter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SocialSInfoActivity extends MvpActivity<SocialTaskPresenter> implements MyHBView {
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_lasttime)
    TextView tvLastTime;
    @Bind(R.id.tv_hib)
    TextView tvHIB;
    @Bind(R.id.tv_pb)
    TextView tvPB;
    @Bind(R.id.tv_cumulative)
    TextView tvCumulative;
    @Bind(R.id.tv_company)
    TextView tvCompany;
    @Bind(R.id.iv_refu)
    ImageView ivRefu;
    @Bind(R.id.iv_small)
    ImageView ivSmall;
    @Bind(R.id.iv_big)
    ImageView ivBig;
    @Bind(R.id.view_1)
    View view1;
    @Bind(R.id.view_2)
    View view2;
    @Bind(R.id.view_3)
    View view3;
    @Bind(R.id.view_4)
    View view4;
    @Bind(R.id.view_5)
    View view5;
    @Bind(R.id.view_6)
    View view6;
    @Bind(R.id.view_7)
    View view7;
    @Bind(R.id.view_8)
    View view8;
    @Bind(R.id.tv_loading)
    TextView tvLoading;
    @Bind(R.id.iv_closes)
    ImageView ivClose;
    @Bind(R.id.tv_know)
    TextView tvKnow;
    @Bind(R.id.ll_fail)
    LinearLayout llFail;
    @Bind(R.id.rl_loading)
    RelativeLayout rlLoading;
    @Bind(R.id.dv_success)
    CoordinatorLayout dvSuccess;
    @Bind(R.id.ll_successorfail)
    LinearLayout llSuccessOrFail;
    @Bind(R.id.iv_status)
    ImageView ivStatus;
    @Bind(R.id.tl_common)
    CommonTabLayout ctPolicyInter;
    @Bind(R.id.vp_ct)
    ViewPager vpPI;
    @Bind(R.id.iv_socialbananer)
    ImageView ivSocialBanner;
    @Bind(R.id.tv_after)
    TextView tvAfer;
    private int tabIndex = 0;
    private int pageSize = 100;
    /**
     * Set to false when a refresh starts and to true once showSocialInfo receives data.
     */
    private boolean dataLoaded = false;
    InsuranceAnalysisFragment socialDataFragment;
    DepositDetailsFragment paymentFragment;
    MedicalRecordFragment medicalRecordFragment;
    /**
     * Parameters of the query behind the current data, resent by the refresh button; while it is
     * empty, refresh leaves for CheckSBAFActivity instead. It is filled from the extras, or
     * restored from saved per-user data in check mode.
     */
    private Map<String, String> reqData = new HashMap<>();
    /**
     * City code sent with a refresh; it comes from the "cityid" extra or from the saved per-user
     * entry.
     */
    private String cityCode = "";
    /**
     * These three flags are read from the isAvailable, isCheck and isSer extras in onCreate and
     * are false when absent. Together they pick the start state and what back does.
     */
    private boolean available;
    private boolean checkMode;
    private boolean serviceMode;
    private CaptchaDialog taskWaitDialog;
    private LoadingDialog loadingDialog;
    /**
     * Pager pages in tab order. TabPagerAdapter reads count and items from this list, so its order
     * must match the titles in initTabLayout.
     */
    private ArrayList<Fragment> pageFragments = new ArrayList<Fragment>();
    private MyHBInfoEntity hbInfoEntity;
    /**
     * Id of the current query task. showTaskId replaces it on refresh; it is passed to the
     * presenter calls, the saved login info and the banner route.
     */
    public String taskId;
    AdverEntity adEntity;
    AdverEntity.Windows1 popupAd;


    /**
     * Delegates to buildPresenter, which is protected and so can be replaced by a subclass.
     */
    @Override
    protected SocialTaskPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socialsinfo);
        HeaderBar headerBar = new HeaderBar(9, this);
        headerBar.setTitle("社保详情");
        headerBar.setRightText("更新");
        headerBar.setRightTextColor(getResources().getColor(R.color.white));
        UserData.loadLoginInfo(activity);
        taskId = StringUtils.nullToEmpty(getIntent().getStringExtra("taskId"));
        available = getIntent().getBooleanExtra("isAvailable", false);
        checkMode = getIntent().getBooleanExtra("isCheck", false);
        serviceMode = getIntent().getBooleanExtra("isSer", false);
        // 更新按钮
        headerBar.setRefundClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With saved query parameters, the same query is asked for again through
                // presenter.getTaskId with cityCode and reqData. Without them there is nothing to
                // resend, so the user is sent to CheckSBAFActivity with isafe false and this
                // screen closes.
                if (reqData.size() > 0) {
                    pageSize = 100;
                    dataLoaded = false;
                    presenter.getTaskId(cityCode, reqData);
                } else {
                    Intent intent = new Intent(activity, CheckSBAFActivity.class);
                    intent.putExtra("isafe", false);
                    startActivity(intent);
                    SocialSInfoActivity.this.finish();

                }
            }
        });
        headerBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When opened with isSer, back simply closes; otherwise HomeActivity is opened
                // first so the user lands on home. onKeyDown repeats this rule for the hardware
                // back key.
                if (serviceMode) {
                    SocialSInfoActivity.this.finish();
                } else {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        bindClickListeners();
        // Available with check mode shows the data container and polls the existing taskId.
        // Available without check mode reads reqData and the entity straight from the extras and
        // shows them. Not available shows only the failure panel, whose two buttons close the
        // screen.
        if (available) {
            if (checkMode) {
                rlLoading.setVisibility(View.GONE);
                dvSuccess.setVisibility(View.VISIBLE);
                llFail.setVisibility(View.GONE);
                presenter.pollTaskStatus(taskId, true);
            } else {
                Bundle bundle = getIntent().getExtras();
                // Both extras are required in this mode: a missing bundle or reqData entry makes
                // the getMap call throw.
                SerializableMap map = (SerializableMap) bundle.get("reqData");
                reqData = map.getMap();
                rlLoading.setVisibility(View.GONE);
                dvSuccess.setVisibility(View.VISIBLE);
                llFail.setVisibility(View.GONE);
                SocialSInfoEntity socialSInfoEntity = (SocialSInfoEntity) bundle.get("socialSInfoEntity");
                showSocialInfo(socialSInfoEntity);
            }
        } else {
            rlLoading.setVisibility(View.GONE);
            dvSuccess.setVisibility(View.GONE);
            llFail.setVisibility(View.VISIBLE);
            llSuccessOrFail.setVisibility(View.VISIBLE);
        }
        initTabLayout();
        initFragments();
    }

    /**
     * Builds the three pages in the same order as the tab titles and keeps pager and tab strip in
     * step. A swipe selects the matching tab here, and a tab tap moves the pager in initTabLayout.
     * An offscreen limit of 3 with three pages keeps all of them alive, since no page is more than
     * two positions from another.
     */
    private void initFragments() {
        /*
        * 1. 数据分析
        * */
        socialDataFragment = new InsuranceAnalysisFragment();
        pageFragments.add(socialDataFragment);
        paymentFragment = new DepositDetailsFragment();
        pageFragments.add(paymentFragment);
        medicalRecordFragment = new MedicalRecordFragment();
        pageFragments.add(medicalRecordFragment);
        vpPI.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        vpPI.setOffscreenPageLimit(3);

        vpPI.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ctPolicyInter.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Tab positions match pageFragments by index; for example, tab 1 "缴存明细" shows paymentFragment.
     */
    private void initTabLayout() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity("数据分析"));
        mTabEntities.add(new TabEntity("缴存明细"));
        mTabEntities.add(new TabEntity("医疗记录"));
        ctPolicyInter.setTabData(mTabEntities);
        ctPolicyInter.setTextSelectColor(getResources().getColor(R.color.main_color));
        ctPolicyInter.setTextsize(16);
        ctPolicyInter.setTextUnselectColor(getResources().getColor(R.color.tab_title_normal_color));
        ctPolicyInter.setBackgroundColor(getResources().getColor(R.color.white));
        ctPolicyInter.setIndicatorColor(getResources().getColor(R.color.main_color));
        ctPolicyInter.setUnderlineColor(getResources().getColor(R.color.tab_title_normal_color));
        ctPolicyInter.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpPI.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Builds the captcha dialog but does not show it; showWait shows it. Cancel closes the whole
     * activity, while confirm resends the answer for the current taskId, passing args[1] before
     * args[0] to refreshCaptcha.
     */
    private void showWaitDialog(WaitEntity wait) {
        taskWaitDialog = new CaptchaDialog.CaptchaDialogBuilder(activity)
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SocialSInfoActivity.this.finish();
                        dialog.dismiss();
                    }
                })
                .setWaitData(wait)
                .create(new CaptchaDialog.CaptchaCallback() {
                    @Override
                    public void onConfirm(DialogInterface dialog, String[] args) {
                        pageSize = 100;
                        presenter.refreshCaptcha(taskId, args[1], args[0]);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Both buttons on the failure panel only close the screen.
     */
    private void bindClickListeners() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showSocialInfo(SocialSInfoEntity socialSInfoEntity) {

        // A response without data changes nothing: no views, no saved state and no presenter
        // calls.
        if (socialSInfoEntity.getData() == null) {
            return;
        }
        // In normal mode the query behind this data is saved under the user id, so a later
        // check-mode open for the same user can restore reqData and cityCode and offer refresh. An
        // existing entry for that id is overwritten, and an absent store starts a new map.
        if (!checkMode) {
            Type type = new TypeToken<Map<String, SocialSInfoFromEntity>>() {
            }.getType();
            Map<String, SocialSInfoFromEntity> map = AppUtils2.loadSocialMap(activity, type);
            if (map == null) {
                map = new HashMap<>();
            }

            cityCode = getIntent().getStringExtra("cityid");
            SocialSInfoFromEntity fromEntity = new SocialSInfoFromEntity();
            fromEntity.setReqData(reqData);
            fromEntity.setCityCode(cityCode);

            map.put(socialSInfoEntity.getData().getUser_id(), fromEntity);

            AppUtils2.saveSocialMap(activity, map);
        } else {
            // Check mode has no query in its extras, so reqData and cityCode come from the saved
            // entry. With no entry they keep their earlier values, and refresh then goes to
            // CheckSBAFActivity.
            Map<String, String> map = new HashMap<>();
            Type type = new TypeToken<Map<String, SocialSInfoFromEntity>>() {
            }.getType();
            Map<String, SocialSInfoFromEntity> hasMap = AppUtils2.loadSocialMap(activity, type);
            if (hasMap != null) {
                SocialSInfoFromEntity fromEntity = hasMap.get(socialSInfoEntity.getData().getUser_id());
                if (fromEntity != null) {
                    reqData = fromEntity.getReqData();
                    cityCode = fromEntity.getCityCode();
                }
            }
        }

        // The account id is claimed only when none is stored or it already matches this user. Data
        // for a different user therefore never replaces the stored account or login info; for
        // example, stored "A" and user "B" skips both saves.
        if (StringUtils.isEmpty(AppUtils2.getAccountId(activity)) || AppUtils2.getAccountId(activity).equals(socialSInfoEntity.getData().getUser_id())) {
            AppUtils2.setAccountId(activity, socialSInfoEntity.getData().getUser_id());
            UserData.saveLoginInfo(activity, UserData.getUserid(), UserData.getToken(), taskId, UserData.getPhone(), UserData.getGjjTaskId(), UserData.getHeard());
        }
        // 抓取到最新数据，重置抓取标志
        pageSize = 100;
        dataLoaded = true;
        // the red-packet offer that a finished query asks for (showHBInfo)
        presenter.loadHbInfo(taskId);
        final SocialSInfoEntity.Data data = socialSInfoEntity.getData();
        tvName.setText(data.getName());
        // Only the exact state "正常参保" gets the normal icon; any other state text gets the other
        // icon.
        if (data.getState().equals("正常参保")) {
            ivStatus.setImageResource(R.drawable.ic_sbnormal);
        } else {
            ivStatus.setImageResource(R.drawable.ic_sbyic);
        }
        if (data.getBanner() != null && data.getBanner().size() > 0) {
            // Banner height is 24% of screen width, truncated: a 1080-pixel screen gives 259
            // pixels. Only the first banner entry is shown and routed; the others are ignored.
            int bannerHeight = (int) (AppUtils2.getScreenWidth(activity) * 0.24);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight);
            ivSocialBanner.setLayoutParams(lp);
            ivSocialBanner.setVisibility(View.VISIBLE);
            ivSocialBanner.setLayoutParams(lp);
            UniversalImageLoader.displayImage(data.getBanner().get(0).getImg_url(),
                    ivSocialBanner, UniversalImageLoader.buildOptions(R.drawable.bg_loading), null, null);
            ivSocialBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads the banner from the final local at tap time and passes its
                    // type, its web url and the taskId current at that moment.
                    IntentRouter.routeWithExtra(activity, data.getBanner().get(0).getType(),
                            data.getBanner().get(0).getWeb_url(), taskId);
                }
            });
        } else {
            ivSocialBanner.setVisibility(View.GONE);
        }
        // The ad is chosen by AdManager from the insurance state.
        AdManager.showDetailAd(activity, data.getState());

        tvLastTime.setText(data.getU_time());
        // tvHIB and tvCumulative come from the medical overview, and tvPB from the endowment
        // overview.
        tvHIB.setText(data.getMedical_overview().getBalance());
        tvPB.setText(data.getEndowment_overview().getBalance());
        tvCumulative.setText(data.getMedical_overview().getTotal_income_month());
        tvCompany.setText(data.getCompany_name());
    }

    @Override
    public void showBase(BaseEntity baseEntity) {
        // Answers a base result by polling the current task's status with the false flag, where
        // check mode in onCreate polls with true.
        presenter.pollTaskStatus(taskId, false);
    }

    @Override
    public void showTaskId(GetTaskIdEntity getTaskIdEntity) {
        // The new task id is stored first because pollWait and every later call read the field.
        // The loading dialog is closed by its own complete listener or by dismissLoading.
        taskId = getTaskIdEntity.getData().getTask_id();
        loadingDialog = new LoadingDialog.Builder(activity)
                .withRunning(true)
                .build();
        loadingDialog.show();
        loadingDialog.setRunning(true);
        loadingDialog.setCompleteListener(new LoadingDialog.Builder.OnCompleteListener() {
            @Override
            public void onComplete() {
                loadingDialog.dismiss();
            }
        });
        presenter.pollWait(taskId);
    }

    @Override
    public void showWait(WaitEntity waitEntity) {
        // Without a task_wait step nothing is shown, so no captcha is asked for.
        if (waitEntity.getData() != null && waitEntity.getData().getTask_wait() != null) {
            showWaitDialog(waitEntity);
            taskWaitDialog.show();
        }
    }

    @Override
    public void showFailure(BaseEntity baseEntity) {
        // A failure result does not end the flow; it polls for a wait step again on the same
        // taskId.
        presenter.pollWait(taskId);
    }

    @Override
    public void showHBInfo(MyHBInfoEntity myHBInfoEntity) {
        // A null entity or null data does nothing. The offer dialog appears only when the data has
        // no policy id and the stored social-dialog flag is still true. The flag is cleared right
        // after showing, so the offer is not repeated while the flag stays false.
        if (myHBInfoEntity == null || myHBInfoEntity.getData() == null) {

        } else {
            String saveId = myHBInfoEntity.getData().getPolicy_id();
            if (StringUtils.isEmpty(saveId) && AppUtils2.getSocialDialog(activity)) {
                new GetHbDialog.Builder(activity)
                        .setInfo(myHBInfoEntity)
                        .setSubmitListener(new GetHbDialog.Builder.OnSubmitListener() {
                            @Override
                            public void onSubmit(String idCard, String trueName) {
                                commitIdentity(idCard, trueName);
                            }
                        }).create().show();
                AppUtils2.setSocialDialog(activity, false);
            }
        }
    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
    }

    /**
     * Sends the identity entered in the offer dialog as identity_code and real_name to
     * BASIC_SUBMISSION, and toasts the server's message on success. "领取中..." is the progress text
     * given to the request.
     */
    private void commitIdentity(final String idCard, final String trueName) {
        String url = ApiUrls.BASIC_SUBMISSION;
        Type type = new TypeToken<CommitMyHBEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, url);
        params.put("identity_code", idCard);
        params.put("real_name", trueName);
        new ApiRequest<CommitMyHBEntity>(activity, url, type, params, "领取中...", new ApiRequest.SuccessCallback<CommitMyHBEntity>() {

            @Override
            public void onSuccess(CommitMyHBEntity entity) {
                AppUtils2.showToast(activity, entity.getMsg());
            }
        }, true, true);
    }

    /**
     * Builds the presenter for this activity; createPresenter returns what this gives.
     */
    protected SocialTaskPresenter buildPresenter() {
        return new SocialTaskPresenter(activity);
    }

    private void initPlaceholder() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key follows the same rule as the header back button and returns false; every
        // other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (serviceMode) {
                SocialSInfoActivity.this.finish();
            } else {
                startActivity(new Intent(activity, HomeActivity.class));
                SocialSInfoActivity.this.finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // A captcha dialog still showing is dismissed before the activity goes, since Android
        // reports a leaked window for a dialog left open on a destroyed activity. The fragment and
        // dialog references are dropped afterwards.
        if (taskWaitDialog != null && taskWaitDialog.isShowing()) {
            taskWaitDialog.dismiss();
        }
        socialDataFragment = null;
        paymentFragment = null;
        medicalRecordFragment = null;
        loadingDialog = null;
        taskWaitDialog = null;
        super.onDestroy();
    }

    /**
     * Serves pages straight from pageFragments. Page titles are empty strings because the
     * CommonTabLayout is given its own titles in initTabLayout.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }
    }

}
