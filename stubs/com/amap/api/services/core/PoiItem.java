// Stand-in for the AMap search SDK's PoiItem: one place found by the POI search stand-in, read
// from the shipped data file (PoiData). The getters keep their obfuscated names: j() name,
// e() type, f() phone, c() city, b() district, k() address. Parcelable, as the code passes
// lists of them in intents.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stores only the fields the shipped data file gives; the library's PoiItem also has email,
 * website and postcode, which this stub neither keeps nor parcels.
 */
public class PoiItem implements Parcelable {
    final String poiId;
    final String title;
    final String typeDes;
    final String tel;
    final String provinceName;
    final String cityName;
    final String cityCode;
    final String adName;
    final String adCode;
    final String snippet;
    final LatLonPoint point;

    /**
     * Package-private here, unlike the library's public constructor taking id, point, title and
     * snippet.
     */
    PoiItem(String poiId, String title, String typeDes, String tel, String provinceName,
            String cityName, String cityCode, String adName, String adCode, String snippet,
            LatLonPoint point) {
        this.poiId = poiId;
        this.title = title;
        this.typeDes = typeDes;
        this.tel = tel;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.adName = adName;
        this.adCode = adCode;
        this.snippet = snippet;
        this.point = point;
    }

    public String j() {
        return title;
    }

    public String e() {
        return typeDes;
    }

    public String f() {
        return tel;
    }

    public String c() {
        return cityName;
    }

    public String b() {
        return adName;
    }

    public String k() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiId);
        dest.writeString(title);
        dest.writeString(typeDes);
        dest.writeString(tel);
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(cityCode);
        dest.writeString(adName);
        dest.writeString(adCode);
        dest.writeString(snippet);
        dest.writeDouble(point.getLatitude());
        dest.writeDouble(point.getLongitude());
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            return new PoiItem(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(),
                    new LatLonPoint(in.readDouble(), in.readDouble()));
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
