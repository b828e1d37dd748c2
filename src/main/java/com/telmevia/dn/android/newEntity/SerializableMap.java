package com.telmevia.dn.android.newEntity;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a query's request map (field name to value) in an Intent bundle.
 */
public class SerializableMap implements Serializable {

    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
