package com.telmevia.dn.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Job 28: a settlement question sent with its city, its answer shown; the online question list. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = StubApp.server();
    }

    @Test
    public void questionWithCityIsAnsweredInTheMessages() throws Exception {
        login("13900000281");
        android.app.Application app = RuntimeEnvironment.getApplication();
        ActivityController<ConsultationActivity> controller = Robolectric.buildActivity(
                ConsultationActivity.class, new Intent(app, ConsultationActivity.class)).setup();
        final ConsultationActivity form = controller.get();
        // the city is chosen in the city picker, found by search
        form.findViewById(R.id.rl_locations).performClick();
        Activity picker = StubApp.next(form, 5);
        ((TextView) picker.findViewById(R.id.search_locate_content_et)).setText("上海");
        ListView found = (ListView) picker.findViewById(R.id.search_city_lv);
        found.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        controller.pause().resume();
        assertEquals("上海市", text(form, R.id.tv_locations));
        View commit = form.findViewById(R.id.tx_commit);
        ((TextView) form.findViewById(R.id.et_usernames)).setText("王先生");
        assertFalse(commit.isEnabled());
        ((TextView) form.findViewById(R.id.et_notes)).setText("积分落户需要什么条件？");
        assertTrue(commit.isEnabled());
        commit.performClick();
        StubApp.waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                return form.isFinishing();
            }
        });
        assertEquals("提交成功，请等待回复~", ShadowToast.getTextOfLatestToast());
        List<String> sent = server.consultations();
        assertEquals("310100|王先生|积分落户需要什么条件？", sent.get(sent.size() - 1));

        // the answer arrives as a system message; opening it shows question and answer
        MessgeActivity messages = Robolectric.buildActivity(MessgeActivity.class,
                new Intent(app, MessgeActivity.class)).setup().get();
        row(messages, "您的落户咨询已有回复").performClick();
        final Activity back = StubApp.next(messages, 5);
        StubApp.waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                return text(back, R.id.tv_replay).length() > 0;
            }
        });
        assertEquals("积分落户需要什么条件？", text(back, R.id.tv_question));
        assertTrue(text(back, R.id.tv_replay).startsWith("上海居住证积分"));
    }

    @Test
    public void onlineQuestionGetsItsAnswerInTheList() throws Exception {
        final String phone = "13900000282";
        login(phone);
        // the notice for online consulting in the message list opens the chat
        MessgeActivity messages = Robolectric.buildActivity(MessgeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessgeActivity.class)).setup().get();
        row(messages, "在线咨询已开通").performClick();
        Activity chat = StubApp.next(messages, 5);
        assertTrue(chat instanceof OnlineConsultingActivity);
        final RecyclerView rows = (RecyclerView) chat.findViewById(R.id.rv_oc);
        waitForRows(rows, 1);
        TextView box = (TextView) chat.findViewById(R.id.et_releasecontent);
        View send = chat.findViewById(R.id.tv_release);
        box.setText("  ");
        assertFalse(send.isEnabled());
        box.setText("社保断缴了怎么办");
        send.performClick();
        waitForRows(rows, 2);
        assertEquals("", box.getText().toString());
        assertEquals("社保断缴了怎么办", cell(rows, 1, R.id.tv_userask));
        List<String> qa = server.advisories(phone);
        assertEquals("社保断缴了怎么办", qa.get(1));

        // the header's refresh reloads the list with the answer
        chat.findViewById(R.id.ll_reful).performClick();
        waitForRows(rows, 3);
        assertEquals(qa.get(2), cell(rows, 2, R.id.tv_appreply));
        assertTrue(qa.get(2).startsWith("社保断缴可能影响"));
    }

    private static void waitForRows(final RecyclerView rows, final int n) {
        StubApp.waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter().getItemCount() == n;
            }
        });
    }

    private static String cell(RecyclerView rows, int position, int id) {
        RecyclerView.Adapter adapter = rows.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** The message list's row with this title, once loaded. */
    private static View row(MessgeActivity messages, final String title) {
        final ListView list = (ListView) messages.findViewById(android.R.id.list);
        final View[] found = new View[1];
        StubApp.waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    View v = list.getAdapter().getView(i, null, list);
                    TextView t = (TextView) v.findViewById(R.id.tv_title);
                    if (t != null && title.equals(t.getText().toString())) {
                        found[0] = v;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The phone login the app makes (verify code sent, then checked), stored as the app stores it. */
    private void login(String phone) throws Exception {
        post("api/shebao/sys/send_verify_code", "mobile=" + phone);
        JSONObject data = new JSONObject(post("api/shebao/sys/check_verify_code", "mobile=" + phone
                + "&verify_code=" + server.verifyCode(phone) + "&check_type=login&device_type=android"))
                .getJSONObject("data");
        UserData.saveLoginInfo(RuntimeEnvironment.getApplication(), data.getString("user_id"),
                data.getString("token"), data.getString("task_id"), phone,
                data.getString("gongjijin_task_id"), data.getString("avatar"));
    }

    private String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.host() + path).openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }
}
