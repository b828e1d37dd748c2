package com.telmevia.dn.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.shebao.dingdang.R;
import com.telmevia.dn.android.newEntity.UserData;
import com.telmevia.dn.android.testing.StubApp;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/** Job 21: the message list, paged, and a push opened through the JPush receiver. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    private static final String PHONE = "13900000021";
    private ApiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubApp.server();
        app = RuntimeEnvironment.getApplication();
        login(server, PHONE);
    }

    @Test
    public void listPagesTheUsersMessages() {
        // the user's own messages beside the notices for everyone: more than one page
        for (int i = 0; i < 20; i++) {
            server.addMessage(PHONE, "您的社保已到账", "本月社保已到账");
        }
        MessgeActivity a = Robolectric.buildActivity(MessgeActivity.class,
                new Intent(app, MessgeActivity.class)).setup().get();
        final ListView list = (ListView) a.findViewById(android.R.id.list);
        waitForRows(list, 20);
        assertEquals(20, rows(list));
        TextView title = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_title);
        assertTrue(title.getText().toString().startsWith("您的社保已到账"));
        ((com.ixlario.base.views.paging.XListView) list).getFootView().performClick();
        waitForRows(list, 21);
        assertEquals("2", server.lastParams("api/shebao/sys/message_list").get("page"));

        // a notice for everyone, on the second page, opens its page
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if ("欢迎使用".equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                row.performClick();
            }
        }
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(SysWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.host() + "html/notice/1", page.getStringExtra("url"));
    }

    @Test
    public void openedPushOpensItsPage() {
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        push.setPackage(app.getPackageName());
        push.putExtra("cn.jpush.android.EXTRA", "{\"push_type\":2,\"Jump_type\":\"2\"}");
        app.sendBroadcast(push);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(MessgeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        push.putExtra("cn.jpush.android.EXTRA", "{\"push_type\":1,\"Jump_type\":\"\",\"Jump_url\":\""
                + server.host() + "html/notice/1\"}");
        app.sendBroadcast(push);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent home = shadowOf(app).getNextStartedActivity();
        Intent page = StubApp.next(Robolectric.buildActivity(HomeActivity.class, home).setup().get(), 10)
                .getIntent();
        assertEquals(SysWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith(server.host() + "html/notice/1?"));
    }

    private static void waitForRows(final ListView list, final int rows) {
        StubApp.waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) >= rows;
            }
        });
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The phone login the app makes (verify code sent, then checked), stored as the app stores it. */
    private static void login(ApiServer server, String phone) throws Exception {
        post(server, "api/shebao/sys/send_verify_code", "mobile=" + phone);
        JSONObject data = new JSONObject(post(server, "api/shebao/sys/check_verify_code", "mobile=" + phone
                + "&verify_code=" + server.verifyCode(phone) + "&check_type=login&device_type=android"))
                .getJSONObject("data");
        UserData.saveLoginInfo(RuntimeEnvironment.getApplication(), data.getString("user_id"),
                data.getString("token"), data.getString("task_id"), phone,
                data.getString("gongjijin_task_id"), data.getString("avatar"));
    }

    private static String post(ApiServer server, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.host() + path).openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }
}
