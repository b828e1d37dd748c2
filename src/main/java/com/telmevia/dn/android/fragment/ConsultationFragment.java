/*
 * Builds the discovery screen: a banner carousel, four guide shortcuts, a location label with a
 * city picker, and a tabbed pager with one ConsultationFragment2 page per strategy category.
 * onViewCreated takes the shared HomeEntity from the hosting HomeActivity, then sets up the
 * header, city picker, pager, tabs and banner in that order. initTabs reads pagerAdapter, which
 * initPager creates, so that order must hold. The banner is filled from a network response:
 * loadBannerData stores it in bannerData and builds bannerItems from it, and the handler a later
 * reads that same bannerData list by position.
 */
package com.telmevia.dn.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.lightsky.infiniteindicator.InfiniteIndicator;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.shebao.dingdang.R;
import com.ixlario.base.utils.StringUtils;
import com.telmevia.dn.android.HomeActivity;
import com.telmevia.dn.android.PolicyInterpretationActivity;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.ConsultationBananEntity;
import com.telmevia.dn.android.newEntity.HomeEntity;
import com.telmevia.dn.android.newEntity.TabEntity;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.BannerImageLoader;
import com.telmevia.dn.android.utils.IntentRouter;
import com.telmevia.dn.android.utils.ProvinceDataLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 发现Fragment
 */
public class ConsultationFragment extends com.hannesdorfmann.mosby.MosbyFragment implements cn.lightsky.infiniteindicator.c.a_2 {

    @Bind(R.id.ll_bananer)
    LinearLayout llBananer;// bananer整体
    /**
     * Rebuilt on every usable banner response. Item i is made from entry i of bannerData's
     * discover_banner list, so the two lists share indexes.
     */
    private ArrayList<cn.lightsky.infiniteindicator.c.b_2> bannerItems;//连接bananer具体数据
    @Bind(R.id.vp_ct)
    ViewPager vpPI;
    @Bind(R.id.tl_common)
    TabLayout ctPolicyInter;
    /**
     * The adapter holds this same list by reference, so clearPages empties it before initPager
     * refills it.
     */
    private ArrayList<Fragment> pageFragments = new ArrayList<>();
    ConsultationPagerAdapter pagerAdapter;
    @Bind(R.id.ll_cjzn)
    LinearLayout llCJZN;
    @Bind(R.id.ll_dkzn)
    LinearLayout llDKZN;
    @Bind(R.id.ll_tqzn)
    LinearLayout llTQZN;
    @Bind(R.id.ll_gjjjd)
    LinearLayout llGJJJD;
    @Bind(R.id.ll_tomap)
    LinearLayout llToMap;
    @Bind(R.id.header_title)
    TextView tvTitle;
    @Bind(R.id.iv_heardarrows)
    ImageView ivHeardArrows;
    @Bind(R.id.tv_heardtitleloaction)
    TextView tvLocation;
    @Bind(R.id.bg_view)
    View BG;
    private HomeEntity homeData;
    /**
     * Starts as an empty entity so the field is non-null before any response arrives. It is
     * replaced only by a response that has a non-null banner list.
     */
    private ConsultationBananEntity bannerData = new ConsultationBananEntity();//bananar对应数据
    private InfiniteIndicator bannerIndicator;

    /**
     * Created only inside the province-loading callback, so it stays null until that load
     * finishes.
     */
    private OptionsPickerView cityPicker;//城市联动选项


    /**
     * Serves pages and titles from two parallel lists: page i is paired with category i.
     */
    private class ConsultationPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> pages;
        private List<HomeEntity.GSC> categories;

        public ConsultationPagerAdapter(FragmentManager fragmentManager, List<Fragment> pages, List<HomeEntity.GSC> categories) {
            super(fragmentManager);
            this.pages = pages;
            this.categories = categories;
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns a null title when the category list is null or empty. Otherwise categories
            // must have at least as many entries as there are pages.
            return categories != null && categories.size() > 0 ?categories.get(position).getTitle() :null;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        /**
         * Empties the shared page list and tells the pager that its count changed.
         */
        public void clearPages() {
            pages.clear();
            notifyDataSetChanged();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newconsultation;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host to be a HomeActivity. homeData and its data must be non-null
        // here, because initPager and initTabs read its strategy categories directly.
        homeData = ((HomeActivity) getActivity()).homeEntity;
        initHeader();

        initCityPicker();
        // Must run before initTabs, which reads pagerAdapter's page count and links the tabs to
        // this pager.
        initPager();
        initTabs();
        loadBannerData();
    }

    /**
     * 初始化pager
     */
    private void initPager() {
        // On a repeat call, the old adapter's clearPages empties pageFragments, which both share.
        // The loop below therefore starts from an empty list instead of appending after the
        // previous pages.
        if (pagerAdapter != null) {
            pagerAdapter.clearPages();//清除上一次int的全部tab
        }
        // Creates one page per strategy category from its category_en and type values. With three
        // categories this gives pages 0, 1 and 2, matching titles 0 to 2.
        for (int i = 0; i < homeData.getData().getStrategy_category().size(); i++) {
            ConsultationFragment2 f2 = new ConsultationFragment2(
                    homeData.getData().getStrategy_category().get(i).getCategory_en()
                    , homeData.getData().getStrategy_category().get(i).getType());
            pageFragments.add(f2);
        }

        // Uses the child fragment manager because the pages are nested inside this fragment.
        pagerAdapter = new ConsultationPagerAdapter(getChildFragmentManager(), pageFragments, homeData.getData().getStrategy_category());

        vpPI.setAdapter(pagerAdapter);
        //预加载页面
        vpPI.setOffscreenPageLimit(homeData.getData().getStrategy_category().size());
        vpPI.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 设置头部相关
     */
    private void initHeader() {
        /*设置bananer比例*/
        int width = AppUtils2.getScreenWidth((Context) getActivity());
        // The banner height is 0.46 of the screen width. On a 1080-pixel-wide screen that is (int)
        // 496.8, which is 496 pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, (int) (width * 0.46));
        llBananer.setLayoutParams(layoutParams);
        tvTitle.setVisibility(View.VISIBLE);
        ivHeardArrows.setVisibility(View.GONE);
        tvTitle.setText("发现");
        com.hannesdorfmann.mosby.e.a(getActivity(), BG);
        initGuideClicks();
    }

    /**
     * 获取bananar数据
     */
    private void loadBannerData() {
        String url = ApiUrls.DISCOVER_CONFIG;
        Type type = new TypeToken<ConsultationBananEntity>() {
        }.getType();

        RequestParams params = new RequestParams(getActivity(), url);
        // The result comes back through onSuccess. A failed or empty response leaves bannerData
        // and the shown banner untouched.
        new ApiRequest<>(getActivity(), url, type, params, "", new ApiRequest.SuccessCallback<ConsultationBananEntity>() {
            @Override
            public void onSuccess(ConsultationBananEntity data) {
                // Returns early when there is no data or no banner list, so an earlier banner
                // stays as it was.
                if (data.getData() == null || data.getData().getDiscover_banner() == null) {
                    return;
                }
                // A fresh list is made for each response, so items from an earlier load are not
                // kept. Each item gets a label built from its index, that entry's image url, and
                // this fragment.
                bannerItems = new ArrayList<cn.lightsky.infiniteindicator.c.b_2>();
                // Updated together with bannerItems so that a position in one stays valid in the
                // other.
                bannerData = data;
                for (int i = 0; i < data.getData().getDiscover_banner().size(); i++) {
                    bannerItems.add(new cn.lightsky.infiniteindicator.c.b_2("图片 " + i, data.getData().getDiscover_banner().get(i).getImg_url(), ConsultationFragment.this));
                }
                //bananar图标(下标)布局创建
                initBannerIndicator();
            }
        }, false, false);
    }

    /**
     * 监听指南栏点击跳转
     */
    private void initGuideClicks() {
        // All four shortcuts open PolicyInterpretationActivity with flag set to true. They differ
        // only in the name extra.
        llCJZN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), PolicyInterpretationActivity.class);
                it.putExtra("flag", true);
                it.putExtra("name", "买房资格");
                startActivity(it);
            }
        });
        llDKZN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), PolicyInterpretationActivity.class);
                it.putExtra("flag", true);
                it.putExtra("name", "购车资格");
                startActivity(it);
            }
        });
        llTQZN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), PolicyInterpretationActivity.class);
                it.putExtra("flag", true);
                it.putExtra("name", "子女上学");
                startActivity(it);
            }
        });
        llGJJJD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), PolicyInterpretationActivity.class);
                it.putExtra("flag", true);
                it.putExtra("name", "积分落户");
                startActivity(it);
            }
        });
    }


    /**
     * Links the TabLayout to the pager, then gives each tab a custom item_tab view. Each tab's
     * text comes from the matching strategy category, and the first tab's text starts selected.
     */
    private void initTabs() {
        ArrayList<TabEntity> tabs = new ArrayList<>();

        for (int i = 0; i < homeData.getData().getStrategy_category().size(); i++) {
            tabs.add(new TabEntity(homeData.getData().getStrategy_category().get(i).getTitle()));
        }
        // setupWithViewPager creates one tab per adapter page, so getTabAt(i) below returns a tab
        // for every i below getCount().
        ctPolicyInter.setupWithViewPager(vpPI);
        ctPolicyInter.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < pagerAdapter.getCount(); ++i) {
            TabLayout.Tab tabAt = ctPolicyInter.getTabAt(i);
            tabAt.setCustomView(R.layout.item_tab);
            // Only tab 0 starts selected, matching the pager's first page. Later changes go
            // through the listener below.
            if (i == 0){
               tabAt.getCustomView().findViewById(R.id.tv_tab).setSelected(true);
            }
            ((TextView) tabAt.getCustomView().findViewById(R.id.tv_tab)).setText(homeData.getData().getStrategy_category().get(i).getTitle());
        }

        // The selected state of the custom text is kept by hand. The newly selected tab's text is
        // marked selected and the pager moves to it. The tab being left has its text unmarked.
        ctPolicyInter.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_tab).setSelected(true);
                vpPI.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_tab).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 设置头部的banner
     */
    private void initBannerIndicator() {

        // Found by id through the activity each time a response arrives, so the
        // infinite_anim_circleg2 view must be attached by then.
        bannerIndicator = (InfiniteIndicator) getActivity().findViewById(R.id.infinite_anim_circleg2);

        bannerIndicator.setImageLoader(new BannerImageLoader(getActivity(), R.drawable.bg_loading));

        bannerIndicator.a(bannerItems);
        bannerIndicator.setPosition(InfiniteIndicator.IndicatorPosition.Center_Bottom);
        bannerIndicator.setDirection(1);

        bannerIndicator.b();
    }

    /**
     * Reads the entry at position in bannerData's banner list, the list bannerItems was built from
     * in the same order. It routes only when that entry's web_url is non-empty, passing its type,
     * web_url, true and post_id to IntentRouter.
     */
    @Override
    public void a(int position, cn.lightsky.infiniteindicator.c.b_2 item) {
        if (!StringUtils.isEmpty(bannerData.getData().getDiscover_banner().get(position).getWeb_url())) {
            IntentRouter.routeWithRegisterAndExtra(getActivity(), bannerData.getData().getDiscover_banner().get(position).getType(),
                    bannerData.getData().getDiscover_banner().get(position).getWeb_url(), true, bannerData.getData().getDiscover_banner().get(position).getPost_id());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tvLocation.setText(AppUtils2.getLocation(getActivity()));
        }
    }

    /**
     * 加载城市数据
     */
    private void initCityPicker() {
        // The picker has two levels, filled from options1Items and options2Items. It starts at the
        // first entry of each level and does not wrap around.
        new ProvinceDataLoader().loadProvinces(getActivity(), new ProvinceDataLoader.LoadCallback() {
            @Override
            public void onLoaded(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, ArrayList<ArrayList<ArrayList<String>>> options3Items, ArrayList<ArrayList<String>> options2Codes) {
                cityPicker = new OptionsPickerView<>(getActivity());
                cityPicker.setTitle("选择城市");
                cityPicker.setPicker(options1Items, options2Items, true);
                cityPicker.setSelectOptions(0, 0, 0);
                cityPicker.setCyclic(false, false, false);
                cityPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3) {
                        // options1 picks the province, and options2 picks the city inside it; for
                        // example 1 and 0 give the first city of the second province. The city
                        // name goes to the label and to the stored location. options2Codes runs
                        // parallel to options2Items and supplies the stored code.
                        String province = options1Items.get(options1);
                        String city = options2Items.get(options1).get(options2);
                        tvLocation.setText(city);
                        AppUtils2.setLocation(getActivity(), city);
                        AppUtils2.setLocationCode(getActivity(), options2Codes.get(options1).get(options2));
                    }
                });
                cityPicker.setCancelable(true);
            }
        });
    }

}
