/*
 * Installs itself as the process-wide default handler for uncaught exceptions, writes the stack
 * trace of each uncaught throwable through NoOpLogger under the configured tag, and then passes
 * the throwable on to the handler that was installed before it. getInstance hands out one shared
 * instance, and init must run before the handler takes effect. init also stores the context that
 * cleanUp later uses to delete files ending in ".cr" from the app's files directory.
 * collectDeviceInfo separately fills the properties map with the package version and every static
 * field of Build.
 */
package com.ixlario.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Properties;
import java.util.TreeSet;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";

    public static final boolean DEBUG = true;
    /**
     * Created lazily by getInstance and shared by all callers.
     */
    private static CrashHandler instance;

    /**
     * The handler that was in place before init; it is called after logging so the platform's
     * normal crash handling still runs.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    private Properties properties = new Properties();
    private String logTag;

    private static final String KEY_VERSION_NAME = "versionName";
    private static final String KEY_VERSION_CODE = "versionCode";
    private static final String KEY_STACK_TRACE = "STACK_TRACE";

    private static final String CRASH_FILE_SUFFIX = ".cr";

    /**
     * Only the tag from the first call is kept; later calls return the same instance and ignore
     * their tag.
     */
    public static CrashHandler getInstance(String tag) {
        if (instance == null) {
            instance = new CrashHandler(tag);
        }
        return instance;
    }

    private CrashHandler(String tag) {
        this.logTag = tag;

    }

    public void init(Context context) {
        this.context = context;

        // The previous handler must be read before this one is installed, or it would capture
        // itself and recurse on every crash.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void uncaughtException(Thread thread, Throwable ex) {
        handleException(ex);

        // Null when no default handler existed before init, in which case nothing runs after
        // logging.
        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, ex);
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex != null) {
            saveCrashInfo(ex);
        }
        return true;
    }

    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // Properties extends Hashtable, which rejects null values, so a missing
                // versionName is replaced with "not set".
                properties.put(KEY_VERSION_NAME, pi.versionName == null ? "not set" : pi.versionName);
                properties.put(KEY_VERSION_CODE, pi.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Error while collect package info", e);
        }

        // Reads every static field of Build by reflection. A failing field, including one whose
        // value is null and so makes put throw, is logged and skipped, so the remaining fields are
        // still collected.
        for (Field field : Build.class.getDeclaredFields()) {
            try {
                field.setAccessible(true);
                properties.put(field.getName(), field.get(null));
                if (DEBUG) {
                    Log.d(TAG, field.getName() + " : " + field.get(null));
                }
            } catch (Exception e) {
                Log.e(TAG, "Error while collect crash info", e);
            }
        }
    }

    private String saveCrashInfo(Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        ex.printStackTrace(pw);
        Throwable cause = ex.getCause();
        // Walks the cause chain and appends each cause's trace to the same writer.
        while (null != cause) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }

        String result = writer.toString();

        // Falls back to TAG when getInstance received a null tag.
        if (logTag != null) {
            NoOpLogger.log(logTag, result, true);
        } else {
            NoOpLogger.log(TAG, result, true);
        }

        return null;
    }

    private void deleteCrashFiles(Context ctx) {
        String[] logFiles = listCrashFiles(ctx);
        if (logFiles != null && logFiles.length > 0) {
            // The TreeSet sorts the names alphabetically and drops duplicates, so files are
            // deleted in name order.
            TreeSet<String> sortedFiles = new TreeSet<String>();
            sortedFiles.addAll(Arrays.asList(logFiles));

            for (String fileName : sortedFiles) {
                File logFile = new File(ctx.getFilesDir(), fileName);
                clearFile(logFile);

                logFile.delete();
            }
        }
    }

    private void clearFile(File logFile) {
    }

    private String[] listCrashFiles(Context ctx) {
        // list returns null when the directory cannot be read; deleteCrashFiles checks for this.
        return ctx.getFilesDir().list(new FilenameFilter() {
            public boolean accept(File dir, String filename) {
                return filename.endsWith(CRASH_FILE_SUFFIX);
            }
        });
    }

    /**
     * Uses the context stored by init, so init has to be called first.
     */
    public void cleanUp() {
        deleteCrashFiles(context);
    }
}
