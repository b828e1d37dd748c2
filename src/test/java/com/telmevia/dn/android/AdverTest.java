/*
 * Tests the advert screen and the advert pop-up on home under Robolectric, against the stub API
 * server. setUp stores the stub server's advert config and saves an empty 72 by 128 bitmap as the
 * cached advert image. advertScreen covers a tap on the image, skip, and the countdown running
 * out. noScreenLeft covers an empty screen list. advertPopup covers the pop-up's tap, its close
 * button, and the pop-up staying away later the same day. The pop-up helpers set AdManager's
 * windowShown flag, open a new HomeActivity, and advance the main looper two seconds.
 */
package com.telmevia.dn.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixlario.base.utils.DateUtils;
import com.ixlario.base.utils.FileUtils;
import com.shebao.dingdang.R;
import com.telmevia.dn.android.dialog.AdvertDialog;
import com.telmevia.dn.android.newEntity.AdverEntity;
import com.telmevia.dn.android.testing.StubApp;
import com.telmevia.dn.android.utils.AdManager;
import com.telmevia.dn.android.utils.AppUtils2;

import config.AppConstants;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/** Job 3: the advert screen and the advert pop-up on home. */
@RunWith(RobolectricTestRunner.class)
public class AdverTest {
    /**
     * The stub server. Its host() prefixes each expected advert page URL.
     */
    private ApiServer server;
    private Context app;

    /** What the welcome screen leaves behind: the advert config and the cached advert image. */
    @Before
    public void setUp() throws Exception {
        server = StubApp.server();
        app = RuntimeEnvironment.getApplication();
        // Stores the stub server's advertconfig response through AppUtils2, the same store that
        // noScreenLeft later reads back.
        AppUtils2.setAdverEntity(app, new Gson().fromJson(StubApp.post("api/shebao/sys/advertconfig"), AdverEntity.class));
        // The path is relative to FileUtils' base. noScreenLeft checks that the same path ends up
        // empty.
        FileUtils.saveBitmap(Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888), AppConstants.IMAGE_DIR + "welcome.jpg");
    }

    /** The countdown, skip and a tap on the image, which home routes to the advert's page. */
    @Test
    public void advertScreen() {
        AdverActivity ad = Robolectric.buildActivity(AdverActivity.class).setup().get();
        // The label reads 3s straight after setup, before any looper time passes.
        assertEquals("跳过 3s", ((TextView) ad.findViewById(R.id.tv_countdowns)).getText().toString());
        ad.findViewById(R.id.default_img).performClick();
        // The tap leads to HomeActivity, which in turn starts SysWebActivity with the advert's
        // URL.
        Activity home = StubApp.next(ad, 5);
        assertTrue(home instanceof HomeActivity);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(SysWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.host() + "html/activity/1", page.getStringExtra("url"));

        // A fresh screen for each case, since the first one has already moved on.
        ad = Robolectric.buildActivity(AdverActivity.class).setup().get();
        ad.findViewById(R.id.tv_countdowns).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity consumes the intent it returns, so a null second call shows that
        // skip started only one activity.
        assertFalse(shadowOf(ad).getNextStartedActivity() != null);

        final AdverActivity waiting = Robolectric.buildActivity(AdverActivity.class).setup().get();
        // Without a tap, waits for the countdown to start the next screen on its own, then checks
        // that the advert screen is finishing.
        StubApp.waitFor(8, new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(waiting).peekNextStartedActivity() != null;
            }
        });
        assertTrue(waiting.isFinishing());
    }

    /** A config without screens clears the cached image and config and goes straight home. */
    @Test
    public void noScreenLeft() {
        // An empty screen array replaces the config saved in setUp.
        AppUtils2.setAdverEntity(app, new Gson().fromJson("{\"code\":\"1\",\"data\":{\"screen\":[]}}", AdverEntity.class));
        AdverActivity ad = Robolectric.buildActivity(AdverActivity.class).setup().get();
        assertTrue(StubApp.next(ad, 5) instanceof HomeActivity);
        assertEquals(null, FileUtils.getBitmap(AppConstants.IMAGE_DIR + "welcome.jpg"));
        // The stored config reads back as null, so it was removed.
        assertEquals(null, new Gson().fromJson(AppUtils2.getAdverEntity(app), AdverEntity.class));
    }

    /** The pop-up shows once its image is in; a tap opens its page; closing it keeps it away today. */
    @Test
    public void advertPopup() {
        AdvertDialog dialog = popup();
        // Tapping the image both closes the dialog and makes home start the advert's page.
        dialog.findViewById(R.id.ov_bgs).performClick();
        assertFalse(dialog.isShowing());
        // home is the instance opened inside popup().
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(server.host() + "html/activity/1", page.getStringExtra("url"));

        popup().findViewById(R.id.hb_close).performClick();
        // Closing stores a pair: "1" and today's date in yyyy-MM-dd form.
        assertEquals("1", AppUtils2.getShowElse1(app)[0]);
        assertEquals(DateUtils.formatNow("yyyy-MM-dd"), AppUtils2.getShowElse1(app)[1]);
        // With the flag armed again, a new home on the same day must leave the latest dialog
        // unchanged, meaning no new pop-up was created.
        Dialog before = ShadowDialog.getLatestDialog();
        armPopup();
        open();
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }

    /**
     * Set by each open(). The pop-up's page intent is read from this instance.
     */
    private HomeActivity home;

    private AdvertDialog popup() {
        armPopup();
        open();
        // Waits until the newest dialog is an AdvertDialog that is showing, since the pop-up
        // appears only once its image is in.
        StubApp.waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AdvertDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return (AdvertDialog) ShadowDialog.getLatestDialog();
    }

    private void open() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Advances the main looper by two seconds, so posted and delayed work on home runs before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The pop-up shows once a run of the app: a new run starts with the flag set. */
    private static void armPopup() {
        // The field is set by name, so it must keep the name windowShown in AdManager.
        StubApp.setStatic(AdManager.class, "windowShown", true);
    }
}
