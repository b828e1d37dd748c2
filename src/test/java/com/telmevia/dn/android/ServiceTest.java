package com.telmevia.dn.android;

import static com.telmevia.dn.android.testing.StubApp.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.shebao.dingdang.R;
import com.telmevia.dn.android.testing.StubApp;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 27: the more-services screen, its tiles configured by the server and opened through IntentRouter. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    @Before
    public void setUp() {
        StubApp.server();
        StubApp.grantPermissions();
    }

    @Test
    public void serverTilesShowAndOpenTheirScreens() {
        HomeActivity home = StubApp.home().get();
        home.findViewById(R.id.ll_more).performClick();
        final Activity services = StubApp.next(home, 10);
        StubApp.waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                return text(services, R.id.tv_jrservice1).length() > 0;
            }
        });
        assertEquals("查社保", text(services, R.id.tv_sbservice2));
        assertEquals("社保计算器", text(services, R.id.tv_sbservice3));
        assertEquals("查公积金", text(services, R.id.tv_gjjservice1));
        assertEquals(View.VISIBLE, services.findViewById(R.id.iv_sbhot2).getVisibility());

        services.findViewById(R.id.ll_sbservice3).performClick();
        assertEquals(SocialSCActivity.class.getName(),
                shadowOf(services).getNextStartedActivity().getComponent().getClassName());
    }
}
