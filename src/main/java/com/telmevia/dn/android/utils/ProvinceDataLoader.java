/*
 * Loads the province_data.xml asset with a SAX parser and AreaXmlHandler, then flattens the parsed
 * models into parallel nested string lists. The lists are handed to a LoadCallback on the calling
 * thread. The four lists are instance fields that are never cleared, so calling loadProvinces
 * twice on one loader appends every province again. If any Throwable is thrown, or the handler
 * returns a null province list, the trace is printed or nothing happens, and the callback is not
 * invoked.
 */
package com.telmevia.dn.android.utils;

import android.app.Activity;
import android.content.res.AssetManager;

import com.telmevia.dn.android.address.CityModel;
import com.telmevia.dn.android.address.DistrictModel;
import com.telmevia.dn.android.address.ProvinceModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ProvinceDataLoader {
    /**
     * 省的列表
     */
    private ArrayList<String> provinceNames = new ArrayList<>();

    /**
     * 所有省的所有市的列表
     */
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();

    /**
     * 所有省的所有市的所有区的列表
     */
    private ArrayList<ArrayList<ArrayList<String>>> districtNames = new ArrayList<>();

    /**
     * 所有省的所有市的编码列表
     */
    private ArrayList<ArrayList<String>> cityCodes = new ArrayList<>();

    /**
     * 省市区数据 回调函数
     */
    public interface LoadCallback {
        /**
         * All four lists share the same indexes. For example, cityNames.get(i).get(j) and
         * cityCodes.get(i).get(j) describe city j of provinceNames.get(i), and
         * districtNames.get(i).get(j) lists that city's districts.
         */
        void onLoaded(ArrayList<String> provinceNames,
                      ArrayList<ArrayList<String>> cityNames,
                      ArrayList<ArrayList<ArrayList<String>>> districtNames,
                      ArrayList<ArrayList<String>> cityCodes);
    }

    public void loadProvinces(final Activity activity, final LoadCallback callback) {

        AssetManager asset = activity.getAssets();
        try {
            InputStream input = asset.open("province_data.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            AreaXmlHandler areaXmlHandler = new AreaXmlHandler();
            // Parsing is synchronous, so the whole asset is read before loadProvinces returns.
            parser.parse(input, areaXmlHandler);
            input.close();
            List<ProvinceModel> provinceList = areaXmlHandler.getProvinces();
            if (provinceList != null) {
                for (ProvinceModel aProvinceList : provinceList) {
                    List<CityModel> cityList = aProvinceList.getCityList();
                    ArrayList<String> cityNameTempList = new ArrayList<>(cityList.size());
                    ArrayList<String> cityCodeTempList = new ArrayList<>(cityList.size());
                    ArrayList<ArrayList<String>> districtNamesTempList = new ArrayList<>(cityList.size());
                    ArrayList<ArrayList<String>> districtNamesRealityList = new ArrayList<>();
                    for (CityModel city : cityList) {
                        cityNameTempList.add(city.getName());
                        cityCodeTempList.add(city.getCode());
                        List<DistrictModel> districtList = city.getDistrictList();
                        ArrayList<String> districtTempList = new ArrayList<>(districtList.size());
                        for (DistrictModel aDistrictList : districtList) {
                            districtTempList.add(aDistrictList.getName());
                        }
                        districtNamesRealityList.add(districtTempList);
                    }
                    // All four lists are appended in the same iteration, which keeps each province
                    // at the same index in every list.
                    districtNames.add(districtNamesRealityList);
                    this.cityNames.add(cityNameTempList);
                    this.cityCodes.add(cityCodeTempList);
                    provinceNames.add(aProvinceList.getName());
                }
                // The callback receives the live field lists, not copies.
                callback.onLoaded(provinceNames,
                        cityNames,
                        districtNames,
                        cityCodes);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
