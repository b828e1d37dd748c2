/*
 * Starts screens from server-supplied values. openPage maps a type code to a fixed screen.
 * launchByRoute parses an ampersand-separated route whose first pair names an activity class and
 * whose later pairs become intent extras.
 */
package com.telmevia.dn.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telmevia.dn.android.HomeActivity;
import com.telmevia.dn.android.SysWebActivity;
import com.telmevia.dn.android.newEntity.UserData;

public class PageRouter {

    /**
     * Type 0 does nothing. Type 1 opens SysWebActivity on args[0], run through
     * AppUtils2.appendParams with the user token appended; args 1 to 3 are an optional share
     * title, description and image. Type 5 reopens HomeActivity with result true, and any other
     * type shows an update prompt. Type 1 reads args[0] unconditionally, so it needs at least one
     * argument.
     */
    public static void openPage(Activity mContext, String type, String... args) {
        Intent mIntent = null;
        switch (type) {
            case "0":
                break;
            case "1":
                mIntent = new Intent(mContext, SysWebActivity.class);
                mIntent.putExtra("url", AppUtils2.appendParams(args[0]) + "&token=" + UserData.getToken());
                if (args.length > 1) {
                    mIntent.putExtra("shareTitle", args[1]);
                }
                if (args.length > 2) {
                    mIntent.putExtra("shareDec", args[2]);
                }
                if (args.length > 3) {
                    mIntent.putExtra("shareImg", args[3]);
                }
                mContext.startActivity(mIntent);
                break;
            case "5":
                mIntent = new Intent(mContext, HomeActivity.class);
                mIntent.putExtra("result", true);
                mContext.startActivity(mIntent);
                break;
            default:
                AppUtils2.showToast(mContext, "该版本暂不支持该功能，请更新到最新版");
                break;
        }
    }


    //跳转到目标页面
//		第一项的值 :目标 activity 的类名，
//		其余各项  : 携带的参数, key=value&key=value
    public static void launchByRoute(Context context, String uri) {
        Intent intent = new Intent();
        Class target = null;
        // Example: "to=HomeActivity&result=true&id=7" targets com.telmevia.dn.android.HomeActivity
        // with boolean extra result true and string extra id 7.
        String[] arr = uri.split("&");
        for (int i = 0; i < arr.length; i++) {
            String[] keyValue = arr[i].split("=");
            // Pairs without exactly one equals sign are skipped, including values that themselves
            // contain one; a skipped first pair leaves no target.
            if (keyValue.length != 2 || keyValue[0] == null || keyValue[1] == null) {
                continue;
            }
            if (i > 0) {
                // Only the exact strings true and false become booleans; everything else, numbers
                // included, stays a string extra.
                if ("true".equals(keyValue[1]) || "false".equals(keyValue[1])) {
                    intent.putExtra(keyValue[0], Boolean.valueOf(keyValue[1]));
                } else {
                    intent.putExtra(keyValue[0], keyValue[1]);
                }

            } else if (i == 0) {
                try {
                    // The first pair's key is ignored; only its value is used, as a class name
                    // under this package prefix.
                    target = Class.forName("com.telmevia.dn.android." + keyValue[1]);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        if (target != null) {
            intent.setClass(context, target);
            context.startActivity(intent);
        } else {
            // This cast requires the context to be an Activity whenever no target was found.
            AppUtils2.showToast((Activity) context, "找不到该类");
        }
    }

}
