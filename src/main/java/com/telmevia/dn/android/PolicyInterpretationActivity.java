/*
 * Loads the policy articles for the current city and shows one tab and one pager page per article.
 * It opens on the article whose category matches the intent's name. On success, loadPolicies
 * replaces policyList and calls setupTabs and then setupPager, which both build from that list.
 * currentIndex is shared by the pager listener and the share button, which shares the article at
 * that index. The "flag" extra chooses between the two article sets and titles.
 */
package com.telmevia.dn.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.MosbyActivity;
import com.shebao.dingdang.R;
import com.ixlario.base.utils.StringUtils;
import com.telmevia.dn.android.fragment.PolicyInterpretationFragment;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.PolicyInterpretationEntity;
import com.telmevia.dn.android.newEntity.TabEntity;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.HeaderBar;
import com.telmevia.dn.android.utils.ShareUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Description：政策解读
 */
public class PolicyInterpretationActivity extends MosbyActivity {

    @Bind(R.id.tl_common)
    CommonTabLayout ctPolicyInter;
    @Bind(R.id.vp_pp)
    ViewPager vpPI;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Articles in tab and page order; each fragment is given only its position as the "index"
     * argument.
     */
    public List<PolicyInterpretationEntity.Data> policyList = new ArrayList<>();
    /**
     * Read from the "flag" extra, defaulting to true; it selects the title and the "en" request
     * value.
     */
    private boolean explainMode = true;
    /**
     * Defaults to "买房资格" when the extra is empty; setupPager matches it against category names to
     * choose the starting page.
     */
    private String categoryName = "";
    /**
     * Index of the article on screen, set by setupPager and onPageSelected and read by the share
     * button.
     */
    private int currentIndex = 0;

    PolicyPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policyinterpretation);
        HeaderBar titleBar = new HeaderBar(11, this);
        explainMode = getIntent().getBooleanExtra("flag", true);
        titleBar.setTitle(explainMode ? "社保政策解读":"社保分析");
        categoryName = StringUtils.defaultIfEmpty(getIntent().getStringExtra("name"), "买房资格");
        loadPolicies();
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns when nothing has loaded yet: with an empty list, index 0 is already out
                // of range.
                if (currentIndex >= policyList.size()) {
                    return;
                }
                new ShareUtils(activity).share3(null
                        , policyList.get(currentIndex).getArticle().getPost_title()
                        , "社保、公积金一站式查询平台，一键获取余额、账单明细。"
                        , policyList.get(currentIndex).getArticle().getHref());
            }
        });
    }

    private void setupPager() {
        // The adapter holds this same fragments list, so clearing it also empties fragments before
        // new ones are added.
        if (pagerAdapter != null) {
            pagerAdapter.clearFragments();
        }
        for (int i = 0; i < policyList.size(); i++) {
            PolicyInterpretationFragment fragment = new PolicyInterpretationFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            // If several categories match, the last one wins; with no match, currentIndex keeps
            // its earlier value, 0 at first.
            if(categoryName.equals(policyList.get(i).getCategory_name())){
                currentIndex = i;
            }
        }
        pagerAdapter = new PolicyPagerAdapter(getSupportFragmentManager(), fragments);
        vpPI.setAdapter(pagerAdapter);
        // A limit of size minus one keeps every page alive. With one article this passes 0, which
        // ViewPager raises to its minimum of 1.
        vpPI.setOffscreenPageLimit(policyList.size() - 1);
        vpPI.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ctPolicyInter.setCurrentTab(position);
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Pager and tabs start on the same index; afterwards onPageSelected mirrors swipes to the
        // tabs, and onTabSelect mirrors tab taps to the pager.
        vpPI.setCurrentItem(currentIndex);
        ctPolicyInter.setCurrentTab(currentIndex);
    }

    /**
     * One tab per article, titled with its category name; the success callback calls this before
     * setupPager.
     */
    private void setupTabs() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < policyList.size(); i++) {
            tabEntities.add(new TabEntity(policyList.get(i).getCategory_name()));
        }
        ctPolicyInter.setTabData(tabEntities);
        ctPolicyInter.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpPI.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void loadPolicies() {
        String url = ApiUrls.ARTICLE_SINGLE;
        Type type = new TypeToken<PolicyInterpretationEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, url);
        // explainMode picks which article set the server returns.
        params.put("en", explainMode? "shebaozhengcejiedu":"shebaofenxi");
        params.put("city_id", AppUtils2.getLocationCode(activity));
        new ApiRequest<PolicyInterpretationEntity>(activity, url, type, params, ""
                , new ApiRequest.SuccessCallback<PolicyInterpretationEntity>() {
            @Override
            public void onSuccess(PolicyInterpretationEntity entity) {
                // Null data leaves the previous list and views unchanged.
                if (entity.getData() != null) {
                    policyList = entity.getData();
                    setupTabs();
                    setupPager();
                }
            }
        }, true, true);
    }

    /**
     * Serves fragments from the list it was given, without copying it, so changes to that list are
     * what it shows.
     */
    private class PolicyPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList;

        public PolicyPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * Empties the shared list and notifies the pager so the old pages drop before the list is
         * rebuilt.
         */
        public void clearFragments() {
            fragmentList.clear();
            notifyDataSetChanged();
        }
    }
}
