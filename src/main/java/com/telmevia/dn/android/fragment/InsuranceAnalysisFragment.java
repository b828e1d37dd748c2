/*
 * Fetches one month of payments for five insurance kinds and shows them in the list header:
 * totals, personal and company shares, each kind's percentage of the month's total, and a ring
 * chart. onViewCreated looks up the two layouts it switches between and calls loadInsuranceMonth
 * with the host activity's taskId. When the response has data with a non-null accident entry, the
 * entity is stored and the data layout is shown. fillSummaryViews then writes the texts and the
 * ratio fields, and drawRingChart reads those ratios, so the two must run in that order. Otherwise
 * the no-data layout is shown with a tappable prompt. The month title is set whenever data is
 * present.
 */
package com.telmevia.dn.android.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixlario.base.views.adapter.BaseListAdapter;
import com.shebao.dingdang.R;
import com.telmevia.dn.android.SocialSInfoActivity;
import com.telmevia.dn.android.adapter.EmptyAdapter;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.EmptyEntity;
import com.telmevia.dn.android.newEntity.InsuranceMonthEntity;
import com.telmevia.dn.android.presenter.EmptyPresenter;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.IntentRouter;
import com.telmevia.dn.android.view.RingView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class InsuranceAnalysisFragment extends XListViewFragment {

    private View headerView;
    /**
     * Assigned in fillSummaryViews, so drawRingChart depends on fillSummaryViews having run first.
     */
    RingView payRing;

    private TextView medicalRatioText;              //基本医疗保险 所占比例
    private TextView totalSumText;                  //月度缴费总计

    private TextView totalPersonalText;             //五险月度总计  个人
    private TextView totalCompanyText;              //五险月度总计  公司

    private TextView injurySumText;                 //工伤保险 总额
    private TextView unemploymentSumText;           //失业保险 总额
    private TextView maternitySumText;              //生育保险 总额
    private TextView endowmentSumText;              //养老保险 总额
    private TextView medicalSumText;                //基本医疗保险 总额

    private TextView medicalPersonalText;           //基本医疗保险 个人
    private TextView medicalCompanyText;            //基本医疗保险 公司

    private TextView endowmentPersonalText;            //基本养老保险 个人
    private TextView endowmentCompanyText;            //基本养老保险 公司
    private TextView endowmentRatioText;              //基本养老保险 所占比例

    private TextView maternityPersonalText;         //生育保险 个人
    private TextView maternityCompanyText;          //生育保险 公司
    private TextView maternityRatioText;          //生育保险 所占比例

    private TextView unemploymentPersonalText;      //失业保险 个人
    private TextView unemploymentCompanyText;       //失业保险 公司
    private TextView unemploymentRatioText;       //失业保险 所占比例

    private TextView injuryPersonalText;            //工伤保险 个人
    private TextView injuryCompanyText;             //工伤保险 公司
    private TextView injuryRatioText;               //工伤保险 所占比例

    private TextView goToPayText;           //去缴费


    private LinearLayout dataLayout;        //有数据布局
    private LinearLayout noDataLayout;      //无数据布局

    private TextView monthTitleText;        //月度标题

    /**
     * Stored only on a response whose accident entry is non-null; fillSummaryViews reads it.
     */
    private InsuranceMonthEntity monthEntity;

    /**
     * Each kind's share of all_money in percent, written by fillSummaryViews and read by
     * drawRingChart; if fillSummaryViews returns early, these keep their previous values (0.0 at
     * first).
     */
    private double medicalRatio;            //医疗比例
    private double endowmentRatio;          //养老比例
    private double unemploymentRatio;      //失业比例
    private double maternityRatio;          //生育比例
    private double injuryRatio;             //工伤比例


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

    /**
     * Builds the EmptyPresenter returned by createPresenter; it registers no listener.
     */
    protected EmptyPresenter addScrollListener() {
        return new EmptyPresenter(getActivity());
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Nested scrolling is turned on only on API 21 and up, where
        // View.setNestedScrollingEnabled exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            m_XListView.setNestedScrollingEnabled(true);

        // headerView must already be inflated by createHeaderView here, or these lookups throw
        // NullPointerException; the summary views are looked up later, only on a successful
        // response.
        dataLayout = (LinearLayout) headerView.findViewById(R.id.ll_havedata);
        noDataLayout = (LinearLayout) headerView.findViewById(R.id.ll_nodata);

        monthTitleText = (TextView) headerView.findViewById(R.id.tv_month);
        goToPayText = (TextView) headerView.findViewById(R.id.tv_gotopay);

        //请求月度详情
        loadInsuranceMonth(((SocialSInfoActivity) getActivity()).taskId);


        m_XListView.a();
    }

    /**
     * 保险月度数据
     */
    public void loadInsuranceMonth(String taskId) {
        String api = ApiUrls.INSURANCE_MONTH;
        Type type = new TypeToken<InsuranceMonthEntity>() {
        }.getType();
        RequestParams params = new RequestParams(getActivity(), api);
        params.put("task_id", taskId);
        new ApiRequest<InsuranceMonthEntity>(getActivity(), api, type, params, "", new ApiRequest.SuccessCallback<InsuranceMonthEntity>() {
            @Override
            public void onSuccess(InsuranceMonthEntity entity) {
                //判断是否有五险数据
                if (entity.getData() != null && entity.getData().getPercentage() != null && entity.getData().getPercentage().getAccident_insurance() != null) {
                    // Only the accident entry is checked here; fillSummaryViews checks all five
                    // entries again and returns early if any is null.
                    monthEntity = entity;
                    // Visibility is set on every response, so the header shows exactly one of the
                    // two layouts.
                    dataLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    fillSummaryViews();
                    drawRingChart();
                } else {
                    //无数据
                    dataLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    // A new listener is set on each no-data response, replacing any earlier one;
                    // it routes through IntentRouter with type 2 and a fixed page URL.
                    goToPayText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            IntentRouter.routeByType(getActivity(), 2, "http://app.example/portal/show_select_city/get_city_list");
                        }
                    });
                }
                // Runs after either branch whenever data exists. now_month is split after its
                // first four characters, so "201805" becomes "2018年05"; it must be non-null and at
                // least four characters long, or substring throws.
                if (entity.getData() != null) {
                    String time = entity.getData().getNow_month().substring(0, 4) + "年" + entity.getData().getNow_month().substring(4, entity.getData().getNow_month().length());
                    monthTitleText.setText(String.format("%s 缴费数据分析", time));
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
        return new EmptyAdapter(getActivity(),entities);
    }


    @Override
    protected void loadData(int currentPage) {
        // The page number is ignored; every load request goes to refresh().
        refresh();
    }

    @Override
    protected View createHeaderView() {
        // Inflated with a null parent; the reference is kept because onViewCreated and the later
        // binding methods look up views through it.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.heard_datanlysis, null);
        return headerView;
    }


    /**
     * 填充五险信息布局
     */
    private void fillSummaryViews() {
        // The views are looked up on every call, so a repeated successful response rebinds the
        // same header views.
        payRing = (RingView) headerView.findViewById(R.id.rv_pay);
        medicalRatioText = (TextView) headerView.findViewById(R.id.tv_ebbl);
        totalSumText = (TextView) headerView.findViewById(R.id.tv_allsum);
        injurySumText = (TextView) headerView.findViewById(R.id.tv_gsall);
        unemploymentSumText = (TextView) headerView.findViewById(R.id.tv_syall);
        maternitySumText = (TextView) headerView.findViewById(R.id.tv_shenyuall);
        endowmentSumText = (TextView) headerView.findViewById(R.id.tv_ylall);
        medicalSumText = (TextView) headerView.findViewById(R.id.tv_yball);
        medicalPersonalText = (TextView) headerView.findViewById(R.id.tv_ybperson);
        medicalCompanyText = (TextView) headerView.findViewById(R.id.tv_ybcompany);
        endowmentPersonalText = (TextView) headerView.findViewById(R.id.tv_ylperson);
        endowmentCompanyText = (TextView) headerView.findViewById(R.id.tv_ylcompany);
        endowmentRatioText = (TextView) headerView.findViewById(R.id.tv_ylbl);
        maternityPersonalText = (TextView) headerView.findViewById(R.id.tv_shengyperson);
        maternityCompanyText = (TextView) headerView.findViewById(R.id.tv_shenyucompany);
        maternityRatioText = (TextView) headerView.findViewById(R.id.tv_shenyubl);
        unemploymentPersonalText = (TextView) headerView.findViewById(R.id.tv_syperson);
        unemploymentCompanyText = (TextView) headerView.findViewById(R.id.tv_sycompany);
        unemploymentRatioText = (TextView) headerView.findViewById(R.id.tv_sybl);
        injuryPersonalText = (TextView) headerView.findViewById(R.id.tv_gsperson);
        injuryCompanyText = (TextView) headerView.findViewById(R.id.tv_gscompany);
        injuryRatioText = (TextView) headerView.findViewById(R.id.tv_gsbl);

        totalPersonalText = (TextView) headerView.findViewById(R.id.tv_personall);
        totalCompanyText = (TextView) headerView.findViewById(R.id.tv_companyall);

        double allMoney;
        // all_money is the divisor for every ratio below and is also shown as the month total.
        allMoney = monthEntity.getData().getAll_money();

        //月度总计
        totalSumText.setText(String.valueOf(allMoney));
        // If any of the five entries is null, only the month total is updated; the other texts and
        // the ratio fields keep their earlier values.
        if (monthEntity==null||monthEntity.getData()==null||monthEntity.getData().getPercentage()==null||monthEntity.getData().getPercentage().getAccident_insurance() == null ||monthEntity.getData().getPercentage().getEndowment_insurance() == null ||monthEntity.getData().getPercentage().getMaternity_insurance() == null ||monthEntity.getData().getPercentage().getMedical_insurance() == null ||monthEntity.getData().getPercentage().getUnemployment_insurance() == null)
            return;
        //五险总计 个人
        totalPersonalText.setText(AppUtils2.formatMoney(monthEntity.getData().getPercentage().getAccident_insurance().getMonthly_personal_income() + monthEntity.getData().getPercentage().getUnemployment_insurance().getMonthly_personal_income() + monthEntity.getData().getPercentage().getMaternity_insurance().getMonthly_personal_income() + monthEntity.getData().getPercentage().getEndowment_insurance().getMonthly_personal_income() + monthEntity.getData().getPercentage().getMedical_insurance().getMonthly_personal_income()));
        //五险总计 公司
        totalCompanyText.setText(AppUtils2.formatMoney(monthEntity.getData().getPercentage().getAccident_insurance().getMonthly_company_income() + monthEntity.getData().getPercentage().getUnemployment_insurance().getMonthly_company_income() + monthEntity.getData().getPercentage().getMaternity_insurance().getMonthly_company_income() + monthEntity.getData().getPercentage().getEndowment_insurance().getMonthly_company_income() + monthEntity.getData().getPercentage().getMedical_insurance().getMonthly_company_income()));

        //数据分析
        injurySumText.setText(String.valueOf(monthEntity.getData().getPercentage().getAccident_insurance().getSum()));
        // A personal contribution of exactly 0 shows as a dash, and any other value is printed via
        // String.valueOf; company amounts are printed as they are, even when 0.
        injuryPersonalText.setText(String.valueOf(monthEntity.getData().getPercentage().getAccident_insurance().getMonthly_personal_income() == 0 ? "—" : monthEntity.getData().getPercentage().getAccident_insurance().getMonthly_personal_income()));
        injuryCompanyText.setText(String.valueOf(monthEntity.getData().getPercentage().getAccident_insurance().getMonthly_company_income()));
        // The ratio is sum / allMoney * 100 passed to roundToThreeDecimals; for example, a sum of
        // 36 out of 1200 gives 3.0.
        injuryRatio = AppUtils2.roundToThreeDecimals((monthEntity.getData().getPercentage().getAccident_insurance().getSum() / allMoney) * 100);


        // The ratio is kept in a field before being shown because drawRingChart reuses it for the
        // chart.
        injuryRatioText.setText(injuryRatio + "%");


        // Unemployment follows the same steps as accident: sum, personal share with a dash for 0,
        // company share, then ratio.
        unemploymentSumText.setText(String.valueOf(monthEntity.getData().getPercentage().getUnemployment_insurance().getSum()));
        unemploymentPersonalText.setText(String.valueOf(monthEntity.getData().getPercentage().getUnemployment_insurance().getMonthly_personal_income() == 0 ? "—" : monthEntity.getData().getPercentage().getUnemployment_insurance().getMonthly_personal_income()));
        unemploymentCompanyText.setText(String.valueOf(monthEntity.getData().getPercentage().getUnemployment_insurance().getMonthly_company_income()));
        unemploymentRatio = AppUtils2.roundToThreeDecimals((monthEntity.getData().getPercentage().getUnemployment_insurance().getSum() / allMoney) * 100);

        unemploymentRatioText.setText(unemploymentRatio + "%");


        // Maternity follows the same steps; its ratio becomes the first slice of the ring.
        maternitySumText.setText(String.valueOf(monthEntity.getData().getPercentage().getMaternity_insurance().getSum()));
        maternityPersonalText.setText(String.valueOf(monthEntity.getData().getPercentage().getMaternity_insurance().getMonthly_personal_income() == 0 ? "—" : monthEntity.getData().getPercentage().getMaternity_insurance().getMonthly_personal_income()));
        maternityCompanyText.setText(String.valueOf(monthEntity.getData().getPercentage().getMaternity_insurance().getMonthly_company_income()));
        maternityRatio = AppUtils2.roundToThreeDecimals((monthEntity.getData().getPercentage().getMaternity_insurance().getSum() / allMoney) * 100);
        maternityRatioText.setText(maternityRatio + "%");


        // Endowment follows the same steps; its ratio is adjusted before it reaches the ring.
        endowmentSumText.setText(String.valueOf(monthEntity.getData().getPercentage().getEndowment_insurance().getSum()));
        endowmentPersonalText.setText(String.valueOf(monthEntity.getData().getPercentage().getEndowment_insurance().getMonthly_personal_income() == 0 ? "—" : monthEntity.getData().getPercentage().getEndowment_insurance().getMonthly_personal_income()));
        endowmentCompanyText.setText(String.valueOf(monthEntity.getData().getPercentage().getEndowment_insurance().getMonthly_company_income()));
        endowmentRatio = AppUtils2.roundToThreeDecimals((monthEntity.getData().getPercentage().getEndowment_insurance().getSum() / allMoney) * 100);
        endowmentRatioText.setText(endowmentRatio + "%");


        // Medical follows the same steps; its ratio becomes the second slice of the ring.
        medicalSumText.setText(String.valueOf(monthEntity.getData().getPercentage().getMedical_insurance().getSum()));
        medicalPersonalText.setText(String.valueOf(monthEntity.getData().getPercentage().getMedical_insurance().getMonthly_personal_income() == 0 ? "—" : monthEntity.getData().getPercentage().getMedical_insurance().getMonthly_personal_income()));
        medicalCompanyText.setText(String.valueOf(monthEntity.getData().getPercentage().getMedical_insurance().getMonthly_company_income()));
        medicalRatio = AppUtils2.roundToThreeDecimals((monthEntity.getData().getPercentage().getMedical_insurance().getSum() / allMoney) * 100);
        medicalRatioText.setText(medicalRatio + "%");

    }

    /**
     * 画圆环图
     */
    private void drawRingChart() {
        //颜色
        List<Integer> colors = new ArrayList<>();
        // Five color resource ids, paired by position with the five percents below, in the order
        // maternity, medical, unemployment, endowment, injury.
        colors.add(R.color.bg_sfcolor4);
        colors.add(R.color.bg_sfcolor2);
        colors.add(R.color.bg_sfcolor1);
        colors.add(R.color.bg_sfcolor);
        colors.add(R.color.bg_sfcolor3);


        //数据比例

        List<Float> percents = new ArrayList<>();
        // The percents follow the same order as the colors, so reordering one list means
        // reordering the other.
        percents.add((float) maternityRatio);
        percents.add((float) medicalRatio);
        percents.add((float) unemploymentRatio);
        // Endowment is drawn 3 points smaller and injury 3 points larger, so the five values keep
        // the same total; for example, 60.0 and 0.5 become 57.0 and 3.5.
        percents.add((float) endowmentRatio - 3);
        percents.add((float) injuryRatio + 3);

        //填充图标
        payRing.setData(colors, percents, true, true);
        payRing.invalidate();
    }
}
