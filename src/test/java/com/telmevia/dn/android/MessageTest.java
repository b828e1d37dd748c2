/*
 * Robolectric tests cover the message list screen and the opening of pushed notifications. The
 * first logs in, has the stub server add 20 messages for the user, waits for the first page of 20
 * rows, taps the list's footer to load the second page, and then taps a notice row, which must
 * start the web screen on that notice's URL. The second sends notification-opened broadcasts to
 * the app's own package: one extra opens the message list directly, and the other starts the home
 * screen, which in turn starts the web screen on the pushed URL.
 */
package com.telmevia.dn.android;

import static com.telmevia.dn.android.testing.StubApp.item;
import static com.telmevia.dn.android.testing.StubApp.row;
import static com.telmevia.dn.android.testing.StubApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.shebao.dingdang.R;
import com.telmevia.dn.android.testing.StubApp;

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
    /**
     * The user whose messages the server is seeded with and who is logged in before the list
     * opens.
     */
    private static final String PHONE = "13900000021";
    private ApiServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StubApp.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void listPagesTheUsersMessages() {
        // The user is logged in first so the list asks for this user's messages.
        StubApp.login(PHONE);
        // the user's own messages beside the three notices for everyone: more than one page
        for (int i = 0; i < 20; i++) {
            server.addMessage(PHONE, "您的社保已到账", "本月社保已到账");
        }
        MessgeActivity a = Robolectric.buildActivity(MessgeActivity.class,
                new Intent(app, MessgeActivity.class)).setup().get();
        final ListView list = (ListView) a.findViewById(android.R.id.list);
        // The first page holds exactly 20 rows, so the seeded messages fill it and the notices are
        // left for the next page.
        StubApp.waitRows(list, 20);
        assertTrue(text(item(list, 0), R.id.tv_title).startsWith("您的社保已到账"));
        ((com.ixlario.base.views.paging.XListView) list).getFootView().performClick();
        // 23 rows means the 20 messages plus the three notices for everyone, which arrive with
        // page 2.
        StubApp.waitRows(list, 23);
        // The second request to the message list endpoint carries page "2".
        assertEquals("2", server.lastParams("api/shebao/sys/message_list").get("page"));

        // a notice for everyone, on the second page, opens its page
        row(list, R.id.tv_title, "欢迎使用").performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(SysWebActivity.class.getName(), page.getComponent().getClassName());
        // A notice row hands the web screen the server's host followed by the notice path, with
        // nothing appended.
        assertEquals(server.host() + "html/notice/1", page.getStringExtra("url"));
    }

    @Test
    public void openedPushOpensItsPage() {
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        // Setting the package keeps the broadcast within this app, where the push receiver is
        // registered.
        push.setPackage(app.getPackageName());
        push.putExtra("cn.jpush.android.EXTRA", "{\"push_type\":2,\"Jump_type\":\"2\"}");
        app.sendBroadcast(push);
        // The receiver runs on the main looper, so it is idled before the started activity is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(MessgeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        push.putExtra("cn.jpush.android.EXTRA", "{\"push_type\":1,\"Jump_type\":\"\",\"Jump_url\":\""
                + server.host() + "html/notice/1\"}");
        app.sendBroadcast(push);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A push with a jump URL starts the home screen first, carrying the push in its intent.
        Intent home = shadowOf(app).getNextStartedActivity();
        // The home screen is built from that intent and the web screen is the activity it starts
        // next.
        Intent page = StubApp.next(Robolectric.buildActivity(HomeActivity.class, home).setup().get(), 10)
                .getIntent();
        assertEquals(SysWebActivity.class.getName(), page.getComponent().getClassName());
        // Only the prefix is checked, since the opened URL gains a query string after the notice
        // path.
        assertTrue(page.getStringExtra("url").startsWith(server.host() + "html/notice/1?"));
    }
}
