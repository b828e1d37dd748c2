/*
 * Shows a paged list of information items for the info type id and region code given to the
 * constructor, rendered by a ConsultationAdapter. The base XListViewFragment asks for each page
 * through loadData, which forwards to the InformationPresenter created in createPresenter. Results
 * arrive in showInformation: a non-empty page goes to onPageLoaded, while a null or empty one only
 * calls refresh. The showAFE callback has an empty body, and no header view is used.
 */
package com.telmevia.dn.android.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.shebao.dingdang.R;
import com.ixlario.base.views.adapter.BaseListAdapter;
import com.telmevia.dn.android.adapter.ConsultationAdapter;
import com.telmevia.dn.android.newEntity.AFEEntity;
import com.telmevia.dn.android.newEntity.InformationEntity;
import com.telmevia.dn.android.presenter.InformationPresenter;
import com.telmevia.dn.android.view2.AFEView;

import java.util.ArrayList;

public class ConsultationFragment2 extends  XListViewFragment implements AFEView {
    private String infoTypeId ,regionCode;

    @Override
    protected com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
        return createInformationPresenter();
    }

    public ConsultationFragment2(String infoTypeId,String regionCode){
        this.infoTypeId = infoTypeId;
        this.regionCode = regionCode;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consultation;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // View.setNestedScrollingEnabled exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            m_XListView.setNestedScrollingEnabled(true);
        }
    }

    @Override
    public void showInformation(InformationEntity informationEntity) {
        // An empty result leaves pageIndex unchanged, and refresh then sees a small or reset
        // lastPageSize and turns off loading more.
        if(informationEntity.getData()==null || informationEntity.getData().size() == 0){
          refresh();
            return;
        }

        onPageLoaded(informationEntity);
    }

    @Override
    public void showAFE(AFEEntity afeEntity) {

    }

    protected InformationPresenter createInformationPresenter() {
        return new InformationPresenter(getActivity());
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new ConsultationAdapter(getActivity(),new ArrayList<>());
    }

    /**
     * The cast works because createPresenter returns an InformationPresenter, and the fixed type
     * id and region code go with every page request.
     */
    @Override
    protected void loadData(int pageIndex) {
            ((InformationPresenter) presenter).loadInformation(pageIndex,infoTypeId,regionCode,false);
    }

    @Override
    protected View createHeaderView() {
        // Returning null makes the base onViewCreated skip addHeaderView.
        return null;
    }
}
