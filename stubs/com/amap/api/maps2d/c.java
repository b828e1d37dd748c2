// Stand-in for the AMap 2D map SDK's AMapUtils (obfuscated name `c`): a(g, Context) hands a
// navigation target to the installed map app (com.autonavi.minimap) as a geo: view intent, and
// throws AMapException when that app is not installed; a(Context) opens the app's store page.
package com.amap.api.maps2d;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.g;

public class c {
    private static final String MAP_APP = "com.autonavi.minimap";

    public static void a(g para, Context context) throws AMapException {
        try {
            context.getPackageManager().getPackageInfo(MAP_APP, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AMapException("map app not installed");
        }
        LatLng target = para.getTargetPoint();
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + target.latitude + "," + target.longitude));
        intent.setPackage(MAP_APP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void a(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + MAP_APP));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
