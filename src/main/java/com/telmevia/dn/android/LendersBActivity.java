/*
 * Loan repayment calculator screen. The repayment scheme (type) and the heading text come from the
 * launching intent, the user enters an amount and a monthly rate and picks a term, and a compute
 * tap fills four result views. initHeader reads type and adjusts which result rows and labels
 * show. initMonthOptions builds the term picker that the term row opens, and initListeners wires
 * the compute and reset buttons. The calc methods read the shared fields type and months, so each
 * computation uses the term picked last. calcTotalInterest builds on calcFirstMonthPayment, and
 * calcTotalWithPrincipal builds on calcTotalInterest.
 */
package com.telmevia.dn.android;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.pickerview.OptionsPickerView;
import com.hannesdorfmann.mosby.MosbyActivity;
import com.shebao.dingdang.R;
import com.ixlario.base.utils.StringUtils;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.HeaderBar;

import java.util.ArrayList;

public class LendersBActivity extends MosbyActivity {

    @Bind(R.id.tv_heard)
    TextView tvHeard;
    @Bind(R.id.rl_monthdj)
    RelativeLayout rlMonthDJ;
    @Bind(R.id.rl_month)
    RelativeLayout rlMonth;
    @Bind(R.id.tv_month)
    TextView tvMonth;
    @Bind(R.id.et_ir)
    EditText etIr;
    @Bind(R.id.tv_computer)
    TextView tvComputer;
    @Bind(R.id.et_ze)
    EditText etZE;
    @Bind(R.id.et_monthgetmoney)
    TextView etMonthGetMoney;
    @Bind(R.id.et_zzflx)
    TextView etZZFLX;
    @Bind(R.id.et_bxzh)
    TextView etBXZH;
    @Bind(R.id.tv_reset)
    TextView tvReset;
    @Bind(R.id.tv_monthget)
    TextView tvMonthGet;

    private OptionsPickerView picker;
    private int type = 0;//0:每月还款额相同  1：每月还本金相同，每月还息总额递减 2：先还息，最后还本金   3：一次性把本金和利息都还清
    @Bind(R.id.et_mydj)
    TextView etMYDJ;
    @Bind(R.id.tv_monthdj)
    TextView tvMonthDJ;

    /**
     * Term in months for every calculation; 3 matches the picker's initial selection at index 0
     * and the reset value.
     */
    private int months = 3;//还款月份

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lendersb);
        HeaderBar headerBar = new HeaderBar(2, this);
        headerBar.setTitle("贷款计算器");
        // Runs before the picker exists. That is fine because the term row's listener installed
        // here reads picker only when tapped, after initMonthOptions has run.
        initHeader();
        initMonthOptions();
        initListeners();
    }

    private void initListeners() {
        tvComputer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank inputs are rejected first, so the parse below never sees an empty string;
                // other non-numeric text lands in the catch.
                if (StringUtils.isEmpty(etZE.getText().toString().trim())) {
                    AppUtils2.showToast(activity, "请输入贷金额~");
                } else if (StringUtils.isEmpty(etIr.getText().toString().trim())) {
                    AppUtils2.showToast(activity, "请输入综合月利率~");
                } else {
                    try {
                    // The amount is taken in units of ten thousand and the rate in percent, so 100
                    // and 1.3 become 1,000,000 and 0.013. The four views receive, in order: the
                    // first-month payment, total interest, principal plus interest, and
                    // calcTotalRepayment's figure.
                    etMonthGetMoney.setText(String.format("%s元", AppUtils2.formatMoney(calcFirstMonthPayment(Double.parseDouble(etZE.getText().toString().trim()) * 10000, Double.parseDouble(etIr.getText().toString().trim()) / 100))));
                    etZZFLX.setText(String.format("%s元", AppUtils2.formatMoney(calcTotalInterest(Double.parseDouble(etZE.getText().toString().trim()) * 10000, Double.parseDouble(etIr.getText().toString().trim()) / 100))));
                    etBXZH.setText(String.format("%s元", AppUtils2.formatMoney(calcTotalWithPrincipal(Double.parseDouble(etZE.getText().toString().trim()) * 10000, Double.parseDouble(etIr.getText().toString().trim()) / 100))));
                    etMYDJ.setText(String.format("%s元", AppUtils2.formatMoney(calcTotalRepayment(Double.parseDouble(etZE.getText().toString().trim()) * 10000, Double.parseDouble(etIr.getText().toString().trim()) / 100))));
                    } catch (NumberFormatException e) {
                        AppUtils2.showToast(activity, "请输入有效数字~");
                    }
                }
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etMonthGetMoney.setText(String.format("%s元", 0));
                etZZFLX.setText(String.format("%s元", 0));
                etBXZH.setText(String.format("%s元", 0));
                etMYDJ.setText(String.format("%s元", 0));
                etZE.setText("100");
                etIr.setText("1.3");
                // months returns to 3 together with its label, so the next computation uses the
                // term shown; nothing is recomputed until compute is tapped.
                tvMonth.setText("3个月");
                months = 3;
            }
        });
    }

    private void initHeader() {
        // mutate gives this view its own copy of the background drawable, so the alpha of 100 (out
        // of 255) does not change other views sharing it.
        tvHeard.getBackground().mutate().setAlpha(100);
        String temp = StringUtils.safeString(getIntent().getStringExtra("heardtext"));
        // Defaults to 0 when the extra is missing; it is assigned only here, before any
        // calculation.
        type = getIntent().getIntExtra("type", 0);
        tvHeard.setText(temp);
        // Type 0 hides the extra row rlMonthDJ. Type 1 relabels the first result as the first
        // month's payment. Types 2 and 3 relabel the extra row as the last month's payment. Any
        // other type keeps the layout's defaults.
        if (type == 0) {
            rlMonthDJ.setVisibility(View.GONE);
        } else if (type == 1) {
            rlMonthDJ.setVisibility(View.VISIBLE);
            tvMonthGet.setText("首月还款");
        } else if (type == 2 || type == 3) {
            rlMonthDJ.setVisibility(View.VISIBLE);
            tvMonthDJ.setText("最后一月还款");
        }
        rlMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.show();
            }
        });
    }

    private void initMonthOptions() {
        ArrayList<String> timeOptions = new ArrayList<String>();
        timeOptions.add("3个月");
        timeOptions.add("6个月");
        timeOptions.add("9个月");
        timeOptions.add("12个月");
        timeOptions.add("18个月");
        timeOptions.add("2年");
        timeOptions.add("3年");
        timeOptions.add("5年");
        timeOptions.add("10年");
        showPeriodPicker(timeOptions, "选择贷款期限");
    }

    /**
     * Type 0 is the equal-payment amount P·r·(1+r)^n / ((1+r)^n − 1). With P = 1,000,000, r =
     * 0.013 and n = 3, that is about 342,037. With r = 0, numerator and denominator are both 0,
     * so the amount is P / n instead.
     */
    private double calcFirstMonthPayment(double loanAmount, double monthlyInterestRate) {
        double firstMonthPayment;
        if (type == 0) {
            // 计算每一期还款额度
            firstMonthPayment = monthlyInterestRate == 0 ? loanAmount / months : loanAmount * monthlyInterestRate * Math.pow(1 + monthlyInterestRate, months) / (Math.pow(1 + monthlyInterestRate, months) - 1);
        } else if (type == 1) {
            // Equal principal share plus a month's interest on the whole loan: 1,000,000 / 3 +
            // 1,000,000 × 0.013 ≈ 346,333.33.
            firstMonthPayment = loanAmount / months + loanAmount * monthlyInterestRate;
        } else if (type == 2) {
            // Interest only, 13,000 a month in the same example.
            firstMonthPayment = loanAmount * monthlyInterestRate;
        } else {
            firstMonthPayment = 0;
        }
        // Callers that build on this (calcTotalInterest for type 0, calcTotalRepayment for type 2)
        // inherit the rounding.
        return AppUtils2.roundToThreeDecimals(Double.valueOf(firstMonthPayment));// 四舍五入
    }

    private double calcTotalRepayment(double loanAmount, double monthlyInterestRate) {
        double totalRepayment;
        if (type == 1) {
            totalRepayment = loanAmount / months * monthlyInterestRate;
        } else if (type == 2) {
            // One month's interest plus the principal: 13,000 + 1,000,000 = 1,013,000.
            totalRepayment = calcFirstMonthPayment(loanAmount, monthlyInterestRate) + loanAmount;
        } else if (type == 3) {
            // Principal and all interest at once: 1,000,000 × 0.013 × 3 + 1,000,000 = 1,039,000.
            totalRepayment = loanAmount * monthlyInterestRate * months + loanAmount;
        } else {
            totalRepayment = 0;
        }
        return AppUtils2.roundToThreeDecimals(Double.valueOf(totalRepayment));
    }

    private double calcTotalInterest(double loanAmount, double monthlyInterestRate) {
        double totalInterest;
        if (type == 0) {
            // 计算总利息
            totalInterest = months * calcFirstMonthPayment(loanAmount, monthlyInterestRate) - loanAmount;
        } else if (type == 1) {
            // Interest on a declining balance: 1,000,000 × 0.013 × (3 + 1) / 2 = 26,000.
            totalInterest = loanAmount * monthlyInterestRate * (months + 1) / 2;
        } else if (type == 2) {
            // Types 2 and 3 both charge interest on the full principal every month: 1,000,000 ×
            // 0.013 × 3 = 39,000.
            totalInterest = loanAmount * monthlyInterestRate * months;
        } else if (type == 3) {
            totalInterest = loanAmount * monthlyInterestRate * months;
        } else {
            totalInterest = 0;
        }
        return AppUtils2.roundToThreeDecimals(Double.valueOf(totalInterest));
    }

    private double calcTotalWithPrincipal(double loanAmount, double monthlyInterestRate) {
        double totalWithPrincipal;
        if (type == 0 || type == 1 || type == 2 || type == 3) {
            // Not rounded again here; for type 1 this gives 26,000 + 1,000,000 = 1,026,000.
            totalWithPrincipal = calcTotalInterest(loanAmount, monthlyInterestRate) + loanAmount;
        } else {
            totalWithPrincipal = 0;
        }
        return totalWithPrincipal;
    }

    private void showPeriodPicker(final ArrayList<String> options, String title) {
        picker = new OptionsPickerView<String>(activity);
        picker.setTitle(title);
        // Only a single list is supplied, so only option1 carries meaning in the listener.
        picker.setPicker(options, null, true);
        picker.setSelectOptions(0, 0, 0);
        picker.setCyclic(false, false, false);
        picker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                String temp = options.get(option1);
                tvMonth.setText(temp);
                // Indices follow the order of the list built in initMonthOptions; index 5, "2年",
                // becomes 24. Adding or reordering entries there requires changing these cases to
                // match.
                switch (option1) {
                    case 0:
                        months = 3;
                        break;
                    case 1:
                        months = 6;
                        break;
                    case 2:
                        months = 9;
                        break;
                    case 3:
                        months = 12;
                        break;
                    case 4:
                        months = 18;
                        break;
                    case 5:
                        months = 24;
                        break;
                    case 6:
                        months = 36;
                        break;
                    case 7:
                        months = 60;
                        break;
                    case 8:
                        months = 120;
                        break;
                }
            }
        });
        picker.setCancelable(true);

    }
}
