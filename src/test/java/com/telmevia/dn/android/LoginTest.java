/*
 * Robolectric tests drive phone login and logout against the stub API server from StubApp, and
 * check both the screens and the server's own record of who is logged in. The first test starts on
 * the home screen's last tab and goes through the login dialog, the code countdown, the public-key
 * fetch and login, then logs out from the settings screen. The second uses the standalone login
 * screen to check refused inputs, a wrong code and a token the server no longer knows. Request
 * counts are read before each step and compared after it, so requests made earlier do not affect
 * the checks.
 */
package com.telmevia.dn.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shebao.dingdang.R;
import com.telmevia.dn.android.dialog.LoginByPhoneDialog;
import com.telmevia.dn.android.newEntity.UserData;
import com.telmevia.dn.android.testing.StubApp;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.RsaUtils;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Job 10: phone login by verify code from the my tab, and logout from the settings. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Endpoint paths whose request counts on the stub server are compared before and after a step.
     */
    private static final String SEND = "api/shebao/sys/send_verify_code";
    private static final String CHECK = "api/shebao/sys/check_verify_code";
    private static final String KEY = "api/shebao/sys/get_publickey";

    private ApiServer server;

    @Before
    public void setUp() {
        // The server and permissions are set up before each test builds any screen, since the
        // screens send requests as soon as they open.
        server = StubApp.server();
        StubApp.grantPermissions();
    }

    @Test
    public void loginFromMyTabThenLogout() {
        final String phone = "13912340010";
        // The controller is kept, not just the activity, so the home screen can be paused and
        // resumed near the end of the test.
        ActivityController<HomeActivity> controller = StubApp.home();
        final HomeActivity home = controller.get();
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.tab_home);
        // The tab bar's last child is tapped to reach the tab holding the login row and the user
        // phone label.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        final TextView userPhone = (TextView) home.findViewById(R.id.tv_userphone);
        // Before login the label shows the logged-out prompt, not a number.
        assertEquals("点击登录", userPhone.getText().toString());

        home.findViewById(R.id.ll_login).performClick();
        // The latest dialog is the one the login row's tap just opened; it must be the phone-login
        // dialog and already showing.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginByPhoneDialog && dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.et_phone)).setText(phone);
        final TextView getCode = (TextView) dialog.findViewById(R.id.bt_getcode);
        getCode.performClick();
        // The get-code button is disabled straight after the tap, before the sent-code toast
        // arrives.
        assertFalse(getCode.isEnabled());
        StubApp.waitToast("验证码已发送，请注意查收");
        // Moving the main looper's clock on by one second lets the countdown's first tick run,
        // after which the button reads "60".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("60", getCode.getText().toString());

        // Login must fetch the public key exactly once more, which the count taken here is checked
        // against after login.
        int keys = server.requestCount(KEY);
        ((TextView) dialog.findViewById(R.id.et_code)).setText(server.verifyCode(phone));
        dialog.findViewById(R.id.bt_login).performClick();
        // The dialog closing is taken as the end of the login request.
        StubApp.waitFor(10, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
        assertEquals(keys + 1, server.requestCount(KEY));
        // The key stored on the device after login must parse as an RSA public key.
        assertNotNull(RsaUtils.parsePublicKey(AppUtils2.getPublicKey(home)));
        assertTrue(server.loggedIn(phone));
        // The user id saved on the device matches the id the server holds for this phone.
        assertEquals(server.userId(phone), UserData.getUserid());
        // The my-tab label shows the phone with no pause or resume of the home screen.
        assertEquals(phone, userPhone.getText().toString());

        home.findViewById(R.id.iv_set).performClick();
        // The settings screen is the activity the settings icon's tap started.
        final Activity settings = StubApp.next(home, 5);
        settings.findViewById(R.id.tv_outlogin).performClick();
        // The logout tap only opens a confirmation; its positive button sends the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positivebutton).performClick();
        // Waiting for the settings screen to finish marks the end of the logout request.
        StubApp.waitFor(10, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return settings.isFinishing();
            }
        });
        assertFalse(server.loggedIn(phone));
        // Logout leaves the stored token as an empty string, not null.
        assertEquals("", UserData.getToken());
        assertEquals("退出成功~", ShadowToast.getTextOfLatestToast());
        // The label is checked only after a pause and resume, so this covers the home screen
        // refreshing the my tab when it comes back.
        controller.pause().resume();
        assertEquals("点击登录", userPhone.getText().toString());
    }

    @Test
    public void refusedInputsAndExpiredToken() {
        final String phone = "13912340011";
        // The login screen is built on its own here, not opened from the home screen.
        final LoginByPhoneActivity screen = Robolectric.buildActivity(LoginByPhoneActivity.class).setup().get();
        TextView phoneInput = (TextView) screen.findViewById(R.id.et_phone);
        TextView codeInput = (TextView) screen.findViewById(R.id.et_code);
        TextView getCode = (TextView) screen.findViewById(R.id.bt_getcode);
        View login = screen.findViewById(R.id.bt_login);
        // Neither the send nor the check endpoint may be called while inputs are refused; these
        // counts are compared after the looper is idled.
        int sent = server.requestCount(SEND);
        int checked = server.requestCount(CHECK);

        // A number beginning with 10 is refused by both the get-code button, which stays enabled,
        // and the login button.
        phoneInput.setText("10912340011");
        getCode.performClick();
        assertEquals("请输入正确手机号码~", ShadowToast.getTextOfLatestToast());
        assertTrue(getCode.isEnabled());
        codeInput.setText("123456");
        login.performClick();
        assertEquals("请输入正确手机号码~", ShadowToast.getTextOfLatestToast());
        phoneInput.setText(phone);
        codeInput.setText("");
        // With an empty code the login button is disabled, but performClick still runs its
        // listener, which must answer with the empty-code toast.
        assertFalse(login.isEnabled());
        login.performClick();
        assertEquals("请验证码~", ShadowToast.getTextOfLatestToast());
        // Idling the main looper lets any queued request go out before the counts are compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent, server.requestCount(SEND));
        assertEquals(checked, server.requestCount(CHECK));

        getCode.performClick();
        StubApp.waitToast("验证码已发送，请注意查收");
        // The wrong code is picked so it differs from the real one: 000000, unless the server's
        // code is 000000, in which case 111111.
        codeInput.setText(server.verifyCode(phone).equals("000000") ? "111111" : "000000");
        login.performClick();
        StubApp.waitToast("验证码错误");
        // A wrong code leaves the screen open and stores no token.
        assertFalse(screen.isFinishing());
        assertEquals("", UserData.getToken());
        codeInput.setText(server.verifyCode(phone));
        login.performClick();
        StubApp.waitFor(10, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        // A successful login finishes the screen with RESULT_OK for whoever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(server.loggedIn(phone));
        assertEquals(server.userId(phone), UserData.getUserid());

        // a token the server no longer knows: the logout answers 1001 and the login dialog opens
        UserData.saveLoginInfo(screen, "1", "ended", "", phone, "", "");
        // The home screen is built after the expired login is saved, so it and the settings screen
        // start from that stored login.
        final HomeActivity home = StubApp.home().get();
        home.findViewById(R.id.iv_set).performClick();
        Activity settings = StubApp.next(home, 5);
        settings.findViewById(R.id.tv_outlogin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positivebutton).performClick();
        StubApp.waitFor(10, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof LoginByPhoneDialog;
            }
        });
        // The session the server still holds for this phone is untouched, while the device drops
        // its token and prompts for login.
        assertEquals("请先登录~", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserData.getToken());
        assertTrue(server.loggedIn(phone));
    }
}
