// Stand-in for the AMap search SDK's SuggestionCity (obfuscated name `c`): a city where a POI
// search that found nothing in the asked city would find results, with how many.
package com.amap.api.services.core;

public class c {
    private final String cityName;
    private final String adCode;
    private final int count;

    c(String cityName, String adCode, int count) {
        this.cityName = cityName;
        this.adCode = adCode;
        this.count = count;
    }

    @Override
    public String toString() {
        return cityName + "(" + adCode + "): " + count;
    }
}
