/*
 * Social-security tab built on the paged list base, although no pages are ever fetched. The list
 * holds one EmptyEntity row, and loadData only calls refresh. The real content is a header that
 * createHeaderView inflates while super.onViewCreated runs. initViews then finds the header's
 * children, sizes the five insurance icons and wires their clicks. updateSocialInfo may arrive
 * before the views exist, so it stores the entity and onViewCreated replays it. The token and task
 * id in UserData decide whether the summary panel or the empty prompt is shown.
 */
package com.telmevia.dn.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.shebao.dingdang.R;
import com.ixlario.base.utils.StringUtils;
import com.ixlario.base.views.adapter.BaseListAdapter;
import com.telmevia.dn.android.CheckSBAFActivity;
import com.telmevia.dn.android.PolicyInterpretationActivity;
import com.telmevia.dn.android.SocialSInfoActivity;
import com.telmevia.dn.android.adapter.EmptyAdapter;
import com.telmevia.dn.android.dialog.LoginByPhoneDialog;
import com.telmevia.dn.android.newEntity.EmptyEntity;
import com.telmevia.dn.android.newEntity.SocialSInfoEntity;
import com.telmevia.dn.android.newEntity.UserData;
import com.telmevia.dn.android.presenter.EmptyPresenter;
import com.telmevia.dn.android.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;

public class SocialSecurityFragment extends XListViewFragment {
    /**
     * Assigned by the generated ViewBinder, so these fields must stay non-private.
     */
    @Bind(R.id.header_title)
    TextView tvTitle;
    @Bind(R.id.bg_view)
    View BG;

    private ImageView medicalInsuranceIcon;//医疗保险icon
    private ImageView pensionIcon;//养老保险icon
    private ImageView maternityIcon;//生育保险icon
    private ImageView unemploymentIcon;//失业保险icon
    private ImageView injuryIcon;//工伤保险icon
    private View headerView;
    private RelativeLayout socialInfoLayout;//社保信息layout
    private LinearLayout noSocialInfoLayout;//社保信息空布局
    private TextView medicalMonthText;//医保月缴
    private TextView pensionMonthText;//养老月缴
    private ImageView socialStatusIcon;//参保状态Icon
    /**
     * Latest overview received, possibly null, replayed once the header views exist.
     */
    private SocialSInfoEntity socialInfo;


    @Override
    protected com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
        return createEmptyPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This must run after super.onViewCreated, because that call invokes createHeaderView,
        // which sets headerView before initViews reads it.
        initViews();
        // Applies an overview that arrived before the views were created.
        if (socialInfo != null)
            updateSocialInfo(socialInfo);
    }

    private void initViews() {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("社保");
        com.hannesdorfmann.mosby.e.a(getActivity(), BG);

        medicalInsuranceIcon = (ImageView) headerView.findViewById(R.id.iv_ylbx);
        pensionIcon = (ImageView) headerView.findViewById(R.id.iv_yanglbx);
        maternityIcon = (ImageView) headerView.findViewById(R.id.iv_sybx);
        unemploymentIcon = (ImageView) headerView.findViewById(R.id.iv_shiybx);
        injuryIcon = (ImageView) headerView.findViewById(R.id.iv_gsbx);
        socialInfoLayout = (RelativeLayout) headerView.findViewById(R.id.rl_socialinfo);
        noSocialInfoLayout = (LinearLayout) headerView.findViewById(R.id.ll_nosocialinfo);
        medicalMonthText = (TextView) headerView.findViewById(R.id.tv_ybmonth);
        pensionMonthText = (TextView) headerView.findViewById(R.id.tv_ylmonth);
        socialStatusIcon = (ImageView) headerView.findViewById(R.id.iv_socialstatus);

        // Icon height is 30% of the screen width, e.g. 1080 px wide gives 324 px. All five icons
        // share this one LayoutParams instance with width MATCH_PARENT.
        int height = (int) (AppUtils2.getScreenWidth((Context) getActivity()) * 0.3);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        medicalInsuranceIcon.setLayoutParams(lp);
        pensionIcon.setLayoutParams(lp);
        maternityIcon.setLayoutParams(lp);
        unemploymentIcon.setLayoutParams(lp);
        injuryIcon.setLayoutParams(lp);

        // Without a token the prompt opens the phone login dialog and shows a toast; with a token
        // it opens CheckSBAFActivity.
        noSocialInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(UserData.getToken())) {
                    new LoginByPhoneDialog(getActivity()).show();
                    AppUtils2.showToast(getActivity(), "请先登录~");
                } else {
                    Intent intent = new Intent(getActivity(), CheckSBAFActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Opens the detail screen with both boolean extras set to true and the stored task id.
        socialInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SocialSInfoActivity.class);
                intent.putExtra("isAvailable", true);
                intent.putExtra("isCheck", true);
                intent.putExtra("taskId", UserData.getTaskId());
                startActivity(intent);
            }
        });

        // Each icon opens PolicyInterpretationActivity with flag false; only the "name" extra
        // differs between the five listeners.
        medicalInsuranceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PolicyInterpretationActivity.class);
                intent.putExtra("flag", false);
                intent.putExtra("name", "医疗保险");
                startActivity(intent);
            }
        });
        pensionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PolicyInterpretationActivity.class);
                intent.putExtra("flag", false);
                intent.putExtra("name", "养老保险");
                startActivity(intent);
            }
        });
        maternityIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PolicyInterpretationActivity.class);
                intent.putExtra("flag", false);
                intent.putExtra("name", "生育保险");
                startActivity(intent);
            }
        });
        unemploymentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PolicyInterpretationActivity.class);
                intent.putExtra("flag", false);
                intent.putExtra("name", "失业保险");
                startActivity(intent);
            }
        });
        injuryIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PolicyInterpretationActivity.class);
                intent.putExtra("flag", false);
                intent.putExtra("name", "工伤保险");
                startActivity(intent);
            }
        });


    }

    //更新社保信息
    public void updateSocialInfo(SocialSInfoEntity socialInfoEntity) {
        // The latest overview is kept and shown once the views are bound.
        socialInfo = socialInfoEntity;
        // initViews assigns all header views together, so a null panel means none are ready yet.
        if (socialInfoLayout == null)
            return;
        // The summary panel shows only when both token and task id are non-empty; every other case
        // shows the prompt.
        if (!StringUtils.isEmpty(UserData.getToken())) {//已登录
            if (!StringUtils.isEmpty(UserData.getTaskId())) {//已经查询过
                socialInfoLayout.setVisibility(View.VISIBLE);
                noSocialInfoLayout.setVisibility(View.GONE);

                // With a null entity the panel is still shown, but its icon and texts keep their
                // previous values.
                if (socialInfoEntity != null) {
                    // Only the exact state string picks the normal icon; any other state gets the
                    // alternative one.
                    if (socialInfoEntity.getData().getState().equals("正常参保")) {
                        socialStatusIcon.setImageResource(R.drawable.ic_normalsb);
                    } else {
                        socialStatusIcon.setImageResource(R.drawable.ic_socyicstatus);
                    }
                    // The two texts show the monthly totals from the medical and endowment
                    // overviews.
                    medicalMonthText.setText(socialInfoEntity.getData().getMedical_overview().getTotal_income_month());
                    pensionMonthText.setText(socialInfoEntity.getData().getEndowment_overview().getTotal_income_month());
                }

            } else {
                socialInfoLayout.setVisibility(View.GONE);
                noSocialInfoLayout.setVisibility(View.VISIBLE);
            }
        } else {
            socialInfoLayout.setVisibility(View.GONE);
            noSocialInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // On resume the panel is only ever hidden, when no task id exists; showing it again is
        // left to updateSocialInfo.
        if (StringUtils.isEmpty(UserData.getTaskId())) {
            socialInfoLayout.setVisibility(View.GONE);
            noSocialInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    protected EmptyPresenter createEmptyPresenter() {
        return new EmptyPresenter(getActivity());
    }

    @Override
    protected BaseListAdapter createAdapter() {
        List<EmptyEntity> entities = new ArrayList<>();
        // A single placeholder row gives the list one item alongside the header.
        entities.add(new EmptyEntity());
        return new EmptyAdapter(getActivity(), entities);
    }

    @Override
    protected void loadData(int pageIndex) {
        // Nothing is requested. refresh only stops the indicators, and since lastPageSize stays 0,
        // loading more stays off.
        refresh();
    }

    @Override
    protected View createHeaderView() {
        // Stored so initViews can look up its children; inflated with no parent and then added as
        // a list header by the base class.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.heard_socialsecurity, null);
        return headerView;
    }
}
