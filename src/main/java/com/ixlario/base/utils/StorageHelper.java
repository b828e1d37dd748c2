package com.ixlario.base.utils;

import android.os.Environment;

import java.io.File;

public class StorageHelper {

    public static class StorageUtils {

        public static boolean isExternalStorageMounted() {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }

        /**
         * Creates relPath under the external storage root if needed. Returns the directory, or
         * null when it does not exist and cannot be made.
         */
        public static File createDir(String relPath) {
            File dir = new File(Environment.getExternalStorageDirectory(), relPath);
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            return dir.isDirectory() ? dir : null;
        }
    }
}
