/*
 * Thin static wrapper over android.util.Log: each method passes its tag, called aspect here, and
 * its message to the matching Log call and returns that call's result. The wtf family logs only
 * when wtfEnabled is set by the static initializer and returns 0 otherwise. The toast helpers show
 * text only while the mutable toastEnabled switch is true.
 */
package com.ixlario.base.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

public final class Logger2 {
    public static final boolean loggingEnabled = true;
    public static final int verboseLevel = Log.VERBOSE;
    public static final int debugLevel = Log.DEBUG;
    public static final int infoLevel = Log.INFO;
    public static final int warnLevel = Log.WARN;
    public static final int errorLevel = Log.ERROR;
    public static final int assertLevel = Log.ASSERT;
    private static final boolean verboseFlag = true;
    private static final boolean debugFlag = true;
    private static final boolean infoFlag = true;
    private static final boolean warnFlag = true;
    private static final boolean errorFlag = true;
    public static boolean toastEnabled = false;
    /**
     * Assigned only in the static block below from the running SDK level, and not changed
     * elsewhere in this class.
     */
    private static boolean wtfEnabled;

    // wtf logging is only switched on below API level 8
    static {
        if (android.os.Build.VERSION.SDK_INT >= 8)
            wtfEnabled = false;
        else
            wtfEnabled = true;
    }
    private Logger2() {
    }

    public static boolean isLoggable(String tag, int level) {
        return Log.isLoggable(tag, level);
    }

    public static int verbose(String aspect, String msg) {
        return Log.v(aspect, msg);
    }
    
    public static int verbose(String aspect, String msg, Throwable tr) {
        return Log.v(aspect, msg, tr);
    }
    
    public static int debug(String aspect, String msg) {
        return Log.d(aspect, msg);
    }

    public static int debug(String aspect, String msg, Throwable tr) {
        return Log.d(aspect, msg, tr);
    }
    
    public static int info(String aspect, String msg) {
        return Log.i(aspect, msg);
    }

    public static int info(String aspect, String msg, Throwable tr) {
        return Log.i(aspect, msg, tr);
    }
    
    public static int warn(String aspect, String msg) {
        return Log.w(aspect, msg);
    }

    public static int warn(String aspect, String msg, Throwable tr) {
        return Log.w(aspect, msg, tr);
    }

    public static int warn(String aspect, Throwable tr) {
        return Log.w(aspect, tr);
    }
    
    public static int error(String aspect, String msg) {
        return Log.e(aspect, msg);
    }
    
    public static int error(String aspect, String msg, Throwable tr) {
        return Log.e(aspect, msg, tr);
    }
    
    public static int logWtf(String aspect, String msg) {
        // Returns 0 without logging anything when wtfEnabled is false.
        return wtfEnabled ? Log.wtf(aspect, msg, null) : 0;
    }

    public static int logWtf(String aspect, Throwable tr) {
        // The throwable's own message becomes the log text; when wtfEnabled is true, a null tr
        // throws when getMessage is called on it.
        return wtfEnabled ? Log.wtf(aspect, tr.getMessage(), tr) : 0;
    }

    public static int logWtf(String aspect, String msg, Throwable tr) {
        return wtfEnabled ? Log.wtf(aspect, msg, tr) : 0;
    }
    
    public static String stackTraceToString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    public static int printLine(int level, String aspect, String msg) {
        // level should be one of the Log priority constants that the level fields above mirror,
        // such as debugLevel.
        return Log.println(level, aspect, msg);
    }

    public static void showLongToast(Context context, String text) {
        // toastEnabled starts false, so nothing is shown until some caller sets it to true.
        if (toastEnabled) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

    public static void showShortToast(Context context, String text) {
        if(toastEnabled){
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
