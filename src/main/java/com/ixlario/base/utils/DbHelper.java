/*
 * Copies a raw resource into dir/fileName in 8 KB chunks, creating the directory level if needed.
 * An existing file is replaced only when isOverWrite is set; otherwise the file is left as is.
 * Errors are printed and never thrown, so the caller gets no signal of failure.
 */
package com.ixlario.base.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DbHelper {

    @SuppressWarnings("unused")
    private static final String TAG = "DbHelper";

    /**
     * 复制raw资源文件到app指定位置
     */
    public static void copyDatabaseFile(Context context, int id, String dir, String fileName,
                                       boolean isOverWrite) {

        FileOutputStream foutput = null;
        InputStream input = null;
        Logger2.verbose(TAG, "--------------------------------copyDatabaseFile-");
        File file = new File(dir);
        if (!file.exists() || isOverWrite) {
            try {
                // mkdir creates only the last path level and returns false when the directory
                // already exists, which happens whenever isOverWrite is set.
                file.mkdir();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        file = new File(dir, fileName);
        if (!file.exists() || isOverWrite) {
            try {
                // The file is deleted and recreated so the copy starts from an empty file.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();

                input = context.getResources().openRawResource(id);

                foutput = new FileOutputStream(file);
                byte[] b = new byte[8192];
                int len;
                // read returns -1 at end of stream; each chunk writes only the len bytes actually
                // read.
                while ((len = input.read(b)) != -1) {
                    foutput.write(b, 0, len);
                }
                input.close();
                foutput.close();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block closes the streams when an exception interrupted the copy
                // before the closes above.
                try {
                    if (input != null) {
                        input.close();
                    }
                    if (foutput != null) {
                        foutput.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
