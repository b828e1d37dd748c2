package com.ixlario.base.utils;

import android.app.Application;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers: empty checks, defaults for null or empty values, masking of phone and ID
 * numbers.
 */
public class StringUtils {

    private static final Pattern DATE_PATTERN = Pattern.compile("\\d{4}-\\d{1,2}-\\d{1,2}");

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static String orEmpty(String str) {
        return nullToEmpty(str);
    }

    public static String safeString(String str) {
        return nullToEmpty(str);
    }

    /**
     * defaultValue when str is null or "", otherwise str.
     */
    public static String defaultIfEmpty(String str, String defaultValue) {
        return isEmpty(str) ? defaultValue : str;
    }

    public static String valueOrDefault(String str, String defaultValue) {
        return defaultIfEmpty(str, defaultValue);
    }

    public static String orDefault(String str, String defaultValue) {
        return defaultIfEmpty(str, defaultValue);
    }

    /**
     * The first yyyy-M-d date in a log file name, e.g. "2016-05-01" from "app(2016-05-01).txt";
     * null when the name holds none.
     */
    public static String extractDate(String fileName) {
        if (fileName == null) {
            return null;
        }
        Matcher matcher = DATE_PATTERN.matcher(fileName);
        return matcher.find() ? matcher.group() : null;
    }

    /**
     * Keeps the first 3 and last 4 digits: "13812345678" becomes "138****5678". Shorter values
     * are returned unchanged.
     */
    public static String maskPhone(String phone) {
        return maskMiddle(phone, 3, 4);
    }

    public static String maskMobile(String mobile) {
        return maskPhone(mobile);
    }

    /**
     * Masks by kind: "idcode" keeps the first 6 and last 4 characters of an ID number, "phone"
     * masks like maskPhone. Other kinds return the value unchanged.
     */
    public static String mask(String value, String type) {
        if ("idcode".equals(type)) {
            return maskMiddle(value, 6, 4);
        }
        if ("phone".equals(type)) {
            return maskPhone(value);
        }
        return value;
    }

    private static String maskMiddle(String value, int head, int tail) {
        if (value == null || value.length() <= head + tail) {
            return value;
        }
        StringBuilder sb = new StringBuilder(value.substring(0, head));
        for (int i = head; i < value.length() - tail; i++) {
            sb.append('*');
        }
        sb.append(value.substring(value.length() - tail));
        return sb.toString();
    }

    /**
     * The versionName of the running app, or defaultVersion when it cannot be read.
     */
    public static String getVersion(String defaultVersion) {
        try {
            // ActivityThread.currentApplication() is hidden, so it is called by reflection.
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return defaultIfEmpty(version, defaultVersion);
        } catch (Exception e) {
            return defaultVersion;
        }
    }
}
