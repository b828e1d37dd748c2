package com.telmevia.dn.android.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shebao.dingdang.R;
import com.telmevia.dn.android.HomeActivity;
import com.telmevia.dn.android.dialog.LoadingDialog;
import com.telmevia.dn.android.dialog.LoginByPhoneDialog;
import com.telmevia.dn.android.newEntity.UserData;
import com.telmevia.dn.android.utils.AdManager;
import com.telmevia.dn.android.utils.AppState;
import com.telmevia.dn.android.utils.AppUtils2;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/**
 * The host's part for the tests: starts the stub API server (once per Robolectric sandbox, as the
 * app's ApiUrls keeps the host it first reads), points the app's own host setting at it, and lets
 * the main looper run while the app's background requests come back; and the steps many tests share.
 */
public final class StubApp {
    private static final String SEND_CODE = "api/shebao/sys/send_verify_code";
    private static ApiServer server;

    private StubApp() {
    }

    /**
     * Starts the server on a free port of 127.0.0.1 and writes the app's chooseip setting. Each
     * test starts as a new run of the app: the static state a new process starts from, and the
     * server's and stand-ins' settings that tests change back at their defaults.
     */
    public static ApiServer server() {
        if (server == null) {
            server = ApiServer.start(0);
        }
        AppUtils2.setChooseIp(RuntimeEnvironment.getApplication(), server.host());
        LoadingDialog.Builder.running = false;
        LoadingDialog.Builder.enabled = true;
        LoadingDialog.Builder.dismissed = false;
        LoadingDialog.Builder.completeListener = null;
        setStatic(HomeActivity.class, "exitHintShown", false);
        setStatic(AdManager.class, "windowShown", true);
        AppState.needRefresh = false;
        UserData.loadLoginInfo(RuntimeEnvironment.getApplication());
        AMapLocationClient.setDeviceLocation("北京市", "110100");
        PayTask.setNextResultForTest(null);
        server.setVersion("1.0", "1", "0");
        server.setWebViewStatus("0");
        server.setDown("api/shebao/sys/advertconfig", false);
        return server;
    }

    /** Sets a static field of the app, as a new run of the app or the passing time would. */
    public static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The user's answer to the permission dialog: grants what the start asks for. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Runs the main looper until the condition holds, for at most the given seconds. */
    public static void waitFor(int seconds, Callable<Boolean> condition) {
        waitFor(seconds, 0, condition);
    }

    /**
     * Runs the main looper until the condition holds, for at most the given seconds, moving its
     * clock on by clockStepMs each round, for screens that poll or count on a timer.
     */
    public static void waitFor(int seconds, long clockStepMs, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        try {
            while (System.currentTimeMillis() < end) {
                if (clockStepMs > 0) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockStepMs));
                } else {
                    shadowOf(Looper.getMainLooper()).idle();
                }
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

    /** Runs the main looper for the given time, so that a request sent meanwhile comes back. */
    public static void settle(long ms) {
        final long end = System.currentTimeMillis() + ms;
        waitFor((int) (ms / 1000) + 5, new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
    }

    /** Waits until the latest toast shows the text. */
    public static void waitToast(final String text) {
        waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits for the next screen the given one starts and returns its intent, unbuilt. */
    public static Intent started(final Activity from, int seconds) {
        final Intent[] started = new Intent[1];
        waitFor(seconds, new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null && started[0].getComponent() != null;
            }
        });
        return started[0];
    }

    /** Waits for the activity that the given one starts, and creates, starts and resumes it. */
    public static Activity next(Activity from, int seconds) {
        Intent intent = started(from, seconds);
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Home as the app opens it, once the home config has built its five tab pages. */
    public static ActivityController<HomeActivity> home() {
        final ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(30, 100, new Callable<Boolean>() {
            public Boolean call() {
                return home.get().getSupportFragmentManager().getFragments().size() == 5;
            }
        });
        return home;
    }

    /** The view of the page of the given class that a screen's pager holds. */
    public static View page(FragmentActivity screen, Class<?> type) {
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** The view of the vp_pp pager's page at the position, or null while it has none. */
    public static View pagerPage(FragmentActivity screen, int position) {
        android.support.v4.app.Fragment f = screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_pp + ":" + position);
        return f == null ? null : f.getView();
    }

    /** The list of the vp_pp pager's page once it holds the given count of rows (header and footer included). */
    public static ListView pagerList(final FragmentActivity screen, final int position, final int rows) {
        final ListView[] list = new ListView[1];
        waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                View page = pagerPage(screen, position);
                list[0] = page == null ? null : (ListView) page.findViewById(android.R.id.list);
                return list[0] != null && list[0].getAdapter().getCount() == rows;
            }
        });
        return list[0];
    }

    /**
     * Logs the phone in through the app's own login dialog: the verify code sent, the code the
     * server issued typed in, the login checked, the user stored and the public key fetched.
     */
    public static void login(String phone) {
        Dialog dialog = new LoginByPhoneDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        login(dialog, phone);
    }

    /** Logs the phone in through a login dialog the app has shown, and waits until it closes. */
    public static void login(final Dialog dialog, String phone) {
        final int sent = server.requestCount(SEND_CODE);
        ((TextView) dialog.findViewById(R.id.et_phone)).setText(phone);
        dialog.findViewById(R.id.bt_getcode).performClick();
        waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                return server.requestCount(SEND_CODE) > sent
                        && "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ((TextView) dialog.findViewById(R.id.et_code)).setText(server.verifyCode(phone));
        dialog.findViewById(R.id.bt_login).performClick();
        waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
    }

    /** Posts a form to the server as the logged-in user's client does, and returns the reply. */
    public static JsonObject post(String path, String... form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.host() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("User-Token", UserData.getToken());
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < form.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            OutputStream out = c.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs a social-security ("shebao") or housing-fund ("gongjijin") query at the server to its
     * end as the logged-in user, answering the captcha it asks; returns its task id.
     */
    public static String query(String kind, String city, String user, String password) {
        String base = "api/" + kind + "/task/";
        String id = post(base + "auth_login", "city_id", city, "username", user, "password", password)
                .getAsJsonObject("data").get("task_id").getAsString();
        while (true) {
            String code = post(base + "task_status", "task_id", id).get("code").getAsString();
            if ("1".equals(code)) {
                return id;
            } else if ("10003".equals(code)) {
                String c = server.captcha(id);
                post(base + "auth_login_replenish", "task_id", id, "captcha_mobile", c, "captcha_picture", c);
            } else if (!"10001".equals(code)) {
                throw new AssertionError(code);
            }
        }
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The rows of a list, without its headers and footers. */
    public static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The view the list draws for its i-th row after the headers. */
    public static View item(ListView list, int i) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    /** The view the list draws for the row whose view of that id shows the text. */
    public static View row(ListView list, int id, String text) {
        for (int i = 0; i < rows(list); i++) {
            View row = item(list, i);
            if (text.equals(text(row, id))) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Waits until the list holds that many rows. */
    public static void waitRows(final ListView list, final int rows) {
        waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && rows(list) == rows;
            }
        });
    }
}
