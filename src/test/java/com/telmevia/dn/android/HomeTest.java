/*
 * Drives the home activity and its five tab pages against the API server that StubApp starts
 * before each test. Logging in and running queries at that server moves each test from the
 * logged-out state to the logged-in one. Replies arrive off the main thread, so most checks go
 * through waitFor, which steps the main looper until a condition holds. Each test builds a fresh
 * home through home(), reaches a tab's root view through StubApp.page, and then reads started
 * intents, toasts, dialogs and the parameters the server last saw. query() writes the returned
 * task ids into UserData, where the summary and detail screens read them.
 */
package com.telmevia.dn.android;

import static com.telmevia.dn.android.testing.StubApp.item;
import static com.telmevia.dn.android.testing.StubApp.page;
import static com.telmevia.dn.android.testing.StubApp.rows;
import static com.telmevia.dn.android.testing.StubApp.text;
import static com.telmevia.dn.android.testing.StubApp.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.shebao.dingdang.R;
import com.telmevia.dn.android.dialog.LoginByPhoneDialog;
import com.telmevia.dn.android.fragment.ConsultationFragment;
import com.telmevia.dn.android.fragment.DepositDetailsFragment;
import com.telmevia.dn.android.fragment.FirstHomeFragment;
import com.telmevia.dn.android.fragment.InsuranceAnalysisFragment;
import com.telmevia.dn.android.fragment.LoansFragment;
import com.telmevia.dn.android.fragment.MedicalRecordFragment;
import com.telmevia.dn.android.fragment.MyselfFragment;
import com.telmevia.dn.android.fragment.SocialSecurityFragment;
import com.telmevia.dn.android.newEntity.UserData;
import com.telmevia.dn.android.testing.StubApp;
import com.telmevia.dn.android.utils.AppUtils2;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Jobs 4 to 9: the home screen and the pages of its tabs, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The path whose request count overviewBeforePagesHaveViews watches.
     */
    private static final String OVERVIEW = "api/shebao/data/overview_new";
    private ApiServer server;

    @Before
    public void setUp() {
        // Kept so tests can add messages, count requests and read the parameters the server last
        // received.
        server = StubApp.server();
    }

    /** Job 4: tabs from the home config, the message badge, the push flag sent back, tab switching. */
    @Test
    public void homeScreen() {
        StubApp.login("13600070004");
        // The test itself posts an empty pushcode, so a later pushcode equal to the registration
        // id can only have come from home.
        StubApp.post("api/shebao/sys/up_push_code", "is_push", "0", "pushcode", "");
        server.addMessage("13600070004", "到账提醒", "您的社保已到账");
        // Home sends this registration id back as pushcode.
        AppUtils2.setRegistrationId(RuntimeEnvironment.getApplication(), "rid-70004");
        HomeActivity home = home();
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.tab_home);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each tab is a group whose first child is its title. A space follows every title,
            // which is why the expected string ends in one.
            titles.append(((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(0)).getText()).append(' ');
        }
        assertEquals("首页 社保 发现 贷款 我的 ", titles.toString());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "rid-70004".equals(server.lastParams("api/shebao/sys/up_push_code").get("pushcode"));
            }
        });
        // Home's report keeps is_push at "0", the value the test posted.
        assertEquals("0", server.lastParams("api/shebao/sys/up_push_code").get("is_push"));
        // Final so the anonymous Callable can read it. The badge on the my tab shows once the
        // message added above is seen.
        final View badge = page(home, MyselfFragment.class).findViewById(R.id.view_isnew);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return badge.getVisibility() == View.VISIBLE;
            }
        });
        // The fifth tab moves the pager to item 4.
        tabs.getChildAt(4).performClick();
        assertEquals(4, ((ViewPager) home.findViewById(R.id.pager_home)).getCurrentItem());
    }

    /** Job 4: back once only warns; on the loan tab back goes back in its page first. */
    @Test
    public void backPress() {
        HomeActivity home = home();
        // Only a key-down event is sent, and that is enough to trigger the exit hint.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The first press only shows the hint; the activity keeps running.
        assertTrue(!home.isFinishing());
        // the second press would end the process: let the two seconds pass
        StubApp.setStatic(HomeActivity.class, "exitHintShown", false);
        ((ViewGroup) home.findViewById(R.id.tab_home)).getChildAt(3).performClick();
        // The fourth tab is the loan page. Marking its web view able to go back sends the next
        // back press there.
        WebView web = (WebView) page(home, LoansFragment.class).findViewById(R.id.wv_loans);
        shadowOf(web).setCanGoBack(true);
        ShadowToast.reset();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // One goBack and no toast show the page used the press. The earlier ShadowToast.reset
        // keeps the first press's hint out of this check.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /** Job 5: banner, announcements, tiles, the two cards of a logged-in user, pull to refresh. */
    @Test
    public void homeTab() {
        HomeActivity home = home();
        View page = page(home, FirstHomeFragment.class);
        // The banner container's first child is the pager that holds the slides.
        ViewPager banner = banner(page, R.id.infinite_anim_circlegl);
        assertEquals(1, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        // A tap on the single slide opens the web screen at the server's activity page.
        assertEquals(server.host() + "html/activity/1", started(home).getStringExtra("url"));
        // Final for the Callable. The switcher rotates, so each try reads its current view again.
        final ViewSwitcher news = (ViewSwitcher) page.findViewById(R.id.announce_switcher);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "社保、公积金数据每月更新".equals(text(news.getCurrentView(), R.id.tv_goodsmsg));
            }
        });
        // Logged out, the card shows a toast and opens the phone login dialog.
        page.findViewById(R.id.ll_homedjsb).performClick();
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginByPhoneDialog);

        // The first home loaded while logged out, so after logging in and running both queries a
        // new home is built to load the cards.
        StubApp.login("13600070001");
        query("shebao", "110101199003070011", "bj123456");
        query("gongjijin", "110101199003070011", "bj123456");
        home = home();
        page = page(home, FirstHomeFragment.class);
        waitText(page, R.id.tv_gjjstatus, "正常");
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_sbinfo).getVisibility());
        // The fund status arrives first; the social-security card is then awaited by its month
        // count.
        waitText(page, R.id.tv_month, "17个月");
        assertEquals("正常参保", text(page, R.id.tv_status));
        assertEquals("2024-05-10", text(page, R.id.tv_gjjtime));
        page.findViewById(R.id.ll_homedjsb).performClick();
        // This tap leads to a page carrying the user id. Its start is read through
        // StubApp.started, which waits, not through the local started(), which reads at once.
        assertEquals(server.host() + "html/daijiao?user_id=" + UserData.getUserid(),
                StubApp.started(home, 30).getStringExtra("url"));

        // The whole page sits in this list's header, so the checks after the pull show the header
        // survives a refresh.
        ListView list = (ListView) page.findViewById(android.R.id.list);
        pull(list); // the header, which holds all of the page, stays
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_sbinfo).getVisibility());
    }

    /** Job 6: the stored account's summary on the social-security tab, then its three record pages. */
    @Test
    public void socialSecurityTab() {
        HomeActivity home = home();
        View page = page(home, SocialSecurityFragment.class);
        // Logged out, the summary card stays hidden and the row in its place asks for a login.
        assertEquals(View.GONE, page.findViewById(R.id.rl_socialinfo).getVisibility());
        page.findViewById(R.id.ll_nosocialinfo).performClick();
        assertEquals("请先登录~", ShadowToast.getTextOfLatestToast());

        StubApp.login("13600070002");
        query("shebao", "110101199003070011", "bj123456");
        home = home();
        page = page(home, SocialSecurityFragment.class);
        waitText(page, R.id.tv_ylmonth, "17");
        assertEquals(View.GONE, page.findViewById(R.id.ll_nosocialinfo).getVisibility());
        page.findViewById(R.id.rl_socialinfo).performClick();
        Intent open = started(home);
        // The detail screen gets the task id that query() stored in UserData.
        assertEquals(UserData.getTaskId(), open.getStringExtra("taskId"));
        // The detail activity is built from the captured intent, because the click only queues it.
        SocialSInfoActivity detail = Robolectric.buildActivity(SocialSInfoActivity.class, open).setup().get();
        waitText(page(detail, InsuranceAnalysisFragment.class), R.id.tv_allsum, "3040.0");
        assertEquals("2024年05 缴费数据分析", text(page(detail, InsuranceAnalysisFragment.class), R.id.tv_month));
        assertEquals("840.00", text(page(detail, InsuranceAnalysisFragment.class), R.id.tv_personall));
        waitText(page(detail, DepositDetailsFragment.class), R.id.tv_yanglbx, "¥10880.0");
        page(detail, DepositDetailsFragment.class).findViewById(R.id.rl_bei).performClick();
        // The endowment row opens its record list with the category as an extra.
        assertEquals("endowment_insurance", started(detail).getStringExtra("category"));
        ListView records = (ListView) page(detail, MedicalRecordFragment.class).findViewById(android.R.id.list);
        waitRows(records, 2);
        // Row 0 is the newest record.
        View newest = item(records, 0);
        assertEquals("东城社区卫生服务中心", text(newest, R.id.tv_store));
        assertEquals("¥36.00", text(newest, R.id.tv_money));
    }

    /** Jobs 4 to 6: an overview that comes back before the new pages have their views is shown once they have them. */
    @Test
    public void overviewBeforePagesHaveViews() throws Exception {
        StubApp.login("13600070005");
        query("shebao", "110101199003070011", "bj123456");
        // Home is expected to ask for the overview twice. Counting first lets the wait match
        // exactly those two requests.
        final int overviews = server.requestCount(OVERVIEW);
        // the replies come back while the window is not yet shown, so the pager has laid out no pages
        ActivityController<HomeActivity> started = Robolectric.buildActivity(HomeActivity.class)
                .create().start().postCreate(null).resume();
        StubApp.waitFor(30, new Callable<Boolean>() {
            public Boolean call() {
                return server.requestCount(OVERVIEW) == overviews + 2;
            }
        });
        // The sleep and idle let the reply handlers posted after the count rose run on the main
        // looper before the window shows.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // visible() triggers the layout that creates the pages, and they must now show the
        // overview that arrived earlier.
        final HomeActivity home = started.visible().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Five fragments means every tab has its page.
                return home.getSupportFragmentManager().getFragments().size() == 5;
            }
        });
        assertEquals("17个月", text(page(home, FirstHomeFragment.class), R.id.tv_month));
        assertEquals("17", text(page(home, SocialSecurityFragment.class), R.id.tv_ylmonth));
        assertEquals("15", text(page(home, SocialSecurityFragment.class), R.id.tv_ybmonth)); // medical paid from 2023-03
    }

    /** Job 7: the discover tab's banner and article pages per category, for the chosen city, paged. */
    @Test
    public void discoverTab() {
        // The city name and code are stored before home starts. The discover tab shows the name
        // and sends the code as city_id.
        AppUtils2.setLocation(RuntimeEnvironment.getApplication(), "上海市");
        AppUtils2.setLocationCode(RuntimeEnvironment.getApplication(), "310100");
        HomeActivity home = home();
        ((ViewGroup) home.findViewById(R.id.tab_home)).getChildAt(2).performClick();
        View tab = page(home, ConsultationFragment.class);
        assertEquals("上海市", text(tab, R.id.tv_heardtitleloaction));
        final ViewPager banner = banner(tab, R.id.infinite_anim_circleg2);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return banner.getAdapter() != null && banner.getAdapter().getCount() == 1;
            }
        });
        TabLayout tabs = (TabLayout) tab.findViewById(R.id.tl_common);
        // Three category tabs, each titled in its custom view.
        assertEquals(3, tabs.getTabCount());
        assertEquals("公积金资讯", text(tabs.getTabAt(1).getCustomView(), R.id.tv_tab));
        ListView first = (ListView) ((ViewPager) tab.findViewById(R.id.vp_ct)).getChildAt(0).findViewById(android.R.id.list);
        waitRows(first, 1);
        assertEquals("2024年社保缴费基数调整", text(item(first, 0), R.id.tv_content));
        assertEquals("310100", server.lastParams("api/shebao/articles/article_list").get("city_id"));

        final ListView third = (ListView) ((ViewPager) tab.findViewById(R.id.vp_ct)).getChildAt(2).findViewById(android.R.id.list);
        // The first page of the third category fills 20 rows.
        waitRows(third, 20);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each try moves the selection near the end and scrolls, so the list reaches its
                // bottom and asks for the next page. It repeats until the 21st row arrives.
                third.setSelection(third.getCount() - 2);
                idle(50);
                third.scrollListBy(100);
                return rows(third) == 21;
            }
        });
        // The request that brought the 21st row was for page 2.
        assertEquals("2", server.lastParams("api/shebao/articles/article_list").get("page"));
    }

    /** Job 8: the loan tab shows the server tab's page under its name. */
    @Test
    public void loanTab() {
        HomeActivity home = home();
        ((ViewGroup) home.findViewById(R.id.tab_home)).getChildAt(3).performClick();
        View page = page(home, LoansFragment.class);
        // The header shows the tab name the server sent, and the web view loads that tab's page.
        assertEquals("贷款", text(page, R.id.header_title));
        assertEquals(server.host() + "html/loan", shadowOf((WebView) page.findViewById(R.id.wv_loans)).getLastLoadedUrl());
    }

    /** Job 9: the rows that need a login, the account manager and the order page from UserPresenter. */
    @Test
    public void myTab() {
        HomeActivity home = home();
        View page = page(home, MyselfFragment.class);
        page.findViewById(R.id.rl_sbmanager).performClick();
        assertEquals("请先登录~", ShadowToast.getTextOfLatestToast());
        // Dismissed so that the next latest dialog is the one opened by the order row.
        ShadowDialog.getLatestDialog().dismiss();
        page.findViewById(R.id.rl_mysurrender).performClick();
        // The order row's login dialog shows only after a delay, so the test waits for it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginByPhoneDialog);

        StubApp.login("13600070003");
        home = home();
        page = page(home, MyselfFragment.class);
        page.findViewById(R.id.rl_afemanager).performClick();
        // The safe-manager row opens its screen with isafe set to true.
        assertTrue(started(home).getBooleanExtra("isafe", false));
        page.findViewById(R.id.rl_mysurrender).performClick();
        Intent order = StubApp.started(home, 30);
        assertEquals(server.host() + "html/order?user_id=" + UserData.getUserid(), order.getStringExtra("orderUrl"));
        // The order page's address is passed under both extras.
        assertEquals(order.getStringExtra("url"), order.getStringExtra("orderUrl"));
    }

    // ---- helpers ----

    /** Starts home as the app does and lets it load; the pause and resume make it refresh once. */
    private static HomeActivity home() {
        return StubApp.home().pause().resume().get();
    }

    private static ViewPager banner(View root, int id) {
        // Assumes the container's first child is a ViewPager.
        return (ViewPager) ((ViewGroup) root.findViewById(id)).getChildAt(0);
    }

    /**
     * Parameters are final so the anonymous Callable can capture them.
     */
    private static void waitText(final View root, final int id, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(text(root, id));
            }
        });
    }

    private static Intent started(Activity from) {
        // Removes the intent it returns, and gives null if nothing was started.
        return shadowOf(from).getNextStartedActivity();
    }

    /** A finger pulls the list down past the header's height and lets go. */
    private static void pull(ListView list) {
        // Goes down at y 10, then makes 13 moves from 40 to 400 in steps of 30, then lifts at 400,
        // a drag of 390 pixels.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 400; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 400, 0));
        // A simulated second lets the refresh and its reload run.
        idle(1000);
    }

    private static void idle(long ms) {
        // idleFor moves the looper clock on and runs every task that falls due within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper, moving its clock on, until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) {
        StubApp.waitFor(30, 100, condition);
    }

    /** Runs a query at the server and stores its task as the detail screens do. */
    private static void query(String kind, String username, String password) {
        String task = StubApp.query(kind, "110100", username, password);
        // saveLoginInfo writes every field. A social-security query replaces only taskId, a fund
        // query only the fund task id, and all other fields are written back as UserData already
        // holds them.
        boolean sb = "shebao".equals(kind);
        UserData.saveLoginInfo(RuntimeEnvironment.getApplication(), UserData.getUserid(), UserData.getToken(),
                sb ? task : UserData.getTaskId(), UserData.getPhone(), sb ? UserData.getGjjTaskId() : task, "");
    }
}
