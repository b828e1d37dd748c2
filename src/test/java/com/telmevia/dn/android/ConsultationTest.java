/*
 * Robolectric tests for consulting: a question form posted with the stored city, and an online
 * chat. Both enter through message(), which opens the message list, stores it in messages and
 * returns the row with the given title; StubApp.next then reads the screen started from that list.
 * The posted question is checked on StubApp's server, and the answer on the screen the message
 * opens. The online test checks the chat rows through cell, which binds a fresh holder for a given
 * position.
 */
package com.telmevia.dn.android;

import static com.telmevia.dn.android.testing.StubApp.row;
import static com.telmevia.dn.android.testing.StubApp.rows;
import static com.telmevia.dn.android.testing.StubApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.shebao.dingdang.R;
import com.telmevia.dn.android.testing.StubApp;
import com.telmevia.dn.android.utils.AppUtils2;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Job 28: a settlement question sent with its city, its answer shown; the online question list. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationTest {
    private ApiServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StubApp.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void questionWithCityIsAnsweredInTheMessages() {
        StubApp.login("13900000281");
        // the city the picker left (CityHandBackTest follows the pick itself)
        AppUtils2.setLocation(app, "上海市");
        // The city code, not its name, is what the form sends.
        AppUtils2.setLocationCode(app, "310100");
        final ConsultationActivity form = Robolectric.buildActivity(ConsultationActivity.class,
                new Intent(app, ConsultationActivity.class)).setup().get();
        assertEquals("上海市", text(form, R.id.tv_locations));
        View commit = form.findViewById(R.id.tx_commit);
        ((TextView) form.findViewById(R.id.et_usernames)).setText("王先生");
        // A name alone leaves submit disabled; the question text enables it.
        assertFalse(commit.isEnabled());
        ((TextView) form.findViewById(R.id.et_notes)).setText("积分落户需要什么条件？");
        assertTrue(commit.isEnabled());
        commit.performClick();
        StubApp.waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                // The form finishes only after a successful submit.
                return form.isFinishing();
            }
        });
        assertEquals("提交成功，请等待回复~", ShadowToast.getTextOfLatestToast());
        List<String> sent = server.consultations();
        // The server records each consultation as code, name and question joined by "|"; the
        // newest entry is last.
        assertEquals("310100|王先生|积分落户需要什么条件？", sent.get(sent.size() - 1));

        // the answer arrives as a system message; opening it shows question and answer
        message("您的落户咨询已有回复").performClick();
        // Relies on message() having just set messages to the list the row belongs to.
        final Activity back = StubApp.next(messages, 5);
        StubApp.waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                return text(back, R.id.tv_replay).length() > 0;
            }
        });
        assertEquals("积分落户需要什么条件？", text(back, R.id.tv_question));
        // The reply screen shows the question sent and the server's answer.
        assertTrue(text(back, R.id.tv_replay).startsWith("上海居住证积分"));
    }

    @Test
    public void onlineQuestionGetsItsAnswerInTheList() {
        final String phone = "13900000282";
        StubApp.login(phone);
        // the notice for online consulting in the message list opens the chat
        message("在线咨询已开通").performClick();
        Activity chat = StubApp.next(messages, 5);
        assertTrue(chat instanceof OnlineConsultingActivity);
        final RecyclerView rows = (RecyclerView) chat.findViewById(R.id.rv_oc);
        // The chat starts with one row before anything is sent.
        waitForRows(rows, 1);
        TextView box = (TextView) chat.findViewById(R.id.et_releasecontent);
        View send = chat.findViewById(R.id.tv_release);
        box.setText("  ");
        // Whitespace-only input leaves send disabled.
        assertFalse(send.isEnabled());
        box.setText("社保断缴了怎么办");
        send.performClick();
        waitForRows(rows, 2);
        // The box is cleared once the question is sent.
        assertEquals("", box.getText().toString());
        assertEquals("社保断缴了怎么办", cell(rows, 1, R.id.tv_userask));
        List<String> qa = server.advisories(phone);
        // The server's list for this phone holds the question at index 1.
        assertEquals("社保断缴了怎么办", qa.get(1));

        // the header's refresh reloads the list with the answer
        chat.findViewById(R.id.ll_reful).performClick();
        waitForRows(rows, 3);
        // After the refresh, the third row is the answer, and it matches the server's third entry.
        assertEquals(qa.get(2), cell(rows, 2, R.id.tv_appreply));
        assertTrue(qa.get(2).startsWith("社保断缴可能影响"));
    }

    /**
     * Set by message(); the tests read it right after calling that method.
     */
    private MessgeActivity messages;

    /** The row with this title in the message list, opened once it has loaded. */
    private View message(String title) {
        // Each call builds a new message screen, so a row from an earlier call belongs to a
        // different activity.
        messages = Robolectric.buildActivity(MessgeActivity.class, new Intent(app, MessgeActivity.class)).setup().get();
        final ListView list = (ListView) messages.findViewById(android.R.id.list);
        StubApp.waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                // A row count above zero means the list has loaded.
                return rows(list) > 0;
            }
        });
        return row(list, R.id.tv_title, title);
    }

    private static void waitForRows(final RecyclerView rows, final int n) {
        StubApp.waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter().getItemCount() == n;
            }
        });
    }

    /**
     * Creates and binds a holder for the position, so the cell's text is read without relying on
     * laid-out child views.
     */
    private static String cell(RecyclerView rows, int position, int id) {
        RecyclerView.Adapter adapter = rows.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return text(holder.itemView, id);
    }
}
