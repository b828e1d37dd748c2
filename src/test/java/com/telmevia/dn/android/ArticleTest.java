/*
 * Robolectric tests for an article screen and its comment-reply screen, run against StubApp's
 * server, whose comment and like counts are read before and after each action. The main test goes
 * in order: list, article, login-gated comment, like, replies, a reply, and back to the article,
 * where the result is handed across by hand. The other two tests check that typed text is not
 * posted without a tap on send, and that send stays disabled for blank input.
 */
package com.telmevia.dn.android;

import static com.telmevia.dn.android.testing.StubApp.item;
import static com.telmevia.dn.android.testing.StubApp.row;
import static com.telmevia.dn.android.testing.StubApp.rows;
import static com.telmevia.dn.android.testing.StubApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.shebao.dingdang.R;
import com.telmevia.dn.android.dialog.LoginByPhoneDialog;
import com.telmevia.dn.android.testing.StubApp;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/** Job 20: an article opened from its list, its comments and replies, a new comment and reply, a like. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    /**
     * The comment text that locates the server's seeded comment among the rows, whose position
     * shifts once a new comment is added.
     */
    private static final String ASKED = "离职了公积金还能取吗？";
    private ApiServer server;

    @Before
    public void setUp() {
        server = StubApp.server();
    }

    @Test
    public void commentReplyAndLikeFromTheList() {
        // Counts are taken first so later checks are relative: comments on article 101 and likes
        // on comment 2.
        final int comments = server.comments("101").size();
        final int likes = server.likeCount("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewAFEncyclopediasActivity.class);
        intent.putExtra("name", "解读公积金");
        NewAFEncyclopediasActivity lists =
                Robolectric.buildActivity(NewAFEncyclopediasActivity.class, intent).setup().get();
        // Tapping the first article of the 解读公积金 tab opens the article screen, which StubApp.next
        // picks up.
        item(StubApp.pagerList(lists, 3, 22), 0).performClick();
        final ArticleInfoActivity article = (ArticleInfoActivity) StubApp.next(lists, 5);
        final ListView list = (ListView) article.findViewById(android.R.id.list);
        final TextView count = (TextView) article.findViewById(R.id.tv_replynum);
        // Waits until the count label is filled and the list holds more than its headers plus one
        // row.
        StubApp.waitFor(10, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count.getText().length() > 0 && list.getAdapter().getCount() > list.getHeaderViewsCount() + 1;
            }
        });
        assertEquals("公积金是什么", text(article, R.id.tv_titles));
        assertEquals(3, ((ListView) article.findViewById(R.id.mlv_ulike)).getAdapter().getCount());
        assertEquals("(" + rows(list) + ")", count.getText().toString()); // the comments listed, replies aside
        row(list, R.id.tv_content, ASKED);

        // a comment without login opens the login dialog; after login it is posted
        ((TextView) article.findViewById(R.id.et_releasecontent)).setText("很有用");
        // With no user logged in, this tap must open the phone login dialog instead of posting.
        article.findViewById(R.id.tv_release).performClick();
        StubApp.waitFor(10, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof LoginByPhoneDialog;
            }
        });
        StubApp.login(ShadowDialog.getLatestDialog(), "13900000201");
        // Second tap after login posts the same text, which is still in the box.
        article.findViewById(R.id.tv_release).performClick();
        // The input is cleared only once the post succeeds, so an empty box marks completion.
        StubApp.waitFor(10, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(article, R.id.et_releasecontent).isEmpty();
            }
        });
        assertEquals("(" + rows(list) + ")", count.getText().toString());
        // The new comment shows at row 0, above the older ones.
        assertEquals("很有用", text(item(list, 0), R.id.tv_content));
        assertEquals(comments + 1, server.comments("101").size());

        // ll_dz is the like control inside the seeded comment's row.
        row(list, R.id.tv_content, ASKED).findViewById(R.id.ll_dz).performClick();
        StubApp.waitFor(10, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row is looked up again each poll, since the list can rebuild its views.
                return String.valueOf(likes + 1).equals(text(row(list, R.id.tv_content, ASKED), R.id.tv_znum));
            }
        });
        assertEquals(likes + 1, server.likeCount("2"));

        // the comment's replies, and a reply
        row(list, R.id.tv_content, ASKED).performClick();
        // Tapping the comment row opens its reply screen.
        final ReviewsInfoActivity review = (ReviewsInfoActivity) StubApp.next(article, 5);
        final ListView replies = (ListView) review.findViewById(android.R.id.list);
        StubApp.waitFor(10, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(review, R.id.tv_rvcontent).length() > 0 && replies.getAdapter().getCount() > 3;
            }
        });
        // The comment has one reply, and the list holds two rows beyond its headers.
        assertEquals(replies.getHeaderViewsCount() + 2, replies.getAdapter().getCount());
        assertEquals("离职满半年可以申请提取。", text(item(replies, 0), R.id.tv_content));
        assertEquals("1条回复", text(review, R.id.header_title));
        ((TextView) review.findViewById(R.id.et_releasecontent)).setText("谢谢");
        review.findViewById(R.id.tv_release).performClick();
        StubApp.waitFor(10, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The header counter moving from 1 to 2 replies shows the reply was posted.
                return "2条回复".equals(text(review, R.id.header_title));
            }
        });
        assertEquals("谢谢", text(item(replies, 0), R.id.tv_content));
        // The server files a reply under article 101 too, so its comment count is now two above
        // the start.
        assertEquals(comments + 2, server.comments("101").size());

        // back: the article's row shows the new reply count
        review.findViewById(R.id.header_back).performClick();
        // The shadow does not deliver the finished screen's result by itself, so it is passed to
        // the article screen here.
        shadowOf(article).receiveResult(review.getIntent(), shadowOf(review).getResultCode(),
                shadowOf(review).getResultIntent());
        // The row's info text ends with the reply count the reply screen handed back.
        assertTrue(text(row(list, R.id.tv_content, ASKED), R.id.tv_info).endsWith("·2回复"));
    }

    @Test
    public void typedTextIsSentOnlyBySend() {
        // Logged in first, so any send that did happen would reach the server.
        StubApp.login("13900000202");
        final int comments = server.comments("101").size();
        Class<?>[] screens = {ArticleInfoActivity.class, ReviewsInfoActivity.class};
        String[] ids = {"101", "2"}; // the article, and a comment of it
        for (int i = 0; i < screens.length; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screens[i]);
            intent.putExtra("id", ids[i]);
            // Each screen gets its id extra: article 101, then comment 2 of it.
            ActivityController<?> screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup();
            TextView input = (TextView) screen.get().findViewById(R.id.et_releasecontent);
            input.setText("草稿");
            screen.pause().resume(); // back from another app, send not tapped
            // Gives delayed work after resume time to run.
            StubApp.settle(1500);
            assertEquals("草稿", input.getText().toString());
            // Both screens are checked against article 101, where replies to comment 2 are counted
            // as well.
            assertEquals(comments, server.comments("101").size());
        }
    }

    @Test
    public void emptyCommentIsNotSent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleInfoActivity.class);
        intent.putExtra("id", "102");
        ArticleInfoActivity article = Robolectric.buildActivity(ArticleInfoActivity.class, intent).setup().get();
        TextView input = (TextView) article.findViewById(R.id.et_releasecontent);
        View send = article.findViewById(R.id.tv_release);
        // Send starts disabled and stays so for whitespace-only text; one visible character
        // enables it, and a single space disables it again.
        assertFalse(send.isEnabled());
        input.setText("   ");
        assertFalse(send.isEnabled());
        input.setText("好");
        assertTrue(send.isEnabled());
        input.setText(" ");
        assertFalse(send.isEnabled());
    }
}
