/*
 * Process-wide singleton that reports memory, free storage and installed non-system packages, and
 * restarts the packages of background processes. getInstance keeps the first Context it receives,
 * and killBackgroundApps uses that Context. The memory and package queries take their own Context
 * argument.
 */
package com.ixlario.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SystemInfo {

    private static SystemInfo instance = null;
    private Context context;

    private SystemInfo(Context context) {
        this.context = context;
    }

    /**
     * Not synchronized; once created, later calls return the same instance and ignore ctx, so the
     * first caller's Context is kept for the life of the class.
     */
    public static SystemInfo getInstance(Context ctx) {

        if (instance == null) {
            instance = new SystemInfo(ctx);
        }

        return instance;
    }

    public void killBackgroundApps() {
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        if (procList != null) {
            for (int i = 0; i < procList.size(); ++i) {
                final ActivityManager.RunningAppProcessInfo pi = procList.get(i);
                final String[] pa = pi.pkgList;
                // A larger importance number means less important, so only processes ranked below
                // a service have every package in their pkgList restarted.
                if (pi.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
                    for (int j = 0; j < pa.length; ++j) {
                        am.restartPackage(pa[j]);
                    }
                }
            }
        }
    }

    public long getAvailableMemory(Context ctx) {

        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);

        // 1048576 is 1024 × 1024, so the result is whole mebibytes, rounded down.
        return mi.availMem / 1048576L;
    }

    public long getTotalMemory(Context ctx) {

        String str1 = "/proc/meminfo";
        String str2;
        String[] arrayOfString;

        long initialMemory = 0L;

        try {

            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);

            str2 = localBufferedReader.readLine();
            // The first line reads like "MemTotal: 3924584 kB"; splitting on whitespace puts the
            // kB count at index 1, which × 1024 gives bytes and / 1048576 gives 3832 MiB. If the
            // file cannot be read, the result stays 0.
            arrayOfString = str2.split("\\s+");

            initialMemory = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;

            localBufferedReader.close();
        } catch (IOException e) {
        }

        return initialMemory / 1048576L;
    }

    public List<String> getThirdPartyPackages(Context ctx) {

        PackageManager pm = ctx.getPackageManager();
        List<String> results = new ArrayList<String>();
        // Skips this app itself and keeps apps without the system flag that live under /data/app/
        // or have no public source directory.
        for (ApplicationInfo appInfo : pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES)) {
            if (!ctx.getPackageName().equals(appInfo.packageName)) {
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0
                        && (appInfo.sourceDir.startsWith("/data/app/") || appInfo.publicSourceDir == null
                        || appInfo.packageName.trim().equals("") || appInfo.packageName == null)) {

                    results.add(appInfo.packageName);
                }
            }
        }

        return results;
    }

    public long getExternalAvailableSize() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Free bytes are available blocks × block size, multiplied as long values so large volumes
        // do not overflow int.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    public long getDataAvailableSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }
}
