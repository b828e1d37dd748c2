/*
 * Drives the more-services screen from the home screen against the stub server and checks what it
 * shows and opens. setUp starts the stub server and grants permissions before each test. The test
 * clicks ll_more and takes the activity home starts next. It waits until the tiles are filled,
 * then checks their labels and a badge. Last, it clicks one tile, which starts SocialSCActivity,
 * and another, which shows a login dialog that finishes the screen when closed.
 */
package com.telmevia.dn.android;

import static com.telmevia.dn.android.testing.StubApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.shebao.dingdang.R;
import com.telmevia.dn.android.dialog.LoginByPhoneDialog;
import com.telmevia.dn.android.testing.StubApp;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 27: the more-services screen, its tiles configured by the server and opened through IntentRouter. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    @Before
    public void setUp() {
        // The returned ApiServer is not kept, because this test checks only what appears on the
        // screens.
        StubApp.server();
        StubApp.grantPermissions();
    }

    @Test
    public void serverTilesShowAndOpenTheirScreens() {
        HomeActivity home = StubApp.home().get();
        home.findViewById(R.id.ll_more).performClick();
        // services is final so the anonymous Callable below can read it.
        final Activity services = StubApp.next(home, 10);
        // Tile labels arrive with a server reply after the screen opens, so the test waits until
        // tv_jrservice1 has any text. Checking at once could see empty labels.
        StubApp.waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                return text(services, R.id.tv_jrservice1).length() > 0;
            }
        });
        assertEquals("查社保", text(services, R.id.tv_sbservice2));
        assertEquals("社保计算器", text(services, R.id.tv_sbservice3));
        assertEquals("查公积金", text(services, R.id.tv_gjjservice1));
        assertEquals(View.VISIBLE, services.findViewById(R.id.iv_sbhot2).getVisibility());

        // getNextStartedActivity reads the services activity's own queue, so home's earlier launch
        // of this screen does not reach the assertion.
        services.findViewById(R.id.ll_sbservice3).performClick();
        assertEquals(SocialSCActivity.class.getName(),
                shadowOf(services).getNextStartedActivity().getComponent().getClassName());

        // logged out, 我的代缴 asks for a login on this screen, and the screen closes once the dialog does
        services.findViewById(R.id.ll_jrservice3).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof LoginByPhoneDialog);
        assertTrue(login.isShowing());
        // The screen is shown to be still open before the dialog closes. That way the later
        // isFinishing result can only come from closing the dialog.
        assertFalse(services.isFinishing());
        login.findViewById(R.id.iv_loginclose).performClick();
        assertTrue(services.isFinishing());
    }
}
