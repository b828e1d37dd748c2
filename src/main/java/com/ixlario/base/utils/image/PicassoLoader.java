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
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Picasso.a(context).a(url).b(drawableRes).a(drawableRes).a(imageView);
    }

    public static void loadResource(final Context context, final ImageView imageView,
                                    final int drawableRes) {
        if (drawableRes != 0) {
            Picasso.a(context).a(drawableRes).b(drawableRes).a(drawableRes).a(imageView);
        }
    }

    public static void loadResourceWithError(final Context context, final ImageView imageView,
                                             final int drawableRes, final int errorRes) {
        if (drawableRes != 0) {
            Picasso.a(context).a(drawableRes).b(errorRes).a(errorRes).a(imageView);
        }
    }

    public static void loadResourceWithPlaceholder(final Context context, final ImageView imageView,
                                                   final int drawableRes,
                                                   final int placeHolderRes) {
        if (drawableRes != 0) {
            Picasso.a(context).a(drawableRes).b().b(placeHolderRes).a(placeHolderRes)
                   .a(imageView);
        }
    }

    public static void loadUrlDefault(final Context context, final ImageView imageView,
                                      final String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Picasso.a(context).a(url).b().a(imageView);
    }

    public static void loadUri(final Context context, final ImageView imageView, final Uri uri) {
        if (uri != null) {
            Picasso.a(context).a(uri).a(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).a(imageView);
        }
    }

    public static void loadUriResized(final Context context, final ImageView imageView,
                                      final Uri uri, final int width, final int height) {
        if (uri != null) {
            Picasso.a(context).a(uri).a(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                   .a(Bitmap.Config.RGB_565).b(width, height).d().a(imageView);
        }
    }
}
