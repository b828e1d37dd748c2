/*
 * Searches hospital points of interest with the AMap services SDK and lists them. Typing into the
 * keyword box requests input tips for the current text, and they are shown as autocomplete
 * suggestions. The search button runs a POI search for the typed keyword in category "医院" within
 * "思明区", ten results per page. Each result set replaces the list adapter. On start, a search for
 * "中医院" runs without user input. Non-success result codes are shown as toasts.
 */
package com.telmevia.dn.android;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.hannesdorfmann.mosby.MosbyActivity;
import com.shebao.dingdang.R;
import com.ixlario.base.utils.StringUtils;
import com.telmevia.dn.android.adapter.PoiAdapter;
import com.telmevia.dn.android.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 *医院搜索
 */
public class SerchHospitalActivity extends MosbyActivity implements TextWatcher, Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener {
    private ListView resultList;
    private AutoCompleteTextView keywordInput;
    private PoiAdapter poiAdapter;
    /**
     * City passed with every input-tips query; the POI search instead uses the fixed area in
     * searchHospital.
     */
    private String city = "厦门";
    private Button searchButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serchhospital);
        resultList = (ListView) findViewById(R.id.listView);
        keywordInput = (AutoCompleteTextView) findViewById(R.id.keyword);
        keywordInput.addTextChangedListener(this);
        searchButton = (Button) findViewById(R.id.search_btn);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = keywordInput.getText().toString();
                searchHospital(key);
            }
        });
        // Initial search so the list is filled before the user types anything.
        searchHospital("中医院");
    }
    /**
     * Each call builds a fresh query and PoiSearch. Results arrive asynchronously in
     * onPoiSearched, on this activity as listener, and a later response replaces whatever an
     * earlier one showed.
     */
    private void searchHospital(String key) {
        PoiSearch.Query poiQuery = new PoiSearch.Query(key, "医院", "思明区");
        poiQuery.requireSubPois(true);
        poiQuery.setPageSize(10);
        PoiSearch poiSearch = new PoiSearch(activity, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiItemSearched(PoiItem result, int i) {
        // A single found item is shown as a one-element list; other codes are ignored here.
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            List<PoiItem> list = new ArrayList<>();
            list.add(result);
            poiAdapter = new PoiAdapter(this, list);
            resultList.setAdapter(poiAdapter);
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int i) {
        // On success the page of POIs becomes a new PoiAdapter. A null result leaves the previous
        // list, and a failure code goes to showToastRes.
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null) {
                ArrayList<PoiItem> oiItems = result.getPois();
                poiAdapter = new PoiAdapter(this, oiItems);
                resultList.setAdapter(poiAdapter);
            }
        }else{
            AppUtils2.showToastRes(activity,i);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimmed text; blank or whitespace-only input sends no tips request.
        String newText = s.toString().trim();
        if (!StringUtils.isEmpty(newText)) {
            InputtipsQuery inputquery = new InputtipsQuery(newText, city);
            inputquery.a(true);
            Inputtips inputTips = new Inputtips(activity, inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.b();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
            // On success, one string per tip feeds an ArrayAdapter using route_inputs rows, which
            // becomes the autocomplete adapter.
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                List<String> listString = new ArrayList<>();
                for (int i = 0; i < tipList.size(); i++) {
                    listString.add(tipList.get(i).c());
                }
                ArrayAdapter<String> aAdapter = new ArrayAdapter<>(
                        getApplicationContext(),
                        R.layout.route_inputs, listString);
                keywordInput.setAdapter(aAdapter);
                aAdapter.notifyDataSetChanged();
            } else {
                // On failure the raw result code is shown as the toast text.
                AppUtils2.showToast(activity,""+rCode);
            }
    }
}
