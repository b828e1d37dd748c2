/*
 * Drives the home screen as a pull-to-refresh list whose single empty row only carries a large
 * header view with the sb and gjj account cards, a banner carousel and shortcut tiles.
 * buildPresenter inflates that header and hands it to the presenter, so it exists before
 * onViewCreated binds its widgets in initViews and before createHeaderView returns it. The
 * presenter pushes results back through showSocialSInfo, showAFInfo and showInformation. onResume
 * decides which card shows its summary and which shows a check prompt, based on the login token
 * and the two task ids. Banner taps come back through a(int, b_2).
 */
package com.telmevia.dn.android.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import config.AppConstants;

import cn.lightsky.infiniteindicator.InfiniteIndicator;
import cn.lightsky.infiniteindicator.c.a_2;
import cn.lightsky.infiniteindicator.c.b_2;

import com.shebao.dingdang.R;
import com.ixlario.base.selectCity.CityMainActivity;
import com.ixlario.base.utils.StringUtils;
import com.ixlario.base.views.adapter.BaseListAdapter;
import com.umeng.analytics.MobclickAgent;
import com.telmevia.dn.android.AFInfoActivity;
import com.telmevia.dn.android.CheckSBAFActivity;
import com.telmevia.dn.android.HomeActivity;
import com.telmevia.dn.android.HospitalListActivity;
import com.telmevia.dn.android.LendersToolBoxActivity;
import com.telmevia.dn.android.NewAFEncyclopediasActivity;
import com.telmevia.dn.android.PolicyInterpretationActivity;
import com.telmevia.dn.android.ServiceActivity;
import com.telmevia.dn.android.SocialSCActivity;
import com.telmevia.dn.android.SocialSInfoActivity;
import com.telmevia.dn.android.SysWebActivity;
import com.telmevia.dn.android.adapter.EmptyAdapter;
import com.telmevia.dn.android.dialog.LoginByPhoneDialog;
import com.telmevia.dn.android.newEntity.AFInfoEntity;
import com.telmevia.dn.android.newEntity.EmptyEntity;
import com.telmevia.dn.android.newEntity.InformationEntity;
import com.telmevia.dn.android.newEntity.SocialSInfoEntity;
import com.telmevia.dn.android.newEntity.UserData;
import com.telmevia.dn.android.presenter.ShebaoHomePresenter;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.BannerImageLoader;
import com.telmevia.dn.android.utils.IntentRouter;
import com.telmevia.dn.android.view.ScrollViewCustom;
import com.telmevia.dn.android.view2.AFInformationView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 *
 */
public class FirstHomeFragment extends XListViewFragment implements a_2, AFInformationView {

    /**
     * Inflated in buildPresenter and shared with ShebaoHomePresenter; every widget field below is
     * looked up inside it, not in the fragment's own layout.
     */
    private View headerView;
    private LinearLayout testLayout;
    private TextView checkText, statusText, monthText, timeText, gjjStatusText, gjjMonthText, gjjTimeText, gjjCheckText, helloText;
    private ImageView checkAfImage, checkSbImage;
    private RelativeLayout sbRelative, gjjRelative;
    private LinearLayout checkGjjInfoLayout, checkSbInfoLayout, djsbLayout, sbDjLayout, gjjBkLayout, sbComputersLayout, dkjsqLayout, gfcsLayout, hospitalLayout, moreLayout, bannerLayout;
    private RelativeLayout gjjInfoLayout, sbInfoLayout, activityLayout1, activityLayout2, activityLayout3, activityLayout4;
    LinearLayout mapLayout;
    TextView mapText;
    /**
     * Cleared when the first information result arrives in showInformation.
     */
    private boolean loading = true;
    private InfiniteIndicator bannerIndicator;
    /**
     * Filled in initViews with one entry per mid_banner item, in the same order, so a carousel
     * position is also an index into mid_banner.
     */
    private ArrayList<b_2> banners;
    private ScrollViewCustom homeScrollView;
    private ImageView titleBgImage;
    /**
     * Start empty so the greeting reads just "您好，" until names arrive; onResume empties them again
     * when there is no login token.
     */
    private String sbUserName = "", gjjUserName = "";
    /**
     * Holds whatever showSocialSInfo last received, including null.
     */
    private SocialSInfoEntity socialInfo;

    /**
     * The presenter comes from buildPresenter, which also inflates headerView as a side effect, so
     * this must run before createHeaderView or initViews use the header.
     */
    @Override
    protected com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_firsthome;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Widgets must be bound first: showSocialSInfo skips its work while helloText is still
        // null.
        initViews();
        showSocialSInfo(socialInfo);
        // The public key is requested only when none is stored yet.
        if (StringUtils.isEmpty(AppUtils2.getPublicKey(getActivity())))
            ((ShebaoHomePresenter) presenter).loadPublicKey();
        // Starts the list load only after the header and its listeners are in place.
        m_XListView.autoRefresh();
    }

    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(Build.VERSION_CODES.M)
    private void initViews() {
        testLayout = (LinearLayout) headerView.findViewById(R.id.ll_test);
        checkText = (TextView) headerView.findViewById(R.id.tv_ischeck);
        helloText = (TextView) headerView.findViewById(R.id.tv_helloflag);
        statusText = (TextView) headerView.findViewById(R.id.tv_status);
        monthText = (TextView) headerView.findViewById(R.id.tv_month);
        checkAfImage = (ImageView) headerView.findViewById(R.id.iv_checkaf);
        checkGjjInfoLayout = (LinearLayout) headerView.findViewById(R.id.ll_checkgjjinfo);
        gjjInfoLayout = (RelativeLayout) headerView.findViewById(R.id.rl_gjjinfo);
        sbInfoLayout = (RelativeLayout) headerView.findViewById(R.id.rl_sbinfo);
        checkSbInfoLayout = (LinearLayout) headerView.findViewById(R.id.ll_checksbinfo);
        checkSbImage = (ImageView) headerView.findViewById(R.id.iv_checksb);
        gjjStatusText = (TextView) headerView.findViewById(R.id.tv_gjjstatus);
        gjjMonthText = (TextView) headerView.findViewById(R.id.tv_gjjmonth);
        gjjTimeText = (TextView) headerView.findViewById(R.id.tv_gjjtime);
        gjjCheckText = (TextView) headerView.findViewById(R.id.tv_gjjischeck);

        bannerLayout = (LinearLayout) headerView.findViewById(R.id.ll_bananer1);
        activityLayout1 = (RelativeLayout) headerView.findViewById(R.id.rl_activityinfo4_1);
        activityLayout2 = (RelativeLayout) headerView.findViewById(R.id.rl_activityinfo4_2);
        activityLayout3 = (RelativeLayout) headerView.findViewById(R.id.rl_activityinfo4_3);
        activityLayout4 = (RelativeLayout) headerView.findViewById(R.id.rl_activityinfo4_4);
        timeText = (TextView) headerView.findViewById(R.id.tv_time);
        sbRelative = (RelativeLayout) headerView.findViewById(R.id.rl_sb);
        gjjRelative = (RelativeLayout) headerView.findViewById(R.id.rl_gjj);
        mapLayout = (LinearLayout) headerView.findViewById(R.id.ll_homemap);
        mapText = (TextView) headerView.findViewById(R.id.tv_homemap);
        homeScrollView = (ScrollViewCustom) headerView.findViewById(R.id.hsv_homeinfo);
        titleBgImage = (ImageView) headerView.findViewById(R.id.iv_hometitlebg);
        djsbLayout = (LinearLayout) headerView.findViewById(R.id.ll_homedjsb);
        sbDjLayout = (LinearLayout) headerView.findViewById(R.id.ll_sbdj);
        gjjBkLayout = (LinearLayout) headerView.findViewById(R.id.ll_homegjjbk);
        sbComputersLayout = (LinearLayout) headerView.findViewById(R.id.ll_sbcomputers);
        dkjsqLayout = (LinearLayout) headerView.findViewById(R.id.ll_dkjsq);
        gfcsLayout = (LinearLayout) headerView.findViewById(R.id.ll_gfcs);
        hospitalLayout = (LinearLayout) headerView.findViewById(R.id.ll_hospital);
        moreLayout = (LinearLayout) headerView.findViewById(R.id.ll_more);

        // Sizes are derived from screen width in pixels. With screenWidth 1080 the banner is 259
        // high (1080 × 0.24 = 259.2, truncated), and each card is 1000 wide and 430 high (1000 ×
        // 0.43).
        int screenWidth = AppUtils2.getScreenWidth(getActivity());
        int midlayoutHeight = (int) (screenWidth * 0.77);
        // -1 is MATCH_PARENT, so the banner spans the full width and only its height is set.
        LinearLayout.LayoutParams bananerParams = new LinearLayout.LayoutParams(-1, (int) (screenWidth * 0.24));
        bannerLayout.setLayoutParams(bananerParams);
        LinearLayout.LayoutParams gjjParams = new LinearLayout.LayoutParams((screenWidth - 80), (int) ((screenWidth - 80) * 0.43));
        LinearLayout.LayoutParams sbParams = new LinearLayout.LayoutParams((screenWidth - 80), (int) ((screenWidth - 80) * 0.43));
        LinearLayout.LayoutParams midParams = new LinearLayout.LayoutParams(-1, (int) (screenWidth * 0.47));
        // Margins are raw pixels: 20 left and 10 right on the sb card, 20 right on the gjj card.
        // Two cards of screenWidth − 80 plus 50 px of margin are wider than the screen, which is
        // why they sit in homeScrollView.
        sbParams.leftMargin = 20;
        sbParams.rightMargin = 10;
        gjjParams.rightMargin = 20;
        sbRelative.setLayoutParams(sbParams);
        gjjRelative.setLayoutParams(gjjParams);

        ((ShebaoHomePresenter) presenter).setCityChangedListener(new ShebaoHomePresenter.CityChangedListener() {
            @Override
            public void onChanged() {
                m_XListView.reload();
            }
        });

        homeScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger release the custom scroll view is asked to start checking, which later
                // reports stop, start, end or middle to the listener below. Returning false leaves
                // the touch to the scroll view's own scrolling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    homeScrollView.startScrollCheck();
                }
                return false;
            }
        });
        homeScrollView.setOnScrollStopListner(new ScrollViewCustom.OnScrollStopListener() {

            @Override
            public void onScrollStopped() {

            }

            // At the start edge the sb card is in view, so the title image and greeting switch to
            // sb.
            @Override
            public void onScrollAtStart() {
                titleBgImage.setImageResource(R.drawable.bg_homechecksb2);
                helloText.setText("您好，" + sbUserName);
            }

            // At the end edge the gjj card is in view, so the greeting uses gjjUserName, which
            // showAFInfo fills.
            @Override
            public void onScrollAtEnd() {
                titleBgImage.setImageResource(R.drawable.bg_homecheckaf2);
                helloText.setText("您好，" + gjjUserName);
            }

            @Override
            public void onScrollInMiddle() {

            }
        });
        banners = new ArrayList<b_2>();
        // Requires the host to be HomeActivity with homeEntity and its data already loaded. When
        // mid_banner is null, banners stays empty and initBanner is never called, so
        // bannerIndicator stays null.
        if (((HomeActivity) getActivity()).homeEntity.getData().getMid_banner() != null) {
            for (int i = 0; i < (((HomeActivity) getActivity()).homeEntity.getData().getMid_banner() == null ? 0 : ((HomeActivity) getActivity()).homeEntity.getData().getMid_banner().size()); i++) {
                // Each item gets a label such as "图片 0" and its image URL. The fragment is passed
                // as the click listener, so taps arrive in a(int, b_2).
                banners.add(new b_2("图片 " + i, ((HomeActivity) getActivity()).homeEntity.getData().getMid_banner().get(i).getImg_url(), this));
            }
            initBanner();
        }
        // All four activity tiles open PolicyInterpretationActivity with flag true; only the
        // "name" extra differs.
        activityLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PolicyInterpretationActivity.class);
                intent.putExtra("flag", true);
                intent.putExtra("name", "买房资格");
                startActivity(intent);
            }
        });
        activityLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PolicyInterpretationActivity.class);
                intent.putExtra("flag", true);
                intent.putExtra("name", "购车资格");
                startActivity(intent);
            }
        });
        activityLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PolicyInterpretationActivity.class);
                intent.putExtra("flag", true);
                intent.putExtra("name", "子女上学");
                startActivity(intent);
            }
        });
        activityLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PolicyInterpretationActivity.class);
                intent.putExtra("flag", true);
                intent.putExtra("name", "积分落户");
                startActivity(intent);
            }
        });
        bindClickListeners();
    }

    /**
     * Null or empty lists are ignored. A non-empty list is forwarded only once a presenter exists,
     * and is otherwise dropped.
     */
    public void setAnnouncements(List<String> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        if (presenter != null)
            ((ShebaoHomePresenter) presenter).showAnnouncements(data);
    }

    /**
     * Called at the end of initViews, after every field it touches has been looked up.
     */
    private void bindClickListeners() {
        moreLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ServiceActivity.class));
            }
        });
        hospitalLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HospitalListActivity.class));
            }
        });
        gfcsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens an in-app web page with isRegister set, whose query string carries
                // AppConstants.appId.
                Intent intent = new Intent(getActivity(), SysWebActivity.class);
                intent.putExtra("isRegister", true);
                intent.putExtra("url", "http://portal.example/home/goufangask/ask/index.html?appid=" + AppConstants.appId);
                startActivity(intent);
            }
        });
        dkjsqLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LendersToolBoxActivity.class));
            }
        });
        sbComputersLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SocialSCActivity.class));
            }
        });
        gjjBkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewAFEncyclopediasActivity.class);
                startActivity(intent);
            }
        });
        sbDjLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PolicyInterpretationActivity.class);
                intent.putExtra("flag", true);
                intent.putExtra("name", "政策解读");
                startActivity(intent);
            }
        });
        djsbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes with type 2 and a city-list path, passing empty strings for the last two
                // arguments.
                IntentRouter.routeByKeyword(getActivity(), 2, "portal/show_select_city/get_city_list", "", "");
            }
        });
        // Opens the gjj detail screen for the stored gjj task id. checkText below does the same
        // for sb with UserData.getTaskId().
        gjjCheckText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AFInfoActivity.class);
                intent.putExtra("isAvailable", true);
                intent.putExtra("isCheck", true);
                intent.putExtra("taskId", UserData.getGjjTaskId());
                startActivity(intent);
            }
        });
        mapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CityMainActivity.class);

                // Passes AppConstants.mjValue to the city picker under the "mj" key.
                intent.putExtra("mj", AppConstants.mjValue);
                startActivity(intent);
            }
        });
        checkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SocialSInfoActivity.class);
                intent.putExtra("isAvailable", true);
                intent.putExtra("isCheck", true);
                intent.putExtra("taskId", UserData.getTaskId());
                startActivity(intent);
            }
        });
        checkSbImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login gate: with no token it shows the phone-login dialog and a toast instead of
                // navigating. Otherwise it opens CheckSBAFActivity for sb.
                if (StringUtils.isEmpty(UserData.getToken())) {
                    new LoginByPhoneDialog(getActivity()).show();
                    AppUtils2.showToast(getActivity(), "请先登录~");
                } else {
                    Intent intent = new Intent(getActivity(), CheckSBAFActivity.class);
                    startActivity(intent);
                }

            }
        });
        checkAfImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(UserData.getToken())) {
                    new LoginByPhoneDialog(getActivity()).show();
                    AppUtils2.showToast(getActivity(), "请先登录~");
                } else {
                    Intent intent = new Intent(getActivity(), CheckSBAFActivity.class);
                    // Same gate as the sb image, but "isafe" true selects the gjj flow in
                    // CheckSBAFActivity.
                    intent.putExtra("isafe", true);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * data itself must be non-null. A null or empty list triggers refresh() instead of handing an
     * empty page to onPageLoaded.
     */
    @Override
    public void showInformation(InformationEntity data) {
        loading = false;
        if (data.getData() == null || data.getData().size() == 0) {
            refresh();
            return;
        }

        onPageLoaded(data);
    }

    /**
     * The latest overview is kept and shown once the views are bound. Only a null entity is
     * guarded. Its inner data and overview are read without checks. The month text is, for
     * example, "24个月" for a value of 24.
     */
    public void showSocialSInfo(SocialSInfoEntity data) {
        socialInfo = data;
        if (data != null && helloText != null) {
            // Everything below reads data.getData() and getEndowment_overview() directly, so both
            // must be non-null once the entity is.
            sbUserName = data.getData().getName();
            helloText.setText("您好，" + sbUserName);
            if (data.getData().getState().equals("正常参保")) {
                statusText.setTextColor(getResources().getColor(R.color.backage1));
                statusText.setText(data.getData().getState());
            } else {
                statusText.setTextColor(getResources().getColor(R.color.backage1));
                statusText.setText(data.getData().getState());
            }
            monthText.setText(String.format("%s个月", data.getData().getEndowment_overview().getTotal_income_month()));
            timeText.setText(data.getData().getU_time());
        }
    }


    /**
     * Only a null getData() is guarded; data itself must be non-null. gjjUserName is stored but
     * the greeting changes only when the scroll view next reaches its end.
     */
    @Override
    public void showAFInfo(AFInfoEntity data) {
        if (data.getData() != null) {
            gjjUserName = data.getData().getName();
            if (data.getData().getType().equals("正常")) {
                gjjStatusText.setTextColor(getResources().getColor(R.color.backage1));
            } else {
                gjjStatusText.setTextColor(getResources().getColor(R.color.backage1));
            }
            gjjStatusText.setText(data.getData().getType());
            // The amount comes from the first value of the first flow, so "1200" shows as "1200元".
            // With no flows the text is "0元". A flow whose value list is empty would fail on
            // get(0).
            if (data.getData().getFlows() != null && data.getData().getFlows().size() > 0) {
                gjjMonthText.setText(String.format("%s元", data.getData().getFlows().get(0).getValue().get(0).getAmount()));
            } else {
                gjjMonthText.setText(String.format("%s元", "0"));
            }
            // Only the first 10 characters of a non-empty last record date are shown, so a shorter
            // non-empty string would throw.
            if (!StringUtils.isEmpty(data.getData().getLast_record_date()))
                gjjTimeText.setText(data.getData().getLast_record_date().substring(0, 10));
        }

    }

    protected ShebaoHomePresenter buildPresenter() {
        // Inflated with no parent; the list attaches it later as its header via createHeaderView.
        // The same instance is given to the presenter so both work on one view tree.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.heard_firsthome, null);
        return new ShebaoHomePresenter(getActivity(), this, headerView);
    }

    @Override
    protected BaseListAdapter createAdapter() {
        // A single blank entity makes the list show exactly one row, so the header is the visible
        // content.
        List<EmptyEntity> list = new ArrayList<EmptyEntity>();
        EmptyEntity entity = new EmptyEntity();
        list.add(entity);
        return new EmptyAdapter(getActivity(), list);
    }

    /**
     * The page number is ignored; each load just calls refresh().
     */
    @Override
    protected void loadData(int page) {
        refresh();
    }

    @Override
    protected View createHeaderView() {
        return headerView;
    }

    /**
     * The indicator is looked up through the activity rather than headerView, and it uses
     * BannerImageLoader with bg_loading as its placeholder image.
     */
    private void initBanner() {
        //init Carouse Img--mid
        bannerIndicator = (InfiniteIndicator) getActivity().findViewById(R.id.infinite_anim_circlegl);
        bannerIndicator.setImageLoader(new BannerImageLoader(getActivity(), R.drawable.bg_loading));
        //设置banner图片源
        bannerIndicator.a(banners);
        //选择轮播图定位位置
        bannerIndicator.setPosition(InfiniteIndicator.IndicatorPosition.Center_Bottom);
        //设置轮播方向
        bannerIndicator.setDirection(1);
        // The same b() call is repeated in setUserVisibleHint when the fragment becomes visible
        // again.
        bannerIndicator.b();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Calls b() when the fragment becomes visible and c() when it is hidden. The null checks
        // cover no banner data and calls made before initViews.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (bannerIndicator != null) {
                bannerIndicator.b();
            }
        } else {
            if (bannerIndicator != null) {
                bannerIndicator.c();
            }
        }
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen, so login or logout elsewhere is reflected here.
        super.onResume();
        mapText.setText(AppUtils2.getLocation(getActivity()));
        // Without a token both cards show their check prompts and both stored names are cleared.
        if (StringUtils.isEmpty(UserData.getToken())) {
            sbUserName = "";
            gjjUserName = "";
            helloText.setText("您好，");
            sbInfoLayout.setVisibility(View.GONE);
            checkSbInfoLayout.setVisibility(View.VISIBLE);
            checkGjjInfoLayout.setVisibility(View.VISIBLE);
            gjjInfoLayout.setVisibility(View.GONE);
        } else {
            // With a token each card shows its summary only when its own task id exists. Only the
            // gjj summary is reloaded here on each resume.
            if (!StringUtils.isEmpty(UserData.getTaskId())) {
                sbInfoLayout.setVisibility(View.VISIBLE);
                checkSbInfoLayout.setVisibility(View.GONE);
            } else {
                sbInfoLayout.setVisibility(View.GONE);
                checkSbInfoLayout.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(UserData.getGjjTaskId())) {
                checkGjjInfoLayout.setVisibility(View.GONE);
                gjjInfoLayout.setVisibility(View.VISIBLE);
                ((ShebaoHomePresenter) presenter).loadAFInfo(UserData.getGjjTaskId());
            } else {
                checkGjjInfoLayout.setVisibility(View.VISIBLE);
                gjjInfoLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * position indexes mid_banner directly, matching the order banners was built in. Items with an
     * empty web_url do nothing on tap. Otherwise an analytics event such as "homebananer2" is
     * logged and navigation follows the item's type, URL and post id.
     */
    @Override
    public void a(int position, b_2 entity) {
        if (!StringUtils.isEmpty(((HomeActivity) getActivity()).homeEntity.getData().getMid_banner().get(position).getWeb_url())) {
            MobclickAgent.onEvent(getActivity(), "homebananer" + position);
            IntentRouter.routeWithRegisterAndExtra(getActivity(), ((HomeActivity) getActivity()).homeEntity.getData().getMid_banner().get(position).getType(), ((HomeActivity) getActivity()).homeEntity.getData().getMid_banner().get(position).getWeb_url(), true, ((HomeActivity) getActivity()).homeEntity.getData().getMid_banner().get(position).getPost_id());
        }
    }
}
