/*
 * Turns the calculator's inputs into a monthly repayment schedule and totals. onCreate multiplies
 * the amounts by 10000 and turns the annual percentage rates into monthly fractions. initViews
 * then attaches a header and a footer and calls loadSchedule, setupListeners and showResults in
 * that order. loadSchedule creates resultAdapter, which the footer listener uses, and sets
 * firstMonthAmount, which showResults reads. Each formula handles the commercial and provident
 * parts separately with their own rates and adds the results; repayMode picks the
 * equal-installment or the equal-principal branch.
 */
package com.telmevia.dn.android;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.hannesdorfmann.mosby.MosbyActivity;
import com.shebao.dingdang.R;
import com.telmevia.dn.android.newEntity.BuyHourseCREntity;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.HeaderBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 贷款计算结果
 */
public class BuyHourseCRActivity extends MosbyActivity {
    @Bind(R.id.lv_buyhourseresult)
    ListView lvBYResult;//lv主界面

    private TextView tvTotalInterest;//头部总利息
    private TextView tvTotalPayment;//头部还款总额
    private TextView tvFirstPayment;//头部首次月供情况
    private TextView tvDeedTax;
    private TextView tvPaymentResult;//头部按照等额还款结果

    private View headerView;//头部容器view
    private View footerView;//底部容器view

    private TextView tvCheckMore;
    private Button btReset;
    private ImageView ivArrow;
    LinearLayout llCheckMore;

    /**
     * Shared by the footer listener and ResultAdapter.getCount; false limits the list to its first
     * rows.
     */
    private boolean expanded = false;
    private double commercialLoan;//商贷额度（单位元）
    private double providentLoan;//公积金贷款额度（单位元）
    private double providentMonthlyRate;//公积金月利率
    private double commercialMonthlyRate;//商贷月利率
    private int loanMonths;//贷款期限（单位月）
    private int repayMode;//还贷型式：1:等额本金 0:等额本息
    /**
     * Set by loadSchedule to the first month's combined payment and read by showResults.
     */
    private double firstMonthAmount;

    ResultAdapter resultAdapter;//贷款结果适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyhoursecr);
        HeaderBar headerBar = new HeaderBar(2, this);
        headerBar.setTitle("贷款计算器");
        // An input of 100 becomes 1,000,000.
        commercialLoan = getIntent().getDoubleExtra("syLoanMoney",0)*10000;
        providentLoan = getIntent().getDoubleExtra("gjjLoanMoney",0)*10000;
        // A 4.9 percent annual rate becomes 4.9 / 100 / 12, about 0.0040833 per month.
        providentMonthlyRate = getIntent().getDoubleExtra("gjjIR",0)/100/12;
        // Already a month count, e.g. 240; it is also the number of schedule rows.
        loanMonths = getIntent().getIntExtra("year",0);
        repayMode =  getIntent().getIntExtra("type",0);
        commercialMonthlyRate = getIntent().getDoubleExtra("interestRate",0)/100/12;
        initViews();
    }

    private void initViews() {
        //获取展示头部的view和底部view
        headerView = getLayoutInflater().inflate(R.layout.heard_byhresult, null);
        footerView = getLayoutInflater().inflate(R.layout.foot_byhoursecr, null);
        lvBYResult.addHeaderView(headerView);
        lvBYResult.addFooterView(footerView);

        //头部view赋值
        tvTotalInterest = (TextView) headerView.findViewById(R.id.tv_lxze);
        tvTotalPayment = (TextView) headerView.findViewById(R.id.tv_hkze);
        tvFirstPayment = (TextView) headerView.findViewById(R.id.tv_zgyg);
        tvDeedTax = (TextView) headerView.findViewById(R.id.tv_yxdy);
        tvPaymentResult = (TextView) headerView.findViewById(R.id.tv_resultyg);
        //底部view赋值
        llCheckMore = (LinearLayout) footerView.findViewById(R.id.ll_checkmore);
        tvCheckMore = (TextView) footerView.findViewById(R.id.tv_checkmore);
        btReset = (Button) footerView.findViewById(R.id.bt_reset);
        ivArrow = (ImageView) footerView.findViewById(R.id.iv_arrows);

        loadSchedule();//计算还款方式生成图表
        setupListeners();//赋值事件
        showResults();//展示结果
    }

    /**
     * 展示计算结果
     */
    private void showResults() {
        // Each part's interest is rounded up to a whole number before the two are added.
        int commercialTotalInterest = calcTotalInterest(commercialLoan, commercialMonthlyRate);
        int providentTotalInterest = calcTotalInterest(providentLoan, providentMonthlyRate);
        String formatTotalInterest = String.valueOf(commercialTotalInterest + providentTotalInterest);
        // Both principals plus the same two rounded interests, truncated to an int.
        int commercialTotalPayment = (int) (commercialLoan + providentLoan + calcTotalInterest(commercialLoan, commercialMonthlyRate) + calcTotalInterest(providentLoan, providentMonthlyRate));
        int tax = 0;
        tvTotalInterest.setText(String.format("%s元", formatTotalInterest));
        tvTotalPayment.setText(String.format("%s元", commercialTotalPayment));
        tvFirstPayment.setText(String.format("%s元", (int) Math.ceil(firstMonthAmount)));
        if (repayMode == 0) {
            // The combined monthly payment is rounded up before doubling, so 5306.2 gives 5307 × 2
            // = 10614. The other mode multiplies the first payment by 1.5527 and rounds up.
            tax = (int) Math.ceil(monthlyPayment(commercialLoan, commercialMonthlyRate) + monthlyPayment(providentLoan, providentMonthlyRate)) * 2;
        } else {
            tax = (int) Math.ceil(firstMonthAmount * 1.5527);
        }
        tvDeedTax.setText(String.format("%s元", tax));

    }

    private void setupListeners() {
        llCheckMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setExpanded flips the shared flag first, so the branch below reads the new
                // state: expanded shows "收起" with the arrow at 180 degrees, and collapsed shows
                // "查看更多" with a full turn.
                resultAdapter.setExpanded(!expanded);
                if (expanded) {
                    tvCheckMore.setText("收起");
                    ivArrow.setRotation(180);
                } else {
                    tvCheckMore.setText("查看更多");
                    ivArrow.setRotation(360);
                }
            }
        });
        btReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing returns to the input screen, whose fields still hold the earlier values.
                finish();
            }
        });
    }

    private void loadSchedule() {
        List<BuyHourseCREntity.Data> dataList=new ArrayList<>();

        // Equal installment: each month pays the same total, the principal share grows and the
        // interest share is the difference.
        if (repayMode == 0) {
            tvPaymentResult.setText("每月月供");
            for (int i = 1; i <= loanMonths; i++) {
                BuyHourseCREntity.Data data1=new BuyHourseCREntity.Data();
                double monthComPrincipal = monthlyPrincipal(commercialLoan, commercialMonthlyRate, i);
                double monthProPrincipal = monthlyPrincipal(providentLoan, providentMonthlyRate, i);
                // Values are rounded to three decimals before they are stored, so the running sums
                // below add rounded figures.
                data1.setChbj(AppUtils2.roundToThreeDecimals(monthComPrincipal+monthProPrincipal));//每月总本金=商贷本金+公积金本金
                data1.setChbx(AppUtils2.roundToThreeDecimals(monthlyPayment(commercialLoan, commercialMonthlyRate) + monthlyPayment(providentLoan, providentMonthlyRate)));//每月总本息=商贷本息+公积金本息
                data1.setChlx(0.0);
                data1.setSybj(0.0);
                dataList.add(data1);
            }
            // The balance after each row is the loan minus the principal summed afresh up to that
            // row. The last row is forced to 0 so no rounding leftover shows.
            for (int i=0;i<=dataList.size()-1;i++) {
                double yhze = 0;
                for (int j=0;j<=i;j++) {
                    yhze=yhze+dataList.get(j).getChbj();
                }
                dataList.get(i).setSybj(AppUtils2.roundToThreeDecimals(commercialLoan+providentLoan - yhze));
                if (i==dataList.size()-1) {
                    dataList.get(i).setSybj(0.0);
                }
                // Interest here is the row's total minus its principal, not the balance times the
                // rate.
                dataList.get(i).setChlx(AppUtils2.roundToThreeDecimals(dataList.get(i).getChbx()-dataList.get(i).getChbj()));
            }
            firstMonthAmount = monthlyPayment(commercialLoan, commercialMonthlyRate)+monthlyPayment(providentLoan, providentMonthlyRate);
        } else {
            // Equal principal: each month repays the combined loan divided by the month count,
            // e.g. 1,200,000 / 240 = 5000. The total stored here is replaced once the interest is
            // known.
            for (int i = 1; i <= loanMonths; i++) {
                BuyHourseCREntity.Data data1=new BuyHourseCREntity.Data();
                data1.setChbj(AppUtils2.roundToThreeDecimals((commercialLoan + providentLoan) / loanMonths));
                data1.setChbx(AppUtils2.roundToThreeDecimals(monthlyPayment(commercialLoan, commercialMonthlyRate) + monthlyPayment(providentLoan, providentMonthlyRate)));
                data1.setChlx(0.0);
                data1.setSybj(0.0);
                dataList.add(data1);
            }
            for (int i=0;i<=dataList.size()-1;i++) {
                // The balances restart from the full loans for every row, and the inner loop
                // subtracts i months of principal, so row i charges interest on what remains after
                // i payments.
                double sycomBalance = commercialLoan;
                double syproBalance = providentLoan;
                double yhze = 0;
                for (int j=0;j<=i;j++) {
                    yhze=yhze+dataList.get(j).getChbj();
                }
                if (i == 0) {
                    // At 1,200,000 and 0.0040833 the first row's interest is 4900; the second is
                    // charged on 1,195,000, about 4879.58.
                    dataList.get(i).setChlx(AppUtils2.roundToThreeDecimals(monthlyInterest(commercialLoan, commercialMonthlyRate) + monthlyInterest(providentLoan, providentMonthlyRate)));
                } else {
                    for (int k = i; k > 0; k--) {
                        sycomBalance = sycomBalance - monthlyPrincipal(commercialLoan, commercialMonthlyRate, k);
                        syproBalance = syproBalance - monthlyPrincipal(providentLoan, providentMonthlyRate, k);
                    }
                    dataList.get(i).setChlx(AppUtils2.roundToThreeDecimals(monthlyInterest(sycomBalance, commercialMonthlyRate) + monthlyInterest(syproBalance, providentMonthlyRate)));
                }
                dataList.get(i).setSybj(AppUtils2.roundToThreeDecimals(commercialLoan+providentLoan-yhze));
                if (i==dataList.size()-1) {
                    dataList.get(i).setSybj(0.0);
                }
            }

            for (int i=0;i<=dataList.size()-1;i++) {
                // Row total is interest plus principal and is not rounded again.
                dataList.get(i).setChbx(dataList.get(i).getChlx()+dataList.get(i).getChbj());
            }
            // In this mode the first month is the largest payment, since later months carry less
            // interest.
            firstMonthAmount = dataList.get(0).getChbx();
        }
        // The adapter keeps this list, and getView reads its values directly.
        resultAdapter = new ResultAdapter(dataList);
        lvBYResult.setAdapter(resultAdapter);
    }

    private double monthlyInterest(double loan, double r) {
        return loan * r;
    }

    /**
     * Equal installment: principal part of month m is L × r × (1+r)^(m−1) ÷ ((1+r)^n − 1), with n
     * = loanMonths. r must be above zero, as the input screen enforces, or the division gives NaN.
     * Otherwise each month repays the flat share L ÷ n.
     */
    private double monthlyPrincipal(double loan, double r, int month) {
        return repayMode == 0 ? (loan * r * Math.pow((1 + r), month - 1) / (Math.pow((1 + r), loanMonths) - 1)) :
                loan / loanMonths;
    }


    /**
     * Equal principal: the average of the first payment (L/n + L×r) and the last (L/n × (1+r)),
     * times n, minus L. For 1,200,000 over 240 months at 0.0040833 that is (9900 + 5020.42) / 2 ×
     * 240 − 1,200,000 = 590,450. Otherwise n payments minus L; either result is rounded up.
     */
    private int calcTotalInterest(double loan, double r) {
        return (int) Math.ceil(repayMode == 1 ?
                (((loan / loanMonths + (loan * r)) + ((loan / loanMonths) * (1 + r))) / 2)
                        * loanMonths - loan
                : monthlyPayment(loan, r) * loanMonths - loan);
    }

    /**
     * The equal-principal formula of calcTotalInterest, without rounding and whatever repayMode
     * is.
     */
    private double calcTotalInterestExact(double loan, double r) {
        return (((loan / loanMonths + (loan * r)) + ((loan / loanMonths) * (1 + r))) / 2)
                * loanMonths - loan;
    }


    /**
     * Annuity payment L × r × (1+r)^n ÷ ((1+r)^n − 1); 1,000,000 at 0.0040833 over 240 months
     * gives about 6544.
     */
    private double monthlyPayment(double loan, double r) {
        return (loan * r * Math.pow((1 + r), loanMonths) / (Math.pow((1 + r), loanMonths) - 1));
    }

    class ResultAdapter extends BaseAdapter {
        private List<BuyHourseCREntity.Data> items;

        public ResultAdapter( List<BuyHourseCREntity.Data> resultList) {
            items = resultList;
        }

        @Override
        public int getCount() {
            // When collapsed, exactly eight rows are shown whatever the schedule length.
            return expanded ? items.size() : 8;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Writes the activity's expanded field, which getCount reads; notifyDataSetChanged then
         * makes the list ask for the new count and rows.
         */
        public void setExpanded(boolean b) {
            expanded = b;
            ResultAdapter.this.notifyDataSetChanged();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ResultRowHolder holder;
            // A new row inflates the layout once and caches its views in a holder tag; a recycled
            // row takes them back from the tag.
            if (view == null) {
                holder = new ResultRowHolder();
                view = getLayoutInflater().inflate(R.layout.item_byhresult,
                        null);
                holder.bg = (LinearLayout) view.findViewById(R.id.ll_bg);
                holder.tvIndex = (TextView) view.findViewById(R.id.tv_ptime);
                holder.tvInterest = (TextView) view.findViewById(R.id.tv_chbx);
                holder.tvLoanInterest = (TextView) view.findViewById(R.id.tv_chlx);
                holder.tvBalance = (TextView) view.findViewById(R.id.tv_sybj);
                holder.tvPrincipal = (TextView) view.findViewById(R.id.tv_chbj);
                view.setTag(holder);
            } else {
                holder = (ResultRowHolder) view.getTag();
            }
            // Position 0 and the other even rows are gray, odd rows white.
            if (i % 2 != 0) {
                holder.bg.setBackgroundColor(getResources().getColor(R.color.white)); //设置背景色
            } else {
                holder.bg.setBackgroundColor(getResources().getColor(R.color.litle_linegray)); //设置背景色
            }
            // The displayed month number is one-based.
            holder.tvIndex.setText(String.valueOf(i + 1));
            // tvInterest shows chbx, the month's total payment; tvLoanInterest shows chlx, its
            // interest share.
            holder.tvInterest.setText(AppUtils2.formatMoney(items.get(i).getChbx()));
            holder.tvLoanInterest.setText(AppUtils2.formatMoney(items.get(i).getChlx()));
            holder.tvBalance.setText(AppUtils2.formatMoney(items.get(i).getSybj()));
            holder.tvPrincipal.setText(AppUtils2.formatMoney(items.get(i).getChbj()));
            return view;
        }
    }

    /**
     * Caches one row's views so that getView skips repeated findViewById calls.
     */
    class ResultRowHolder {
        TextView tvIndex;
        TextView tvInterest;
        TextView tvLoanInterest;
        TextView tvBalance;
        TextView tvPrincipal;
        LinearLayout bg;
    }

}
