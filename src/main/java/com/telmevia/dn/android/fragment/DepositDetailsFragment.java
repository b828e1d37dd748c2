/*
 * Fetches deposit balances for five insurance kinds and shows them in a list header, with one
 * placeholder row below it. onViewCreated starts the request using the host activity's taskId. On
 * success, if the data and all five overviews are present, the entity is stored in depositEntity.
 * bindDepositBalances then writes each balance and adds a click handler to each row. Each click
 * opens OtherIInfoActivity with a title, a category key and the same taskId. The header inflated
 * in createHeaderView is shared state that the binding step reads, so it must exist before a
 * response is bound.
 */
package com.telmevia.dn.android.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixlario.base.views.adapter.BaseListAdapter;
import com.shebao.dingdang.R;
import com.telmevia.dn.android.OtherIInfoActivity;
import com.telmevia.dn.android.SocialSInfoActivity;
import com.telmevia.dn.android.adapter.EmptyAdapter;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.DepositDetailsEntity;
import com.telmevia.dn.android.newEntity.EmptyEntity;
import com.telmevia.dn.android.presenter.EmptyPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DepositDetailsFragment extends XListViewFragment {

    /**
     * Inflated by createHeaderView; bindDepositBalances looks up every view through it, so it must
     * be set before a response is bound.
     */
    private View headerView;

    /**
     * Set only when a response carries all five overviews; bindDepositBalances reads it with no
     * further null checks.
     */
    private DepositDetailsEntity depositEntity;

    @Override
    protected com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
        // The MVP base gets an EmptyPresenter built from the host activity; no presenter logic
        // lives in this fragment.
        return addScrollListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dataanlysis;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Nested scrolling is turned on only on API 21 and up, where
        // View.setNestedScrollingEnabled exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            m_XListView.setNestedScrollingEnabled(true);
        loadDepositDetails();
        m_XListView.a();
    }

    /**
     * 加载缴存详情
     */
    private void loadDepositDetails() {
        String api = ApiUrls.OVERVIEW_ALL;
        Type type = new TypeToken<DepositDetailsEntity>() {
        }.getType();
        RequestParams params = new RequestParams(getActivity(), api);
        // The cast requires the host to be SocialSInfoActivity; any other host throws
        // ClassCastException here.
        params.put("task_id", ((SocialSInfoActivity) getActivity()).taskId);
        new ApiRequest<DepositDetailsEntity>(getActivity(), api, type, params, "", new ApiRequest.SuccessCallback<DepositDetailsEntity>() {
            @Override
            public void onSuccess(DepositDetailsEntity entity) {
                // All five overviews must be non-null because bindDepositBalances dereferences
                // each one; if any is missing, the response is dropped and the header texts stay
                // as inflated.
                if (entity.getData() != null && entity.getData().getAccident_overview() != null && entity.getData().getEndowment_overview() != null && entity.getData().getMaternity_overview() != null && entity.getData().getMedical_overview() != null && entity.getData().getUnemployment_overview() != null) {
                    depositEntity = entity;
                    bindDepositBalances();
                }
            }
        }, false, false);
    }


    @Override
    protected BaseListAdapter createAdapter() {
        List<EmptyEntity> entities = new ArrayList<>();
        // A single EmptyEntity gives the adapter one row, so the list under the header is never
        // empty.
        entities.add(new EmptyEntity());
        return new EmptyAdapter(getActivity(), entities);
    }


    @Override
    protected void loadData(int currentPage) {
        // The page number is ignored; every load request, first page or later, goes to refresh().
        refresh();
    }

    @Override
    protected View createHeaderView() {
        // Inflated with a null parent, so the root's layout params are not taken from a parent;
        // the reference is kept for binding after the response arrives.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.heard_depositdetails, null);

        return headerView;
    }

    /**
     * 设置缴存额度
     */
    private void bindDepositBalances() {
        //布局
        RelativeLayout medicalLayout = (RelativeLayout) headerView.findViewById(R.id.rl_bmi);
        RelativeLayout endowmentLayout = (RelativeLayout) headerView.findViewById(R.id.rl_bei);
        RelativeLayout maternityLayout = (RelativeLayout) headerView.findViewById(R.id.rl_mi);
        RelativeLayout unemploymentLayout = (RelativeLayout) headerView.findViewById(R.id.rl_ui);
        RelativeLayout injuryLayout = (RelativeLayout) headerView.findViewById(R.id.rl_eii);

        //缴存额度
        TextView medicalBalanceText = (TextView) headerView.findViewById(R.id.tv_ylbx);
        TextView endowmentBalanceText = (TextView) headerView.findViewById(R.id.tv_yanglbx);
        TextView maternityBalanceText = (TextView) headerView.findViewById(R.id.tv_sybx);
        TextView unemploymentBalanceText = (TextView) headerView.findViewById(R.id.tv_shiyebx);
        TextView injuryBalanceText = (TextView) headerView.findViewById(R.id.tv_gsbx);

        // Each balance is shown as the yuan sign followed by String.valueOf of the value, with no
        // rounding or grouping; for example, a double balance of 1234.5 shows as ¥1234.5.
        medicalBalanceText.setText("¥" + String.valueOf(depositEntity.getData().getMedical_overview().getBalance()));
        endowmentBalanceText.setText("¥" + String.valueOf(depositEntity.getData().getEndowment_overview().getBalance()));
        maternityBalanceText.setText("¥" + String.valueOf(depositEntity.getData().getMaternity_overview().getBalance()));
        unemploymentBalanceText.setText("¥" + String.valueOf(depositEntity.getData().getUnemployment_overview().getBalance()));
        injuryBalanceText.setText("¥" + String.valueOf(depositEntity.getData().getAccident_overview().getBalance()));

        // Each row passes its own title and category key, paired as rl_bmi→medical_insurance,
        // rl_bei→endowment_insurance, rl_ui→unemployment_insurance, rl_eii→accident_insurance and
        // rl_mi→maternity_insurance.
        medicalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInsuranceDetail("基本医疗保险", "medical_insurance");
            }
        });

        endowmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInsuranceDetail("基本养老保险", "endowment_insurance");
            }
        });

        unemploymentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInsuranceDetail("失业保险", "unemployment_insurance");
            }
        });

        injuryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInsuranceDetail("工伤保险", "accident_insurance");
            }
        });

        maternityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInsuranceDetail("生育保险", "maternity_insurance");
            }
        });
    }

    /**
     * 打开五险 对应详情
     */
    private void openInsuranceDetail(String title, String category) {
        // Extras are keyed title, category and taskId; taskId is read from the host at click time,
        // so the same SocialSInfoActivity cast applies here.
        Intent intent = new Intent(getActivity(), OtherIInfoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("category", category);
        intent.putExtra("taskId", ((SocialSInfoActivity) getActivity()).taskId);
        startActivity(intent);
    }

    /**
     * Builds the EmptyPresenter returned by createPresenter; it registers no listener.
     */
    protected EmptyPresenter addScrollListener() {
        return new EmptyPresenter(getActivity());
    }
}
