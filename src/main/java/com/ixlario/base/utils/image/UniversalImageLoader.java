package com.ixlario.base.utils.image;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.c_2;
import com.nostra13.universalimageloader.core.d_2;
import com.nostra13.universalimageloader.core.e_2;
import com.ixlario.base.utils.DisplayUtils;

public class UniversalImageLoader {

    public static void init(Application application, boolean isDebug) {
        initConfig(application, isDebug);
    }

    private static void initConfig(Context application, boolean isDebug) {
        e_2.a_2 builder =
                new e_2.a_2(application);

        builder.b(5);
        builder.a(5);
        builder.a();
        builder.b(new com.nostra13.universalimageloader.a.a.b.c());
        builder.f(50 * 1024 * 1024);
        builder.a(QueueProcessingType.LIFO);

        builder.a(defaultOptions());

        if (isDebug) {
            builder.b();
        }

        d_2.a().a(builder.c());
    }

    public static void loadImage(String uri, final c_2 options,
                                 final com.nostra13.universalimageloader.core.d.a_2 listener) {
        d_2.a().a(uri, options, listener);
    }

    public static void loadImageSized(String uri,
                                      com.nostra13.universalimageloader.core.assist.c targetSize,
                                      final c_2 options,
                                      final com.nostra13.universalimageloader.core.d.a_2 listener) {
        d_2.a().a(uri, targetSize, options, listener);
    }

    public static void displayImage(String uri, ImageView imageView, final c_2 options,
                                    com.nostra13.universalimageloader.core.d.a_2 listener,
                                    com.nostra13.universalimageloader.core.d.b_2 progressListener) {
        d_2.a().a(uri, imageView, options, listener, progressListener);
    }

    public static void displayDrawableRes(int drawableRes, ImageView imageView,
                                          final c_2 options,
                                          com.nostra13.universalimageloader.core.d.a_2 listener,
                                          com.nostra13.universalimageloader.core.d.b_2 progressListener) {
        d_2.a()
                .a("drawable://" + drawableRes, new com.nostra13.universalimageloader.core.c.b_2(imageView),
                        options, listener, progressListener);
    }

    /**
     * call this to display rounded images
     *
     * @param activity
     * @param imageView
     * @param options
     * @param url
     * @param roundedCornerRadius
     */
    public static void displayRounded(final Activity activity,
                                      final ImageView imageView,
                                      final c_2 options,
                                      String url,
                                      final int roundedCornerRadius) {
        d_2.a().a(url, imageView, options, new com.nostra13.universalimageloader.core.d.a_2() {
            @Override
            public void a(String imageUri, View view) {

            }

            @Override
            public void a(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void a(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    com.nostra13.universalimageloader.core.b.c.a_2 rounded =
                            new com.nostra13.universalimageloader.core.b.c.a_2(loadedImage,
                                    DisplayUtils.dpToPx(activity, roundedCornerRadius), 0);
                    imageView.setImageDrawable(rounded);
                }
            }

            @Override
            public void b(String imageUri, View view) {

            }
        });
    }

    public static void setTextDrawable(Activity activity, final TextView textView, final String url,
                                       final int roundedCornerRadius) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bitmap loadedImage = d_2.a().a(url);
                com.nostra13.universalimageloader.core.b.c.a_2 rounded =
                        new com.nostra13.universalimageloader.core.b.c.a_2(loadedImage,
                                roundedCornerRadius, 0);
                textView.setCompoundDrawables(null, rounded, null, null);
            }
        });
    }

    public static void pause() {
        d_2.a().j();
    }

    public static void resume() {
        d_2.a().i();
    }

    public static void stop() {
        d_2.a().d();
    }

    public static void clearMemoryCache() {
        d_2.a().h();
    }

    public static void clearDiskCache() {
        d_2.a().k();
    }

    public static c_2 defaultOptions() {
        return c_2.t();
    }

    public static c_2 buildOptions(int placeHolder) {
        c_2.a_2 builder = new c_2.a_2();
        builder.b(true).d(true)
               .e(true);
        if (placeHolder != -1) {
            builder.b(placeHolder);
            builder.c(placeHolder);
            builder.d(placeHolder);
        }
        return builder.d();
    }

    public static void setPauseOnScroll(AbsListView view, boolean pauseOnFling,
                                        boolean pauseOnScroll) {
        view.setOnScrollListener(
                new com.nostra13.universalimageloader.core.d.c(d_2.a(), pauseOnScroll,
                        pauseOnFling));
    }
}
