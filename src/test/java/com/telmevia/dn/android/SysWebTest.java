/*
 * Builds SysWebActivity with the intent extras its openers use and drives it through Robolectric's
 * ShadowWebView. The tests cover the loaded URL, the title callback, the script interface
 * registered as "mylistner", the title popup menu and the long-press picture dialog. Share actions
 * reach the stub server as share notices and end in a failure toast. The second test shows that a
 * page opened without a type extra sends no notice.
 */
package com.telmevia.dn.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shebao.dingdang.R;
import com.telmevia.dn.android.dialog.LoginByPhoneDialog;
import com.telmevia.dn.android.dialog.SavePicDialog;
import com.telmevia.dn.android.testing.StubApp;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import server.ApiServer;

/** Job 26: a web page with its title bar, title menu and the page's script interface. */
@RunWith(RobolectricTestRunner.class)
public class SysWebTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = StubApp.server();
    }

    @Test
    public void pageTitleScriptCallsAndShareNotice() throws Exception {
        // as IntentRouter opens a type-8 link
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SysWebActivity.class);
        intent.putExtra("url", server.host() + "html/about");
        intent.putExtra("type", 8);
        intent.putExtra("isRegister", false);
        final SysWebActivity web = Robolectric.buildActivity(SysWebActivity.class, intent).setup().get();
        WebView view = (WebView) web.findViewById(R.id.sys_webviews);
        ShadowWebView page = shadowOf(view);
        // The URL from the extra is loaded during setup.
        assertEquals(server.host() + "html/about", page.getLastLoadedUrl());
        // the page reports its title, as the WebView does once loaded
        page.getWebChromeClient().onReceivedTitle(view, "关于我们");
        assertEquals("关于我们", ((TextView) web.findViewById(R.id.header_title)).getText().toString());

        // The interface is looked up by the name the activity registers it under and cast to its
        // bridge type.
        SysWebActivity.JsBridge bridge = (SysWebActivity.JsBridge) page.getJavascriptInterface("mylistner");
        bridge.toOverview("42");
        // The id passed to toOverview is passed on as the taskId extra.
        Intent opened = shadowOf(web).getNextStartedActivity();
        assertEquals(SocialSInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("42", opened.getStringExtra("taskId"));

        // the page asks for a login: scripts call in on the WebView's own thread
        final SysWebActivity.JsBridge js = bridge;
        // The array carries any failure out of the thread. join waits for the thread, and the
        // failure is rethrown as an AssertionError so the test fails with the cause.
        final Throwable[] thrown = new Throwable[1];
        Thread bridgeThread = new Thread(new Runnable() {
            public void run() {
                try {
                    js.toLogin();
                } catch (Throwable t) {
                    thrown[0] = t;
                }
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        if (thrown[0] != null) {
            throw new AssertionError(thrown[0]);
        }
        // The call came from another thread, so the dialog is waited for rather than checked at
        // once.
        StubApp.waitFor(5, new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof LoginByPhoneDialog;
            }
        });
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        // Dismissed so the later latest-dialog checks see only new dialogs.
        ShadowDialog.getLatestDialog().dismiss();

        final int before = server.shares().size();
        bridge.show_android_share();
        StubApp.waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                return server.shares().size() > before;
            }
        });
        List<String> shares = server.shares();
        // The latest notice ends in 8, the type given in the intent.
        assertEquals("0|8", shares.get(shares.size() - 1));
        assertEquals("QQ 分享失败啦", ShadowToast.getTextOfLatestToast());

        // the title menu: refresh, share, home; its share offers the page to the platforms
        web.findViewById(R.id.ll_title_right).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = (ViewGroup) menu.getContentView();
        // Row 1 is the share item, and row 0, used below, is refresh.
        assertEquals(3, rows.getChildCount());
        assertEquals("分享", ((TextView) rows.getChildAt(1)).getText().toString());
        rows.getChildAt(1).performClick();
        StubApp.waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                // before + 1 waits for the second share, the one from the menu, after the one from
                // the bridge.
                return server.shares().size() > before + 1;
            }
        });
        assertEquals("WEIXIN 分享失败啦", ShadowToast.getTextOfLatestToast());
        // its refresh reloads the page the user has followed to, not the first one
        view.loadUrl(server.host() + "html/notice/1");
        web.findViewById(R.id.ll_title_right).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .getChildAt(0).performClick();
        // Exactly one reload call, with the last loaded URL still the followed page, shows that
        // refresh reloads the current page and does not load the first URL again.
        assertEquals(1, page.getReloadInvocations());
        assertEquals(server.host() + "html/notice/1", page.getLastLoadedUrl());

        // a long press on a picture offers to save it; saving fetches it
        page.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                server.host() + "img/web_pic.png"));
        page.getOnLongClickListener().onLongClick(view);
        Dialog save = ShadowDialog.getLatestDialog();
        assertTrue(save instanceof SavePicDialog && save.isShowing());
        save.findViewById(R.id.tv_savepic).performClick();
        StubApp.waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                return server.requestCount("img/web_pic.png") > 0;
            }
        });
    }

    @Test
    public void pageOpenedWithoutTypeSendsNoShareNotice() throws Exception {
        // as the message list opens a message's page: the share button, no link type
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SysWebActivity.class);
        intent.putExtra("url", server.host() + "html/notice/1");
        intent.putExtra("isRegister", true);
        SysWebActivity web = Robolectric.buildActivity(SysWebActivity.class, intent).setup().get();
        // The count is taken before the click, so the comparison after it covers only this share.
        int before = server.requestCount("app/system/share_notify");
        web.findViewById(R.id.ll_share).performClick();
        StubApp.waitToast("QQ 分享失败啦");
        // A missing request cannot be waited for, so a fixed 300 ms pause gives any notice time to
        // arrive before the count is compared.
        Thread.sleep(300);
        assertEquals(before, server.requestCount("app/system/share_notify"));
    }
}
