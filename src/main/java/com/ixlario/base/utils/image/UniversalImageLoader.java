/*
 * Static wrappers around the Universal Image Loader singleton: init builds and installs the global
 * configuration, and every other method forwards to ImageLoader.getInstance(), so init must run
 * once before any of them. Display methods bind images to views, while load methods deliver
 * bitmaps to listeners only. displayRounded and setTextDrawable add their own listeners that turn
 * the loaded bitmap into a rounded drawable. buildOptions and defaultOptions make per-request
 * DisplayImageOptions, and pause, resume and stop control the shared task queue, for example
 * through setPauseOnScroll.
 */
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ixlario.base.utils.DisplayUtils;

public class UniversalImageLoader {

    /**
     * Takes the Application, whose context lives as long as the shared loader singleton.
     */
    public static void init(Application application, boolean isDebug) {
        initConfig(application, isDebug);
    }

    private static void initConfig(Context application, boolean isDebug) {
        ImageLoaderConfiguration.Builder builder =
                new ImageLoaderConfiguration.Builder(application);

        builder.threadPriority(5);
        builder.threadPoolSize(5);
        // Keeps only one decoded size per image URI in memory, dropping the other sizes when a new
        // one is cached.
        builder.denyCacheImageMultipleSizesInMemory();
        // Disk cache files are named by the MD5 of the image URI.
        builder.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator());
        // 50 * 1024 * 1024 = 52,428,800 bytes of disk cache.
        builder.diskCacheSize(50 * 1024 * 1024);
        // LIFO runs the most recently queued requests first, so views scrolled into sight load
        // before ones already off screen.
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);

        // Applies to any request that is given no options of its own.
        builder.defaultDisplayImageOptions(defaultOptions());

        if (isDebug) {
            builder.writeDebugLogs();
        }

        // Installs the configuration on the singleton; the library ignores a second init on an
        // already initialized loader.
        ImageLoader.getInstance().init(builder.build());
    }

    public static void loadImage(String uri, final DisplayImageOptions options,
                                 final com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
        // Delivers the bitmap only to listener, with no view attached.
        ImageLoader.getInstance().loadImage(uri, options, listener);
    }

    public static void loadImageSized(String uri,
                                      com.nostra13.universalimageloader.core.assist.ImageSize targetSize,
                                      final DisplayImageOptions options,
                                      final com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(uri, targetSize, options, listener);
    }

    public static void displayImage(String uri, ImageView imageView, final DisplayImageOptions options,
                                    com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener,
                                    com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener progressListener) {
        ImageLoader.getInstance().displayImage(uri, imageView, options, listener, progressListener);
    }

    public static void displayDrawableRes(int drawableRes, ImageView imageView,
                                          final DisplayImageOptions options,
                                          com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener,
                                          com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener progressListener) {
        ImageLoader.getInstance()
                .displayImage("drawable://" + drawableRes, new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(imageView),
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
                                      final DisplayImageOptions options,
                                      String url,
                                      final int roundedCornerRadius) {
        // The image is first shown as options direct; the listener below then replaces it with a
        // rounded copy, and its empty callbacks leave start, failure and cancel to options.
        ImageLoader.getInstance().displayImage(url, imageView, options, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A null bitmap leaves whatever the options displayed.
                if (loadedImage != null) {
                    com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable rounded =
                            new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable(loadedImage,
                                    DisplayUtils.dpToPx(activity, roundedCornerRadius), 0);
                    imageView.setImageDrawable(rounded);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    public static void setTextDrawable(Activity activity, final TextView textView, final String url,
                                       final int roundedCornerRadius) {
        // Starts the request on the UI thread; the callback then sets the drawable on textView.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().loadImage(url, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage == null) {
                            return;
                        }
                        com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable rounded =
                                new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable(loadedImage,
                                        roundedCornerRadius, 0);
                        // setCompoundDrawables draws with the drawable's own bounds, so without
                        // setBounds it would have no size; this uses the bitmap's pixel size.
                        rounded.setBounds(0, 0, loadedImage.getWidth(), loadedImage.getHeight());
                        // Places the image above the text and clears the other three positions.
                        textView.setCompoundDrawables(null, rounded, null, null);
                    }
                });
            }
        });
    }

    /**
     * Holds new load and display tasks until resume is called; stop instead cancels running and
     * scheduled ones.
     */
    public static void pause() {
        ImageLoader.getInstance().pause();
    }

    public static void resume() {
        ImageLoader.getInstance().resume();
    }

    public static void stop() {
        ImageLoader.getInstance().stop();
    }

    public static void clearMemoryCache() {
        ImageLoader.getInstance().clearMemoryCache();
    }

    public static void clearDiskCache() {
        ImageLoader.getInstance().clearDiskCache();
    }

    public static DisplayImageOptions defaultOptions() {
        return DisplayImageOptions.createSimple();
    }

    public static DisplayImageOptions buildOptions(int placeHolder) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // considerExifParams makes the loader apply the EXIF orientation of JPEG files.
        builder.cacheInMemory(true).cacheOnDisk(true)
               .considerExifParams(true);
        // -1 is the no-placeholder value; 0 is passed through like any other id.
        if (placeHolder != -1) {
            builder.showImageOnLoading(placeHolder);
            builder.showImageForEmptyUri(placeHolder);
            builder.showImageOnFail(placeHolder);
        }
        return builder.build();
    }

    public static void setPauseOnScroll(AbsListView view, boolean pauseOnFling,
                                        boolean pauseOnScroll) {
        // Replaces any scroll listener already set on view; the listener takes pauseOnScroll
        // before pauseOnFling, the reverse of this method's parameter order.
        view.setOnScrollListener(
                new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), pauseOnScroll,
                        pauseOnFling));
    }
}
