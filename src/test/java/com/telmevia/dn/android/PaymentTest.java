/*
 * Robolectric tests cover the payment helpers, each of which fetches an order's payment data from
 * the stub server for one channel and passes it to that channel's SDK. Afterwards the server's
 * order record is checked in the form "state|channel", and every order stays unpaid. The Alipay
 * result code is set ahead of time through PayTask.setNextResultForTest: with none set the payment
 * fails, 8000 leaves it awaiting confirmation, and 9000 calls onPaySuccess. PayScreen hands its
 * activity results to the UnionPay helper, which needs the helper stored in its field before any
 * result comes back.
 */
package com.telmevia.dn.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.telmevia.dn.android.newEntity.WeChatEntity;
import com.telmevia.dn.android.testing.StubApp;
import com.telmevia.dn.android.utils.AlipayPayHelper;
import com.telmevia.dn.android.utils.UnionPayHelper;
import com.telmevia.dn.android.utils.WeChatPayHelper;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

/** Job 31: an order's payment data fetched from the server for each channel; nothing gets paid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private ApiServer server;
    /**
     * The activity every helper is given as its context, rebuilt before each test.
     */
    private PayScreen screen;

    /** A screen paying by UnionPay hands the plugin's result to the helper, as the plugin asks. */
    public static class PayScreen extends Activity {
        /**
         * This must be set before a UnionPay request starts, because onActivityResult calls it
         * with no null check.
         */
        UnionPayHelper unionPay;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            unionPay.handlePayResult(requestCode, resultCode, data);
        }
    }

    @Before
    public void setUp() {
        server = StubApp.server();
        screen = Robolectric.buildActivity(PayScreen.class).setup().get();
    }

    @Test
    public void ordersAreFetchedAndLeftUnpaid() {
        // A one-element array lets the anonymous helper record a success callback that the test
        // can then read.
        final boolean[] paid = new boolean[1];
        // Building the helper is enough to fetch the order and start the payment; no reference to
        // it is kept.
        new AlipayPayHelper(screen, "T31001", "pay") {
            public void onPaySuccess() {
                paid[0] = true;
            }
        };
        // With no result code set, the Alipay payment ends in the failure toast and onPaySuccess
        // is never called.
        StubApp.waitToast("支付失败");
        assertFalse(paid[0]);
        // The server records the order with the channel it was fetched for, and still as unpaid.
        assertEquals("unpaid|alipay", server.order("T31001"));

        final WeChatEntity[] wx = new WeChatEntity[1];
        WeChatPayHelper.requestWeChatPay(screen, "T31002", new WeChatPayHelper.WeChatPayCallback() {
            public void onResult(WeChatEntity entity) {
                wx[0] = entity;
            }
        });
        // The WeChat helper reports through a callback, not a toast, so the test waits for the
        // entity to arrive.
        StubApp.waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                return wx[0] != null;
            }
        });
        assertTrue(wx[0].getData().getPrepayid().startsWith("wx"));
        // The payment data carries the fixed package value that the WeChat SDK's request is built
        // with.
        assertEquals("Sign=WXPay", wx[0].getData().getPackageX());
        assertEquals("unpaid|wxpayprame", server.order("T31002"));

        screen.unionPay = new UnionPayHelper(screen);
        screen.unionPay.requestUnionPay("T31003");
        // The UnionPay result passes back through PayScreen.onActivityResult to the helper, which
        // reports the payment as cancelled.
        StubApp.waitToast("用户取消了支付");
        assertEquals("unpaid|unionpay", server.order("T31003"));
    }

    @Test
    public void payResultCodesAndRefusedOrders() {
        // A counter, not a flag, so a success callback that runs twice would show up.
        final int[] paid = new int[1];
        PayTask.setNextResultForTest("8000");
        new AlipayPayHelper(screen, "T31011", "pay") {
            public void onPaySuccess() {
                paid[0]++;
            }
        };
        StubApp.waitToast("支付结果确认中");
        // Code 8000 gives the confirming toast without calling onPaySuccess.
        assertEquals(0, paid[0]);

        PayTask.setNextResultForTest("9000");
        new AlipayPayHelper(screen, "T31012", "pay") {
            public void onPaySuccess() {
                paid[0]++;
            }
        };
        StubApp.waitToast("支付成功");
        // Code 9000 calls onPaySuccess exactly once.
        assertEquals(1, paid[0]);

        // an order the server holds as paid, or none, is refused with the server's message
        server.setPaid("T31012");
        new AlipayPayHelper(screen, "T31012", "pay") {
            public void onPaySuccess() {
                paid[0]++;
            }
        };
        StubApp.waitToast("订单已支付");
        screen.unionPay = new UnionPayHelper(screen);
        // An empty order number is also refused, with the server's message.
        screen.unionPay.requestUnionPay("");
        StubApp.waitToast("订单号不能为空");
        // Neither refused order reached onPaySuccess.
        assertEquals(1, paid[0]);
    }
}
