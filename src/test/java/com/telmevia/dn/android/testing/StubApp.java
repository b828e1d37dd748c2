package com.telmevia.dn.android.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.telmevia.dn.android.utils.AppUtils2;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * The host's part for the tests: starts the stub API server (once per Robolectric sandbox, as the
 * app's ApiUrls keeps the host it first reads), points the app's own host setting at it, and lets
 * the main looper run while the app's background requests come back.
 */
public final class StubApp {
    private static ApiServer server;

    private StubApp() {
    }

    /** Starts the server on a free port of 127.0.0.1 and writes the app's chooseip setting. */
    public static ApiServer server() {
        if (server == null) {
            server = ApiServer.start(0);
        }
        AppUtils2.setChooseIp(RuntimeEnvironment.getApplication(), server.host());
        return server;
    }

    /** The user's answer to the permission dialog: grants what the start asks for. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Runs the main looper until the condition holds, for at most the given seconds. */
    public static void waitFor(int seconds, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out after " + seconds + " s");
    }

    /** Waits for the activity that the given one starts, and creates, starts and resumes it. */
    public static Activity next(final Activity from, int seconds) {
        final Intent[] started = new Intent[1];
        waitFor(seconds, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null && started[0].getComponent() != null;
            }
        });
        try {
            Class<? extends Activity> type =
                    Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
