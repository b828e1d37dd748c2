/*
 * Static helpers used across the app: running work on the UI thread only while an activity is
 * still alive, toasts built on that check, unit conversion, and number and date formatting. Most
 * of the code is SharedPreferences getters and setters whose keys all start with
 * AppConstants.V_PARAM. Most of them go through SharedPreferencesHelper and return a fixed default
 * when nothing is stored. A few values are turned into JSON with Gson first, and the social maps
 * are also written straight to the "config" and "configgjj" preference files. Login helpers wipe
 * the stored identity before opening LoginByPhoneDialog, and getDeviceUniqueId builds a UUID once
 * and caches it under deviceIdKey.
 */
package com.telmevia.dn.android.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import config.AppConstants;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.ixlario.base.utils.SharedPreferencesHelper;
import com.ixlario.base.utils.StringUtils;
import com.ixlario.base.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.telmevia.dn.android.Application;
import com.telmevia.dn.android.HomeActivity;
import com.telmevia.dn.android.dialog.LoginByPhoneDialog;
import com.telmevia.dn.android.newEntity.UserData;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils2 {

    public static String pendingText = "";

    /**
     * Work handed to runIfAlive or runIfAliveWhen, which always run onComplete on the activity's
     * UI thread.
     */
    public interface UiCallback{

        void onComplete();
    }

    public static void runIfAlive(final Activity activity,final UiCallback callback){
        // The activity is checked only when the work is posted. If the activity finishes after
        // that but before the Runnable runs, the callback still runs. A null callback only fails
        // later, on the UI thread.
        if(activity == null || activity.isFinishing()){
            return;
        }
        // runOnUiThread runs the Runnable at once when called on the UI thread, and otherwise
        // queues it on the main looper, so callers may use this from any thread.
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete();
                    }
                }
        );
    }


    /**
     * Same check as runIfAlive, but takes a plain Runnable, so no UiCallback wrapper is needed.
     */
    public static void postIfAlive(final Activity activity,final Runnable runnable){
        if(activity == null || activity.isFinishing()){
            return;
        }
        activity.runOnUiThread(
                runnable
        );
    }


    public static void  runIfAliveWhen(final Activity activity, boolean fragmentAlive, final UiCallback callback){
        // When fragmentAlive is false nothing is posted at all, even if the activity is alive; the
        // caller decides what "alive" means for its fragment.
        if(fragmentAlive){
            if(activity == null || activity.isFinishing()){
                return;
            }
            activity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete();
                        }
                    }
            );
        }
    }

    /**
     * Sends an Umeng event with exactly one attribute, because the map holds only the single
     * key/value pair passed in. Calling this twice with different keys records two separate
     * events, not one with two attributes.
     */
    public static void recordEvent(Context context,String eventId,String key,String value){
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put(key,value);
        MobclickAgent.onEvent(context,eventId,hashMap);
    }

    public static void showFailToast(final Activity activity){

        // The shared guard makes sure the toast is never posted to a null or finishing activity.
        // The null check inside the callback runs again on the UI thread.
        runIfAlive(activity, new UiCallback() {
            @Override
            public void onComplete() {
                if(activity != null){
                    ToastUtils.show(activity, "失败");
                }
            }
        });

    }

    /**
     * Shows a fixed success message through the same alive-check path as showFailToast.
     */
    public static void showSuccessToast(final Activity activity){

        runIfAlive(activity, new UiCallback() {
            @Override
            public void onComplete() {
                if(activity != null){
                    ToastUtils.show(activity, "成功");
                }
            }
        });

    }

    /**
     * The message is captured when the call is made, so a mutable caller string that changes later
     * does not change the toast.
     */
    public static void showToast(Activity activity, final String message){

        runIfAlive(activity, new UiCallback() {
            @Override
            public void onComplete() {
                if(activity != null){
                    ToastUtils.show(activity, message);
                }
            }
        });

    }
    /**
     * Same as showToast, but uses ToastUtils.showLong for the longer display duration.
     */
    public static void showLongToast (Activity activity, final String message){
        runIfAlive(activity, new UiCallback() {
            @Override
            public void onComplete() {
                if(activity != null){
                    ToastUtils.showLong(activity, message);
                }
            }
        });

    }

    /**
     * Routes the message to ToastUtils.showWarning, the helper's warning-styled toast, under the
     * same alive check.
     */
    public static void showWarningToast (Activity activity, final String message){
        runIfAlive(activity, new UiCallback() {
            @Override
            public void onComplete() {
                if(activity != null){
                    ToastUtils.showWarning(activity, message);
                }
            }
        });

    }

    /**
     * Takes a string resource id rather than text, so the string is resolved by ToastUtils.showRes
     * in the activity's current locale.
     */
    public static void showToastRes(Activity activity,final int messageId){

        runIfAlive(activity, new UiCallback() {
            @Override
            public void onComplete() {
                if(activity != null){
                    ToastUtils.showRes(activity, messageId);
                }
            }
        });

    }

    //convert dp to pixel
    public static int dpToPxRounded(Activity activity,int dp){
        // Multiplies by density and adds 0.5 before the int cast, so the result rounds to nearest:
        // density 1.5 with dp 3 gives 4.5 + 0.5 = 5.0, which becomes 5 px.
        Resources r = activity.getResources();
        int px = (int) (r.getDisplayMetrics().density * dp + 0.5f);
        return px;
    }

    public static int dpToPx(Context context, int dp) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. The float result is truncated by the cast, not
        // rounded, so density 1.5 with dp 3 gives 4.5, which becomes 4 px, one less than
        // dpToPxRounded.
        return (int) TypedValue.applyDimension(1, dp,
                context.getResources().getDisplayMetrics());
    }


    public static Drawable createCircleStrokeDrawable(int strokeColor) {
        // Builds a hollow ring: a transparent oval fill with only the outline painted.
        GradientDrawable drawableShape = new GradientDrawable();
        drawableShape.setShape(GradientDrawable.OVAL);
        drawableShape.setColor(Color.TRANSPARENT);  //内部填充色
        // The stroke width of 2 is in raw pixels, not dp, so the ring looks thinner on
        // high-density screens.
        drawableShape.setStroke(2, strokeColor);
        return drawableShape;
    }

    public static String formatMoney(Double moneyValue){
        // A null amount is shown as "0.00" instead of throwing.
        if (moneyValue == null) {
            return "0.00";
        } else {
            // "#0.00" keeps at least one integer digit and exactly two decimals, using
            // DecimalFormat's default HALF_EVEN rounding: 3.14159 becomes "3.14" and 5 becomes
            // "5.00". The default locale's symbols are used, so the decimal separator can be a
            // comma on some devices.
            return new DecimalFormat("#0.00").format(moneyValue);
        }
    }

    public static void applyDinTypeface(Activity activity,TextView textView){
        // A new Typeface is loaded from the asset on every call; nothing is cached between calls.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "DIN1451EF-MittelNeu.otf");
        textView.setTypeface(typeface);
    }

    public static double roundToThreeDecimals(Double moneyValue) {
        // Unboxes moneyValue, so a null argument throws NullPointerException here. Zero skips
        // formatting and returns 0.0 directly.
        if (moneyValue != 0) {
            // Locale.US forces a '.' decimal separator so that Double.parseDouble can read the
            // string back. A locale with a comma separator would make the parse fail. Example:
            // 2.71828 becomes "2.718", which becomes 2.718.
            String ss = new DecimalFormat("#0.000", new DecimalFormatSymbols(Locale.US)).format(moneyValue);
            return Double.parseDouble(ss);
        }
        return 0.0;
    }


    public static int getScreenHeight(Context context) {
        // Reads the metrics of the default display through WindowManager; context only needs to
        // reach the window service.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Height of a bottom dialog that fills the screen below the status bar.
     */
    public static int getDialogHeight(Activity activity) {
        // getStatusBarHeight returns -1 when its reflection fails, and Math.max turns that into 0.
        // Example: a 1920 px screen with a 63 px status bar gives 1857; on failure it gives the
        // full 1920.
        return getScreenHeight(activity) - Math.max(getStatusBarHeight(activity), 0);
    }

    public static String appendParams(String url) {

        // Always starts the query with '?', so url must not already carry query parameters. "a/b"
        // becomes "a/b?v_param=" + V_PARAM + "&platform=2&version=" followed by the value from
        // StringUtils.getVersion("1.0").
        return url + "?v_param=" + AppConstants.V_PARAM + "&platform=2" + "&version=" + StringUtils.getVersion("1.0");
    }

    public static String getAppLabel(Context context){
        String applicationName = null;
        // Resolves the label resource id from the app's own PackageInfo and reads it as a string.
        // If the package lookup fails, the stack trace is printed and null is returned.
        try {
            applicationName= context.getResources().getString(
                    context.getPackageManager().getPackageInfo(
                            context.getPackageName(), 0).applicationInfo.labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return applicationName;
    }

    public static Context getCurrentApplication(){
        Application application = null;
        try {
            // Reaches the current process's Application through reflection on
            // android.app.ActivityThread, so no Context is needed. Any of the caught reflection
            // failures leaves the result null.
            Class activityThread = Class.forName("android.app.ActivityThread");
            Object currentActivityThread = activityThread.getMethod("currentActivityThread").invoke(null);
            Method getApplication = activityThread.getMethod("getApplication");
            // The cast targets the app's own Application subclass. A ClassCastException is not
            // among the caught exceptions and would reach the caller.
            application = (Application)getApplication.invoke(currentActivityThread);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return application;
    }



    /**
     * Every key below starts with AppConstants.V_PARAM, so a different V_PARAM value reads and
     * writes a separate set of entries. sysConfigKey is not a value key itself: it is passed to
     * the four-argument SharedPreferencesHelper overloads together with chooseIpKey and
     * chooseKeyKey.
     */
    private static final String sysConfigKey = AppConstants.V_PARAM+"SysConfig";
    private static final String baseNetRequestKey = AppConstants.V_PARAM+"BaseNetRequest";

    private static final String welcomeImgKey = AppConstants.V_PARAM+"welcomeImg";
    private static final String openidKey = AppConstants.V_PARAM+"openid";
    private static final String thirdTypeKey = AppConstants.V_PARAM+"thirdtype";
    private static final String chooseIpKey = AppConstants.V_PARAM+"chooseip";
    private static final String chooseKeyKey = AppConstants.V_PARAM+"choosekey";
    private static final String clickTypeKey = AppConstants.V_PARAM+"clickType";
    private static final String clickUrlKey = AppConstants.V_PARAM+"clickURL";
    private static final String deviceIdKey = AppConstants.V_PARAM+"deviceId";
    private static final String locationKey = AppConstants.V_PARAM+"location";
    private static final String locationCodeKey = AppConstants.V_PARAM+"locationcode";
    private static final String toUrlKey = AppConstants.V_PARAM+"tourl";
    private static final String unifiedUrlKey = AppConstants.V_PARAM+"unifiedurl";
    private static final String homeDataKey = AppConstants.V_PARAM+"homedata";
    private static final String keyDidKey = AppConstants.V_PARAM+"keydid";
    private static final String registrationIdKey = AppConstants.V_PARAM+"registrationid";
    private static final String accountIdKey = AppConstants.V_PARAM+"accountid";
    private static final String socialMapKey = AppConstants.V_PARAM+"socialMap";
    private static final String socialMapGjjKey = AppConstants.V_PARAM+"socialMapGJJ";
    private static final String publicKeyKey = AppConstants.V_PARAM+"publickey";
    private static final String publicKeyIdKey = AppConstants.V_PARAM+"publickeyid";
    private static final String socialDialogKey = AppConstants.V_PARAM+"socialdialog";
    private static final String gjjAccountIdKey = AppConstants.V_PARAM+"gjjaccountid";
    private static final String defCityKey = AppConstants.V_PARAM+"defcity";
    private static final String defCityCodeKey = AppConstants.V_PARAM+"defcitycode";


    private static final String updownloadKey = AppConstants.V_PARAM+"updownload";
    private static final String adverEntityKey = AppConstants.V_PARAM+"adverentity";
    private static final String homeDialogShowKey = AppConstants.V_PARAM+"homedialogshow";
    private static final String screenIndexKey = AppConstants.V_PARAM+"screenindex";
    private static final String windowIndexKey = AppConstants.V_PARAM+"windowindex";
    private static final String alipayNameKey= AppConstants.V_PARAM+"alipayname";
    private static final String alipayRleNameKey= AppConstants.V_PARAM+"alipayrlename";
    private static final String redRuleKey= AppConstants.V_PARAM+"redrule";
    private static final String canTixianKey = AppConstants.V_PARAM+"iscantixian";
    private static final String wxBindKey = AppConstants.V_PARAM+"wxbind";
    private static final String talkUrlKey = AppConstants.V_PARAM+"talkurl";
    private static final String homeLoginShowKey = AppConstants.V_PARAM+"homeloginshow";
    private static final String showElse1Key = AppConstants.V_PARAM+"showelse1";
    private static final String showElse2Key = AppConstants.V_PARAM+"showelse2";
    private static final String showElse3Key = AppConstants.V_PARAM+"showelse3";
    private static final String showElse4Key = AppConstants.V_PARAM+"showelse4";
    private static final String showElse5Key = AppConstants.V_PARAM+"showelse5";
    private static final String showElse6Key = AppConstants.V_PARAM+"showelse6";
    private static final String socIndexKey = AppConstants.V_PARAM+"socindex";
    private static final String socShowOne2Key = AppConstants.V_PARAM+"socshowone2";
    private static final String sheBaoPushTimeKey = AppConstants.V_PARAM+"shebaopushtime";
    private static final String gjjPushTimeKey = AppConstants.V_PARAM+"gjjpushtime";


    public static String defaultZero = "0";
    public static boolean enabled = true;




    /**
     * Each setter/getter pair below is a thin wrapper over SharedPreferencesHelper for one key.
     * The getter's last argument is what comes back when the key was never written.
     */
    public static void setBaseNetRequest(Context context,String msg){
        SharedPreferencesHelper.putString(context, baseNetRequestKey, msg);
    }
    public static String getBaseNetRequest(Context context){
        return SharedPreferencesHelper.getString(context, baseNetRequestKey, "");
    }

    public static void setGjjPushTime(Context context,String msg){
        SharedPreferencesHelper.putString(context, gjjPushTimeKey, msg);
    }
    public static String getGjjPushTime(Context context){
        return SharedPreferencesHelper.getString(context, gjjPushTimeKey, "");
    }
    public static void setSheBaoPushTime(Context context,String msg){
        SharedPreferencesHelper.putString(context, sheBaoPushTimeKey, msg);
    }
    public static String getSheBaoPushTime(Context context){
        return SharedPreferencesHelper.getString(context, sheBaoPushTimeKey, "");
    }

    /**
     * Defaults to true, so this flag is on until false is stored explicitly.
     */
    public static void setSocShowOne2(Context context,boolean msg){
        SharedPreferencesHelper.putBoolean(context, socShowOne2Key, msg);
    }
    public static boolean getSocShowOne2(Context context){
        return SharedPreferencesHelper.getBoolean(context, socShowOne2Key, true);
    }

    public static void setSocIndex(Context context,int msg){
        SharedPreferencesHelper.putInt(context, socIndexKey, msg);
    }
    public static int getSocIndex(Context context){
        return SharedPreferencesHelper.getInt(context, socIndexKey, 0);
    }

    /**
     * Stores two entries per slot: the message under showElse4Key and a time string under a key
     * built inline from V_PARAM plus "showelsetime4". The two writes are separate calls.
     */
    public static void setShowElse4(Context context,String msg,String time){
        SharedPreferencesHelper.putString(context, showElse4Key, msg);
        SharedPreferencesHelper.putString(context, AppConstants.V_PARAM+"showelsetime4", time);
    }
    /**
     * Returns a two-element array, message first and time second, each defaulting to "" when
     * unset.
     */
    public static String[] getShowElse4(Context context){
        String[] strings = new String[]{
                SharedPreferencesHelper.getString(context, showElse4Key, ""),
                SharedPreferencesHelper.getString(context, AppConstants.V_PARAM+"showelsetime4", "")};
        return strings;
    }


    /**
     * Same two-entry layout as setShowElse4, using the "showelsetime5" key for the time.
     */
    public static void setShowElse5(Context context,String msg,String time){
        SharedPreferencesHelper.putString(context, showElse5Key, msg);
        SharedPreferencesHelper.putString(context, AppConstants.V_PARAM+"showelsetime5", time);
    }
    /**
     * Index 0 is the message and index 1 is the time, both "" when never stored.
     */
    public static String[] getShowElse5(Context context){
        String[] strings = new String[]{
                SharedPreferencesHelper.getString(context, showElse5Key, ""),
        SharedPreferencesHelper.getString(context, AppConstants.V_PARAM+"showelsetime5", "")};
        return strings;
    }


    /**
     * Same layout with the "showelsetime6" time key.
     */
    public static void setShowElse6(Context context,String msg,String time){
        SharedPreferencesHelper.putString(context, showElse6Key, msg);
        SharedPreferencesHelper.putString(context, AppConstants.V_PARAM+"showelsetime6", time);
    }
    public static String[] getShowElse6(Context context){
        String[] strings = new String[]{
                SharedPreferencesHelper.getString(context, showElse6Key, ""),
                SharedPreferencesHelper.getString(context, AppConstants.V_PARAM+"showelsetime6", "")};
        return strings;
    }


    /**
     * Same layout with the "showelsetime1" time key. Slots 1 to 6 differ only in their key suffix.
     */
    public static void setShowElse1(Context context,String msg,String time){
        SharedPreferencesHelper.putString(context, showElse1Key, msg);
        SharedPreferencesHelper.putString(context, AppConstants.V_PARAM+"showelsetime1", time);
    }
    public static String[] getShowElse1(Context context){
        String[] strings = new String[]{
                SharedPreferencesHelper.getString(context, showElse1Key, ""),
                SharedPreferencesHelper.getString(context, AppConstants.V_PARAM+"showelsetime1", "")};
        return strings;
    }

    /**
     * Same layout with the "showelsetime2" time key.
     */
    public static void setShowElse2(Context context,String msg,String time){
        SharedPreferencesHelper.putString(context, showElse2Key, msg);
        SharedPreferencesHelper.putString(context, AppConstants.V_PARAM+"showelsetime2", time);
    }
    public static String[] getShowElse2(Context context){
        String[] strings = new String[]{
                SharedPreferencesHelper.getString(context, showElse2Key, ""),
                SharedPreferencesHelper.getString(context, AppConstants.V_PARAM+"showelsetime2", "")};
        return strings;
    }
    /**
     * Same layout with the "showelsetime3" time key.
     */
    public static void setShowElse3(Context context,String msg,String time){
        SharedPreferencesHelper.putString(context, showElse3Key, msg);
        SharedPreferencesHelper.putString(context, AppConstants.V_PARAM+"showelsetime3", time);
    }
    public static String[] getShowElse3(Context context){
        String[] strings = new String[]{
                SharedPreferencesHelper.getString(context, showElse3Key, ""),
                SharedPreferencesHelper.getString(context, AppConstants.V_PARAM+"showelsetime3", "")};
        return strings;
    }



    public static void setHomeLoginShow(Context context,boolean msg){
        SharedPreferencesHelper.putBoolean(context, homeLoginShowKey, msg);
    }
    public static boolean getHomeLoginShow(Context context){
        return SharedPreferencesHelper.getBoolean(context, homeLoginShowKey, false);
    }



    public static void setTalkUrl(Context context,String msg){
        SharedPreferencesHelper.putString(context, talkUrlKey, msg);
    }
    public static String getTalkUrl(Context context){
        return SharedPreferencesHelper.getString(context, talkUrlKey, "");
    }

    public static void setWxBind(Context context,String msg){
        SharedPreferencesHelper.putString(context, wxBindKey, msg);
    }
    public static String getWxBind(Context context){
        // Stored as a string flag, with "0" returned when it was never set.
        return SharedPreferencesHelper.getString(context, wxBindKey, "0");
    }

    public static void setCanTixian(Context context,String msg){
        SharedPreferencesHelper.putString(context, canTixianKey, msg);
    }
    public static String getCanTixian(Context context){
        // Defaults to the string "1" rather than empty, unlike most string getters here.
        return SharedPreferencesHelper.getString(context, canTixianKey, "1");
    }


    public static void setRedRule(Context context,String msg){
        SharedPreferencesHelper.putString(context, redRuleKey, msg);
    }
    public static String getRedRule(Context context){
        return SharedPreferencesHelper.getString(context, redRuleKey, "");
    }


    public static void setAlipayRleName(Context context,String msg){
        SharedPreferencesHelper.putString(context, alipayRleNameKey, msg);
    }
    public static String getAlipayRleName(Context context){
        return SharedPreferencesHelper.getString(context, alipayRleNameKey, "");
    }



    public static void setAlipayName(Context context,String msg){
        SharedPreferencesHelper.putString(context, alipayNameKey, msg);
    }
    public static String getAlipayName(Context context){
        return SharedPreferencesHelper.getString(context, alipayNameKey, "");
    }



    public static void setWindowIndex(Context context,int msg){
        SharedPreferencesHelper.putInt(context, windowIndexKey, msg);
    }
    public static int getWindowIndex(Context context){
        return SharedPreferencesHelper.getInt(context, windowIndexKey, 0);
    }


    public static void setScreenIndex(Context context,int msg){
        // Writes through the Application returned by getCurrentApplication instead of the given
        // context, which is ignored. If that reflective lookup returns null, null is what
        // SharedPreferencesHelper receives. The getter reads with the caller's context.
        SharedPreferencesHelper.putInt(getCurrentApplication(), screenIndexKey, msg);
    }
    public static int getScreenIndex(Context context){
        return SharedPreferencesHelper.getInt(context, screenIndexKey, 0);
    }



    public static void setHomeDialogShow(Context context,boolean msg){
        SharedPreferencesHelper.putBoolean(context, homeDialogShowKey, msg);
    }
    public static boolean getHomeDialogShow(Context context){
        return SharedPreferencesHelper.getBoolean(context, homeDialogShowKey, true);
    }



    public static void setAdverEntity(Context context,Object msg){
        // msg is turned into JSON with Gson before storing; a null msg is stored as the text
        // "null". The getter returns the raw JSON, so callers parse it themselves.
        Gson gson = new Gson();
        String data = gson.toJson(msg);
        SharedPreferencesHelper.putString(context, adverEntityKey, data);
    }
    public static String getAdverEntity(Context context){
        return SharedPreferencesHelper.getString(context, adverEntityKey, "");
    }



    public static void setUpdownload(Context context,boolean msg){
        SharedPreferencesHelper.putBoolean(context, updownloadKey, msg);
    }
    public static boolean getUpdownload(Context context){
        return SharedPreferencesHelper.getBoolean(context, updownloadKey, true);
    }




    public static void setDefCityCode(Context context,String str){
        SharedPreferencesHelper.putString(context, defCityCodeKey, str);
    }

    public static String getDefCityCode(Context context){
        // Returns the fixed code "110000" when no city code is stored. getDefCity pairs it with a
        // matching default name.
        return SharedPreferencesHelper.getString(context, defCityCodeKey, "110000");

    }

    public static void setDefCity(Context context,String str){
        SharedPreferencesHelper.putString(context, defCityKey, str);
    }

    public static String getDefCity(Context context){
        return SharedPreferencesHelper.getString(context, defCityKey, "北京市");

    }

    public static void setGjjAccountId(Context context,String str){
        SharedPreferencesHelper.putString(context, gjjAccountIdKey, str);
    }

    public static String getGjjAccountId(Context context){
        return SharedPreferencesHelper.getString(context, gjjAccountIdKey, "");
    }


    public static void setSocialDialog(Context context,boolean msg){
        SharedPreferencesHelper.putBoolean(context, socialDialogKey, msg);
    }

    public static boolean getSocialDialog(Context context){
        return SharedPreferencesHelper.getBoolean(context, socialDialogKey, true);
    }


    public static void setPublicKeyId(Context context,String str){
        SharedPreferencesHelper.putString(context, publicKeyIdKey, str);
    }

    public static String getPublicKeyId(Context context){
        return SharedPreferencesHelper.getString(context, publicKeyIdKey, "");
    }

    public static void setPublicKey(Context context,String str){
        SharedPreferencesHelper.putString(context, publicKeyKey, str);
    }

    public static String getPublicKey(Context context){
        return SharedPreferencesHelper.getString(context, publicKeyKey, "");
    }
    public static void setSocialMap(Context context,Map map){

        // Goes through SharedPreferencesHelper.saveMap, while getSocialMap reads back with
        // loadNestedMap as a map of string maps. The Gson-based saveSocialMap and loadSocialMap
        // below use the same key name but their own storage path.
        SharedPreferencesHelper.saveMap(context, socialMapKey, map);


    }

    public static Map<String, Map<String, String>> getSocialMap(Context context){
        return SharedPreferencesHelper.loadNestedMap(context,socialMapKey);
    }


    public static void setAccountId(Context context,String str){
        SharedPreferencesHelper.putString(context, accountIdKey, str);
    }
    public static String getAccountId(Context context){
        return SharedPreferencesHelper.getString(context, accountIdKey, "");
    }

    public static void setRegistrationId(Context context,String str){
        SharedPreferencesHelper.putString(context, registrationIdKey, str);
    }
    public static String getRegistrationId(Context context){
        return SharedPreferencesHelper.getString(context, registrationIdKey, "");
    }




    public static void setKeyDid(Context context,String str){
        SharedPreferencesHelper.putString(context, keyDidKey, str);
    }
    public static String getKeyDid(Context context){
        return SharedPreferencesHelper.getString(context, keyDidKey, "0");
    }




    public static void setHomeData(Context context,Object msg){
        // Same JSON-string storage as setAdverEntity: the object is converted to a string here and
        // returned unparsed by getHomeData.
        Gson gson = new Gson();
        String data = gson.toJson(msg);
        SharedPreferencesHelper.putString(context, homeDataKey, data);
    }
    public static String getHomeData(Context context){
        return SharedPreferencesHelper.getString(context, homeDataKey, "");
    }


    public static void setToUrl(Context context,String msg){
        SharedPreferencesHelper.putString(context, toUrlKey, msg);
    }
    public static String getToUrl(Context context){
        return SharedPreferencesHelper.getString(context, toUrlKey, "");
    }

    public static void setUnifiedUrl(Context context,String msg){
        SharedPreferencesHelper.putString(context, unifiedUrlKey, msg);
    }
    public static String getUnifiedUrl(Context context){
        return SharedPreferencesHelper.getString(context, unifiedUrlKey, "");
    }



    public static void setLocationCode(Context context,String str){
        SharedPreferencesHelper.putString(context, locationCodeKey, str);
    }

    public static String getLocationCode(Context context){
        // Defaults to "110100"; getLocation supplies the matching default name.
        return SharedPreferencesHelper.getString(context, locationCodeKey, "110100");

    }

    public static void setLocation(Context context,String str){
        SharedPreferencesHelper.putString(context, locationKey, str);
    }

    public static String getLocation(Context context){
        return SharedPreferencesHelper.getString(context, locationKey, "北京市");

    }

    public static void setChooseIp(Context context,String str){
        // Uses the four-argument overload with sysConfigKey, unlike the other setters. The getter
        // falls back to AppConstants.DEFAULT_IP.
        SharedPreferencesHelper.putString(context, sysConfigKey, chooseIpKey, str);
    }

    public static String getChooseIp(Context context){
        return SharedPreferencesHelper.getString(context, sysConfigKey, chooseIpKey, AppConstants.DEFAULT_IP);

    }

    public static void setChooseKey(Context context,String str){
        SharedPreferencesHelper.putString(context, sysConfigKey, chooseKeyKey, str);
    }

    public static String getChooseKey(Context context){
        // Falls back to AppConstants.DEFAULT_KEY when no value is stored through the sysConfigKey
        // overload.
        return SharedPreferencesHelper.getString(context, sysConfigKey, chooseKeyKey, AppConstants.DEFAULT_KEY);

    }

    public static void setOpenid(Context context,String str){
        SharedPreferencesHelper.putString(context, openidKey, str);
    }

    public static String getOpenid(Context context){
        return SharedPreferencesHelper.getString(context, openidKey, "");

    }

    public static void setThirdType(Context context,String str){
        SharedPreferencesHelper.putString(context, thirdTypeKey, str);
    }

    public static String getThirdType(Context context){
        return SharedPreferencesHelper.getString(context, thirdTypeKey, "");

    }

    public static void setWelcomeImg(Context context,String str){
        SharedPreferencesHelper.putString(context, welcomeImgKey, str);
    }

    public static String getWelcomeImg(Context context){
        return SharedPreferencesHelper.getString(context, welcomeImgKey, "");

    }

    public static void setClickType(Context context,int str){
        SharedPreferencesHelper.putInt(context, clickTypeKey, str);
    }
    public static int getClickType(Context context){
        // An int flag with 0 as the unset value, stored next to the click URL under clickUrlKey.
        return SharedPreferencesHelper.getInt(context, clickTypeKey, 0);

    }

    public static void setClickUrl(Context context,String str){
        SharedPreferencesHelper.putString(context, clickUrlKey, str);
    }

    public static String getClickUrl(Context context){
        return SharedPreferencesHelper.getString(context, clickUrlKey, "");

    }

    public static void setDeviceId(Context context,String str){
        SharedPreferencesHelper.putString(context, deviceIdKey, str);
    }

    public static String getDeviceId(Context context){
        // Empty until getDeviceUniqueId stores its derived UUID here. That method uses an empty
        // value to decide whether to compute one.
        return SharedPreferencesHelper.getString(context, deviceIdKey, "");

    }

    public static <K, T> void saveSocialMap(Context context, Map<K, T> map) {
        // A null map is ignored, and the stored map is left as it was. An empty map clears it.
        if (map == null) {
        } else {
            // Writes to the "config" file directly through SharedPreferences instead of
            // SharedPreferencesHelper, as one Gson JSON string.
            Gson gson = new Gson();
            String strJson = gson.toJson(map);
            SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            // Commits the freshly opened editor with no pending changes.
            editor.commit();
            editor.clear();
            editor.putString(socialMapKey, strJson);
            editor.commit();
        }
    }

    public static <K, T> Map<K, T> loadSocialMap(Context context, Type type) {
        // type must be the full generic map type, such as one built with Gson's TypeToken, because
        // Gson cannot recover K and T from the erased signature.
        Map<K, T> map = new HashMap<>();
        SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        String strJson = sharedPreferences.getString(socialMapKey, "");
        // sharedPreferences.getString returns the "" default when nothing is stored, so Gson is
        // always called. The HashMap made above is replaced by whatever Gson returns for that
        // input.
        if (strJson != null) {
            Gson gson = new Gson();
            map = gson.fromJson(strJson, type);
        }
        return map;
    }

    public static <K, T> Map<K, T> loadSocialMapGjj(Context context, Type type) {
        // Mirror of loadSocialMap, reading the "configgjj" file and socialMapGjjKey.
        Map<K, T> map = new HashMap<>();
        SharedPreferences sharedPreferences = context.getSharedPreferences("configgjj", Context.MODE_PRIVATE);
        String strJson = sharedPreferences.getString(socialMapGjjKey, "");
        if (strJson != null) {
            Gson gson = new Gson();
            map = gson.fromJson(strJson, type);
        }
        return map;
    }

    public static <K, T> void saveSocialMapGjj(Context context, Map<K, T> map) {
        // A null map leaves "configgjj" untouched. Otherwise, as in saveSocialMap, clear() wipes
        // the whole file so only socialMapGjjKey remains after commit.
        if (map == null) {
        } else {
            Gson gson = new Gson();
            String strJson = gson.toJson(map);
            SharedPreferences sharedPreferences = context.getSharedPreferences("configgjj", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.commit();
            editor.clear();
            editor.putString(socialMapGjjKey, strJson);
            editor.commit();
        }
    }



    public static void clearCache(Context context){


        // Clears three stores through the helper: the one chosen by a null name, "first_pref" and
        // "icons".
        SharedPreferencesHelper.clear(context,null);
        SharedPreferencesHelper.clear(context,"first_pref");
        SharedPreferencesHelper.clear(context,"icons");
        // context is cast to Activity to show the toast, so passing any other kind of Context
        // throws ClassCastException after the stores have already been cleared.
        showToast((Activity) context,"已清除");

    }

    public static void showLoginRequired(final Activity activity){

        // Login data is cleared before the dialog opens. Once the dialog closes, every screen
        // except HomeActivity is closed too, so the user lands back on the home screen.
        AppUtils2.clearLoginInfo(activity);
        LoginByPhoneDialog loginByPhoneDialog = new LoginByPhoneDialog(activity) {
            @Override
            public void dismiss() {
                super.dismiss();
                // HomeActivity is kept open so that closing the dialog never leaves the app with
                // no screen.
                if(!(activity instanceof HomeActivity)){
                    activity.finish();
                }
            }
        };
        loginByPhoneDialog.show();
        // The toast is queued after show(), so it appears over the already open dialog.
        AppUtils2.showToast(activity, "请先登录~");

    }
    public static void showLoginDialog(Activity activity){

        AppUtils2.clearLoginInfo(activity);
        // Unlike showLoginRequired, the activity stays open after the dialog is dismissed.
        LoginByPhoneDialog loginByPhoneDialog = new LoginByPhoneDialog(activity);
        loginByPhoneDialog.show();
        AppUtils2.showToast(activity, "请先登录~");
    }

    public static void clearLoginInfo(Activity activity){
        // Resets the stored login through UserData with "0" as the first value and empty strings
        // for the rest, then blanks both the fund and social account ids.
        UserData.saveLoginInfo(activity,"0","","","","","");
        setGjjAccountId(activity,"");
        setAccountId(activity,"");
    }



    public static Bitmap decodeBase64ToBitmap(String base64String) {
        // Base64.DEFAULT accepts standard alphabet input with line breaks. Bad Base64 throws
        // IllegalArgumentException, and bytes that are not an image make decodeByteArray return
        // null.
        byte[] decode = Base64.decode(base64String, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }

    public static boolean isValidPhone(String val) {
        // Matches 11-digit numbers only: a leading 1, a second digit from 1 to 9, then nine more
        // digits. "13812345678" passes; a 12-digit string or a leading "+86" fails. A null val
        // throws in matcher.
        Pattern p = Pattern.compile("^1[1-9][0-9]\\d{8}$");
        Matcher m = p.matcher(val);
        return m.matches();
    }

    public static boolean containsSpecialChars(String testString) {
        String pString = "[`~!@#$%^&*()+=|{}':;',//[//].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        // Compiled on every call. find() returns true as soon as any one character from the class
        // appears anywhere, so "abc!" is true and "abc" is false.
        Pattern p = Pattern.compile(pString);
        Matcher m = p.matcher(testString);
        boolean bl = m.find();//区分带不带符号   带符号就是true 不带就false
        return bl;
    }


    /**
     * One shared formatter; each call replaces its pattern with applyPattern, so it keeps whatever
     * pattern the last caller set.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat();
    public static String formatTimestamp(String timestamp,String pattern){
        dateFormat.applyPattern(pattern);
        // Null or empty input is returned unchanged, not formatted.
        if (timestamp != null&&!StringUtils.isEmpty(timestamp)) {
            String timeStr = null;
                // A value with a dot has the dot removed and is read as milliseconds:
                // "1500000000.123" becomes 1500000000123.
                if (timestamp.contains(".")){
                    timeStr = timestamp.replace(".","");
                    timestamp = dateFormat.format(new Date(Long.parseLong(timeStr)));
                } else {
                    // A value with no dot is treated as seconds and turned into milliseconds by
                    // appending three zeros: "1500000000" becomes 1500000000000. Non-numeric text
                    // throws NumberFormatException from parseLong.
                    timeStr = timestamp + "000";
                    timestamp = dateFormat.format(new Date(Long.parseLong(timeStr)));

                }
            }
        return timestamp;
    }
    public static String formatDateTime(String timestamp) {
        // Fixed to a 24-hour date and time pattern, formatted in the default time zone.
        return formatTimestamp(timestamp,"yyyy-MM-dd HH:mm:ss");
    }

    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = -1;
        try {
            // Reads the hidden status_bar_height dimension id from com.android.internal.R$dimen by
            // reflection, then turns that id into pixels with getDimensionPixelSize.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Stays -1 when any step throws, which is why getDialogHeight clamps the value at 0.
        return statusBarHeight;
    }

    public static String defaultIfNotNumeric(String s,String value) {
        // matches() needs the whole string to be digits: "12" returns "12", while "", "-5" and
        // "1.5" return value. A null s throws in matcher.
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher isNum = pattern.matcher(s);
        if (!isNum.matches()) {
            return value;
        }
        else{
            return s;
        }
    }

    public static String makeNumeric(String s) {
        // Same whole-string digit test as defaultIfNotNumeric, with "0" as the fixed fallback;
        // "007" passes through unchanged.
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher isNum = pattern.matcher(s);
        if (!isNum.matches()) {
            return "0";
        }
        else{
            return s;
        }
    }


    /**
     * 点击屏幕 键盘是否消失
     */
    public static boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Anything that is not an EditText, including null, returns false, so only taps away from
        // a text field count as outside.
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The view's window position is compared with the event's getX/getY using strict
            // inequalities, so a touch exactly on an edge counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;

    }


    public static Boolean hideKeyboard(Context context, View v){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Returns the InputMethodManager result; v must be attached for getWindowToken to be
            // meaningful, and a null v throws.
            return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }


    public static Boolean showKeyboard(Context context, View v){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED asks the keyboard to stay up until it is hidden explicitly, not just for
            // this focus change.
            return imm.showSoftInput(v,InputMethodManager.SHOW_FORCED);
        }
        return false;
    }

    public static void setJPushAlias(Context context,String str){


        // The callback ignores the result code, so a failed alias registration is silent to the
        // caller.
        JPushInterface.setAlias(context, str, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
            }
        });
    }

    public static String encodeUserId(String userId) {

        // A null, empty or "0" id produces "" so that no user id is exposed. Any other value must
        // parse as a long or parseLong throws.
        String accountId = StringUtils.defaultIfEmpty(userId, "0");
        if ("0".equals(accountId)) {
            accountId = "";
        } else {
            // Adds a fixed offset: "42" becomes "10000042".
            accountId = String.valueOf(Long.parseLong(accountId) + 10000000);
        }
        return accountId;
    }

    public static boolean isAppInForeground(Context mContext) {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single most recent task is checked. The result is true when its top activity
        // belongs to this app's package and false for an empty list.
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        if (!taskList.isEmpty()) {
            ComponentName topActivity = taskList.get(0).topActivity;
            if (topActivity.getPackageName().equals(mContext.getPackageName())) {
                return true;
            }
        }
        return false;
    }


    public static Integer interpolate(float fraction, Integer startValue, Integer endValue) {
        int startInt = startValue;
        // Math.rint rounds half to even: fraction 0.25 from 0 to 100 gives 25, while 0.5 from 0 to
        // 5 gives 2.5, which becomes 2. Null start or end values throw on unboxing.
        return startInt + (int) Math.rint(fraction * (endValue - startValue));
    }

    /**
     * Accepts 15 digits, or 17 digits followed by a digit or an uppercase X. A lowercase x is
     * rejected.
     */
    public static final String ID_CARD_REGEX = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";
    public static boolean isValidIdCard(String idcard) {
        return Pattern.matches(ID_CARD_REGEX, idcard);
    }

    public static String getDeviceUniqueId(Activity activity) {

        String deviceUniqueIdentifier = "";
        // The derived id is computed once and cached under deviceIdKey. Later calls return the
        // cached value without touching TelephonyManager.
        if (StringUtils.isEmpty(AppUtils2.getDeviceId(activity))) {
            TelephonyManager tm = (TelephonyManager) activity.getBaseContext().getSystemService(
                    Context.TELEPHONY_SERVICE);

            // Without READ_PHONE_STATE nothing is computed or stored and "" is returned, so the
            // next call tries again.
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            } else {

                // Concatenating with "" turns a null result into the text "null", so hashCode
                // still has a string to work on.
                String device_id = "" + tm.getDeviceId();



                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                } else {

                    String sim_serial_number = "" + tm.getSimSerialNumber();

                    String android_id = "" + Settings.Secure.getString(
                            activity.getContentResolver(),
                            Settings.Secure.ANDROID_ID);

                    // The ANDROID_ID hash becomes the most significant 64 bits. The device id
                    // hash, shifted into the upper 32 bits and OR-ed with the SIM serial hash,
                    // becomes the least significant 64 bits.
                    UUID deviceUuid = new UUID(
                            android_id.hashCode(),
                            ((long) device_id.hashCode() << 32) | sim_serial_number.hashCode());

                    String uniqueId = deviceUuid.toString();
                    // Stored before returning, so every later call on this install reads this
                    // exact value.
                    AppUtils2.setDeviceId(activity, uniqueId);
                    deviceUniqueIdentifier = uniqueId;
                }
            }
        }else {
            deviceUniqueIdentifier =  AppUtils2.getDeviceId(activity);
        }

        return deviceUniqueIdentifier;
    }

}
