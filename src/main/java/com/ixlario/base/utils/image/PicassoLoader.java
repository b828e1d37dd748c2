/*
 * Static helpers that start Picasso image loads into an ImageView, each returning without any
 * request when its source is empty, null or resource id 0. Every call builds a fresh request from
 * Picasso.with(context), sets any error and placeholder drawables, and hands the result to
 * into(imageView), which loads asynchronously.
 */
package com.ixlario.base.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.ixlario.base.utils.StringUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class PicassoLoader {

    public static void loadUrl(final Context context, final ImageView imageView,
                               final String url, final int drawableRes) {
        // An empty url leaves the view untouched, so any earlier image stays shown.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // The same resource serves as the placeholder while loading and as the error image.
        Picasso.with(context).load(url).error(drawableRes).placeholder(drawableRes).into(imageView);
    }

    public static void loadResource(final Context context, final ImageView imageView,
                                    final int drawableRes) {
        // Resource id 0 means no drawable, so nothing is requested.
        if (drawableRes != 0) {
            Picasso.with(context).load(drawableRes).error(drawableRes).placeholder(drawableRes).into(imageView);
        }
    }

    public static void loadResourceWithError(final Context context, final ImageView imageView,
                                             final int drawableRes, final int errorRes) {
        if (drawableRes != 0) {
            Picasso.with(context).load(drawableRes).error(errorRes).placeholder(errorRes).into(imageView);
        }
    }

    public static void loadResourceWithPlaceholder(final Context context, final ImageView imageView,
                                                   final int drawableRes,
                                                   final int placeHolderRes) {
        if (drawableRes != 0) {
            // fit() waits until the view is measured and scales the image to its size.
            Picasso.with(context).load(drawableRes).fit().error(placeHolderRes).placeholder(placeHolderRes)
                   .into(imageView);
        }
    }

    public static void loadUrlDefault(final Context context, final ImageView imageView,
                                      final String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Picasso.with(context).load(url).fit().into(imageView);
    }

    public static void loadUri(final Context context, final ImageView imageView, final Uri uri) {
        if (uri != null) {
            // NO_CACHE skips the memory lookup and NO_STORE keeps the result out of memory, so
            // each call reads the Uri again.
            Picasso.with(context).load(uri).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(imageView);
        }
    }

    public static void loadUriResized(final Context context, final ImageView imageView,
                                      final Uri uri, final int width, final int height) {
        if (uri != null) {
            // RGB_565 uses 2 bytes per pixel instead of 4, so a 200 by 200 result takes 80,000
            // bytes; centerCrop needs the resize before it.
            Picasso.with(context).load(uri).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                   .config(Bitmap.Config.RGB_565).resize(width, height).centerCrop().into(imageView);
        }
    }
}
