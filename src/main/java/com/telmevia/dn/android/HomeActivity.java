/*
 * Hosts the main tabbed screen: a CommonTabLayout drives a pager of fragments, and both are built
 * only when the presenter delivers a HomeEntity to showHome. Whether an extra server-described tab
 * and its LoansFragment exist depends on one check of the entity's first tab and its server list,
 * repeated in initTabs, initFragments and the tab listener, so tab and pager indices line up.
 * showHome and showHomeFailure store the entity, persist parts of it through AppUtils2 and push
 * data to the fragments, while onResume and a "homeRefresh" broadcast request fresh data. The back
 * key exits on a second press within two seconds, except on the loans tab, where the web view is
 * tried first.
 */
package com.telmevia.dn.android;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.shebao.dingdang.R;
import com.ixlario.base.utils.BackPressHelper;
import com.ixlario.base.utils.StringUtils;
import com.umeng.socialize.UMShareAPI;
import com.telmevia.dn.android.animation.PulseAnimator;
import com.telmevia.dn.android.fragment.ConsultationFragment;
import com.telmevia.dn.android.fragment.FirstHomeFragment;
import com.telmevia.dn.android.fragment.LoansFragment;
import com.telmevia.dn.android.fragment.MyselfFragment;
import com.telmevia.dn.android.fragment.SocialSecurityFragment;
import com.telmevia.dn.android.newEntity.AdverEntity;
import com.telmevia.dn.android.newEntity.HomeEntity;
import com.telmevia.dn.android.newEntity.SocialSInfoEntity;
import com.telmevia.dn.android.newEntity.TabEntity;
import com.telmevia.dn.android.newEntity.UserData;
import com.telmevia.dn.android.presenter.HomePresenter;
import com.telmevia.dn.android.utils.AdManager;
import com.telmevia.dn.android.utils.AppUpdater2;
import com.telmevia.dn.android.utils.AppUtils;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.ImageUtils;
import com.telmevia.dn.android.utils.IntentRouter;
import com.telmevia.dn.android.utils.PageRouter;
import com.telmevia.dn.android.view2.HomeSocialView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends MvpActivity implements HomeSocialView {

    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String MESSAGE_KEY = "message";
    public static final String EXTRAS_KEY = "extras";
    /**
     * Static, so it is shared by every instance; set by the first back press and cleared by a
     * timer 2000 ms later.
     */
    private static Boolean exitHintShown = false;
    public static boolean isForeground = false;
    public static boolean isReady = true;

    /**
     * Mosby obtains the presenter here; the rest of the class casts presenter to HomePresenter, so
     * createHomePresenter must return one.
     */
    @Override
    protected MvpPresenter createPresenter() {
        return createHomePresenter();
    }



    @Override
    public void onBackPressed() {
        // loadingDialog is assigned in buildTabs, which runs only from showHome.
        loadingDialog.onBack(activity);
    }

    @Bind(R.id.tab_home)
    CommonTabLayout m_Tab;
    @Bind(R.id.pager_home)
    MyViewPage m_Pager;
    @Bind(R.id.main_content_fragment)
    FrameLayout flMain;
    @Bind(R.id.fl_top)
    FrameLayout flTop;
    /**
     * Parsed in loadLaunchData from the advert JSON stored by AppUtils2 and passed to
     * AdManager.showWindowAd.
     */
    AdverEntity adverEntity;
    AdverEntity.Windows1 adverWindow;
    private FirstHomeFragment homeFragment;
    private SocialSecurityFragment socialFragment;
    private ConsultationFragment consultationFragment;
    private LoansFragment loansFragment;
    private MyselfFragment myselfFragment;
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private HomeRefreshReceiver refreshReceiver;
    private boolean needUpdate = false;
    /**
     * True only while the tab at index 3 is selected and the server tab exists; onKeyDown reads it
     * to decide whether back goes to the loans web view.
     */
    private boolean isLoansTab = false;
    /**
     * Last count passed to showUnreadBadge, returned by getUnreadCount.
     */
    private int unreadCount=0;

    private AppUpdater2 updateDialog;
    private BackPressHelper loadingDialog;


    @TargetApi(21)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Login info is loaded before reading the token, which becomes the JPush alias.
        UserData.loadLoginInfo(this);
        String token = UserData.getToken();
        AppUtils2.setJPushAlias(getApplicationContext(), token);
        String jpush_typr = getIntent().getStringExtra("click_type");
        String jpush_url = getIntent().getStringExtra("click_url");
        // Push launches carry both extras; the page is opened only when both are present.
        if (jpush_typr != null && jpush_url != null) {
            PageRouter.openPage(this, jpush_typr, jpush_url);
        }
        ((HomePresenter) presenter).loadHome();
        refreshReceiver = new HomeRefreshReceiver();
        IntentFilter refreshFilter = new IntentFilter();
        refreshFilter.addAction("homeRefresh");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(refreshReceiver, refreshFilter);
        com.hannesdorfmann.mosby.e.a(activity, null);

        loadLaunchData();

    }

    private void loadLaunchData() {
        // Gson returns null for a null string, so with no "data" extra data stays null and no
        // routing happens.
        adverEntity = new Gson().fromJson(AppUtils2.getAdverEntity(activity), AdverEntity.class);

        String jumpData=getIntent().getStringExtra("data");
        AdverEntity.Screen data=new Gson().fromJson(jumpData,AdverEntity.Screen.class);
        if (data!=null){
            IntentRouter.routeByKeyword(activity,data.getTypes(),data.getUrl(),data.getJump_type(),data.getPost_id());
        }
        AdManager.showWindowAd(this, adverEntity);
    }


    // Instance state is not saved.
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    protected HomePresenter createHomePresenter() {
        return new HomePresenter(this);
    }

    /**
     * Pager pages in tab order; HomePagerAdapter reads this list, so it must mirror the tabs built
     * in buildTabs.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * "1" adds the server tab, "2" leaves it out.
     */
    private void initTabs() {
        if (homeEntity.getData().getTab() != null
                && homeEntity.getData().getTab().size() > 0
                && homeEntity.getData().getTab().get(0).getServer() != null
                && homeEntity.getData().getTab().get(0).getServer().size() > 0) {

            buildTabs("1");

        } else {

            buildTabs("2");

        }

    }

    /**
     * Tabs are home, social security, consultation, the optional server tab, then mine, e.g. five
     * tabs with mine at index 4 when the server tab exists, four with mine at index 3 otherwise.
     * Each call also replaces loadingDialog and the tab list.
     */
    private void buildTabs(String i) {
        loadingDialog = new BackPressHelper();
        tabs = new ArrayList<>();
        tabs.add(new TabEntity("首页", ImageUtils.getIcon(this, R.drawable.icon_homey), ImageUtils.getIcon(this, R.drawable.icon_homen)));
        tabs.add(new TabEntity("社保", ImageUtils.getIcon(this, R.drawable.icon_servicey), ImageUtils.getIcon(this, R.drawable.icon_servicen)));
        tabs.add(new TabEntity("发现", ImageUtils.getIcon(this, R.drawable.icon_consultationy), ImageUtils.getIcon(this, R.drawable.icon_consultationn)));

        // An extra service tab is shown when the server provides one
        if ("1".equals(i)) {
            tabs.add(new TabEntity(homeEntity.getData().getTab().get(0).getServer().get(0).getDes(), ImageUtils.getIcon(this, R.drawable.icon_servicey1), ImageUtils.getIcon(this, R.drawable.icon_servicen1)));
        }

        tabs.add(new TabEntity("我的", ImageUtils.getIcon(this, R.drawable.icon_myselfy), ImageUtils.getIcon(this, R.drawable.icon_myselfn)));
        // A limit of 5 covers every page, so the pager keeps all fragments alive when switching
        // tabs.
        m_Pager.setOffscreenPageLimit(5);
        m_Tab.setTabData(tabs);
        m_Tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                m_Pager.setCurrentItem(position);
                // Without the server tab this block is skipped, so index 3 (then the mine tab)
                // leaves isLoansTab unchanged.
                if (homeEntity.getData().getTab() != null
                        && homeEntity.getData().getTab().size() > 0
                        && homeEntity.getData().getTab().get(0).getServer() != null
                        && homeEntity.getData().getTab().get(0).getServer().size() > 0) {


                    switch (position) {
                        case 0:
                            isLoansTab = false;
                            break;
                        case 1:
                            isLoansTab = false;
                            break;
                        case 2:
                            isLoansTab = false;
                            break;
                        case 3:
                            isLoansTab = true;
                            break;
                        case 4:
                            isLoansTab = false;
                            break;
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    private void initFragments() {

        // Cleared first so a repeated showHome does not append a second set of fragments.
        fragments.clear();

        homeFragment = new FirstHomeFragment();
        fragments.add(homeFragment);

        socialFragment = new SocialSecurityFragment();
        fragments.add(socialFragment);

        consultationFragment = new ConsultationFragment();
        fragments.add(consultationFragment);

        // Same test as initTabs, so the LoansFragment sits at index 3 exactly when the server tab
        // does.
        if (homeEntity.getData().getTab() != null
                && homeEntity.getData().getTab().size() > 0
                && homeEntity.getData().getTab().get(0).getServer() != null
                && homeEntity.getData().getTab().get(0).getServer().size() > 0) {

            loansFragment = new LoansFragment();
            fragments.add(loansFragment);

        }

        myselfFragment = new MyselfFragment();
        fragments.add(myselfFragment);
        m_Pager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
        m_Pager.setScrollble(false);
        m_Pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Keeps the tab indicator in step when the page changes without a tab tap, e.g.
                // through setCurrentItem.
                m_Tab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Moves pager and indicator together; page must be below the current fragment count, 4 or 5.
     */
    public void selectPage(final int page) {
        m_Pager.setCurrentItem(page);
        m_Tab.setCurrentTab(page);
    }

    /**
     * Sized by the shared fragments list; titles are empty because the tab layout supplies the
     * labels.
     */
    private class HomePagerAdapter extends FragmentPagerAdapter {
        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
    /**
     * Index 3 is the server tab when present, otherwise the mine tab. A count of 5 shows 5 there
     * with an offset margin and a pulse; 0 hides the badge and stops the animation.
     */
    public void showUnreadBadge(int msgCount){
        unreadCount=msgCount;
        if (msgCount!=0){
            m_Tab.showMsg(3, msgCount);
            m_Tab.setMsgMargin(3,-8f,3f);
            PulseAnimator.startPulse(m_Tab.getMsgView(3));
        }else {
            m_Tab.hideMsg(3);
            m_Tab.getMsgView(3).clearAnimation();
        }
    }
    public int getUnreadCount(){
        return  unreadCount;
    }

    public HomeEntity homeEntity = new HomeEntity();

    /**
     * A null entity is ignored; otherwise tabs, fragments and the pager adapter are rebuilt from
     * it.
     */
    @Override
    public void showHome(HomeEntity entity) {
        if (entity != null) {
            this.homeEntity = entity;
            initTabs();
            initFragments();
            // E.g. server app_v 12 against installed version code 10 sets needUpdate; 10 against
            // 10 clears it.
            if (homeEntity.getData().getCurrent_version().getApp_v() > AppUtils.getVersionCode(activity)) {
                needUpdate = true;
            } else {
                needUpdate = false;
            }
            if (needUpdate) {
                // Force "1" shows the forced dialog on every delivery; otherwise the optional
                // dialog shows only while the stored flag is true, and clearing the flag keeps it
                // from showing again.
                if ("1".equals(homeEntity.getData().getCurrent_version().getForce())) {

                    updateDialog = new AppUpdater2(activity, String.valueOf(homeEntity.getData().getCurrent_version().getApp_v()));
                    updateDialog.showForcedUpdateDialog(activity, homeEntity.getData().getCurrent_version());

                } else {

                    if (AppUtils2.getUpdownload(activity)) {
                        updateDialog = new AppUpdater2(activity, String.valueOf(homeEntity.getData().getCurrent_version().getApp_v()));
                        updateDialog.showOptionalUpdateDialog(homeEntity.getData().getCurrent_version());
                        AppUtils2.setUpdownload(activity, false);
                    }
                }
            }
            // Persisted fields and fragment updates match showHomeFailure; only showHome rebuilds
            // the UI and checks for updates.
            AppUtils2.setHomeData(activity, entity);
            AppUtils2.setSheBaoPushTime(activity, entity.getData().getReminder_time());
            AppUtils2.setGjjPushTime(activity, entity.getData().getGjjreminder_time());
            AppUtils2.setTalkUrl(activity, entity.getData().getTalk_url());
            updateMessageDot();
            if (homeFragment != null) {
                homeFragment.setAnnouncements(entity.getData().getInquire());
            }
            // Social info is requested only when a task id is stored; the result arrives in
            // showSocialInfo.
            if (!StringUtils.isEmpty(UserData.getTaskId())){
                ((HomePresenter) presenter).loadSocialInfo(UserData.getTaskId());
            }
        }
    }


    @Override
    public void showHomeFailure(HomeEntity entity) {
        if (entity != null) {
            this.homeEntity = entity;
            AppUtils2.setHomeData(activity, entity);
            AppUtils2.setSheBaoPushTime(activity, entity.getData().getReminder_time());
            AppUtils2.setGjjPushTime(activity, entity.getData().getGjjreminder_time());
            AppUtils2.setTalkUrl(activity, entity.getData().getTalk_url());
            updateMessageDot();
            if (homeFragment != null) {
                homeFragment.setAnnouncements(entity.getData().getInquire());
            }

        }
    }

    /**
     * Does nothing until myselfFragment and its viewIsNew view exist; shows the dot when
     * new_message is above 0.
     */
    private void updateMessageDot() {
        if (myselfFragment != null && myselfFragment.viewIsNew != null) {
            if (homeEntity.getData().getNew_message() > 0) {
                myselfFragment.viewIsNew.setVisibility(View.VISIBLE);
            } else {
                myselfFragment.viewIsNew.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showSocialInfo(SocialSInfoEntity entity){
        if (homeFragment != null){
            homeFragment.showSocialSInfo(entity);
        }
        if (socialFragment!=null){
            socialFragment.updateSocialInfo(entity);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and on each "homeRefresh" broadcast, so social info and home data
        // are requested again each time.
        if (!StringUtils.isEmpty(UserData.getTaskId())){
            ((HomePresenter) presenter).loadSocialInfo(UserData.getTaskId());
        }
        ((HomePresenter) presenter).refreshHome();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // updateDialog holds only the last dialog created, so only that one has its receiver
        // unregistered.
        unregisterReceiver(refreshReceiver);
        if (updateDialog != null) {
            updateDialog.unregisterReceiver();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    /**
     * Calls the activity's and fragments' onResume directly to re-run their refresh logic without
     * a lifecycle change; loansFragment is not included.
     */
    public class HomeRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            onResume();
            if (homeFragment != null) {
                homeFragment.onResume();
            }
            if (myselfFragment != null) {
                myselfFragment.onResume();
            }

            if (socialFragment != null) {
                socialFragment.onResume();
            }

            if (consultationFragment != null) {
                consultationFragment.onResume();
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces the stored intent; the push and launch routing in onCreate is not run
        // again for it.
        setIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to UMShareAPI so share and login flows started from this screen
        // can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    // First press shows a hint; a second press within two seconds exits.
    private void handleBackExit() {
        if (!exitHintShown) {
            exitHintShown = true;
            Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // TimerTask runs on the Timer's own thread; it only resets the static flag.
            new Timer().schedule(new TimerTask() {
                public void run() {
                    exitHintShown = false;
                }
            }, 2000);
        } else {
            finish();
            // Ends the whole process after finishing the activity.
            System.exit(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down event is handled, so holding the key does not count as a second
        // press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!isLoansTab) {
                handleBackExit();
            } else if (loansFragment != null && loansFragment.wvPI != null && loansFragment.getUserVisibleHint() ) {
                // On the loans tab, back navigates the web view first
                if (loansFragment.wvPI.canGoBack()) {
                    loansFragment.goBack();
                } else {
                    handleBackExit();
                }

            }
        }
        // Always reports the key as not handled.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
