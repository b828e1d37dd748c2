/*
 * Loads banner images through Universal Image Loader. The one-argument a initialises the global
 * ImageLoader with default settings and builds display options that show the same placeholder
 * while loading, on failure and for an empty URI; the three-argument a displays a String URL into
 * an ImageView stretched with FIT_XY. Null or non-String image objects are ignored.
 */
package com.telmevia.dn.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BannerImageLoader implements cn.lightsky.infiniteindicator.b.a_2 {

    private boolean initialized;
    private DisplayImageOptions displayOptions;
    private int placeholderRes;

    public BannerImageLoader(Context context, int placeholderRes) {
        this.placeholderRes = placeholderRes;
        // Initialisation runs in the constructor, so the placeholder must be set before it.
        a(context);
    }

    @Override
    public void a(Context context) {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes).showImageOnFail(placeholderRes).showImageForEmptyUri(placeholderRes)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        initialized = true;
    }

    @Override
    public void a(Context context, ImageView imageView, Object imageUrl) {
        // Repeats initialisation if the flag is still false before any image is displayed.
        if (!initialized) {
            a(context);
        }
        if (imageUrl != null && imageUrl instanceof String) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage((String) imageUrl, imageView, displayOptions);
        }
    }
}
