/*
 * Lists payment records for another kind of insurance, for one task and category, under a header
 * that shows the total months. XListViewActivity drives paging: requestPage records the page
 * number and asks OtherInfoPresenter to load it. showOtherInfo receives a loaded page, sets the
 * header total on page 1, and appends rows or calls refresh when nothing came back. onCreate reads
 * taskId and category from the intent before calling loadCurrentPage, so the first request already
 * carries them.
 */
package com.telmevia.dn.android;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.shebao.dingdang.R;
import com.ixlario.base.utils.StringUtils;
import com.ixlario.base.views.adapter.BaseListAdapter;
import com.telmevia.dn.android.newEntity.OtherIInfoEntity;
import com.telmevia.dn.android.presenter.OtherInfoPresenter;
import com.telmevia.dn.android.utils.HeaderBar;
import com.telmevia.dn.android.view2.OtherInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：其他险页
 */
public class OtherIInfoActivity extends XListViewActivity implements OtherInfoView {

    private View headerView;
    private TextView tvTotalMonth;
    private boolean firstLoad = true;
    private String taskId;
    private String category;
    /**
     * Last page number passed to requestPage; showOtherInfo updates the total-months header only
     * when this is 1.
     */
    private int page3 = 0;

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otheriinfo);
        HeaderBar titleBar = new HeaderBar(2, this);
        // The title falls back to "异常" when the "title" extra is empty.
        titleBar.setTitle(StringUtils.defaultIfEmpty(getIntent().getStringExtra("title"), "异常"));
        titleBar.setDateSelectListener(new HeaderBar.DateSelectListener() {
            @Override
            public void onDateSelected() {
            }
        });
        category = getIntent().getStringExtra("category");
        taskId = getIntent().getStringExtra("taskId");
        // Relies on createHeaderView having already assigned headerView.
        tvTotalMonth = (TextView) headerView.findViewById(R.id.tv_totalmonth);
        loadCurrentPage();
    }

    @Override
    public void showOtherInfo(OtherIInfoEntity entity) {
        // Any result clears firstLoad, so later requests pass false to the presenter.
        firstLoad = false;
        if (entity.getData() != null && page3 == 1) {
            tvTotalMonth.setText(entity.getData().getTotal_month());
        }
        // Null data, a null list or an empty list calls refresh instead of appending a page.
        if (entity.getData() == null || entity.getData().getList() == null
                || entity.getData().getList().size() == 0) {
            refresh();
        } else {
            appendPage(entity.getData());
        }

    }

    /**
     * Factory used by createPresenter; requestPage casts the stored presenter back to
     * OtherInfoPresenter.
     */
    protected OtherInfoPresenter newPresenter() {
        return new OtherInfoPresenter(activity);
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new OtherInsuranceAdapter(new ArrayList<OtherIInfoEntity.OtherMedical>());
    }

    @Override
    protected void requestPage(int page, int pageSize) {
        this.page3 = page;
        ((OtherInfoPresenter) presenter).loadOtherInfo(taskId, category, page, firstLoad);
    }

    @Override
    protected View createHeaderView() {
        // The header is inflated without a parent, and the same view is kept for the tv_totalmonth
        // lookup.
        headerView = getLayoutInflater().inflate(R.layout.heard_otherinsurance, null);

        return headerView;
    }

    private class OtherInsuranceAdapter extends BaseListAdapter<OtherIInfoEntity.OtherMedical, OtherInsuranceHolder> {

        OtherInsuranceAdapter(List<OtherIInfoEntity.OtherMedical> dataList) {
            super(OtherIInfoActivity.this, R.layout.item_otherinsurance, dataList);
        }

        @Override
        public OtherInsuranceHolder createHolder(View itemView) {
            return new OtherInsuranceHolder(itemView);
        }

        @Override
        public void initHolder(OtherInsuranceHolder holder, View itemView) {
        }

        /**
         * Copies four strings from the record into the row: last payment date, base number, and
         * the monthly company and personal amounts.
         */
        @Override
        public void bindItem(OtherInsuranceHolder holder, OtherIInfoEntity.OtherMedical item, View header, int position) {
            holder.tvTime.setText(item.getLast_pay_date());
            holder.tvBaseMoney.setText(item.getBase_number());
            holder.tvCompanyMoney.setText(item.getMonthly_company_income());
            holder.tvMinMoney.setText(item.getMonthly_personal_income());

        }
    }

    /**
     * Row view holder whose four fields are filled by ButterKnife.bind in its constructor.
     */
    class OtherInsuranceHolder {
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_basemoney)
        TextView tvBaseMoney;
        @Bind(R.id.tv_companymoney)
        TextView tvCompanyMoney;
        @Bind(R.id.tv_myselfmoney)
        TextView tvMinMoney;

        OtherInsuranceHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
