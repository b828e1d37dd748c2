// Stand-in for the AMap search SDK's Tip: one input suggestion; c() is its name.
package com.amap.api.services.help;

public class Tip {
    private final String name;
    private final String address;

    Tip(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String c() {
        return name;
    }

    @Override
    public String toString() {
        return name + " " + address;
    }
}
