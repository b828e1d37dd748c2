/*
 * Lists the records for the task id of the host SocialSInfoActivity as a paged XListView. loadData
 * asks MedicalRecordPresenter for one page of the "medical_consumption" records. showMedicalRecord
 * receives a loaded entity and passes its data to onPageLoaded when it has a list; otherwise it
 * calls refresh(). MedicalRecordAdapter renders each Medical item in a row whose
 * MedicalRecordHolder binds its TextViews in its constructor.
 */
package com.telmevia.dn.android.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixlario.base.views.adapter.BaseListAdapter;
import com.shebao.dingdang.R;
import com.telmevia.dn.android.SocialSInfoActivity;
import com.telmevia.dn.android.presenter.MedicalRecordPresenter;
import com.telmevia.dn.android.view2.MedicalRecordView;
import com.telmevia.dn.android.newEntity.MedicalRecordEntity;

import java.util.ArrayList;
import java.util.List;

public class MedicalRecordFragment extends XListViewFragment implements MedicalRecordView {
    private String socialId;
    private String businessType;
    /**
     * Starts true and is set to false as soon as any result reaches showMedicalRecord.
     */
    private boolean initialLoad = true;


    @Override
    protected com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
        // loadData casts presenter back to MedicalRecordPresenter, so this must keep returning
        // that type.
        return this.newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medicalrecord;
    }


    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // setNestedScrollingEnabled exists only from API 21 (Lollipop), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            m_XListView.setNestedScrollingEnabled(true);
        }
        businessType = "medical_consumption";
        // The host must be a SocialSInfoActivity, or this cast throws.
        socialId = ((SocialSInfoActivity) getActivity()).taskId;
    }

    @Override
    public void showMedicalRecord(MedicalRecordEntity medicalRecordEntity) {
        initialLoad = false;
        // A null data object or a null list gives nothing to page in, so loading restarts through
        // refresh() instead.
        if (medicalRecordEntity.getData() != null && medicalRecordEntity.getData().getList() != null) {
            onPageLoaded(medicalRecordEntity.getData());
        } else {
            refresh();
        }
    }


    protected MedicalRecordPresenter newPresenter() {

        return new MedicalRecordPresenter(getActivity());
    }

    @Override
    protected BaseListAdapter createAdapter() {
        // The adapter starts with an empty list of Medical items.
        return new MedicalRecordAdapter(new ArrayList<MedicalRecordEntity.Medical>());
    }

    @Override
    protected void loadData(int page) {
        ((MedicalRecordPresenter) presenter).loadRecords(((SocialSInfoActivity) getActivity()).taskId, "medical_consumption", page, false);
    }

    @Override
    protected View createHeaderView() {
        return null;
    }

    private class MedicalRecordAdapter extends BaseListAdapter {

        MedicalRecordAdapter(List<MedicalRecordEntity.Medical> list) {
            // Each row inflates item_medicalrecord. The base adapter's untyped create, init and
            // bind hooks are cast and forwarded to the typed methods below.
            super(MedicalRecordFragment.this.getActivity(), R.layout.item_medicalrecord, list);
        }

        @Override
        public Object createHolder(View view) {
            return newHolder(view);
        }

        @Override
        public void initHolder(Object holder, View view) {
            initHolderView((MedicalRecordHolder) holder, view);
        }

        @Override
        public void bindItem(Object holder, Object item, View view, int pos) {
            bindHolder((MedicalRecordHolder) holder, (MedicalRecordEntity.Medical) item, view, pos);
        }

        /**
         * No extra setup is needed here, because the holder's constructor already binds its views.
         */
        public void initHolderView(MedicalRecordHolder holder, View view) {

        }

        public MedicalRecordHolder newHolder(View convertView) {
            return new MedicalRecordHolder(convertView);
        }

        public void bindHolder(MedicalRecordHolder holder, MedicalRecordEntity.Medical medical, View renderView, int pos) {
            // The values from getBalance_date, getPersonal_account_spending and
            // getMedical_institution go into the time, money and store fields as they are
            // returned.
            holder.tvTime.setText(medical.getBalance_date());
            holder.tvMoney.setText(medical.getPersonal_account_spending());
            holder.tvStore.setText(medical.getMedical_institution());
        }
    }

    /**
     * Non-static inner class. Its $$ViewBinder fills the three fields when the constructor calls
     * ButterKnife.bind on the row view.
     */
    class MedicalRecordHolder {
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_money)
        TextView tvMoney;
        @Bind(R.id.tv_store)
        TextView tvStore;

        MedicalRecordHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }



}
