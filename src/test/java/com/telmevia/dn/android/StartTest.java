/*
 * Runs the WelComeActivity start flow against the stub server, the way a launch opens it. setUp
 * deletes the cached advert image so each test starts without one. Helpers mark a later run
 * (first-run flag off, device id stored) or write an advert image. welcome() builds the activity,
 * and the tests wait for its background work, then read what it starts through next(). The cases
 * cover the guide with device registration on a first run; home, the advert or a configured web
 * page on later runs; the skip button; a failed advert request; and denied permissions.
 */
package com.telmevia.dn.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;

import com.amap.api.location.AMapLocationClient;
import com.ixlario.base.utils.FileUtils;
import com.shebao.dingdang.R;
import com.telmevia.dn.android.dialog.AlertDialog2;
import com.telmevia.dn.android.testing.StubApp;
import com.telmevia.dn.android.utils.AppUtils2;

import config.AppConstants;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/**
 * Job 1, the start: WelComeActivity as the launcher opens it, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Request paths on the stub server: the advert config, which one test takes down, and device
     * registration, whose request count is compared.
     */
    private static final String ADVERT = "api/shebao/sys/advertconfig";
    private static final String REGISTER = "api/shebao/sys/register_device";

    private ApiServer server;
    private Context app;

    @Before
    public void setUp() {
        server = StubApp.server();
        app = RuntimeEnvironment.getApplication();
        // A cached image changes where welcome goes, so no test may inherit one from another.
        advertImage().delete();
    }

    @Test
    public void firstRunRegistersAndOpensTheGuide() {
        StubApp.grantPermissions();
        // the device's own id, which the app sends as its imei
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a0b1c2d3e4f5");
        Activity guide = StubApp.next(welcome(), 10);
        assertTrue(guide instanceof GuideActivity);
        StubApp.waitFor(5, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The stored device id reads "0" until the registration reply is saved, so waiting
                // for any other value waits for registration.
                return !"0".equals(AppUtils2.getKeyDid(app));
            }
        });
        // The id stored is the one the server issued for the ANDROID_ID set above.
        assertEquals(server.deviceId("a0b1c2d3e4f5"), AppUtils2.getKeyDid(app));
        // the advert's image is cached in the background for the next run
        StubApp.waitFor(5, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return advertImage().exists();
            }
        });
    }

    @Test
    public void laterRunGoesHomeOrToCachedAdvertOrToConfiguredPage() throws Exception {
        StubApp.grantPermissions();
        laterRun();
        // The count taken before this welcome must be unchanged after it, which shows that a later
        // run with a stored id does not register again.
        int registered = server.requestCount(REGISTER);
        assertEquals(HomeActivity.class.getName(), next(welcome()).getComponent().getClassName());
        assertEquals(registered, server.requestCount(REGISTER));

        // With the image cached, the same later run opens the advert screen instead of home.
        cacheAdvertImage();
        assertEquals(AdverActivity.class.getName(), next(welcome()).getComponent().getClassName());

        // With web view status "1", the configured page wins even though the advert image is still
        // cached. welcome starts SysWebActivity with host + "html/unified" and iswecome true.
        server.setWebViewStatus("1");
        Intent web = next(welcome());
        assertEquals(SysWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.host() + "html/unified", web.getStringExtra("url"));
        assertTrue(web.getBooleanExtra("iswecome", false));
    }

    @Test
    public void skipLeavesAtOnce() {
        StubApp.grantPermissions();
        final Activity welcome = welcome();
        // The wait for getToUrl to read "0" lets welcome's startup work settle before the skip
        // click.
        StubApp.waitFor(5, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".equals(AppUtils2.getToUrl(app));
            }
        });
        welcome.findViewById(R.id.welcome_skip).performClick();
        Intent started = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // the countdown is stopped: nothing else opens after its 3 s
        idle(4);
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void failedAdvertRequestLeavesNoAdvert() throws Exception {
        StubApp.grantPermissions();
        laterRun();
        cacheAdvertImage();
        // With the advert request down, welcome goes home, and the image cached just before is
        // gone afterwards.
        server.setDown(ADVERT, true);
        assertEquals(HomeActivity.class.getName(), next(welcome()).getComponent().getClassName());
        assertFalse(advertImage().exists());
    }

    @Test
    public void deniedPermissionsAskAgainAndStillLocate() {
        // Only the location permissions are granted, so welcome has to request the storage and
        // phone-state ones.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient.setDeviceLocation("上海市", "310115");
        WelComeActivity welcome = welcome();
        StubApp.waitFor(5, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".equals(AppUtils2.getToUrl(app));
            }
        });
        String[] asked = shadowOf(welcome).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[1]);

        // -1 is PERMISSION_DENIED and 0 is PERMISSION_GRANTED: the first two requested permissions
        // are denied, and the denial brings up an AlertDialog2.
        welcome.onRequestPermissionsResult(0, asked, new int[]{-1, -1, 0, 0});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog2 && dialog.isShowing());
        StubApp.waitFor(3, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "上海市".equals(AppUtils2.getLocation(app));
            }
        });
        assertEquals("310100", AppUtils2.getLocationCode(app));
        idle(4);
        // only the permission requests were started, no screen
        for (Intent i = shadowOf(welcome).getNextStartedActivity(); i != null; i = shadowOf(welcome).getNextStartedActivity()) {
            assertNull(i.getComponent());
        }
    }

    /**
     * setup() takes the activity through create, start and resume, so its start work begins here.
     */
    private static WelComeActivity welcome() {
        return Robolectric.buildActivity(WelComeActivity.class).setup().get();
    }

    /** The first run is done and the device holds its id. */
    private void laterRun() {
        // commit() writes before it returns, so the next welcome already reads isFirstIn as false.
        app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
        AppUtils2.setKeyDid(app, "100001");
    }

    private static File advertImage() {
        // The file where welcome caches its advert image, under FileUtils.basePath and the app's
        // image directory.
        return new File(FileUtils.basePath + AppConstants.IMAGE_DIR + "welcome.jpg");
    }

    private static void cacheAdvertImage() throws Exception {
        // A blank 48x32 bitmap is enough, because only the file's presence is checked here.
        FileUtils.saveBitmap(Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888), AppConstants.IMAGE_DIR + "welcome.jpg");
    }

    /** The intent the activity starts next, without building its screen. */
    private static Intent next(Activity from) {
        // The second argument is the same 10 that the other StubApp waits use as their limit.
        return StubApp.started(from, 10);
    }

    private static void idle(int seconds) {
        // For 4 seconds, end lies 4000 ms ahead and waitFor gets 6, so the wait's limit stays
        // above the idle time.
        final long end = System.currentTimeMillis() + seconds * 1000L;
        StubApp.waitFor(seconds + 2, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() >= end;
            }
        });
    }
}
