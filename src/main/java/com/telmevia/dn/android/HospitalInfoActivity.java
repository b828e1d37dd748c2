/*
 * Shows one hospital passed in through the launching Intent, next to an embedded map view, and
 * offers calling and navigation. onCreate passes saved state to the map view, builds the header
 * bar, then calls initViews. Only after that does it read the Intent's "data" list of PoiItem and
 * hand it to showHospital, because showHospital needs the map that initViews fetches. The header's
 * right text calls startNavigation for the first entry of map.n(), and the phone row opens a call
 * dialog. searchHospitals starts a separate asynchronous POI search, and its result comes back
 * through onPoiSearched, which draws with the same overlay sequence as showHospital.
 */
package com.telmevia.dn.android;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.maps2d.AMapException;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.a_2;
import com.amap.api.maps2d.model.d;
import com.amap.api.maps2d.model.g;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.hannesdorfmann.mosby.MosbyActivity;
import com.shebao.dingdang.R;
import com.telmevia.dn.android.dialog.AlertDialog2;
import com.telmevia.dn.android.utils.HeaderBar;
import com.telmevia.dn.android.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;

public class HospitalInfoActivity extends MosbyActivity implements a_2.b_2, a_2.k,
        PoiSearch.OnPoiSearchListener {

    /**
     * Null until initViews fetches it from mapView. The header click and showHospital both
     * dereference it, so initViews must run first.
     */
    a_2 map;
    private MapView mapView;
    @Bind(R.id.tv_hosname)
    TextView tvHosName;
    @Bind(R.id.tv_hosgrade)
    TextView tvHosGrade;
    @Bind(R.id.tv_hoslocation)
    TextView tvHosLocation;
    @Bind(R.id.tv_tel)
    TextView tvTel;
    @Bind(R.id.ll_tel)
    LinearLayout llTel;
    /**
     * Kept so that onPoiSearched can ignore results whose query is not equal to the latest one
     * sent.
     */
    private PoiSearch.Query poiQuery;// Poi查询条件类
    private PoiResult poiResult; // Poi返回的结果
    /**
     * Replaced in onCreate by the Intent's "data" extra, which is null when the extra is absent.
     * showHospital treats null like an empty list.
     */
    private ArrayList<PoiItem> poiItems = new ArrayList<>();




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitalinfo);
        mapView = (MapView) findViewById(R.id.map);
        // The saved instance state goes to the map view before the header, listeners or overlay
        // touch the map.
        mapView.a(savedInstanceState);
        HeaderBar bar = new HeaderBar(3,this);
        bar.setTitle("医院详情");
        bar.setRightText("导航");
        bar.setRightTextClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // When map.n() is empty, the click does nothing. Otherwise only its first entry is
                // used.
                if (map.n().size()>0){
                    onMarkerInfoClick(map.n().get(0));
                }
            }
        });

        //显示地图
        initViews();
        // Must come after initViews, since showHospital uses map.
        poiItems = getIntent().getParcelableArrayListExtra("data");
        showHospital(poiItems);
    }



    /**
     * The null check makes the map fetch and listener registration happen once, even if this
     * method is called again. The phone-row listener is set on every call.
     */
    private void initViews() {
        if (map == null) {
            map = mapView.getMap();
            registerListeners();
        }
        llTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog2 dialog = new AlertDialog2.Builder(activity)
                        .setTitle("提示！")
                        .setMessage("是否拨打该号码：" + tvTel.getText().toString().trim())
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).
                                setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                                    @TargetApi(Build.VERSION_CODES.M)
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The number is read from tvTel when the button is
                                        // pressed, so it is the first ';'-separated part that
                                        // showHospital set.
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tvTel.getText().toString().trim()));
                                        // When CALL_PHONE is not granted, this requests it and
                                        // returns before startActivity, and the dialog stays open.
                                        // A second press after granting places the call.
                                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 0);
                                            return;
                                        }
                                        startActivity(intent);
                                        dialog.dismiss();

                                    }
                                }).create();
                // A touch outside the dialog does not close it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
    }



    private void showHospital(List<PoiItem> items) {
        // For a null or empty list, the text fields keep their layout values and nothing is passed
        // to the overlay.
        if (items == null || items.size() == 0) {
            return;
        }
        // Only the first item fills the text fields, even when the list holds several.
        tvHosName.setText(items.get(0).j());
        tvHosGrade.setText(items.get(0).e());
        // The location line joins three values from the first item with no separator between them.
        tvHosLocation.setText(items.get(0).c() + items.get(0).b() + items.get(0).k());
        // Keeps only the text before the first ';'. For example, "0592-1;0592-2" shows "0592-1",
        // and a value without ';' is shown whole.
        tvTel.setText(items.get(0).f().split(";")[0]);
        // The whole list, not just the first item, goes to the overlay. Its b, a and c calls run
        // in this order here and in onPoiSearched.
        com.amap.api.maps2d.a.d overlay = new  com.amap.api.maps2d.a.d(map, items);
        overlay.b();
        overlay.a();
        overlay.c();

    }



    public void onMarkerInfoClick(d marker) {
        startNavigation(marker);
    }

    /**
     * Builds a g from the marker and hands it, with the application context, to c.a. If that
     * throws AMapException, it falls back to the context-only c.a.
     */
    public void startNavigation(d marker){
        g mChooseStartPoint = new g();
        mChooseStartPoint.a(marker.a());
        mChooseStartPoint.a(4);
        try {
            com.amap.api.maps2d.c.a(mChooseStartPoint,getApplicationContext());
        } catch (AMapException e) {
            com.amap.api.maps2d.c.a(getApplicationContext());
        }
    }

    /**
     * Returns true only if the package manager finds the named package. NameNotFoundException is
     * caught and logged, which leaves packageInfo null and gives false.
     */
    public boolean isAmapInstalled() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo("com.autonavi.minimap", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }


    /**
     * 注册监听
     */
    private void registerListeners() {
        // The casts pick which overload of map.a receives this, once for each of the two map
        // listener interfaces the class implements.
        map.a((a_2.b_2) this);
        map.a((a_2.k) this);
    }


    // 通知地图视图生命周期变化
    @Override
    protected void onDestroy() {
        mapView.c();
        super.onDestroy();
    }

    // 通知地图视图生命周期变化
    @Override
    protected void onResume() {
        super.onResume();
        mapView.a();
    }

    /**
     * 开始进行poi搜索
     */
    protected void searchHospitals() {
        // 初始化查询条件
        poiQuery = new PoiSearch.Query("厦门第一医院杏林院区", "", AppUtils2.getLocation(activity));
        // Asks for one result on the first page. setCityLimit(true) keeps results inside the city
        // given by AppUtils2.getLocation.
        poiQuery.setPageSize(1);
        poiQuery.setPageNum(1);
        poiQuery.setCityLimit(true);
        PoiSearch poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        // Returns at once, and the result arrives later in onPoiSearched.
        poiSearch.searchPOIAsyn();
    }


    // 通知地图视图生命周期变化
    @Override
    protected void onPause() {
        super.onPause();
        mapView.b();
    }

    // 通知地图视图生命周期变化
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.b(outState);
    }



    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A non-success code shows toast "2". Success with a null result or query shows "1". A
        // result for another query is dropped silently. A matching result either redraws the
        // overlay or, when it has no items and no suggested cities, shows "0".
        if (i == com.amap.api.services.core.AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {
                if (poiResult.getQuery().equals(poiQuery)) {// 是否是同一条
                    this.poiResult = poiResult;
                    List<PoiItem> poiItems = poiResult.getPois();
                    List<com.amap.api.services.core.c> suggestionCities = poiResult
                            .getSearchSuggestionCitys();
                    if (poiItems != null && poiItems.size() > 0) {
                        map.e();// 清理之前的图标
                        // Same b, a, c overlay sequence as showHospital, but with the search
                        // results.
                        com.amap.api.maps2d.a.d poiOverlay = new com.amap.api.maps2d.a.d(map, poiItems);
                        poiOverlay.b();
                        poiOverlay.a();
                        poiOverlay.c();
                    } else if (suggestionCities == null || suggestionCities.size() <= 0) {
                        AppUtils2.showToast(activity, "0");
                    }
                }
            } else {
                AppUtils2.showToast(activity, "1");
            }

        } else {
            AppUtils2.showToast(activity, "2");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public View a(d marker) {
        return null;
    }

    @Override
    public boolean c(d marker) {
        return false;
    }

    @Override
    public View b(d marker) {
        return null;
    }

}
