/*
 * Displays a calculated contribution breakdown. onCreate reads two ids, two bases and a type from
 * the launching intent and hands the ids and bases to the presenter. showSocialResult receives the
 * entity and, when it carries data, calls setupViews. setupViews puts a summary header above a
 * ListView whose rows come from SheBaoAdapter. The header shows the city, the type, both bases and
 * totals summed from the entity's shebao and gongjijin lists. result is assigned only in
 * showSocialResult, so setupViews must not run before it.
 */
package com.telmevia.dn.android;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.shebao.dingdang.R;
import com.telmevia.dn.android.presenter.SocialResultPresenter;
import com.telmevia.dn.android.view2.SocialSResultView;
import com.telmevia.dn.android.newEntity.SocialSResultEntity;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.HeaderBar;

import java.util.List;

public class SocialSResultActivity extends MvpActivity<SocialResultPresenter> implements SocialSResultView {

    /**
     * Summary header, inflated in setupViews and placed above the list rows; the TextViews below
     * are looked up inside it, not in the activity layout.
     */
    private View headerView;
    private TextView tvCity, tvType, tvSbJs, tvAfeJs, tvSbAll, tvAfeAll, tvAll;

    /**
     * Assigned by SocialSResultActivity$$ViewBinder from R.id.lv_ssresult, not by findViewById in
     * this class.
     */
    @Bind(R.id.lv_ssresult)
    ListView lvSSResult;

    @Bind(R.id.bt_reset)
    Button btReset;

    /**
     * Intent values stored in onCreate; sbType is only displayed, while the ids and bases go to
     * the presenter and the bases also appear in the header.
     */
    private String sbType, sbId, afeId;
    private double sbJs, afeJs;

    /**
     * Set only by showSocialResult, and only when getData() is non-null, so setupViews can
     * dereference getData() without its own check.
     */
    private SocialSResultEntity result;

    @Override
    protected SocialResultPresenter createPresenter() {
        return new SocialResultPresenter(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socialsresult);
        new HeaderBar(2, this).setTitle("社保计算器");
        // Extra keys are case-sensitive: the doubles come from "sbJS" and "afeJS". A missing
        // double reads as 0, and a missing string reads as null.
        sbId = getIntent().getStringExtra("sbId");
        afeId = getIntent().getStringExtra("afeId");
        sbJs = getIntent().getDoubleExtra("sbJS", 0);
        afeJs = getIntent().getDoubleExtra("afeJS", 0);
        sbType = getIntent().getStringExtra("sbType");
        // The arguments run afeJs first, then sbJs, then sbId and afeId; this differs from the
        // order the fields were read above.
        presenter.loadSocialResult(afeJs, sbJs, sbId, afeId);
    }

    private void setupViews() {
        headerView = getLayoutInflater().inflate(R.layout.heard_sociialsresuult, null);
        // The header is added before setAdapter because on older platform versions ListView throws
        // when a header is added after an adapter is set.
        lvSSResult.addHeaderView(headerView);
        // Only shebao entries become rows; gongjijin entries show up only in the header totals
        // computed below.
        SheBaoAdapter adapter = new SheBaoAdapter(result.getData().getShebao());
        lvSSResult.setAdapter(adapter);
        tvCity = (TextView) headerView.findViewById(R.id.tv_city);
        tvType = (TextView) headerView.findViewById(R.id.tv_type);
        tvSbJs = (TextView) headerView.findViewById(R.id.tv_sbjs);
        tvAfeJs = (TextView) headerView.findViewById(R.id.tv_afejs);
        tvSbAll = (TextView) headerView.findViewById(R.id.tv_sball);
        tvAfeAll = (TextView) headerView.findViewById(R.id.tv_afeall);
        tvAll = (TextView) headerView.findViewById(R.id.tv_all);
        tvCity.setText(AppUtils2.getLocation(activity));
        tvType.setText(sbType);
        // The bases use String.valueOf, so a base of 5000 reads as "5000.0", whereas the totals go
        // through AppUtils2.formatMoney.
        tvSbJs.setText(String.valueOf(sbJs));
        tvAfeJs.setText(String.valueOf(afeJs));
        // Each total adds company and personage over every entry. For example, shebao entries
        // (100, 50) and (20, 10) give sbItem 180, and tvAll shows sbItem plus gjjItem.
        double sbItem = 0;
        double gjjItem = 0;
        for (int i = 0; i < result.getData().getShebao().size(); i++) {
            sbItem += result.getData().getShebao().get(i).getCompany()
                    + result.getData().getShebao().get(i).getPersonage();
        }
        tvSbAll.setText(AppUtils2.formatMoney(sbItem));
        for (int i = 0; i < result.getData().getGongjijin().size(); i++) {
            gjjItem += result.getData().getGongjijin().get(i).getPersonage()
                    + result.getData().getGongjijin().get(i).getCompany();
        }
        tvAfeAll.setText(AppUtils2.formatMoney(gjjItem));
        tvAll.setText(AppUtils2.formatMoney(sbItem + gjjItem));
        // The reset button clears no fields; it only finishes this activity.
        btReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * An entity with null data is ignored with no message, so the list stays empty and the reset
     * button never receives its listener.
     */
    @Override
    public void showSocialResult(SocialSResultEntity entity) {
        if (entity.getData()!= null){
            result=entity;
            setupViews();
        }
    }

    /**
     * Adapter over the shebao list. getItem and getItemId return fixed placeholders, so row
     * content must be read through items rather than through the adapter's item accessors.
     */
    class SheBaoAdapter extends BaseAdapter {

        List<SocialSResultEntity.SheBao> items;

        /**
         * Keeps the given list itself rather than a copy, and getCount reads its size directly.
         */
        public SheBaoAdapter(List<SocialSResultEntity.SheBao> lists) {
            this.items = lists;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row view is inflated only when there is no view to recycle. Its child views are
            // cached in a ViewHolder stored as the view's tag, so recycled rows skip findViewById.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_socialsresult, null);
                holder.background = (LinearLayout) convertView.findViewById(R.id.ll_bg);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.personText = (TextView) convertView.findViewById(R.id.tv_person);
                holder.companyText = (TextView) convertView.findViewById(R.id.tv_company);
                holder.addText = (TextView) convertView.findViewById(R.id.tv_add);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // position counts adapter rows only; ListView offsets past the header itself. So the
            // first data row (0) gets litle_linegray and the second (1) gets white.
            if (position % 2 != 0) {
                holder.background.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                holder.background.setBackgroundColor(getResources().getColor(R.color.litle_linegray));
            }
            holder.nameText.setText(items.get(position).getShebao_name());
            // The person and company cells show the raw double, such as 50.0, while the last cell
            // shows their sum through formatMoney.
            holder.personText.setText(String.valueOf(items.get(position).getPersonage()));
            holder.companyText.setText(String.valueOf(items.get(position).getCompany()));
            holder.addText.setText(AppUtils2.formatMoney(items.get(position).getPersonage() + items.get(position).getCompany()));
            return convertView;
        }
    }

    /**
     * Per-row cache of child views, kept as the row view's tag by SheBaoAdapter.getView.
     */
    class ViewHolder {
        TextView nameText;
        TextView personText;
        TextView companyText;
        TextView addText;
        LinearLayout background;
    }

}
