/*
 * Stores session values (a request counter, a password key, a token and a first-login flag)
 * through SharedPreferencesHelper, each under its own key, and each read supplies a default for
 * when nothing has been stored. nextSequence reads the counter, increments it and writes it back.
 */
package com.ixlario.base.utils.http;

import android.content.Context;

import com.ixlario.base.utils.SharedPreferencesHelper;

/**
 *  会话数据
 */
public class SessionPrefs {
    private static final String EMPTY_KEY = "";
    private static final String PASSWORD_CRYPT_KEY = "password_crypt_key";
    private static final String TOKEN = "token";
    private static final String FIRST_LOGIN = "firstLogin";

    /**
     * 计数
     */
    public static String nextSequence(Context context) {
        // With nothing stored this reads 0, saves 1 and returns "1"; if 41 is stored it saves and
        // returns 42.
        int seq = loadSequence(context);
        seq ++;
        saveSequence(context, seq);

        return seq + "";
    }

    /**
     * 保存计数
     */
    public static void saveSequence(Context context, int seq) {
        // loadSequence reads the counter back under the same EMPTY_KEY, so the two keys must
        // change together.
        SharedPreferencesHelper.putInt(context, EMPTY_KEY, seq);
    }

    /**
     * 读取序列计数
     */
    private static int loadSequence(Context context) {
        int seq = SharedPreferencesHelper.getInt(context, EMPTY_KEY, 0);
        return seq;
    }

    /**
     * 设置密码加密key
     */
    public static void setPasswordKey(Context context, String passwordKey) {
        SharedPreferencesHelper.putString(context, PASSWORD_CRYPT_KEY, passwordKey);
    }

    /**
     * 密码加密key
     */
    public static String getPasswordKey(Context context) {
        // Returns EMPTY_KEY until setPasswordKey has stored a value; getToken falls back the same
        // way.
        return SharedPreferencesHelper.getString(context, PASSWORD_CRYPT_KEY, EMPTY_KEY);
    }

    /**
     * 设置token
     */
    public static void setToken(Context context, String token) {
        SharedPreferencesHelper.putString(context, TOKEN, token);
    }

    /**
     * 读取token
     */
    public static String getToken(Context context) {
        return SharedPreferencesHelper.getString(context, TOKEN, EMPTY_KEY);
    }

    /**
     * 判断是否第一次登陆
     */
    public static boolean isFirstLogin(Context context) {
        // Reads true until setFirstLogin stores false.
        return SharedPreferencesHelper.getBoolean(context, FIRST_LOGIN, true);
    }

    /**
     * 设置是否第一次登陆
     */
    public static void setFirstLogin(Context context, boolean isFirst) {
        SharedPreferencesHelper.putBoolean(context, FIRST_LOGIN, isFirst);
    }
}
