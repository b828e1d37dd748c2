// Stand-in for the AMap search SDK's InputtipsQuery: the text typed so far and the city to
// suggest in; a(boolean) limits the tips to that city.
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword;
    final String city;
    boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public void a(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }
}
