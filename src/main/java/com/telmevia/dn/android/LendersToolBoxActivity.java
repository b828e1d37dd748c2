/*
 * Menu screen for the loan calculators. One row opens BuyHourseCActivity, and each of the other
 * four opens LendersBActivity with its own heading text and a type from 0 to 3. LendersBActivity
 * reads both extras on start, and type selects its formulas and visible result rows. The numbers
 * sent here must therefore agree with the branches there.
 */
package com.telmevia.dn.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.hannesdorfmann.mosby.MosbyActivity;
import com.shebao.dingdang.R;
import com.telmevia.dn.android.utils.HeaderBar;

public class LendersToolBoxActivity extends MosbyActivity {

    @Bind(R.id.rl_buyhourse)
    RelativeLayout rlBuyHourse;
    @Bind(R.id.rl_monthxt)
    RelativeLayout rlMonthXt;
    @Bind(R.id.rl_decline)
    RelativeLayout rlDecline;
    @Bind(R.id.rl_atfr)
    RelativeLayout rlATFR;
    @Bind(R.id.rl_allis)
    RelativeLayout rlAllIs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lenderstiikbox);
        HeaderBar headerBar = new HeaderBar(2, this);
        headerBar.setTitle("贷款计算器");
        initListeners();
    }

    private void initListeners() {
        rlBuyHourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, BuyHourseCActivity.class));
            }
        });
        rlMonthXt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keys "heardtext" and "type" must match what LendersBActivity reads; a
                // missing type falls back to 0 there.
                Intent intent = new Intent(activity, LendersBActivity.class);
                intent.putExtra("heardtext", "每月还款额相同");
                // Type 0 selects the equal-payment formula and hides the extra result row.
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        rlDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, LendersBActivity.class);
                intent.putExtra("heardtext", "月还本金相同，月还总额逐渐递减");
                // Type 1 uses equal principal each month, and its first result is relabelled as
                // the first month's payment.
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        rlATFR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, LendersBActivity.class);
                intent.putExtra("heardtext", "先还利息，最后还本金");
                // Types 2 and 3 share the last-month label and the total-interest formula but
                // differ in their payment figures.
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        rlAllIs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, LendersBActivity.class);
                intent.putExtra("heardtext", "一次性把本金和利息全部还完");
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        });
    }

}
