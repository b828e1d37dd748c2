package com.telmevia.dn.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers for the app's bundled images.
 */
public class ImageUtils {

    private static ImageLoader imageLoader;

    /**
     * Keeps the image loader that Application has initialised.
     */
    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    /**
     * Decodes a drawable resource with RGB_565 pixels, which halves the memory of large
     * full-screen pictures such as the welcome background.
     */
    public static Bitmap readBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, options);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes a drawable resource at full quality.
     */
    public static Bitmap decodeBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * The format of a bundled image, read from its first bytes: "gif", "png", "jpg", or "" when
     * it is none of these.
     */
    public static String getImageType(Context context, int resId) {
        byte[] head = new byte[4];
        int read = 0;
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(resId);
            read = is.read(head);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (read < 4) {
            return "";
        }
        if (head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
            return "gif";
        }
        if ((head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return "png";
        }
        if ((head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8) {
            return "jpg";
        }
        return "";
    }

    /**
     * The icon resource for a tab: the given drawable when the app holds it, otherwise 0 (no
     * icon).
     */
    public static int getIcon(Context context, int resId) {
        try {
            context.getResources().getResourceName(resId);
            return resId;
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }
}
