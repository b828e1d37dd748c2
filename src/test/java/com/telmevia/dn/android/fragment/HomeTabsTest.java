package com.telmevia.dn.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shebao.dingdang.R;
import com.telmevia.dn.android.HomeActivity;
import com.telmevia.dn.android.ServiceActivity;
import com.telmevia.dn.android.SocialSInfoActivity;
import com.telmevia.dn.android.dialog.LoginByPhoneDialog;
import com.telmevia.dn.android.newEntity.UserData;
import com.telmevia.dn.android.testing.StubApp;
import com.telmevia.dn.android.utils.AppUtils2;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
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

/** Jobs 5 to 9: the pages of the home tabs, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = StubApp.server();
    }

    /** Job 5: banner, announcements, tiles, the two cards of a logged-in user, pull to refresh. */
    @Test
    public void homeTab() throws Exception {
        HomeActivity home = home();
        View page = page(home, 0);
        assertEquals(1, ((ViewPager) ((ViewGroup) page.findViewById(R.id.infinite_anim_circlegl)).getChildAt(0)).getAdapter().getCount());
        waitText(((ViewSwitcher) page.findViewById(R.id.announce_switcher)).getCurrentView(), R.id.tv_goodsmsg, "社保、公积金数据每月更新");
        page.findViewById(R.id.ll_homedjsb).performClick();
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginByPhoneDialog);
        page.findViewById(R.id.ll_more).performClick();
        assertEquals(ServiceActivity.class.getName(), started(home).getComponent().getClassName());
        page.findViewById(R.id.ll_sbdj).performClick();
        Intent policy = started(home);
        assertEquals("政策解读", policy.getStringExtra("name"));

        login("13600070001");
        query("shebao", "110101199003070011", "bj123456");
        query("gongjijin", "110101199003070011", "bj123456");
        home = home();
        page = page(home, 0);
        waitText(page, R.id.tv_gjjstatus, "正常");
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_sbinfo).getVisibility());
        assertEquals("17个月", text(page, R.id.tv_month));
        assertEquals("正常参保", text(page, R.id.tv_status));
        assertEquals("2024-05-10", text(page, R.id.tv_gjjtime));
        page.findViewById(R.id.ll_homedjsb).performClick();
        assertEquals(server.host() + "html/daijiao?user_id=" + UserData.getUserid(), next(home).getStringExtra("url"));

        ListView list = (ListView) page.findViewById(android.R.id.list);
        pull(list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_sbinfo).getVisibility());
    }

    /** Job 6: the stored account's summary on the social-security tab, then its three record pages. */
    @Test
    public void socialSecurityTab() throws Exception {
        HomeActivity home = home();
        View page = page(home, 1);
        assertEquals(View.GONE, page.findViewById(R.id.rl_socialinfo).getVisibility());
        page.findViewById(R.id.ll_nosocialinfo).performClick();
        assertEquals("请先登录~", ShadowToast.getTextOfLatestToast());

        login("13600070002");
        query("shebao", "110101199003070011", "bj123456");
        home = home();
        page = page(home, 1);
        waitText(page, R.id.tv_ylmonth, "17");
        assertEquals(View.GONE, page.findViewById(R.id.ll_nosocialinfo).getVisibility());
        page.findViewById(R.id.rl_socialinfo).performClick();
        Intent open = started(home);
        assertEquals(UserData.getTaskId(), open.getStringExtra("taskId"));
        SocialSInfoActivity detail = Robolectric.buildActivity(SocialSInfoActivity.class, open).setup().get();
        FragmentManagerPages pages = new FragmentManagerPages(detail);
        waitText(pages.view(InsuranceAnalysisFragment.class), R.id.tv_allsum, "3040.0");
        assertEquals("2024年05 缴费数据分析", text(pages.view(InsuranceAnalysisFragment.class), R.id.tv_month));
        assertEquals("640.00", text(pages.view(InsuranceAnalysisFragment.class), R.id.tv_personall));
        waitText(pages.view(DepositDetailsFragment.class), R.id.tv_yanglbx, "¥10880.0");
        pages.view(DepositDetailsFragment.class).findViewById(R.id.rl_bei).performClick();
        assertEquals("endowment_insurance", started(detail).getStringExtra("category"));
        final ListView records = (ListView) pages.view(MedicalRecordFragment.class).findViewById(android.R.id.list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return records.getAdapter().getCount() == 2 + records.getHeaderViewsCount() + records.getFooterViewsCount();
            }
        });
        View newest = records.getAdapter().getView(records.getHeaderViewsCount(), null, records);
        assertEquals("东城社区卫生服务中心", text(newest, R.id.tv_store));
        assertEquals("¥36.00", text(newest, R.id.tv_money));
    }

    // ---- helpers ----

    /** The pages a screen's pager holds, found by their class. */
    private static class FragmentManagerPages {
        private final SocialSInfoActivity activity;

        FragmentManagerPages(SocialSInfoActivity activity) {
            this.activity = activity;
        }

        View view(Class<?> type) {
            for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    return f.getView();
                }
            }
            throw new AssertionError("no page " + type);
        }
    }

    /** Starts home as the app does and lets it load; the pause and resume make it refresh once. */
    private static HomeActivity home() {
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        final HomeActivity home = c.get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return home.getSupportFragmentManager().getFragments().size() == 5;
            }
        });
        c.pause().resume();
        idle(1000);
        return home;
    }

    private static View page(HomeActivity home, int i) {
        return home.getSupportFragmentManager().getFragments().get(i).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void waitText(final View root, final int id, final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(text(root, id));
            }
        });
    }

    private static Intent started(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertTrue(i != null);
        return i;
    }

    private static Intent next(final Activity from) {
        final Intent[] i = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                i[0] = shadowOf(from).getNextStartedActivity();
                return i[0] != null;
            }
        });
        return i[0];
    }

    /** A finger pulls the list down past the header's height and lets go. */
    private static void pull(ListView list) {
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 400; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 400, 0));
        idle(1000);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void waitFor(final Callable<Boolean> condition) {
        StubApp.waitFor(30, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                idle(100);
                return condition.call();
            }
        });
    }

    /** Logs the phone in at the server and stores the user as the login dialog does. */
    private void login(String phone) throws Exception {
        post("api/shebao/sys/send_verify_code", "mobile", phone);
        JsonObject u = post("api/shebao/sys/check_verify_code", "mobile", phone, "verify_code",
                server.verifyCode(phone), "check_type", "login", "device_type", "android").getAsJsonObject("data");
        UserData.saveLoginInfo(RuntimeEnvironment.getApplication(), u.get("user_id").getAsString(),
                u.get("token").getAsString(), "", phone, "", "");
    }

    /** Runs a query to its end at the server and stores its task as the detail screens do. */
    private void query(String kind, String username, String password) throws Exception {
        String api = "api/" + kind + "/task/";
        String task = post(api + "auth_login", "city_id", "110100", "username", username, "password", password)
                .getAsJsonObject("data").get("task_id").getAsString();
        while (!"1".equals(post(api + "task_status", "task_id", task).get("code").getAsString())) {
            Thread.sleep(10);
        }
        boolean sb = "shebao".equals(kind);
        UserData.saveLoginInfo(RuntimeEnvironment.getApplication(), UserData.getUserid(), UserData.getToken(),
                sb ? task : UserData.getTaskId(), UserData.getPhone(), sb ? UserData.getGjjTaskId() : task, "");
    }

    private JsonObject post(String path, String... kv) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.host() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("User-Token", UserData.getToken());
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        OutputStream out = c.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
    }
}
