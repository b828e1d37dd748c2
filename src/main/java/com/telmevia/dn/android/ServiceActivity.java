/*
 * Shows a screen of service shortcuts: a list whose only row is an empty placeholder, under a
 * header that holds fixed tool entries plus up to four shebao, two gongjijin and four jinrong
 * entries taken from a ServiceHeardEntity. On creation the header's child views are looked up, and
 * the fixed entries get click handlers, some built from tool_btn values that the stored home data
 * provides through homeEntity. Each page request asks the ServicePresenter for the header data.
 * showServiceHeader then fills the dynamic slots with visibility, icon, label, badge and a click
 * handler. That handler passes the entry's type, url, jump type and post id to IntentRouter
 * through openLink. createHeaderView must have stored the inflated header before bindViews looks
 * anything up in it.
 */
package com.telmevia.dn.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.shebao.dingdang.R;
import com.ixlario.base.utils.StringUtils;
import com.ixlario.base.utils.image.UniversalImageLoader;
import com.telmevia.dn.android.presenter.ServicePresenter;
import com.telmevia.dn.android.adapter.EmptyAdapter;
import com.telmevia.dn.android.view2.ServiceView;
import com.telmevia.dn.android.newEntity.EmptyEntity;
import com.telmevia.dn.android.newEntity.HomeEntity;
import com.telmevia.dn.android.newEntity.ServiceEntity;
import com.telmevia.dn.android.newEntity.ServiceHeardEntity;
import com.telmevia.dn.android.newEntity.UserData;
import com.telmevia.dn.android.utils.HeaderBar;
import com.telmevia.dn.android.utils.IntentRouter;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.GuardedClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends XListViewActivity and overrides its createPresenter, createAdapter, requestPage and
 * createHeaderView hooks; implements ServiceView so results can be handed back through showService
 * and showServiceHeader.
 */
public class ServiceActivity extends XListViewActivity
        implements
        ServiceView {
    /**
     * Delegates to newPresenter, whose declared return type is ServicePresenter, which keeps the
     * cast in requestPage valid even if a subclass overrides newPresenter.
     */
    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Parsed from the stored home data in bindViews; its tool_btn values supply the targets and
     * guard arguments of several fixed entries, so it must be set before bindListeners runs.
     */
    private HomeEntity homeEntity;
    /**
     * Fixed header entries; bindListeners gives each one handler once, and server data never
     * changes their content or visibility.
     */
    private LinearLayout encyclopediasLayout;
    private LinearLayout sbCheckLayout;
    private LinearLayout sbComputerLayout;
    private LinearLayout businessLayout;
    private LinearLayout gjjCheckLayout;
    private LinearLayout policyLayout;
    private LinearLayout sbAnalysisLayout;
    private LinearLayout newInterestLayout;
    private LinearLayout lendersToolBoxLayout;
    private LinearLayout getCardLayout;
    private LinearLayout getCardTimeLayout;
    /**
     * Container for the jinrong slots; it ends up visible only when the jinrong list has three or
     * more entries, and GONE for one, two, none or a null list.
     */
    private LinearLayout jrServicesLayout;
    private LinearLayout sbServiceLayout;
    /**
     * Row around the later shebao slots; shown with two or more shebao entries and removed from
     * the layout with GONE when there is exactly one.
     */
    private LinearLayout sbServiceOtherLayout;

    /**
     * Dynamic shebao slots numbered 2 to 5; slot 2 shows list index 0, so slot n shows index n
     * minus 2.
     */
    private ImageView sbService2Icon;
    private TextView sbService2Text;
    private ImageView sbService3Icon;
    private ImageView sbService4Icon;
    private ImageView sbService5Icon;
    private TextView sbService3Text;
    private TextView sbService4Text;
    private TextView sbService5Text;
    private RelativeLayout sbService2Layout;

    /**
     * Fixed entry that opens HospitalListActivity with no extras.
     */
    private RelativeLayout sbHospitalLayout;

    private RelativeLayout sbService3Layout;
    private RelativeLayout sbService4Layout;
    private RelativeLayout sbService5Layout;

    /**
     * Gongjijin slots 1 and 2 show list indexes 0 and 1; later entries are not shown.
     */
    private ImageView gjjService1Icon;
    private ImageView gjjService2Icon;
    private RelativeLayout gjjService1Layout;
    private RelativeLayout gjjService2Layout;
    private TextView gjjService1Text;
    private TextView gjjService2Text;
    /**
     * Jinrong slots 1 to 4 show list indexes 0 to 3; entries past index 3 are not shown.
     */
    private RelativeLayout jrService1Layout;
    private RelativeLayout jrService2Layout;
    private RelativeLayout jrService3Layout;
    private RelativeLayout jrService4Layout;
    private ImageView jrService1Icon;
    private ImageView jrService2Icon;
    private ImageView jrService3Icon;
    private ImageView jrService4Icon;
    private TextView jrService1Text;
    private TextView jrService2Text;
    private TextView jrService3Text;
    private TextView jrService4Text;

    /**
     * Badge images beside each dynamic slot; setHotTag picks the hot or new drawable for each, or
     * removes it with GONE.
     */
    private ImageView sbHot2Icon;
    private ImageView sbHot3Icon;
    private ImageView sbHot4Icon;
    private ImageView sbHot5Icon;
    private ImageView gjjHot1Icon;
    private ImageView gjjHot2Icon;

    private ImageView jrHot1Icon;
    private ImageView jrHot2Icon;
    private ImageView jrHot3Icon;
    private ImageView jrHot4Icon;

    /**
     * Set only by createHeaderView and read by bindViews for every lookup; it stays null until
     * that hook has run.
     */
    private View headerView;


    /**
     * Order matters: the content view and header bar come first, then bindViews finds the views,
     * parses homeEntity and attaches listeners, and only then loadCurrentPage runs, since
     * rendering a response writes into the fields bindViews fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_service);
        new HeaderBar(2, this).setTitle("更多服务");
        bindViews();
        loadCurrentPage();
    }

    /**
     * Parses homeEntity first because bindListeners, called at the end, builds listeners from its
     * tool_btn values, then caches the header's child views by id. Every lookup goes through
     * headerView, so a null headerView or an id missing from the header layout leaves a failure
     * for the first setVisibility or setOnClickListener on that field.
     */
    private void bindViews() {
        // The home data must parse to an entity whose data and tool_btn are non-null, because
        // bindListeners dereferences both while constructing two listeners, not just when they are
        // clicked.
        homeEntity = new Gson().fromJson(AppUtils2.getHomeData(activity),
                HomeEntity.class);
        // Fixed-entry containers; they only receive click handlers in bindListeners.
        encyclopediasLayout = (LinearLayout) headerView
                .findViewById(R.id.ll_afencyclopedias);
        sbCheckLayout = (LinearLayout) headerView
                .findViewById(R.id.ll_checksb);
        sbComputerLayout = (LinearLayout) headerView
                .findViewById(R.id.ll_sbcomputer);
        policyLayout = (LinearLayout) headerView
                .findViewById(R.id.ll_pu);
        sbAnalysisLayout = (LinearLayout) headerView
                .findViewById(R.id.ll_sbanalysis);
        gjjCheckLayout = (LinearLayout) headerView
                .findViewById(R.id.ll_checkgjj);
        businessLayout = (LinearLayout) headerView
                .findViewById(R.id.ll_cj);
        newInterestLayout = (LinearLayout) headerView
                .findViewById(R.id.ll_newinterest);
        lendersToolBoxLayout = (LinearLayout) headerView
                .findViewById(R.id.ll_lenderstoolbox);
        getCardLayout = (LinearLayout) headerView
                .findViewById(R.id.ll_getcard);
        getCardTimeLayout = (LinearLayout) headerView
                .findViewById(R.id.ll_chekgetcardtime);
        sbServiceLayout = (LinearLayout) headerView.findViewById(R.id.ll_sbservice);
        sbServiceOtherLayout = (LinearLayout) headerView.findViewById(R.id.ll_sbserviceother);
        // Dynamic shebao slot containers, badges, icons and labels; renderHeader is the only code
        // that changes them after this.
        sbService2Layout = (RelativeLayout) headerView.findViewById(R.id.ll_sbservice2);
        sbService3Layout = (RelativeLayout) headerView.findViewById(R.id.ll_sbservice3);
        sbService4Layout = (RelativeLayout) headerView.findViewById(R.id.ll_sbservice4);
        sbService5Layout = (RelativeLayout) headerView.findViewById(R.id.ll_sbservice5);
        sbHot2Icon = (ImageView) headerView.findViewById(R.id.iv_sbhot2);
        sbHot3Icon = (ImageView) headerView.findViewById(R.id.iv_sbhot3);
        sbHot4Icon = (ImageView) headerView.findViewById(R.id.iv_sbhot4);
        sbHot5Icon = (ImageView) headerView.findViewById(R.id.iv_sbhot5);
        sbService2Icon = (ImageView) headerView.findViewById(R.id.iv_sbservice2);
        sbService2Text = (TextView) headerView.findViewById(R.id.tv_sbservice2);
        sbService3Icon = (ImageView) headerView.findViewById(R.id.iv_sbservice3);
        sbService3Text = (TextView) headerView.findViewById(R.id.tv_sbservice3);
        sbService4Icon = (ImageView) headerView.findViewById(R.id.iv_sbservice4);
        sbService4Text = (TextView) headerView.findViewById(R.id.tv_sbservice4);
        sbService5Icon = (ImageView) headerView.findViewById(R.id.iv_sbservice5);
        sbService5Text = (TextView) headerView.findViewById(R.id.tv_sbservice5);
        gjjService1Layout = (RelativeLayout) headerView.findViewById(R.id.ll_gjjservice1);
        gjjService2Layout = (RelativeLayout) headerView.findViewById(R.id.ll_gjjservice2);
        gjjService1Icon = (ImageView) headerView.findViewById(R.id.iv_gjjservice1);
        gjjService2Icon = (ImageView) headerView.findViewById(R.id.iv_gjjservice2);
        gjjService1Text = (TextView) headerView.findViewById(R.id.tv_gjjservice1);
        gjjService2Text = (TextView) headerView.findViewById(R.id.tv_gjjservice2);
        gjjHot1Icon = (ImageView) headerView.findViewById(R.id.iv_gjjhot1);
        gjjHot2Icon = (ImageView) headerView.findViewById(R.id.iv_gjjhot2);
        // Jinrong slot views, rewritten on every header response that reaches the jinrong block.
        jrService1Layout = (RelativeLayout) headerView.findViewById(R.id.ll_jrservice1);
        jrService2Layout = (RelativeLayout) headerView.findViewById(R.id.ll_jrservice2);
        jrService3Layout = (RelativeLayout) headerView.findViewById(R.id.ll_jrservice3);
        jrService4Layout = (RelativeLayout) headerView.findViewById(R.id.ll_jrservice4);
        jrHot1Icon = (ImageView) headerView.findViewById(R.id.iv_jrhot1);
        jrHot2Icon = (ImageView) headerView.findViewById(R.id.iv_jrhot2);
        jrHot3Icon = (ImageView) headerView.findViewById(R.id.iv_jrhot3);
        jrHot4Icon = (ImageView) headerView.findViewById(R.id.iv_jrhot4);
        jrService1Icon = (ImageView) headerView.findViewById(R.id.iv_jrservice1);
        jrService2Icon = (ImageView) headerView.findViewById(R.id.iv_jrservice2);
        jrService3Icon = (ImageView) headerView.findViewById(R.id.iv_jrservice3);
        jrService4Icon = (ImageView) headerView.findViewById(R.id.iv_jrservice4);
        jrService1Text = (TextView) headerView.findViewById(R.id.tv_jrservice1);
        jrService2Text = (TextView) headerView.findViewById(R.id.tv_jrservice2);
        jrService3Text = (TextView) headerView.findViewById(R.id.tv_jrservice3);
        jrService4Text = (TextView) headerView.findViewById(R.id.tv_jrservice4);
        jrServicesLayout = (LinearLayout) headerView.findViewById(R.id.ll_jrservices);
        sbHospitalLayout = (RelativeLayout) headerView.findViewById(R.id.ll_sbhospital);
        // Runs last so every field a listener touches is already assigned.
        bindListeners();
    }

    /**
     * Plain entries start an activity directly; entries backed by tool_btn urls go through
     * openTool; the two query entries first require a non-empty token and then branch on whether a
     * task id is already stored.
     */
    private void bindListeners() {
        sbHospitalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, HospitalListActivity.class);
                startActivity(intent);
            }
        });
        // Opens NewAFEncyclopediasActivity directly, with no login check.
        encyclopediasLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,
                        NewAFEncyclopediasActivity.class);
                startActivity(intent);
            }
        });
        // An empty token only shows the login dialog. With a token but no stored shebao task id,
        // CheckSBAFActivity opens with isafe false; with a task id, SocialSInfoActivity opens with
        // that id and isAvailable, isCheck and isSer all true. The shebao_query value is passed to
        // GuardedClickListener when binding; the screen's own logic sits in onGuardedClick.
        sbCheckLayout.setOnClickListener(new GuardedClickListener(homeEntity.getData().getTool_btn().getShebao_query()) {
            @Override
            public void onGuardedClick(View v) {
                if (StringUtils.isEmpty(UserData.getToken())) {
                    AppUtils2.showLoginDialog(activity);
                } else {
                    if (StringUtils.isEmpty(UserData
                            .getTaskId())) {
                        Intent intent = new Intent(
                                activity,
                                CheckSBAFActivity.class);
                        intent.putExtra("isafe", false);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(
                                activity,
                                SocialSInfoActivity.class);
                        intent.putExtra("taskId",
                                UserData.getTaskId());
                        intent.putExtra("isAvailable", true);
                        intent.putExtra("isCheck", true);
                        intent.putExtra("isSer", true);
                        startActivity(intent);
                    }
                }
            }
        });
        // Opens SocialSCActivity directly, with no login check and no extras.
        sbComputerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,
                        SocialSCActivity.class);
                startActivity(intent);
            }
        });
        // Policy and analysis entries share PolicyInterpretationActivity; the boolean flag extra
        // is true here and false for the analysis entry, and name carries the matching label
        // string.
        policyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PolicyInterpretationActivity.class);
                intent.putExtra("flag", true);
                intent.putExtra("name", "政策解读");
                startActivity(intent);
            }
        });
        sbAnalysisLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PolicyInterpretationActivity.class);
                intent.putExtra("flag", false);
                intent.putExtra("name", "社保分析");
                startActivity(intent);
            }
        });
        // Mirrors the shebao query entry without a GuardedClickListener: CheckSBAFActivity opens
        // with isafe true instead of false, and a stored gongjijin task id opens AFInfoActivity
        // with the same three true flags.
        gjjCheckLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(UserData.getToken())) {
                    AppUtils2.showLoginDialog(activity);
                } else {
                    if (StringUtils.isEmpty(UserData
                            .getGjjTaskId())) {
                        Intent intent = new Intent(
                                activity,
                                CheckSBAFActivity.class);
                        intent.putExtra("isafe", true);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(
                                activity, AFInfoActivity.class);
                        intent.putExtra("taskId",
                                UserData.getGjjTaskId());
                        intent.putExtra("isAvailable", true);
                        intent.putExtra("isCheck", true);
                        intent.putExtra("isSer", true);
                        startActivity(intent);
                    }
                }
            }
        });
        // Opens BuyHourseCActivity directly.
        businessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,
                        BuyHourseCActivity.class);
                startActivity(intent);
            }
        });
        // finance_loan_rate is read twice: once for the GuardedClickListener at bind time and
        // again inside the click, so the url routed is whatever homeEntity holds at click time.
        newInterestLayout.setOnClickListener(new GuardedClickListener(homeEntity.getData().getTool_btn().getFinance_loan_rate()) {
            @Override
            public void onGuardedClick(View v) {
                openTool(homeEntity.getData().getTool_btn().getFinance_loan_rate());
            }
        });
        // Opens LendersToolBoxActivity directly.
        lendersToolBoxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,
                        LendersToolBoxActivity.class);
                startActivity(intent);
            }
        });
        // This entry and the next read their urls from homeEntity when clicked and route them
        // through openTool, with no guard listener and no login check.
        getCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTool(homeEntity.getData().getTool_btn()
                        .getFinance_credit_apply());
            }
        });
        getCardTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTool(homeEntity.getData().getTool_btn()
                        .getFinance_credit_query());
            }
        });

    }

    /**
     * Routes a tool url with type 0 and empty jump type and post id, the same path the dynamic
     * entries take with their own values.
     */
    private void openTool(String url) {
        openLink(0, url, "", "");
    }

    /**
     * Single exit for every routed entry: all four values go unchanged to
     * IntentRouter.routeByKeyword along with this activity.
     */
    private void openLink(int type, String url, String jumpType, String postId) {
        IntentRouter.routeByKeyword(activity, type, url, jumpType, postId);
    }

    /**
     * Part of the ServiceView contract; this screen draws nothing from a ServiceEntity.
     */
    @Override
    public void showService(ServiceEntity advertEntity) {
    }

    /**
     * refresh() is called on every response before data is checked, so it runs even for a response
     * without data. Null data leaves every slot as it was. The parameter is final because the
     * click handlers created in renderHeader capture it.
     */
    @Override
    public void showServiceHeader(final ServiceHeardEntity serviceHeardEntity) {
        refresh();
        if (serviceHeardEntity.getData() != null) {
            renderHeader(serviceHeardEntity);
        }
    }

    /**
     * Fills the groups in the order shebao, gongjijin, jinrong; each present entry gets its slot
     * shown, icon loaded with options built from bg_loading, config_name label, click handler and
     * badge. The gongjijin block is nested inside the shebao null check and jinrong inside the
     * gongjijin null check, so a null shebao list skips all three groups and a null gongjijin list
     * skips jinrong. Handlers re-read their entry through the captured entity when clicked, and
     * each render replaces them with handlers bound to the newest entity.
     */
    private void renderHeader(final ServiceHeardEntity serviceHeardEntity) {
        // A non-null but empty shebao list skips only the shebao slot updates; the gongjijin block
        // below still runs.
        if (serviceHeardEntity.getData().getShebao() != null) {
            if (serviceHeardEntity.getData().getShebao().size() > 0) {
                if (serviceHeardEntity.getData().getShebao().size() >= 1) {
                    // List index 0 fills slot 2.
                    sbService2Layout.setVisibility(View.VISIBLE);
                    UniversalImageLoader.displayImage(serviceHeardEntity
                                    .getData().getShebao().get(0).getIcon(),
                            sbService2Icon,
                            UniversalImageLoader
                                    .buildOptions(R.drawable.bg_loading), null, null);
                    sbService2Text.setText(serviceHeardEntity
                            .getData().getShebao().get(0).getConfig_name());
                    sbService2Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // All four routing values come from the same entry; its type, url,
                            // jump type and post id are passed in that order.
                            openLink(serviceHeardEntity
                                    .getData().getShebao().get(0).getType(), serviceHeardEntity
                                    .getData().getShebao().get(0).getUrl(), serviceHeardEntity
                                    .getData().getShebao().get(0).getJump_type(), serviceHeardEntity
                                    .getData().getShebao().get(0).getPost_id());
                        }
                    });
                    // is_hot and is_now of this entry must be non-null strings when setHotTag
                    // compares them; see that method for the rules.
                    setHotTag(sbHot2Icon, serviceHeardEntity
                            .getData().getShebao().get(0).getIs_hot(), serviceHeardEntity
                            .getData().getShebao().get(0).getIs_now());
                } else {
                    sbService2Layout.setVisibility(View.INVISIBLE);
                }
                // With exactly one shebao entry the row is removed with GONE and slot 3 made
                // INVISIBLE; with two or more the row and slot 3 are shown. Example: two entries
                // leave slots 2 and 3 and the row visible, while slots 4 and 5 are not touched by
                // this render.
                if (serviceHeardEntity.getData().getShebao().size() >= 2) {
                    sbServiceOtherLayout.setVisibility(View.VISIBLE);
                    sbService3Layout.setVisibility(View.VISIBLE);
                    UniversalImageLoader.displayImage(serviceHeardEntity
                                    .getData().getShebao().get(1).getIcon(),
                            sbService3Icon,
                            UniversalImageLoader
                                    .buildOptions(R.drawable.bg_loading), null, null);
                    sbService3Text.setText(serviceHeardEntity
                            .getData().getShebao().get(1).getConfig_name());
                    sbService3Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openLink(serviceHeardEntity
                                    .getData().getShebao().get(1).getType(), serviceHeardEntity
                                    .getData().getShebao().get(1).getUrl(), serviceHeardEntity
                                    .getData().getShebao().get(1).getJump_type(), serviceHeardEntity
                                    .getData().getShebao().get(1).getPost_id());
                        }
                    });
                    setHotTag(sbHot3Icon, serviceHeardEntity
                            .getData().getShebao().get(1).getIs_hot(), serviceHeardEntity
                            .getData().getShebao().get(1).getIs_now());
                } else {
                    sbServiceOtherLayout.setVisibility(View.GONE);
                    sbService3Layout.setVisibility(View.INVISIBLE);
                }
                // Slots 4 and 5 are updated only with three or more entries; with fewer they keep
                // whatever visibility they had before, which on the first response is the layout's
                // own. Example: four entries fill slots 2 to 5, and five or more still fill only
                // those four.
                if (serviceHeardEntity.getData().getShebao().size() >= 3) {
                    if (serviceHeardEntity.getData().getShebao().size() >= 3) {
                        // Index 2 fills slot 4.
                        sbService4Layout.setVisibility(View.VISIBLE);
                        UniversalImageLoader.displayImage(serviceHeardEntity
                                        .getData().getShebao().get(2).getIcon(),
                                sbService4Icon,
                                UniversalImageLoader
                                        .buildOptions(R.drawable.bg_loading), null, null);
                        sbService4Text.setText(serviceHeardEntity
                                .getData().getShebao().get(2).getConfig_name());
                        sbService4Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openLink(serviceHeardEntity
                                        .getData().getShebao().get(2).getType(), serviceHeardEntity
                                        .getData().getShebao().get(2).getUrl(), serviceHeardEntity
                                        .getData().getShebao().get(2).getJump_type(), serviceHeardEntity
                                        .getData().getShebao().get(2).getPost_id());
                            }
                        });
                        setHotTag(sbHot4Icon, serviceHeardEntity
                                .getData().getShebao().get(2).getIs_hot(), serviceHeardEntity
                                .getData().getShebao().get(2).getIs_now());
                    } else {
                        sbService4Layout.setVisibility(View.INVISIBLE);
                    }
                    // Index 3 fills slot 5; with exactly three entries slot 5 turns INVISIBLE and
                    // keeps its space, unlike GONE.
                    if (serviceHeardEntity.getData().getShebao().size() >= 4) {
                        sbService5Layout.setVisibility(View.VISIBLE);
                        UniversalImageLoader.displayImage(serviceHeardEntity
                                        .getData().getShebao().get(3).getIcon(),
                                sbService5Icon,
                                UniversalImageLoader
                                        .buildOptions(R.drawable.bg_loading), null, null);
                        sbService5Text.setText(serviceHeardEntity
                                .getData().getShebao().get(3).getConfig_name());
                        sbService5Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openLink(serviceHeardEntity
                                        .getData().getShebao().get(3).getType(), serviceHeardEntity
                                        .getData().getShebao().get(3).getUrl(), serviceHeardEntity
                                        .getData().getShebao().get(3).getJump_type(), serviceHeardEntity
                                        .getData().getShebao().get(3).getPost_id());
                            }
                        });
                        setHotTag(sbHot5Icon, serviceHeardEntity
                                .getData().getShebao().get(3).getIs_hot(), serviceHeardEntity
                                .getData().getShebao().get(3).getIs_now());
                    } else {
                        sbService5Layout.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // Reached only when the shebao list is non-null, even if it is empty.
            if (serviceHeardEntity.getData().getGongjijin() != null) {
                // An empty gongjijin list leaves both slots as they were but still lets the
                // jinrong block run.
                if (serviceHeardEntity.getData().getGongjijin().size() > 0) {
                    if (serviceHeardEntity.getData().getGongjijin().size() >= 1) {
                        // Index 0 fills gongjijin slot 1.
                        gjjService1Layout.setVisibility(View.VISIBLE);
                        UniversalImageLoader.displayImage(serviceHeardEntity
                                        .getData().getGongjijin().get(0).getIcon(),
                                gjjService1Icon,
                                UniversalImageLoader
                                        .buildOptions(R.drawable.bg_loading), null, null);
                        gjjService1Text.setText(serviceHeardEntity
                                .getData().getGongjijin().get(0).getConfig_name());
                        gjjService1Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openLink(serviceHeardEntity
                                        .getData().getGongjijin().get(0).getType(), serviceHeardEntity
                                        .getData().getGongjijin().get(0).getUrl(), serviceHeardEntity
                                        .getData().getGongjijin().get(0).getJump_type(), serviceHeardEntity
                                        .getData().getGongjijin().get(0).getPost_id());
                            }
                        });
                        setHotTag(gjjHot1Icon, serviceHeardEntity
                                .getData().getGongjijin().get(0).getIs_hot(), serviceHeardEntity
                                .getData().getGongjijin().get(0).getIs_now());
                    } else {
                        gjjService1Layout.setVisibility(View.INVISIBLE);
                    }
                    // Index 1 fills slot 2; with a single entry slot 2 becomes INVISIBLE, which
                    // keeps its space in the layout.
                    if (serviceHeardEntity.getData().getGongjijin()
                            .size() >= 2) {
                        gjjService2Layout.setVisibility(View.VISIBLE);
                        UniversalImageLoader.displayImage(serviceHeardEntity
                                        .getData().getGongjijin().get(1).getIcon(),
                                gjjService2Icon,
                                UniversalImageLoader
                                        .buildOptions(R.drawable.bg_loading), null, null);
                        gjjService2Text.setText(serviceHeardEntity
                                .getData().getGongjijin().get(1).getConfig_name());
                        gjjService2Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openLink(serviceHeardEntity
                                        .getData().getGongjijin().get(1).getType(), serviceHeardEntity
                                        .getData().getGongjijin().get(1).getUrl(), serviceHeardEntity
                                        .getData().getGongjijin().get(1).getJump_type(), serviceHeardEntity
                                        .getData().getGongjijin().get(1).getPost_id());
                            }
                        });
                        setHotTag(gjjHot2Icon, serviceHeardEntity
                                .getData().getGongjijin().get(1).getIs_hot(), serviceHeardEntity
                                .getData().getGongjijin().get(1).getIs_now());
                    } else {
                        gjjService2Layout.setVisibility(View.INVISIBLE);
                    }
                }
                // Unlike the other groups, a null or empty jinrong list has its own branch, which
                // hides the container and all four slots.
                if (serviceHeardEntity.getData().getJinrong() != null
                        && serviceHeardEntity.getData().getJinrong().size() > 0) {
                    if (serviceHeardEntity.getData().getJinrong().size() >= 1) {
                        // The container's visibility is written again for later entries and the
                        // last write wins: one or two entries leave it GONE, three or four end
                        // with VISIBLE. Example: three entries write GONE here, GONE for the
                        // second, VISIBLE for the third, and slot 4 turns INVISIBLE.
                        jrServicesLayout.setVisibility(View.GONE);
                        jrService1Layout.setVisibility(View.VISIBLE);
                        UniversalImageLoader.displayImage(serviceHeardEntity
                                        .getData().getJinrong().get(0).getIcon(),
                                jrService1Icon,
                                UniversalImageLoader
                                        .buildOptions(R.drawable.bg_loading), null, null);
                        jrService1Text.setText(serviceHeardEntity
                                .getData().getJinrong().get(0).getConfig_name());
                        jrService1Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openLink(serviceHeardEntity
                                        .getData().getJinrong().get(0).getType(), serviceHeardEntity
                                        .getData().getJinrong().get(0).getUrl(), serviceHeardEntity
                                        .getData().getJinrong().get(0).getJump_type(), serviceHeardEntity
                                        .getData().getJinrong().get(0).getPost_id());
                            }
                        });
                        setHotTag(jrHot1Icon, serviceHeardEntity
                                .getData().getJinrong().get(0).getIs_hot(), serviceHeardEntity
                                .getData().getJinrong().get(0).getIs_now());
                    } else {
                        jrService1Layout.setVisibility(View.INVISIBLE);
                    }
                    if (serviceHeardEntity.getData().getJinrong()
                            .size() >= 2) {
                        jrService2Layout.setVisibility(View.VISIBLE);
                        // Keeps the container hidden when the list stops at two entries.
                        jrServicesLayout.setVisibility(View.GONE);
                        UniversalImageLoader.displayImage(serviceHeardEntity
                                        .getData().getJinrong().get(1).getIcon(),
                                jrService2Icon,
                                UniversalImageLoader
                                        .buildOptions(R.drawable.bg_loading), null, null);
                        jrService2Text.setText(serviceHeardEntity
                                .getData().getJinrong().get(1).getConfig_name());
                        jrService2Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openLink(serviceHeardEntity
                                        .getData().getJinrong().get(1).getType(), serviceHeardEntity
                                        .getData().getJinrong().get(1).getUrl(), serviceHeardEntity
                                        .getData().getJinrong().get(1).getJump_type(), serviceHeardEntity
                                        .getData().getJinrong().get(1).getPost_id());
                            }
                        });
                        setHotTag(jrHot2Icon, serviceHeardEntity
                                .getData().getJinrong().get(1).getIs_hot(), serviceHeardEntity
                                .getData().getJinrong().get(1).getIs_now());
                    } else {
                        jrService2Layout.setVisibility(View.INVISIBLE);
                    }
                    if (serviceHeardEntity.getData().getJinrong()
                            .size() >= 3) {
                        jrService3Layout.setVisibility(View.VISIBLE);
                        // This VISIBLE has to follow the GONE writes for the first two entries;
                        // placed earlier, they would hide the container even with three entries.
                        jrServicesLayout.setVisibility(View.VISIBLE);
                        UniversalImageLoader.displayImage(serviceHeardEntity
                                        .getData().getJinrong().get(2).getIcon(),
                                jrService3Icon,
                                UniversalImageLoader
                                        .buildOptions(R.drawable.bg_loading), null, null);
                        jrService3Text.setText(serviceHeardEntity
                                .getData().getJinrong().get(2).getConfig_name());
                        jrService3Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openLink(serviceHeardEntity
                                        .getData().getJinrong().get(2).getType(), serviceHeardEntity
                                        .getData().getJinrong().get(2).getUrl(), serviceHeardEntity
                                        .getData().getJinrong().get(2).getJump_type(), serviceHeardEntity
                                        .getData().getJinrong().get(2).getPost_id());
                            }
                        });
                        setHotTag(jrHot3Icon, serviceHeardEntity
                                .getData().getJinrong().get(2).getIs_hot(), serviceHeardEntity
                                .getData().getJinrong().get(2).getIs_now());
                    } else {
                        jrService3Layout.setVisibility(View.INVISIBLE);
                    }
                    // Index 3 fills slot 4; with exactly three entries slot 4 turns INVISIBLE
                    // while the container stays visible.
                    if (serviceHeardEntity.getData().getJinrong()
                            .size() >= 4) {
                        jrService4Layout.setVisibility(View.VISIBLE);
                        UniversalImageLoader.displayImage(serviceHeardEntity
                                        .getData().getJinrong().get(3).getIcon(),
                                jrService4Icon,
                                UniversalImageLoader
                                        .buildOptions(R.drawable.bg_loading), null, null);
                        jrService4Text.setText(serviceHeardEntity
                                .getData().getJinrong().get(3).getConfig_name());
                        jrService4Layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openLink(serviceHeardEntity
                                        .getData().getJinrong().get(3).getType(), serviceHeardEntity
                                        .getData().getJinrong().get(3).getUrl(), serviceHeardEntity
                                        .getData().getJinrong().get(3).getJump_type(), serviceHeardEntity
                                        .getData().getJinrong().get(3).getPost_id());
                            }
                        });
                        setHotTag(jrHot4Icon, serviceHeardEntity
                                .getData().getJinrong().get(3).getIs_hot(), serviceHeardEntity
                                .getData().getJinrong().get(3).getIs_now());
                    } else {
                        jrService4Layout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Null or empty jinrong list: the container goes GONE and each slot INVISIBLE,
                    // clearing anything a previous render showed.
                    jrServicesLayout.setVisibility(View.GONE);
                    jrService1Layout.setVisibility(View.INVISIBLE);
                    jrService2Layout.setVisibility(View.INVISIBLE);
                    jrService3Layout.setVisibility(View.INVISIBLE);
                    jrService4Layout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    // The "hot" badge takes precedence over the "new" badge
    private void setHotTag(ImageView imageView, String hot, String is_now) {
        // Both flags are compared with the string "1", so any other value, such as "0" or an empty
        // string, counts as off. hot is dereferenced first and must be non-null; is_now is read
        // only when hot is not "1". Example: hot "1" with is_now "1" gives the hot drawable, hot
        // "0" with is_now "1" gives the new drawable, and both "0" give GONE.
        if (hot.equals("1")) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_ishot);
        } else if (is_now.equals("1")) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_isnew);
        } else {
            // GONE rather than INVISIBLE, so the badge takes no space when neither flag is set.
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the presenter around this activity; createPresenter is the only caller shown.
     */
    protected ServicePresenter newPresenter() {
        return new ServicePresenter(activity);
    }


    /**
     * Always supplies a one-row list holding a single EmptyEntity through EmptyAdapter; the
     * content the user sees lives in the header view.
     */
    @Override
    protected com.ixlario.base.views.adapter.BaseListAdapter createAdapter() {
        List<EmptyEntity> list = new ArrayList<>();
        list.add(new EmptyEntity());
        return new EmptyAdapter(activity, list);
    }

    /**
     * page and perpage are ignored: every call asks the presenter for the whole header again, so
     * no paging takes place and each response re-renders every slot group it reaches.
     */
    @Override
    protected void requestPage(int page, int perpage) {
        ((ServicePresenter) presenter).getServiceHeard();
    }

    /**
     * Inflates heard_service without a parent and stores it in headerView before returning it;
     * bindViews depends on that stored reference, so this hook has to run before bindViews.
     */
    @Override
    protected View createHeaderView() {
        headerView = getLayoutInflater().inflate(R.layout.heard_service, null);
        return headerView;
    }
}
