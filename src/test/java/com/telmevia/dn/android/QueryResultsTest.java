/*
 * Robolectric tests cover the screens shown after a query: the social-security detail, the fund
 * detail, one insurance kind's records, and the account manager. Each test logs in, runs
 * StubApp.query to leave a finished task on the stub server, and in some cases stores the earlier
 * query's form on the device with remember, so refresh and delete have a form to use or remove.
 * Result screens open with the task id and the extras that open() sets, and all waiting goes
 * through the local waitFor, which runs the main looper with a moving clock so the screens' timers
 * fire. dialog() waits until the latest dialog is of the given type and showing before returning
 * it.
 */
package com.telmevia.dn.android;

import static com.telmevia.dn.android.testing.StubApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.shebao.dingdang.R;
import com.telmevia.dn.android.dialog.CaptchaDialog;
import com.telmevia.dn.android.dialog.GetHbDialog;
import com.telmevia.dn.android.dialog.HbTipDialog;
import com.telmevia.dn.android.newEntity.SocialSInfoFromEntity;
import com.telmevia.dn.android.testing.StubApp;
import com.telmevia.dn.android.utils.AppUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Jobs 12 to 15: the query's result screens and the account manager. */
@RunWith(RobolectricTestRunner.class)
public class QueryResultsTest {
    /**
     * The stub server from StubApp, fetched again before each test.
     */
    private ApiServer server;
    /**
     * The application context, used for the preference helpers in AppUtils2 and as the context of
     * every intent.
     */
    private Context app;

    @Before
    public void setUp() {
        server = StubApp.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** Job 12: overview, the red-packet offer after a query and its claim, refresh (its record pages: HomeTest.socialSecurityTab). */
    @Test
    public void socialSecurityDetail() {
        String phone = "13700091001";
        StubApp.login(phone);
        // The task id is final because the refresh wait compares the screen's new task id with it.
        final String task = StubApp.query("shebao", "110100", "110101199003070011", "bj123456");
        // The form is stored under "sb1", the account id the server gives the first
        // social-security account.
        remember(false, "sb1", "110100", "110101199003070011", "bj123456");
        AppUtils2.setSocialDialog(app, true); // as the query screen leaves it when it opens the result
        final SocialSInfoActivity a = (SocialSInfoActivity) open(SocialSInfoActivity.class, task);
        // The name appearing is taken as a sign that the overview request has been answered.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(a, R.id.tv_name).equals("张三");
            }
        });
        assertEquals("2243.50", text(a, R.id.tv_hib));
        assertEquals("10880.00", text(a, R.id.tv_pb));
        assertEquals("15", text(a, R.id.tv_cumulative));
        // Opening the screen with the flag set offers the red-packet dialog once, and showing it
        // clears the flag.
        dialog(GetHbDialog.class).dismiss(); // offered once
        assertFalse(AppUtils2.getSocialDialog(app));

        // The banner opens the claim form again, which needs the agreement ticked before its
        // button sends the claim.
        a.findViewById(R.id.iv_socialbananer).performClick();
        Dialog form = dialog(GetHbDialog.class);
        ((CheckBox) form.findViewById(R.id.cb_agree)).setChecked(true);
        form.findViewById(R.id.hb_chakan).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "领取成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The server records the claim as the name and id number taken from the queried account.
        assertEquals("张三|110101199003070011", server.claim(phone));
        a.findViewById(R.id.iv_socialbananer).performClick();
        // After a claim the banner shows the tip dialog instead of the form; dialog() fails by
        // timing out if no such dialog appears.
        dialog(HbTipDialog.class);

        // Refresh must log in to the source exactly once; this count is compared after the new
        // task finishes.
        int logins = server.requestCount("api/shebao/task/auth_login");
        a.findViewById(R.id.ll_reful).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The refresh stores a new task id on the screen, and the wait lasts until the
                // server reports that task as DONE.
                return !a.taskId.equals(task) && "DONE".equals(server.taskState(a.taskId));
            }
        });
        assertEquals(logins + 1, server.requestCount("api/shebao/task/auth_login"));
    }

    /** Job 13: the fund overview and its yearly records; refresh re-queries and asks the captcha. */
    @Test
    public void fundDetail() {
        StubApp.login("13700091002");
        String task = StubApp.query("gongjijin", "310100", "310101199105050022", "sh654321");
        remember(true, "gj2", "310100", "310101199105050022", "sh654321");
        final AFInfoActivity a = (AFInfoActivity) open(AFInfoActivity.class, task);
        // The fund screen shows its overview as the list's header, so header fields are read
        // through the list.
        final ListView list = (ListView) a.findViewById(R.id.elv_gjj);
        waitMoney(list, "32200.00");
        assertEquals("李四", text(list, R.id.tv_name));
        assertEquals("上海示例贸易有限公司", text(list, R.id.tv_company));
        assertEquals("2024明细", text(list, R.id.tv_year));
        assertEquals("+1400.00", text(list, R.id.tv_addmoney));

        // The count of overview requests before refresh; the wait below ends when it grows.
        final int overviews = server.requestCount("api/gongjijin/data/gongjijin_overview");
        ((TextView) list.findViewById(R.id.tv_moneys)).setText(""); // what the refresh writes must reach the header shown
        a.findViewById(R.id.ll_reful).performClick();
        Dialog captcha = dialog(CaptchaDialog.class);
        // The refresh's new task is the server's latest, and the captcha answer is looked up for
        // it.
        final String again = server.lastTaskId();
        ((TextView) captcha.findViewById(R.id.et_phonecode)).setText(server.captcha(again));
        // Both captcha answers in these tests are sent with the dialog's negative button.
        captcha.findViewById(R.id.dialog_negativebutton).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.requestCount("api/gongjijin/data/gongjijin_overview") > overviews;
            }
        });
        assertEquals("DONE", server.taskState(again));
        // The cleared header must show the balance again, so the refreshed overview reaches the
        // header on screen.
        waitMoney(list, "32200.00");
        // The refresh fills the existing header rather than adding a second one.
        assertEquals(1, list.getHeaderViewsCount());
    }

    /**
     * The header view may not exist until the first answer arrives, so the condition checks for
     * null before reading its text.
     */
    private static void waitMoney(final ListView list, final String money) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.findViewById(R.id.tv_moneys) != null && text(list, R.id.tv_moneys).equals(money);
            }
        });
    }

    /** Job 14: one insurance kind's months, 20 a page, with the total on the first. */
    @Test
    public void insuranceRecordsByKind() {
        StubApp.login("13700091003");
        String task = StubApp.query("shebao", "310100", "310101199105050022", "sh654321");
        Intent intent = new Intent(app, OtherIInfoActivity.class);
        intent.putExtra("title", "基本养老保险");
        intent.putExtra("category", "endowment_insurance");
        intent.putExtra("taskId", task);
        final OtherIInfoActivity a = Robolectric.buildActivity(OtherIInfoActivity.class, intent).setup().get();
        final ListView list = (ListView) a.findViewById(android.R.id.list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter count includes header and footer views, so 20 data rows is 20 plus
                // both counts.
                return list.getAdapter().getCount() == 20 + list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        assertEquals("基本养老保险", text(a, R.id.header_title));
        // The header's total counts all 23 months, while the first page shows 20 of them.
        assertEquals("23", text(list, R.id.tv_totalmonth));
        assertEquals("2024-05-15", text(list, R.id.tv_time));
        assertEquals("10000.00", text(list, R.id.tv_basemoney));
        assertEquals("1600.00", text(list, R.id.tv_companymoney));
        assertEquals("800.00", text(list, R.id.tv_myselfmoney));
        // onLoadMore is called directly instead of through a scroll, and it brings in the last 3
        // months.
        a.onLoadMore();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 23 + list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
    }

    /** Job 15: stored accounts listed; a swipe deletes one; the footer adds another; the last one goes with its form. */
    @Test
    public void accountManager() {
        String phone = "13700091004";
        StubApp.login(phone);
        // Two social-security queries from two cities leave two stored accounts on the server.
        StubApp.query("shebao", "110100", "110101199003070011", "bj123456");
        StubApp.query("shebao", "310100", "310101199105050022", "sh654321");
        Intent intent = new Intent(app, AFESBManagerActivity.class);
        intent.putExtra("isafe", false);
        AFESBManagerActivity a = Robolectric.buildActivity(AFESBManagerActivity.class, intent).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Four children: the two accounts at positions 1 and 2, plus the rows at 0 and 3.
                return list.getChildCount() == 4;
            }
        });
        assertEquals("社保账户管理", text(a, R.id.header_title));
        assertEquals("李四", text(list.getChildAt(1), R.id.tv_name));
        assertEquals("北京市", text(list.getChildAt(2), R.id.tv_frome));
        // The account at position 1 is the second query's; after deletion the server keeps only
        // "sb1".
        swipeDelete(list.getChildAt(1));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 3;
            }
        });
        assertEquals("[sb1]", server.accounts(phone, "shebao").toString());
        assertEquals("张三", text(list.getChildAt(1), R.id.tv_name));
        // With one account left, position 2 is the footer, and tapping it opens the query screen
        // for another account.
        list.performItemClick(list.getChildAt(2), 2, 0);
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(CheckSBAFActivity.class.getName(), add.getComponent().getClassName());
        // The default passed is true, so the check shows the extra was sent as false and is not
        // merely missing.
        assertFalse(add.getBooleanExtra("isafe", true));

        // deleting the last fund account forgets the form stored for it
        StubApp.query("gongjijin", "110100", "110101199003070011", "bj123456");
        remember(true, "gj1", "110100", "110101199003070011", "bj123456");
        // The same intent is reused with isafe switched on, which opens the fund accounts.
        intent.putExtra("isafe", true);
        a = Robolectric.buildActivity(AFESBManagerActivity.class, intent).setup().get();
        final ListView funds = (ListView) a.findViewById(R.id.list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return funds.getChildCount() == 3;
            }
        });
        swipeDelete(funds.getChildAt(1));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return funds.getChildCount() == 2;
            }
        });
        assertEquals("[]", server.accounts(phone, "gongjijin").toString());
        Map<String, SocialSInfoFromEntity> stored = AppUtils2.loadSocialMapGjj(app,
                new TypeToken<Map<String, SocialSInfoFromEntity>>() {}.getType());
        // The stored fund forms are read back with the map type they were saved with, and "gj1"
        // must be gone.
        assertFalse(stored.containsKey("gj1"));
    }

    /** What an earlier query left on the device for the account: its form and city. */
    private void remember(boolean fund, String account, String city, String user, String password) {
        // The form keeps the same keys, username and password, as the query screen's fields.
        Map<String, String> form = new HashMap<String, String>();
        form.put("username", user);
        form.put("password", password);
        SocialSInfoFromEntity from = new SocialSInfoFromEntity();
        from.setReqData(form);
        from.setCityCode(city);
        Map<String, SocialSInfoFromEntity> map = new HashMap<String, SocialSInfoFromEntity>();
        map.put(account, from);
        // Fund and social-security forms go to separate stores, which the account manager reads by
        // kind.
        if (fund) {
            AppUtils2.saveSocialMapGjj(app, map);
        } else {
            AppUtils2.saveSocialMap(app, map);
        }
    }

    /** Opens a result screen the way the home card and IntentRouter do. */
    private Activity open(Class<? extends Activity> type, String taskId) {
        // The extras match what the result screens read when opened after a completed query.
        Intent intent = new Intent(app, type);
        intent.putExtra("taskId", taskId);
        intent.putExtra("isAvailable", true);
        intent.putExtra("isCheck", true);
        intent.putExtra("isSer", true);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the delete item of a row's swipe menu. */
    private static void swipeDelete(View row) {
        ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0).performClick();
    }

    private static Dialog dialog(final Class<? extends Dialog> type) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both checks are needed: the latest dialog can be of the right type but already
                // dismissed.
                return type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Runs the main looper, moving its clock on past the screens' timers, until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) {
        StubApp.waitFor(60, 500, condition);
    }
}
