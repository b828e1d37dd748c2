/*
 * Checks the mortgage calculator and the four-method lender calculator, both opened from the tool
 * box, against figures worked out in the comments. It also checks the toast for each empty or
 * malformed input. Each screen comes from clicking a row and taking the started activity with
 * StubApp.next. pick drives the term dialog's NumberPicker and presses its confirm button. refused
 * asserts that a click shows a toast and starts nothing.
 */
package com.telmevia.dn.android;

import static com.telmevia.dn.android.testing.StubApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.shebao.dingdang.R;
import com.telmevia.dn.android.testing.StubApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 17: the loan tools, computed on the device, against figures worked out by hand. */
@RunWith(RobolectricTestRunner.class)
public class LoanToolsTest {

    @Test
    public void mortgageBothRepaymentModes() {
        LendersToolBoxActivity box = openBox();
        box.findViewById(R.id.rl_buyhourse).performClick();
        BuyHourseCActivity c = (BuyHourseCActivity) StubApp.next(box, 1);
        // The commercial rate field opens already holding the base rate.
        assertEquals("4.9", text(c, R.id.et_syir)); // the base rate, 1.0 times
        set(c, R.id.et_syloanmoney, "100");
        set(c, R.id.et_gjjloanmoney, "30");
        set(c, R.id.et_gjjir, "3.25");
        c.findViewById(R.id.rl_loanterm).performClick();
        // Row 9 of the picker is the tenth, 10 years. Amounts are entered in 万, so the 100 and 30
        // typed above are the 1000000 and 300000 used in the figures.
        pick(9); // 10年(120期）
        assertEquals("10年(120期）", text(c, R.id.tv_time));

        // 等额本息, r = 4.9 %/12 and 3.25 %/12, n = 120: the monthly payments P·r·(1+r)^n/((1+r)^n−1)
        // are 10557.74 and 2931.57, together 13489.31; interest 120·M − P: 266928.75 → 266929 and
        // 51788.50 → 51789 (each rounded up).
        c.findViewById(R.id.tv_nowcomputer).performClick();
        BuyHourseCRActivity r = (BuyHourseCRActivity) StubApp.next(c, 1);
        // 13489.31 rounded up becomes 13490; the two interests added give 266929 + 51789 = 318718,
        // and 318718 + 1300000 = 1618718.
        assertEquals("13490元", text(r, R.id.tv_zgyg));
        assertEquals("318718元", text(r, R.id.tv_lxze));
        assertEquals("1618718元", text(r, R.id.tv_hkze));
        assertEquals("26980元", text(r, R.id.tv_yxdy)); // twice the payment

        // 等额本金: first month 1300000/120 + 1000000·4.9%/12 + 300000·3.25%/12 = 15729.17; interest
        // P·r·(n+1)/2 = 247041.67 → 247042 and 49156.25 → 49157.
        ((android.widget.RadioButton) c.findViewById(R.id.rb_debj)).setChecked(true);
        // After the radio change, the same filled screen starts a second result screen.
        c.findViewById(R.id.tv_nowcomputer).performClick();
        r = (BuyHourseCRActivity) StubApp.next(c, 1);
        // 15729.17 rounded up becomes 15730; the interests give 247042 + 49157 = 296199, and the
        // total is 1300000 + 296199 = 1596199.
        assertEquals("15730元", text(r, R.id.tv_zgyg));
        assertEquals("296199元", text(r, R.id.tv_lxze));
        assertEquals("1596199元", text(r, R.id.tv_hkze));
        assertEquals("24423元", text(r, R.id.tv_yxdy)); // 1.5527 times the first month
    }

    @Test
    public void fourRepaymentMethods() {
        // 100 (万) at 1.3 % a month over 12 months.
        String[][] expected = {
                // first/monthly, total interest, total, extra row
                {"90541.68元", "86500.14元", "1086500.14元", null},  // M = P·r·1.013^12/(1.013^12−1)
                {"96333.33元", "84500.00元", "1084500.00元", "1083.33元"}, // 1000000/12 + 13000; P·r·13/2
                {"13000.00元", "156000.00元", "1156000.00元", "1013000.00元"}, // interest only, then P
                {"0.00元", "156000.00元", "1156000.00元", "1156000.00元"}}; // all at the end
        // Row ids in the same order as the rows of expected.
        int[] rows = {R.id.rl_monthxt, R.id.rl_decline, R.id.rl_atfr, R.id.rl_allis};
        LendersToolBoxActivity box = openBox();
        for (int type = 0; type < 4; type++) {
            box.findViewById(rows[type]).performClick();
            // The test sets no amount or rate, so every figure rests on the screen's own starting
            // amount and rate.
            LendersBActivity b = (LendersBActivity) StubApp.next(box, 1);
            b.findViewById(R.id.rl_month).performClick();
            pick(3); // 12个月
            b.findViewById(R.id.tv_computer).performClick();
            // Trace for the second method: 1000000 / 12 = 83333.33, plus 13000 interest, gives
            // 96333.33. The monthly fall is 83333.33 × 0.013 = 1083.33.
            assertEquals(expected[type][0], text(b, R.id.et_monthgetmoney));
            assertEquals(expected[type][1], text(b, R.id.et_zzflx));
            assertEquals(expected[type][2], text(b, R.id.et_bxzh));
            // The extra row is hidden only for the first method.
            assertEquals(expected[type][3] == null ? View.GONE : View.VISIBLE,
                    b.findViewById(R.id.rl_monthdj).getVisibility());
            if (expected[type][3] != null) {
                assertEquals(expected[type][3], text(b, R.id.et_mydj));
            }
            if (type == 0) { // no interest: the payment is P / n
                ((EditText) b.findViewById(R.id.et_ir)).setText("0");
                b.findViewById(R.id.tv_computer).performClick();
                assertEquals("83333.33元", text(b, R.id.et_monthgetmoney));
                assertEquals("1000000.00元", text(b, R.id.et_bxzh));
            }
        }
    }

    @Test
    public void emptyOrBadInputRefused() {
        LendersToolBoxActivity box = openBox();
        box.findViewById(R.id.rl_buyhourse).performClick();
        BuyHourseCActivity c = (BuyHourseCActivity) StubApp.next(box, 1);
        set(c, R.id.et_syloanmoney, "100");
        // Checks run one after another and only the first failure's toast shows: fund rate, then
        // commercial rate, then amount, then number format.
        refused(c, R.id.tv_nowcomputer, "请输入公积金贷款利率~"); // fund rate empty
        set(c, R.id.et_gjjir, "0");
        refused(c, R.id.tv_nowcomputer, "请输入公积金贷款利率~"); // not above 0
        set(c, R.id.et_gjjir, "3.25");
        set(c, R.id.et_syir, "");
        refused(c, R.id.tv_nowcomputer, "请输入商业贷款利率~");
        set(c, R.id.et_syir, "4.9");
        set(c, R.id.et_syloanmoney, "");
        refused(c, R.id.tv_nowcomputer, "请输入贷款金额~");
        set(c, R.id.et_syloanmoney, ".");
        // "." passes the empty check but is not a number.
        refused(c, R.id.tv_nowcomputer, "请输入正确的数字~");

        box.findViewById(R.id.rl_monthxt).performClick();
        LendersBActivity b = (LendersBActivity) StubApp.next(box, 1);
        set(b, R.id.et_ze, "");
        refused(b, R.id.tv_computer, "请输入贷金额~");
        set(b, R.id.et_ze, "100");
        set(b, R.id.et_ir, "");
        refused(b, R.id.tv_computer, "请输入综合月利率~");
        // A refused computation leaves the result field at its starting value.
        assertEquals("0元", text(b, R.id.et_monthgetmoney));
        set(b, R.id.et_ir, ".");
        refused(b, R.id.tv_computer, "请输入有效数字~");
    }

    private static LendersToolBoxActivity openBox() {
        return Robolectric.buildActivity(LendersToolBoxActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LendersToolBoxActivity.class)).setup().get();
    }

    private static void refused(Activity a, int button, String toast) {
        // Cleared so that a click showing no toast fails the check instead of finding an earlier
        // one.
        ShadowToast.reset();
        a.findViewById(button).performClick();
        // Runs posted work so any toast the click queued is shown.
        ShadowLooper.idleMainLooper();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // A refused input must start no result screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Turns the shown picker to the given row and confirms. */
    private static void pick(int index) {
        // The picker is searched for in the latest dialog's whole view tree.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker picker = find(root);
        picker.setValue(index);
        // Assumes the confirm button is the second child of the first child of the picker's
        // grandparent.
        ViewGroup bar = (ViewGroup) ((ViewGroup) picker.getParent().getParent()).getChildAt(0);
        bar.getChildAt(1).performClick();
    }

    /**
     * Searches depth first and returns the first picker found, or null if there is none.
     */
    private static NumberPicker find(View v) {
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = find(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    private static void set(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }
}
