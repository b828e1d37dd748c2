/*
 * Tests the settings, reminder and feedback screens for a user that StubApp has logged in. home()
 * logs a phone in and opens home so the cached config exists. Each test then builds its screen
 * with Robolectric, clicks its views and waits until the stub server and the app's stored values
 * agree. pick() imitates a scroll on a PickValueView. waitForReminder polls both for the reminder
 * string the server holds and for the success toast. Each test logs in a different phone number,
 * so the server's records per phone stay apart.
 */
package com.telmevia.dn.android;

import static com.telmevia.dn.android.testing.StubApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import cn.jpush.android.api.JPushInterface;

import com.shebao.dingdang.R;
import com.telmevia.dn.android.testing.StubApp;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.view.PickValueView;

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

/** Jobs 23 and 24: settings (push switch, version, reminders) and feedback, for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFeedbackTest {
    /**
     * Set in setUp from StubApp.server(). The tests read from it what the app sent, keyed by
     * phone.
     */
    private ApiServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StubApp.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void pushSwitchVersionAndReminder() {
        // phone is final so the anonymous Callables below can read it.
        final String phone = home("13900000023");
        final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_outlogin).getVisibility());
        assertEquals("1.0", text(settings, R.id.tv_versionname));
        settings.findViewById(R.id.rl_checkupdate).performClick();
        assertEquals("已经是最新版本哦~", ShadowToast.getTextOfLatestToast());

        // push off: sent to the server and written into the cached home config
        settings.findViewById(R.id.sv_push).performClick();
        StubApp.waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                // Both checks are polled together: the server flag and the cached home JSON are
                // written separately, and waiting on one alone could pass before the other is
                // done.
                return "0".equals(server.pushFlag(phone)) && AppUtils2.getHomeData(app).contains("\"is_push\":\"0\"");
            }
        });
        // The push code sent along with the switch is compared with what the same JPushInterface
        // call returns for this app.
        assertEquals(JPushInterface.getRegistrationID(app), server.lastParams("api/shebao/sys/up_push_code").get("pushcode"));

        // a reminder on the 5th at 08:00 needs push, which the reminder screen turns back on
        settings.findViewById(R.id.rl_setremind).performClick();
        Activity remind = StubApp.next(settings, 5);
        // This click turns the reminder on, which makes the day and time row visible.
        remind.findViewById(R.id.sv_pushs).performClick();
        assertEquals(View.VISIBLE, remind.findViewById(R.id.ll_timeinfo).getVisibility());
        pick(remind, R.id.pv_choosedate, "05");
        pick(remind, R.id.pv_choosetime, "08:00");
        remind.findViewById(R.id.tv_sure).performClick();
        // Here tv_sure brings up a dialog, and the reminder is saved only after its positive
        // button. The housing fund test never turned push off and clicks no dialog. Afterwards the
        // server's push flag reads 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positivebutton).performClick();
        // The server's reminder string ends in the day and time, then a status. For example, "05
        // 08:00:00|1" is the 5th at 08:00 with status 1.
        waitForReminder(phone, "05 08:00:00|1");
        assertEquals("1", server.pushFlag(phone));
        assertEquals("05 08:00:00", AppUtils2.getSheBaoPushTime(app));
        assertTrue(remind.isFinishing());
    }

    @Test
    public void housingFundReminderIsShownAndTurnedOff() {
        String phone = home("13900000123");
        // The isgjj extra switches the same activity to the housing fund reminder, as the header
        // title check shows.
        Intent intent = new Intent(app, SettingRemindActivity.class).putExtra("isgjj", true);
        Activity remind = Robolectric.buildActivity(SettingRemindActivity.class, intent).setup().get();
        assertEquals("公积金账单提醒", text(remind, R.id.header_title));
        remind.findViewById(R.id.sv_pushs).performClick();
        // Only the day is picked. The expected "20 00:00:00" shows that the time stays at 00:00.
        pick(remind, R.id.pv_choosedate, "20");
        remind.findViewById(R.id.tv_sure).performClick();
        waitForReminder(phone, "20 00:00:00|1");
        assertEquals("20 00:00:00", AppUtils2.getGjjPushTime(app));

        // opened again, it shows the saved day; switched off, the server gets status 2
        remind = Robolectric.buildActivity(SettingRemindActivity.class, intent).setup().get();
        // The PickValueView's first child is its NumberPicker. The day it shows is the displayed
        // value at the picker's current index.
        NumberPicker day = (NumberPicker) ((PickValueView) remind.findViewById(R.id.pv_choosedate)).getChildAt(0);
        assertEquals("20", day.getDisplayedValues()[day.getValue()]);
        remind.findViewById(R.id.sv_pushs).performClick();
        assertEquals(View.INVISIBLE, remind.findViewById(R.id.ll_timeinfo).getVisibility());
        // Switching off sends status 2 with no time, so the server string ends in "|2" and the
        // stored time becomes empty.
        waitForReminder(phone, "|2");
        assertEquals("", AppUtils2.getGjjPushTime(app));
    }

    @Test
    public void feedbackIsSentAndEmptyTextRefused() {
        StubApp.login("13900000024");
        final FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(app, FeedbackActivity.class)).setup().get();
        EditText text = (EditText) a.findViewById(R.id.et_question);
        View commit = a.findViewById(R.id.bt_commit);
        // The commit button follows the trimmed text: with no text, or with spaces only, it stays
        // disabled. The server later gets the text without its outer spaces.
        assertTrue(!commit.isEnabled());
        text.setText("   ");
        assertTrue(!commit.isEnabled());
        text.setText("  查询结果能否导出？ ");
        assertTrue(commit.isEnabled());
        commit.performClick();
        // The screen finishes once sending succeeds, so finishing is the signal that the server
        // can be checked.
        StubApp.waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
        // The last entry of feedback() is the latest submission.
        assertEquals("查询结果能否导出？", server.feedback().get(server.feedback().size() - 1));
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    /** The user's scroll of a day or hour picker to the value. */
    private static void pick(Activity a, int id, String value) {
        // Sets the picker to the index of value among its displayed strings, then calls the view's
        // onValueChange by hand. NumberPicker.setValue does not notify listeners itself.
        PickValueView view = (PickValueView) a.findViewById(id);
        NumberPicker picker = (NumberPicker) view.getChildAt(0);
        // The old index is kept so the listener gets both the old and the new value, as a real
        // scroll would give it.
        int old = picker.getValue();
        picker.setValue(java.util.Arrays.asList(picker.getDisplayedValues()).indexOf(value));
        view.onValueChange(picker, old, picker.getValue());
    }

    /** Logs the phone in and opens home, which caches the config that the settings screens read. */
    private static String home(String phone) {
        StubApp.login(phone);
        // The returned controller is not needed; only opening home, which caches the config,
        // matters.
        StubApp.home();
        return phone;
    }

    /** Waits until the server holds the reminder and the toast of the screen's answer is shown. */
    private void waitForReminder(final String phone, final String expected) {
        // The toast is reset first, so a success toast from an earlier save cannot end this wait.
        // String.valueOf turns a null reminder into "null", so endsWith stays false until the
        // server holds one.
        ShadowToast.reset();
        StubApp.waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                return String.valueOf(server.reminder(phone)).endsWith(expected)
                        && "设置成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
