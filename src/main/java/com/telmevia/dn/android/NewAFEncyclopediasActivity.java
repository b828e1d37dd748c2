/*
 * Shows encyclopedia categories for the user's city as tabs over a pager. onResume loads the
 * category list whenever dataLoaded is false, which happens on first show and after the header's
 * map button opens the city picker. A non-empty reply is stored in policyData; setupPages then
 * builds one fragment per category and setupTabs builds the matching tab titles. The tab and page
 * listeners mirror each other's selection, so the two controls stay in step.
 */
package com.telmevia.dn.android;

import config.AppConstants;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.MosbyActivity;
import com.shebao.dingdang.R;
import com.ixlario.base.selectCity.CityMainActivity;
import com.telmevia.dn.android.adapter.FragmentAdapter;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.fragment.NewAFEDFragment;
import com.telmevia.dn.android.newEntity.AFEEntity;
import com.telmevia.dn.android.newEntity.TabEntity;
import com.telmevia.dn.android.utils.HeaderBar;
import com.telmevia.dn.android.utils.AppUtils2;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Description: 公积金百科
 */
public class NewAFEncyclopediasActivity extends MosbyActivity {

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Cleared by the map callback and set as soon as a load is sent, so onResume reloads once per
     * city change rather than on every resume.
     */
    private boolean dataLoaded = false;

    public AFEEntity policyData;

    @Bind(R.id.tl_common)
    CommonTabLayout ctPolicyInter;

    @Bind(R.id.vp_pp)
    ViewPager vpPI;

    HeaderBar titleBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policyinterpretation);
        titleBar = new HeaderBar(7, this);
        titleBar.setTitle("公积金百科");
        titleBar.setMapClickCallback(new HeaderBar.MapClickCallback() {
            @Override
            public void onMapClick() {
                // Reset before leaving, so the next onResume, on return from the city picker,
                // reloads with whatever location is then stored.
                dataLoaded = false;
                Intent intent = new Intent(activity, CityMainActivity.class);
                intent.putExtra("mj", AppConstants.CITY_MJ);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!dataLoaded) {
            loadEncyclopedias(AppUtils2.getLocationCode(activity));
            titleBar.locationText.setText(AppUtils2.getLocation(activity));
            titleBar.locationText2.setText(AppUtils2.getLocation(activity));
            // Set right away, before the reply arrives, so a resume while the request is pending
            // does not send another.
            dataLoaded = true;
        }
    }

    private void setupPages() {
        // Cleared first so a reload for another city replaces the pages instead of adding to them.
        fragments.clear();
        for (int i = 0; i < policyData.getData().size(); i++) {
            NewAFEDFragment fragment = new NewAFEDFragment(policyData.getData().get(i).getCategory_en());
            fragments.add(fragment);
        }
        //viewpager加页面适配器
        vpPI.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the page count keeps every category fragment alive once created, so
        // switching tabs does not rebuild pages.
        vpPI.setOffscreenPageLimit(fragments.size());
        //viewpager加页面切换监听器
        vpPI.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ctPolicyInter.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupTabs() {
        //viewpager加tab标题适配器
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<CustomTabEntity>();
        // Stays 0 when no category name equals the name extra, including when the extra is absent.
        // With several matches the last one wins: names A, B, C and extra B give 1.
        int current = 0;
        for (int i = 0; i < policyData.getData().size(); i++) {
            tabEntities.add(new TabEntity(policyData.getData().get(i).getCategory_name()));
            if (policyData.getData().get(i).getCategory_name().equals(getIntent().getStringExtra("name")))
                current = i;
        }
        ctPolicyInter.setTabData(tabEntities);
        //viewpager加tab标题切换监听器
        ctPolicyInter.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpPI.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Both controls go to the category named by the "name" extra, else the first, after every
        // reload.
        ctPolicyInter.setCurrentTab(current);
        vpPI.setCurrentItem(current);
    }


    public void loadEncyclopedias(final String city_id) {
        // Asks the category-list endpoint for the encyclopedia group of the given city; the
        // TypeToken lets ApiRequest parse the reply into AFEEntity.
        final String url = ApiUrls.CATEGORY_LIST;
        Type type = new TypeToken<AFEEntity>() {
        }.getType();
        RequestParams params = new RequestParams(activity, url);
        params.put("en", "gongjijinbaike");
        params.put("city_id", city_id);

        new ApiRequest<>(activity, url, type, params, "",
                new ApiRequest.SuccessCallback<AFEEntity>() {
                    @Override
                    public void onSuccess(AFEEntity policyListEntity) {
                        // A null or empty list leaves policyData and the current pages unchanged.
                        // Pages are built before tabs, so the pager already has its adapter and
                        // page count when setupTabs selects the current item.
                        if (policyListEntity.getData() != null && policyListEntity.getData().size() > 0) {
                            policyData = policyListEntity;
                            setupPages();
                            setupTabs();
                        }
                    }
                }, true, true);
    }
}
