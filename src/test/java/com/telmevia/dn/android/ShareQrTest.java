/*
 * Checks the app's share and sign-in failure paths and its QR bitmaps. The first test opens home's
 * last tab and clicks the share row, then waits for the QQ failure toast. It then builds a
 * ShareHelper whose listener sets a flag on failure, starts a WEIXIN login and waits for the flag
 * and the authorization failure toast. The second test encodes text with QrCodeUtils and reads it
 * back with zxing's QRCodeReader, with and without a centred logo. It also checks the result for
 * empty text.
 */
package com.telmevia.dn.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.shebao.dingdang.R;
import com.telmevia.dn.android.testing.StubApp;
import com.telmevia.dn.android.utils.QrCodeUtils;
import com.telmevia.dn.android.utils.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 29: the share panel and sign-in through the share service, and QR bitmaps. */
@RunWith(RobolectricTestRunner.class)
public class ShareQrTest {

    @Before
    public void setUp() {
        StubApp.server();
        StubApp.grantPermissions();
    }

    @Test
    public void sharePanelAndSignInReportToTheApp() {
        HomeActivity home = StubApp.home().get();
        ViewGroup tabs = (ViewGroup) home.findViewById(R.id.tab_home);
        // The last child of tab_home is clicked, so the test follows whichever tab is at the end.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        home.findViewById(R.id.rl_share).performClick();
        // The share is expected to fail here. Its failure toast is the sign that the panel tried a
        // QQ share.
        StubApp.waitToast("QQ 分享失败啦");

        // A one-element array lets the anonymous listener set a flag the test can read, since a
        // captured local must be final.
        final boolean[] failed = new boolean[1];
        ShareHelper signIn = new ShareHelper(home);
        signIn.setCallback(new ShareHelper.ShareFailListener() {
            public void onShareFailed() {
                failed[0] = true;
            }

            public void onShareSuccess(ShareHelper.UserInfo info) {
            }
        });
        // Only the listener's failure callback ends the wait below; onShareSuccess does nothing.
        signIn.startLogin(SHARE_MEDIA.WEIXIN);
        StubApp.waitFor(5, new Callable<Boolean>() {
            public Boolean call() {
                return failed[0];
            }
        });
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qrBitmapsDecodeToTheirText() throws Exception {
        // The text mixes ASCII and Chinese characters, so the round trip also covers non-ASCII
        // content.
        String text = "https://example.org/邀请?code=8848";
        assertEquals(text, decode(QrCodeUtils.createQrBitmap(text, 300, 300)));
        Bitmap logo = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        Bitmap withLogo = QrCodeUtils.createQrBitmapWithLogo(text, 400, 400, logo);
        // The logo is solid red, and a 400x400 code has its centre at (200, 200), so red there
        // shows the logo sits in the middle. The decode that follows shows the code still reads
        // with the logo on it.
        assertTrue(withLogo.getPixel(200, 200) == Color.RED);
        assertEquals(text, decode(withLogo));
        // Empty text gives no bitmap at all.
        assertNull(QrCodeUtils.createQrBitmap("", 300, 300));
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // Copies the ARGB pixels row by row, with the stride equal to the width, and wraps them as
        // a luminance source. The source is then binarized and decoded. decode throws when no code
        // is found, and that fails the test.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
