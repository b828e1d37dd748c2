/*
 * Lists hospitals page by page on the base list screen, filtered by a search keyword and a chosen
 * area, and opens HospitalInfoActivity for a tapped row. requestPage sends keyword, zoneId and the
 * page number to HospitalPresenter.searchHospitals. Results arrive through the HospitalView
 * callbacks: showHospitals feeds the adapter rows, showPois keeps a PoiItem list read by row
 * position, and showAreas stores the area list for the popup. The area popup and the search box
 * change zoneId or keyword and then call onRefresh. onCreate also checks location permission and
 * may offer to switch to the detected city.
 */
package com.telmevia.dn.android;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.ixlario.base.views.adapter.HolderAdapter;
import com.shebao.dingdang.R;
import com.telmevia.dn.android.presenter.HospitalPresenter;
import com.telmevia.dn.android.view2.HospitalView;
import com.telmevia.dn.android.dialog.AlertDialog2;
import com.telmevia.dn.android.newEntity.AreaDataEntity;
import com.telmevia.dn.android.newEntity.HospitalListEntity;
import com.telmevia.dn.android.newEntity.PageEntity;
import com.telmevia.dn.android.utils.IntentHelper;
import com.telmevia.dn.android.utils.AppUtils;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.view.AreaPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class HospitalListActivity extends
        XListViewActivity implements HospitalView {
    @Bind(R.id.view_hos)
    View viewBG;
    @Bind(R.id.ll_heardchoose)
    LinearLayout llHeardChoose;
    @Bind(R.id.view_titleline)
    View Line;//上方的横线
    @Bind(R.id.hosempty)
    View emptyView;//空页面
    @Bind(R.id.iv_heardarrow)
    ImageView ivHeardArrow;//下拉角
    @Bind(R.id.ll_hosback)
    LinearLayout llHosBack;
    @Bind(R.id.tv_hostitle)
    TextView tvHosTitle;//标题
    @Bind(R.id.et_search)
    EditText etSearch;
    @BindString(R.string.string_locationpermission)
    String sPermission;
    /**
     * Starts empty and is replaced only when the search action fires. Every page request sends it.
     */
    private String keyword = "";//搜索关键字
    /**
     * Set from the saved location code at start, then by the area popup or the city-switch dialog.
     * checkLocationPermission compares it with the detected city code.
     */
    private String zoneId = "";//选择的地区编号
    private String cityCode = "";
    private AreaPopupWindow areaPopup;
    /**
     * Starts as an empty entity, so getAreaNames works before showAreas arrives. Only a non-null
     * result replaces it.
     */
    private AreaDataEntity areaData = new AreaDataEntity();
    /**
     * The row click reads this list by adapter position, so its order must match the adapter's
     * rows.
     */
    private List<PoiItem> hospitalItems = new ArrayList<>();
    /**
     * Last page passed to requestPage. Page 1 decides whether the empty view shows and whether
     * showPois replaces or appends.
     */
    private int pageIndex = 1;

    /**
     * Protected, so a subclass can supply another presenter. The casts to HospitalPresenter in
     * this class require that it still returns a HospitalPresenter.
     */
    protected HospitalPresenter newPresenter() {
        return new HospitalPresenter(activity);
    }

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospoitallist);
        com.hannesdorfmann.mosby.e.a(activity, viewBG);//沉浸式设置
        // zoneId is set before the area load and the first page request, so both use the saved
        // location code, as does the later city comparison.
        zoneId = AppUtils2.getLocationCode(activity);
        ((HospitalPresenter) presenter).loadAreaData(AppUtils2.getLocation(activity));
        initListeners();
        // The first page is requested before the permission check, so the list loads even while a
        // permission or city dialog is showing.
        loadCurrentPage();

        //判断权限
        checkLocationPermission();

    }


    private void initListeners() {
        llHeardChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each click, so it shows the current area names and marks
                // the current title.
                areaPopup = new AreaPopupWindow(activity,
                        AppUtils2.getScreenWidth((Context) activity),
                        AppUtils2.getScreenHeight((Context) activity)
                        , new AdapterView.OnItemClickListener() {// 地区弹框item选择
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // Position 0 is the "全部区域" entry that getAreaNames adds, so other
                        // positions map to areaData index position - 1. For example, position 2
                        // selects areaData.getData().get(1).
                        if (position == 0) {
                            // Choosing all areas resets zoneId to the saved location code rather
                            // than to an area id.
                            zoneId = AppUtils2.getLocationCode(activity);
                            tvHosTitle.setText("全部区域");
                        } else {
                            zoneId = areaData.getData().get(position - 1)
                                    .getZone_id();
                            tvHosTitle.setText(areaData.getData().get(position - 1).getZone_name());
                        }
                        // Refreshes before dismissing. The dismiss listener then puts the arrow
                        // back to the down icon.
                        onRefresh();
                        areaPopup.dismiss();
                    }
                }, getAreaNames(), 3, tvHosTitle.getText().toString().trim());
                areaPopup.showBelow(Line);
                // The arrow shows the up icon while the popup is open.
                ivHeardArrow
                        .setImageResource(R.drawable.ic_hospitalup);
                areaPopup
                        .setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                ivHeardArrow
                                        .setImageResource(R.drawable.ic_hospitaldown);
                            }
                        });
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is handled. Returning false for other actions leaves
                // them to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = etSearch.getText().toString().trim();
                    onRefresh();
                    hideKeyboard(etSearch);
                    return true;
                }
                return false;
            }
        });

        llHosBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Any view in the window works, since only its window token and context are used.
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(),
                0);
    }

    /**
     * Index 0 is always "全部区域", followed by each area name in areaData order. With null or empty
     * area data, the list holds only that first entry.
     */
    private ArrayList<String> getAreaNames() {
        ArrayList<String> L;
        L = new ArrayList<>();
        L.add("全部区域");
        if (areaData.getData() != null && areaData.getData().size() > 0) {
            for (int i = 0; i < areaData.getData().size(); i++) {
                L.add(areaData.getData().get(i).getZone_name());
            }
        }
        return L;
    }


    @Override
    public void showHospitals(HospitalListEntity hospitals) {
        // The empty view shows only when page 1 comes back empty. An empty later page keeps the
        // list visible.
        if (pageIndex == 1 && (hospitals.getList() == null
                || hospitals.getList().size() == 0)) {
            m_XListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            m_XListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        // An empty result on any page calls refresh(). A non-empty one is cast to PageEntity and
        // appended.
        if (hospitals.getList() == null || hospitals.getList().size() == 0) {
            refresh();
        } else {
            appendPage((PageEntity) hospitals);
        }


    }

    @Override
    public void showAreas(AreaDataEntity areas) {
        // A null result keeps the previous area list.
        if (areas != null) {
            this.areaData = areas;
        }
    }

    @Override
    public void showPois(List<PoiItem> pois) {
        // Page 1 swaps in the new list, and later pages add to it, matching how the adapter pages
        // rows.
        if (pageIndex == 1) {
            hospitalItems.clear();
            hospitalItems = pois;
        } else {
            hospitalItems.addAll(pois);
        }
    }

    @Override
    protected HolderAdapter createAdapter() {
        // The adapter starts with no rows, which arrive through appendPage.
        return new HospitalAdapter(new ArrayList<HospitalListEntity.Data>());
    }

    @Override
    protected void requestPage(int page, int pageSize) {
        // Recorded before the request, so showHospitals and showPois can tell page 1 from later
        // pages when results arrive.
        pageIndex = page;
        ((HospitalPresenter) presenter).searchHospitals(keyword, zoneId, page);
    }


    @Override
    protected View createHeaderView() {
        // No header row is added to the list.
        return null;
    }


    /**
     * Holds one row's three text views, bound by ButterKnife from the row view in the constructor.
     */
    class HospitalHolder {
        @Bind(R.id.tv_hosname)
        TextView tvHosName;
        @Bind(R.id.tv_hoslocation)
        TextView tvHosLocation;
        @Bind(R.id.tv_hosgrade)
        TextView tvHosGrage;

        public HospitalHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class HospitalAdapter extends HolderAdapter<HospitalListEntity.Data, HospitalHolder> {

        public HospitalAdapter(List<HospitalListEntity.Data> data) {
            super(HospitalListActivity.this, R.layout.item_hospital, data);
        }

        @Override
        public HospitalHolder createHolder(View convertView) {
            return new HospitalHolder(convertView);
        }

        @Override
        public void initHolder(HospitalHolder holder, View convertView) {

        }

        @Override
        public void bindItem(HospitalHolder holder, final HospitalListEntity.Data item, View convertView, final int position) {
            holder.tvHosName.setText(item.getHosName());
            holder.tvHosLocation.setText(item.getHosLocation());
            holder.tvHosGrage.setText(item.getHosGrade());
            // A fresh listener is set on every bind, so the captured position always belongs to
            // the row this reused view currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen reads a list extra named "data" and uses its first item,
                    // so the tapped row's PoiItem is wrapped in a one-item list.
                    ArrayList<PoiItem> items = new ArrayList<>();
                    items.add(hospitalItems.get(position));

                    Intent intent = new Intent(activity, HospitalInfoActivity.class);

                    intent.putParcelableArrayListExtra("data", items);
                    startActivity(intent);

                }
            });

        }
    }


    /**
     * Offers to switch to the detected city. Confirming saves that city's name and code, sets
     * zoneId to the code, reloads areas for the new location and refreshes the list. Cancel
     * changes nothing.
     */
    private void showSwitchLocationDialog() {
        AlertDialog2 dialog = new AlertDialog2.Builder(activity)
                .setTitle("提示！")
                .setMessage("系统定位到您目前在" + AppUtils2.getDefCity(activity) + ",是否切换?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).
                        setPositiveButton(" 确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppUtils2.setLocation(activity,
                                        AppUtils2.getDefCity(activity));
                                AppUtils2.setLocationCode(activity,
                                        AppUtils2.getDefCityCode(activity));
                                zoneId = AppUtils2.getDefCityCode(activity);
                                ((HospitalPresenter) presenter).loadAreaData(AppUtils2.getLocation(activity));
                                onRefresh();
                                dialog.dismiss();
                            }
                        }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    @TargetApi(Build.VERSION_CODES.M)
    private void checkLocationPermission() {
        // Runtime permission checks exist only from Android 6.0 (M). Older versions go straight to
        // the city comparison.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without fine location, the user is pointed to settings and no city switch is offered
            // on this run.
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                AlertDialog2 dialog = new AlertDialog2.Builder(activity)
                        .setTitle("权限申请")
                        .setMessage(sPermission)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).
                                setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The dialog is dismissed before the settings screen is
                                        // opened.
                                        dialog.dismiss();
                                        IntentHelper.openSettings(activity, AppUtils.getSettingsIntent(activity));
                                    }
                                }).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

            } else {
                // The switch dialog appears only when the detected city code differs from zoneId.
                // For example, a saved code of "A" and a detected code of "B" shows the dialog.
                if (!AppUtils2.getDefCityCode(activity).equals(zoneId)) {
                    showSwitchLocationDialog();
                }
            }


        } else {
            if (!AppUtils2.getDefCityCode(activity).equals(zoneId)) {
                showSwitchLocationDialog();

            }

        }


    }
}
