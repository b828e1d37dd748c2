/*
 * Robolectric tests cover the social-security and housing-fund query screen against the stub
 * server. open() stores the city code and name on the device, builds the screen (the fund form
 * when isafe is set), and waits until the form rows appear or the unsupported-city toast shows.
 * fill() types values into the rows in order and ticks the agreement, after which the check button
 * either leads straight to the detail screen or to a captcha that answerCaptcha fills from the
 * server. next() waits for a started activity and returns it through StubApp.next. The polling
 * test checks the 5 s re-poll by moving the looper's clock on in steps.
 */
package com.telmevia.dn.android;

import static com.telmevia.dn.android.testing.StubApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.shebao.dingdang.R;
import com.telmevia.dn.android.dialog.CaptchaDialog;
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

/** Job 11: the social-security and housing-fund query on CheckSBAFActivity. */
@RunWith(RobolectricTestRunner.class)
public class QueryTest {
    /**
     * The status endpoint whose request count shows how many times the screen has polled.
     */
    private static final String SB_STATUS = "api/shebao/task/task_status";

    private ApiServer server;
    /**
     * The controller is kept so a test can pause and resume the same screen.
     */
    private ActivityController<CheckSBAFActivity> screen;

    @Before
    public void setUp() {
        server = StubApp.server();
    }

    @Test
    public void socialSecurityQueryOpensDetail() {
        StubApp.login("13700090001");
        // A supported city, so the form rows load and can be filled.
        CheckSBAFActivity query = open(false, "110100", "北京市");
        fill(query, "110101199003070011", "bj123456");
        screen.pause().resume(); // back from the agreement: what was typed stays
        StubApp.settle(1500);
        query.findViewById(R.id.bt_check).performClick();
        Activity detail = next(query);
        assertTrue(detail instanceof SocialSInfoActivity);
        // The server saw the password exactly as typed before the pause and resume.
        assertEquals("bj123456", server.lastPassword());
        assertEquals("张三", text(detail, R.id.tv_name));
        assertEquals("北京示例科技有限公司", text(detail, R.id.tv_company));
        assertEquals("15", text(detail, R.id.tv_cumulative));
        // A successful query stores the account on the server under "sb1".
        assertEquals("[sb1]", server.accounts("13700090001", "shebao").toString());
    }

    @Test
    public void fundQueryAsksCaptchaThenOpensDetail() {
        StubApp.login("13700090002");
        CheckSBAFActivity query = open(true, "310100", "上海市");
        assertEquals("查公积金", text(query, R.id.tv_checktitle));
        fill(query, "310101199105050022", "sh654321");
        query.findViewById(R.id.bt_check).performClick();
        // The fund query asks for a phone code, and the picture-code row stays hidden.
        Activity detail = answerCaptcha(query, R.id.et_phonecode, R.id.rl_piccode);
        assertTrue(detail instanceof AFInfoActivity);
        // Answering the captcha completes the task on the server.
        assertEquals("DONE", server.taskState(server.lastTaskId()));
        assertEquals("[gj2]", server.accounts("13700090002", "gongjijin").toString());
    }

    @Test
    public void agreementAndCityAreChecked() {
        StubApp.login("13700090003");
        CheckSBAFActivity query = open(false, "440100", "广州市");
        // An unsupported city toasts and loads no form rows, yet the check button still answers.
        assertEquals("该城市还未开通服务", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) query.findViewById(R.id.lv_checksb)).getChildCount());
        ((CheckBox) query.findViewById(R.id.cb_agree)).setChecked(false);
        query.findViewById(R.id.bt_check).performClick();
        assertEquals("请同意协议！", ShadowToast.getTextOfLatestToast());
    }

    /** task_status codes: 10001 polls again after 5 s, 10002 toasts, 10003 asks a captcha, 1 goes on. */
    @Test
    public void pollingCodes() throws Exception {
        StubApp.login("13700090004");
        final CheckSBAFActivity query = open(false, "310100", "上海市");
        // A wrong password keeps the task running and then makes the status poll fail.
        fill(query, "310101199105050022", "wrong");
        final int polls = server.requestCount(SB_STATUS);
        query.findViewById(R.id.bt_check).performClick();
        // Waits until the first status poll has gone out.
        StubApp.waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                return server.requestCount(SB_STATUS) == polls + 1;
            }
        });
        // Two seconds on the clock is short of the 5 s interval, and the real sleep gives any
        // request running off the main thread time to reach the server; still only one poll must
        // have arrived.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(300);
        assertEquals(polls + 1, server.requestCount(SB_STATUS));
        assertEquals("RUNNING", server.taskState(server.lastTaskId()));
        // The local waitFor moves the clock past 5 s, so the second poll runs and returns the
        // login-failure toast.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "账号或密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Exactly two polls, so the failure code stops polling.
        assertEquals(polls + 2, server.requestCount(SB_STATUS));

        // The same screen is reused with the right password; rows are filled again in the same
        // order.
        fill(query, "310101199105050022", "sh654321");
        query.findViewById(R.id.bt_check).performClick();
        // This time the server asks for a picture code, so the phone-code row is the hidden one.
        Activity detail = answerCaptcha(query, R.id.et_piccode, R.id.rl_phonecode);
        assertEquals("李四", text(detail, R.id.tv_name));
    }

    /** Waits for the captcha the server asks for, checks the other kind's row is hidden, answers it. */
    private Activity answerCaptcha(CheckSBAFActivity query, int field, int hiddenRow) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof CaptchaDialog;
            }
        });
        Dialog captcha = ShadowDialog.getLatestDialog();
        // The row for the other captcha kind must be hidden when the dialog opens.
        assertEquals(View.GONE, captcha.findViewById(hiddenRow).getVisibility());
        ((EditText) captcha.findViewById(field)).setText(server.captcha(server.lastTaskId()));
        captcha.findViewById(R.id.dialog_negativebutton).performClick();
        return next(query);
    }

    private CheckSBAFActivity open(boolean fund, String cityId, String city) {
        // The city is stored before the screen is built, so the screen's first load runs for this
        // city.
        AppUtils2.setLocationCode(RuntimeEnvironment.getApplication(), cityId);
        AppUtils2.setLocation(RuntimeEnvironment.getApplication(), city);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckSBAFActivity.class);
        if (fund) {
            intent.putExtra("isafe", true);
        }
        screen = Robolectric.buildActivity(CheckSBAFActivity.class, intent).setup();
        final CheckSBAFActivity a = screen.get();
        // Either result ends the wait: rows for a supported city or the toast for an unsupported
        // one.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "该城市还未开通服务".equals(ShadowToast.getTextOfLatestToast())
                        || ((ListView) a.findViewById(R.id.lv_checksb)).getChildCount() > 0;
            }
        });
        return a;
    }

    private static void fill(Activity query, String... values) {
        ListView rows = (ListView) query.findViewById(R.id.lv_checksb);
        // Values go to the rows by position: the callers pass the id number first, then the
        // password.
        for (int i = 0; i < values.length; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.et_content)).setText(values[i]);
        }
        ((CheckBox) query.findViewById(R.id.cb_agree)).setChecked(true);
    }

    private static Activity next(final Activity from) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // peekNextStartedActivity leaves the intent in place, so StubApp.next can still
                // take it.
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return StubApp.next(from, 1);
    }

    /** Runs the main looper, moving its clock on past the screen's 5 s polls, until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) {
        StubApp.waitFor(60, 500, condition);
    }
}
