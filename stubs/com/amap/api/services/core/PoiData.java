// Not a class of the AMap search SDK: the place data behind the search stand-ins (PoiSearch for
// POI search, Inputtips for input tips). It reads the POIs once from the data file
// shipped beside it, by path relative to the working directory (the project root under Maven);
// without the file it has no POIs. search() does the matching the real service does on its
// server: keyword, type and city (name, district, area code or phone area code).
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PoiData {
    static final String FILE = "stubs/com/amap/api/services/core/pois.json";

    private static List<PoiItem> all;

    private static synchronized List<PoiItem> all() {
        if (all == null) {
            all = load(new File(FILE));
        }
        return all;
    }

    private static List<PoiItem> load(File file) {
        List<PoiItem> items = new ArrayList<>();
        try {
            InputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            JSONArray pois = new JSONObject(out.toString("UTF-8")).getJSONArray("pois");
            for (int i = 0; i < pois.length(); i++) {
                JSONObject o = pois.getJSONObject(i);
                items.add(new PoiItem(o.getString("id"), o.getString("name"), o.getString("type"),
                        o.optString("tel"), o.getString("province"), o.getString("city"),
                        o.getString("citycode"), o.getString("district"), o.getString("adcode"),
                        o.getString("address"),
                        new LatLonPoint(o.getDouble("lat"), o.getDouble("lon"))));
            }
        } catch (Exception e) {
            items.clear();
        }
        return items;
    }

    /**
     * POIs that match keyword and type, those in the city first. Those elsewhere follow only when
     * the search is not limited to the city.
     */
    public static List<PoiItem> search(String keyword, String type, String city, boolean cityLimit) {
        List<PoiItem> inCity = new ArrayList<>();
        List<PoiItem> elsewhere = new ArrayList<>();
        for (PoiItem poi : all()) {
            if (matchesKeyword(poi, keyword) && matchesType(poi, type)) {
                if (inCity(poi, city)) {
                    inCity.add(poi);
                } else {
                    elsewhere.add(poi);
                }
            }
        }
        if (!cityLimit) {
            inCity.addAll(elsewhere);
        }
        return inCity;
    }

    /**
     * The cities where keyword and type find POIs, with their counts.
     */
    public static List<c> suggestionCities(String keyword, String type) {
        Map<String, PoiItem> first = new LinkedHashMap<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (PoiItem poi : all()) {
            if (matchesKeyword(poi, keyword) && matchesType(poi, type)) {
                if (!first.containsKey(poi.cityName)) {
                    first.put(poi.cityName, poi);
                    counts.put(poi.cityName, 0);
                }
                counts.put(poi.cityName, counts.get(poi.cityName) + 1);
            }
        }
        List<c> cities = new ArrayList<>();
        for (String name : first.keySet()) {
            cities.add(new c(name, first.get(name).adCode.substring(0, 4) + "00", counts.get(name)));
        }
        return cities;
    }

    /**
     * Page pageNum (from 1) of pageSize items; empty past the end.
     */
    public static <T> ArrayList<T> page(List<T> items, int pageNum, int pageSize) {
        ArrayList<T> page = new ArrayList<>();
        int from = (Math.max(pageNum, 1) - 1) * pageSize;
        for (int i = from; i < items.size() && i < from + pageSize; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    /** Every word of the keyword occurs in the name, address or type; an empty keyword matches all. */
    private static boolean matchesKeyword(PoiItem poi, String keyword) {
        if (keyword == null) {
            return true;
        }
        for (String word : keyword.trim().split("\\s+")) {
            if (word.length() > 0 && !poi.title.contains(word) && !poi.snippet.contains(word)
                    && !poi.typeDes.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** The type holds one of the '|'-separated type words; an empty type matches all. */
    private static boolean matchesType(PoiItem poi, String type) {
        if (type == null || type.trim().length() == 0) {
            return true;
        }
        for (String word : type.split("\\|")) {
            if (word.trim().length() > 0 && poi.typeDes.contains(word.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The city may be a city, province or district name, a phone area code (0592) or an area
     * code: 350203 is one district, 350200 the city, 350000 the province.
     */
    private static boolean inCity(PoiItem poi, String city) {
        if (city == null || city.trim().length() == 0) {
            return true;
        }
        city = city.trim();
        if (city.matches("\\d+")) {
            if (city.startsWith("0")) {
                return city.equals(poi.cityCode);
            }
            String prefix = city;
            while (prefix.length() > 2 && prefix.endsWith("00")) {
                prefix = prefix.substring(0, prefix.length() - 2);
            }
            return poi.adCode.startsWith(prefix);
        }
        String name = stripSuffix(city);
        return name.equals(stripSuffix(poi.cityName)) || name.equals(stripSuffix(poi.provinceName))
                || city.equals(poi.adName);
    }

    private static String stripSuffix(String name) {
        return name.endsWith("市") || name.endsWith("省") ? name.substring(0, name.length() - 1) : name;
    }
}
