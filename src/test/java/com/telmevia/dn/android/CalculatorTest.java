/*
 * Robolectric tests for the insurance calculator: the form loads the city's base range, checks the
 * entered bases against it, and posts them to the calculator endpoint, whose result screen is
 * checked for totals and rows. open waits until the compute button is enabled before a test
 * starts. clickText finds a choice in the type dialog by its label.
 */
package com.telmevia.dn.android;

import static com.telmevia.dn.android.testing.StubApp.item;
import static com.telmevia.dn.android.testing.StubApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.shebao.dingdang.R;
import com.telmevia.dn.android.testing.StubApp;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Job 16: the insurance calculator for the stored city (北京市, 110100), the server's result shown. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = StubApp.server();
    }

    @Test
    public void basesEnteredResultShown() {
        SocialSCActivity a = open();
        // The range label and the prefilled base both come from the city's data loaded in open.
        assertEquals("基数范围：6821.0-35283.0", text(a, R.id.tv_jshurange));
        assertEquals("6821.0", text(a, R.id.et_sbjishu)); // prefilled with the minimum
        a.findViewById(R.id.rl_type).performClick();
        // rl_type opens a dialog, and the choice is found by its label in the dialog's view tree.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "农村户籍");
        ((EditText) a.findViewById(R.id.et_sbjishu)).setText("10000");
        ((EditText) a.findViewById(R.id.et_gjjjshu)).setText("5000");
        a.findViewById(R.id.bt_computer).performClick();

        final SocialSResultActivity r = (SocialSResultActivity) StubApp.next(a, 5);
        final ListView rows = (ListView) r.findViewById(R.id.lv_ssresult);
        StubApp.waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter() != null;
            }
        });
        Map<String, String> sent = server.lastParams("api/shebao/calculator/calculator_result");
        // The social-insurance base is sent as a decimal string: 10000 typed becomes "10000.0".
        assertEquals("10000.0", sent.get("shebao"));
        // The chosen household type decides the parameter ids sent for both insurance and housing
        // fund.
        assertEquals("12", sent.get("city_param_id_shebao")); // 农村户籍
        assertEquals("13", sent.get("city_param_id_gongjijin"));
        assertEquals("北京市", text(r, R.id.tv_city));
        assertEquals("农村户籍", text(r, R.id.tv_type));
        // 农村户籍 at 10000: company 16+9.8+0.5+0.4+0.8 = 27.5 %, person 8+2 = 10 %: 3750.
        // Housing fund at 5000: 12 % + 12 %: 1200.
        assertEquals("3750.00", text(r, R.id.tv_sball));
        assertEquals("1200.00", text(r, R.id.tv_afeall));
        assertEquals("4950.00", text(r, R.id.tv_all));
        View first = item(rows, 0);
        assertEquals("养老保险", text(first, R.id.tv_name));
        assertEquals("800.0", text(first, R.id.tv_person));
        // tv_add is person plus company share: 16 % of 10000 is 1600, plus the person's 800, gives
        // 2400.00.
        assertEquals("2400.00", text(first, R.id.tv_add));
    }

    @Test
    public void basesOutsideTheCityRangeRefused() {
        SocialSCActivity a = open();
        EditText sb = (EditText) a.findViewById(R.id.et_sbjishu);
        EditText gjj = (EditText) a.findViewById(R.id.et_gjjjshu);
        // Each case gives a social-insurance base, a housing-fund base and the toast expected; the
        // housing fund has its own lower bound of 2420.0, and "." fails to parse.
        String[][] cases = {
                {"40000", "5000", "社保基数不能大于35283.0"},
                {"5000", "5000", "社保基数不能小于6821.0"},
                {"10000", "40000", "公积金基数不能大于35283.0"},
                {"10000", "1000", "公积金基数不能小于2420.0"},
                {".", "5000", "请输入正确的基数"}};
        for (String[] c : cases) {
            sb.setText(c[0]);
            gjj.setText(c[1]);
            a.findViewById(R.id.bt_computer).performClick();
            StubApp.waitFor(2, new Callable<Boolean>() {
                public Boolean call() {
                    return ShadowToast.getLatestToast() != null;
                }
            });
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // Reset so the next case waits for its own toast, not the one left from the previous
            // case.
            ShadowToast.reset();
        }
        // No refused case may start the result screen.
        assertNull(org.robolectric.Shadows.shadowOf(a).getNextStartedActivity());
        sb.setText("");
        // With the social-insurance base emptied, the compute button is disabled.
        assertFalse(a.findViewById(R.id.bt_computer).isEnabled());
    }

    /**
     * The compute button turns enabled only once loading is done, so the test waits for it before
     * returning the screen.
     */
    private static SocialSCActivity open() {
        final SocialSCActivity a = Robolectric.buildActivity(SocialSCActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SocialSCActivity.class)).setup().get();
        StubApp.waitFor(10, new Callable<Boolean>() {
            public Boolean call() {
                return a.findViewById(R.id.bt_computer).isEnabled();
            }
        });
        return a;
    }

    /**
     * Depth-first search for a TextView with exactly this text; it returns performClick's result,
     * so a match without a click handler gives false and the search goes on with the remaining
     * siblings.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
