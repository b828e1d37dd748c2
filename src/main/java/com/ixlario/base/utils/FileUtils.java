package com.ixlario.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * File helpers. saveBitmap, getBitmap and deleteFile take paths relative to basePath, which the
 * app sets at startup.
 */
public class FileUtils {

    public static String basePath = "";

    public interface Callback {
        void onDone();
    }

    public static boolean isDirectory(String path) {
        return new File(path).isDirectory();
    }

    /**
     * Writes the bitmap as JPEG to basePath + path, creating missing folders. A null bitmap (an
     * image that did not decode) is reported as an IOException and nothing is written.
     */
    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        if (bitmap == null) {
            throw new IOException("no bitmap to save for " + path);
        }
        File file = new File(basePath + path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * The bitmap stored at basePath + path, or null when there is none.
     */
    public static Bitmap getBitmap(String path) {
        File file = new File(basePath + path);
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public static boolean deleteFile(String path) {
        File file = new File(basePath + path);
        return file.exists() && file.delete();
    }

    /**
     * Downloads the image on a background thread and adds it to the gallery. callback.onDone runs
     * on the UI thread, and only when the image was saved.
     */
    public static void downloadImage(final Context context, final String imageUrl, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(imageUrl).openConnection().getInputStream();
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    if (bitmap == null) {
                        return;
                    }
                    String name = "IMG_" + System.currentTimeMillis();
                    String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, name);
                    if (uri != null && callback != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onDone();
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
