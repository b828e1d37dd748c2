package com.telmevia.dn.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.ViewGroup;

import com.shebao.dingdang.R;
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
        org.robolectric.shadows.ShadowLog.stream = System.out; // DEBUG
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
        assertEquals(server.host() + "html/about", page.getLastLoadedUrl());
        // the page reports its title, as the WebView does once loaded
        page.getWebChromeClient().onReceivedTitle(view, "关于我们");
        assertEquals("关于我们", ((TextView) web.findViewById(R.id.header_title)).getText().toString());

        SysWebActivity.JsBridge bridge = (SysWebActivity.JsBridge) page.getJavascriptInterface("mylistner");
        bridge.toOverview("42");
        Intent opened = shadowOf(web).getNextStartedActivity();
        assertEquals(SocialSInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("42", opened.getStringExtra("taskId"));

        final int before = server.shares().size();
        bridge.show_android_share();
        StubApp.waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                return server.shares().size() > before;
            }
        });
        List<String> shares = server.shares();
        assertEquals("0|8", shares.get(shares.size() - 1));
        assertEquals("QQ 分享失败啦", ShadowToast.getTextOfLatestToast());

        // the title menu: refresh, share, home; its share offers the page to the platforms
        web.findViewById(R.id.ll_title_right).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = (ViewGroup) menu.getContentView();
        assertEquals(3, rows.getChildCount());
        assertEquals("分享", ((TextView) rows.getChildAt(1)).getText().toString());
        rows.getChildAt(1).performClick();
        StubApp.waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                return server.shares().size() > before + 1;
            }
        });
        assertEquals("WEIXIN 分享失败啦", ShadowToast.getTextOfLatestToast());

        // a long press on a picture offers to save it
        page.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                server.host() + "img/pic.png"));
        page.getOnLongClickListener().onLongClick(view);
        Dialog save = ShadowDialog.getLatestDialog();
        save.findViewById(R.id.tv_savepic).performClick();
        StubApp.waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                return "保存成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(!save.isShowing());
    }
}
