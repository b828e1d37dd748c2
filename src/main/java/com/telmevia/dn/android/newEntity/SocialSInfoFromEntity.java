package com.telmevia.dn.android.newEntity;

import java.util.Map;

/**
 * The request map and city of one query, stored as JSON under the account's user id so the
 * query can be sent again.
 */
public class SocialSInfoFromEntity {

    private Map<String, String> reqData;
    private String cityCode;

    public Map<String, String> getReqData() {
        return reqData;
    }

    public void setReqData(Map<String, String> reqData) {
        this.reqData = reqData;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
