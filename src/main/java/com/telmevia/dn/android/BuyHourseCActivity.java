/*
 * Collects the inputs for a loan calculator and hands them to BuyHourseCRActivity. initViews wires
 * the widgets: the radio group sets repayType, and two rows open wheel pickers that set the term
 * in months and a multiplier on baseRate. The compute label validates the four text fields before
 * starting the result screen. baseRate, discount, loanYears and repayType are the state shared
 * between the listeners and the intent extras.
 */
package com.telmevia.dn.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import java.util.List;

/**
 * 贷款计算器
 */
public class BuyHourseCActivity extends MosbyActivity {
    @Bind(R.id.rg_choosetype)
    RadioGroup rgChooseType;
    @Bind(R.id.rb_debx)
    RadioButton rbDEBX;
    @Bind(R.id.rb_debj)
    RadioButton rbDEBJ;
    @Bind(R.id.tv_heard)
    TextView tvHeard;
    @Bind(R.id.rl_loanterm)
    RelativeLayout rlLoanTerm;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.rl_clir)
    RelativeLayout rlCLIR;
    @Bind(R.id.tv_clir)
    TextView tvCLIR;
    @Bind(R.id.tv_nowcomputer)
    TextView tvComputer;

    @Bind(R.id.et_syir)
    EditText etSYIR;
    @Bind(R.id.et_syloanmoney)
    EditText etSYLoanMoney;
    @Bind(R.id.et_gjjloanmoney)
    EditText etGJJLoanMoney;
    @Bind(R.id.et_gjjir)
    EditText etGJJIR;

    /**
     * Annual rate in percent; etSYIR starts at 1.0 × 4.90, and every discount choice multiplies
     * this same base, never the edited text.
     */
    private  double baseRate=4.90;
    private  double discount = 1.0;
    /**
     * Holds months, not years: 240 is the default and matches the year × 12 values the term picker
     * stores.
     */
    private int loanYears = 240;
    /**
     * 0 when rb_debx is checked and 1 when rb_debj is; the result screen treats 1 as equal
     * principal and anything else as equal installment.
     */
    private int repayType = 0;

    private List<Integer> loanTermMonths = new ArrayList<>();
    private List<Double> discountRates = new ArrayList<>();

    private OptionsPickerView picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyhourse);
        HeaderBar headerBar = new HeaderBar(2, this);
        headerBar.setTitle("贷款计算器");
        initViews();
    }

    private void initViews() {
        this.etSYIR.setText(String.valueOf(this.discount*baseRate));
        // mutate() gives this view its own copy of the drawable, so the alpha of 100 out of 255
        // does not change other views that share the background resource.
        tvHeard.getBackground().mutate().setAlpha(100);
        rgChooseType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int item) {
                // Any other checked id leaves repayType unchanged.
                switch (item){
                    case R.id.rb_debx:
                        repayType = 0;
                        break;
                    case R.id.rb_debj:
                        repayType = 1;
                        break;
                }
            }
        });
        tvComputer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any parseDouble below that meets non-numeric text lands in the catch and shows
                // one toast instead of crashing.
                try {
                // Checks run in order: the provident rate, then the commercial rate, each rejected
                // if empty or not above zero. The amounts are rejected only when both are empty.
                if (StringUtils.isEmpty(etGJJIR.getText().toString().trim())||Double.parseDouble(etGJJIR.getText().toString().trim())<=0) {
                    AppUtils2.showToast(activity, "请输入公积金贷款利率~");
                } else if (StringUtils.isEmpty(etSYIR.getText().toString().trim())||Double.parseDouble(etSYIR.getText().toString().trim())<=0) {
                    AppUtils2.showToast(activity, "请输入商业贷款利率~");
                } else if (StringUtils.isEmpty(etSYLoanMoney.getText().toString().trim())&&StringUtils.isEmpty(etGJJLoanMoney.getText().toString().trim())) {
                    AppUtils2.showToast(activity, "请输入贷款金额~");
                } else {
                    // Extra keys must match what BuyHourseCRActivity reads; an empty amount is
                    // sent as 0, so a provident-only "50" arrives as syLoanMoney 0.0 and
                    // gjjLoanMoney 50.0.
                    Intent intent= new Intent(activity,BuyHourseCRActivity.class);
                    intent.putExtra("syLoanMoney",Double.parseDouble(StringUtils.isEmpty(etSYLoanMoney.getText().toString().trim())?"0":etSYLoanMoney.getText().toString().trim()));
                    intent.putExtra("gjjLoanMoney",Double.parseDouble(StringUtils.isEmpty(etGJJLoanMoney.getText().toString().trim())?"0":etGJJLoanMoney.getText().toString().trim()));
                    intent.putExtra("gjjIR",Double.parseDouble(StringUtils.isEmpty(etGJJIR.getText().toString().trim())?"0":etGJJIR.getText().toString().trim()));
                    // Despite the key name, this carries the term in months.
                    intent.putExtra("year",loanYears);
                    intent.putExtra("type",repayType);
                    intent.putExtra("interestRate",Double.parseDouble(StringUtils.isEmpty(etSYIR.getText().toString().trim())?"0":etSYIR.getText().toString().trim()));
                    startActivity(intent);
                }
                } catch (NumberFormatException e) {
                    AppUtils2.showToast(activity, "请输入正确的数字~");
                }
            }
        });
        rlLoanTerm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTermPicker();
            }
        });
        rlCLIR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDiscountPicker();
            }
        });
    }

    /**
     * Labels and discountRates line up by index, so index 2, "8.5折", maps to 0.85. Each opening
     * appends the eight values again, and the first eight entries, which the listener reads, stay
     * the same.
     */
    private void openDiscountPicker() {
        final ArrayList<String> data = new ArrayList<>();
        data.add("最新基准利率7折");
        data.add("最新基准利率8折");
        data.add("最新基准利率8.5折");
        data.add("最新基准利率9折");
        data.add("最新基准利率");
        data.add("最新基准利率1.1倍");
        data.add("最新基准利率1.2倍");
        data.add("最新基准利率1.3倍");
        discountRates.add(0.7);
        discountRates.add(0.8);
        discountRates.add(0.85);
        discountRates.add(0.9);
        discountRates.add(1.0);
        discountRates.add(1.1);
        discountRates.add(1.2);
        discountRates.add(1.3);
        showDiscountPicker(data);
    }


    /**
     * Builds thirty entries, one per year; index 4, for example, shows "5年(60期）" and stores 60.
     */
    private void openTermPicker() {
        final ArrayList<String> years = new ArrayList<>();
        for (int year = 1; year <= 30; year++) {
            years.add(year + "年(" + (year * 12) + "期）");
            loanTermMonths.add(year * 12);
        }
        showTermPicker(years);
    }

    private void showTermPicker(final ArrayList<String> data) {
        // A fresh picker replaces the field on every opening.
        picker = new OptionsPickerView(activity);
        picker.setTitle("选择贷款期限");
        // One column that starts at the first option and does not wrap around.
        picker.setPicker(data, null, true);
        picker.setSelectOptions(0, 0, 0);
        picker.setCyclic(false, false, false);
        picker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = data.get(options1);
                tvTime.setText(tx);
                loanYears = loanTermMonths.get(options1);
            }
        });
        picker.setCancelable(true);
        picker.show();
    }

    private void showDiscountPicker(final ArrayList<String> data) {
        picker = new OptionsPickerView(activity);
        picker.setTitle("选择商业贷款利率");
        picker.setPicker(data, null, true);
        picker.setSelectOptions(0, 0, 0);
        picker.setCyclic(false, false, false);
        picker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String rate = data.get(options1);
                tvCLIR.setText(rate);
                // Choosing a multiplier overwrites anything typed in etSYIR; index 3 gives 0.9 ×
                // 4.90, about 4.41.
                discount = discountRates.get(options1);
                etSYIR.setText(String.valueOf(discount*baseRate));
            }
        });
        picker.setCancelable(true);
        picker.show();
    }
}
