package com.telmevia.dn.android;

import static com.telmevia.dn.android.testing.StubApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.shebao.dingdang.R;
import com.telmevia.dn.android.testing.StubApp;
import com.telmevia.dn.android.utils.AppUpdater;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Job 30, with job 4's version check: the installed version (1.0, code 1) against the server's, the update offered and downloaded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppUpdateTest.LegacyStorageRequest.class)
public class AppUpdateTest {
    private ApiServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StubApp.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** Home's AppUpdater2: a newer version is offered once and may be put off; a forced one downloads. */
    @Test
    public void homeOffersTheNewVersionAndDownloadsIt() {
        server.setVersion("1.1", "2", "0");
        StubApp.home();
        AlertDialog offer = (AlertDialog) waitForDialog("发现新版本");
        assertEquals("修复已知问题", text(offer.getWindow().getDecorView(), android.R.id.message));
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StubApp.home();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        server.setVersion("1.2", "3", "1");
        StubApp.home();
        offer = (AlertDialog) waitForDialog("发现新版本");
        assertFalse(shadowOf(offer).isCancelable());
        assertFalse(offer.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        StubApp.waitFor(5, new Callable<Boolean>() {
            public Boolean call() {
                return downloads.getRequestCount() == 1 && "APP更新中，请暂停操作".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(server.host() + "download/app-1.2.apk", shadowOf(downloads.getRequest(0)).getUri().toString());
    }

    @Test
    public void versionCheckBranches() {
        // AppUpdater has no caller in the app; any screen can host it
        Activity screen = Robolectric.buildActivity(FeedbackActivity.class, new Intent(app, FeedbackActivity.class))
                .setup().get();
        // same version: the server's message
        new AppUpdater(screen, false).checkUpdate();
        assertTrue(message(waitForDialog("提示")).contains("已经是最新版本"));

        // newer: an update the user may put off
        server.setVersion("1.1", "2", "0");
        new AppUpdater(screen, false).checkUpdate();
        AlertDialog offer = (AlertDialog) waitForDialog("v1.1更新说明");
        assertTrue(offer.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // forced: one button, which downloads from the server
        server.setVersion("1.2", "3", "1");
        new AppUpdater(screen, false).checkUpdate();
        offer = (AlertDialog) waitForDialog("v1.2更新说明");
        assertFalse(offer.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubApp.waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                return server.requestCount("download/app-1.2.apk") == 1 && ShadowToast.getTextOfLatestToast() != null;
            }
        });
        // the served file is no package signed like the installed app, so it is not installed
        assertEquals("更新失败，请稍后再试！", ShadowToast.getTextOfLatestToast());
    }

    private static Dialog waitForDialog(final String title) {
        StubApp.waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && title.equals(title(d));
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The host's download request as the platform gives it to an app that targets API 28 (legacy
     * external storage): the public folder is made where the app names it. Robolectric's own
     * shadow rejects any folder other than the standard ones, as the platform does only from API 29.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        @RealObject
        private DownloadManager.Request request;

        @Implementation
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            File dir = Environment.getExternalStoragePublicDirectory(dirType);
            dir.mkdirs();
            setDestinationFromBase(dir, subPath);
            return request;
        }
    }

    /** The title of the app's own alert dialog or of a support AlertDialog. */
    private static String title(Dialog d) {
        TextView t = (TextView) d.findViewById(R.id.dialog_title);
        if (t == null) {
            t = (TextView) d.findViewById(R.id.alertTitle);
        }
        return t == null ? null : t.getText().toString();
    }

    private static String message(Dialog d) {
        return text(d.getWindow().getDecorView(), R.id.dialog_message);
    }
}
