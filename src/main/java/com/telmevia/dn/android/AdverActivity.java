/*
 * Runs the launch splash advert: it shows a cached welcome.jpg, the built-in launch drawable, or
 * the stored advert screen loaded from the network, with a skip countdown, then opens
 * HomeActivity. The advert list is JSON stored through AppUtils2, and a persisted screen index
 * picks the current entry. Each run advances that index and downloads the next entry's image into
 * the cache file for the following launch. The countdown runs on its own thread, which the skip
 * label, the image click and onDestroy interrupt.
 */
package com.telmevia.dn.android;

import config.AppConstants;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.hannesdorfmann.mosby.MosbyActivity;
import com.hannesdorfmann.mosby.e;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.shebao.dingdang.R;
import com.ixlario.base.utils.FileUtils;
import com.ixlario.base.utils.image.UniversalImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.newEntity.AdverEntity;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class AdverActivity extends MosbyActivity {
    /**
     * ARGB colour for the countdown pill: alpha 0x55 over black, so the image shows through.
     */
    private final static String countdownBackgroundColor = "#55000000";
    @Bind(R.id.default_img) ImageView mDefaultImg;
    @Bind(R.id.tv_countdowns) TextView mTvCountdown;
    /**
     * Relative to FileUtils.basePath, which showAdverImage prepends; the background download in
     * prepareScreen writes the next screen's image here.
     */
    private String welcomeImagePath = AppConstants.IMAGE_DIR + "welcome.jpg";
    /**
     * Persisted position in the screen list; once prepareScreen has run it holds the next screen's
     * position, not the current one's.
     */
    private int screenIndex;
    private int screenHeight;
    /**
     * Set on the main thread by prepareScreen, then read and decremented by the countdown thread.
     */
    private int countdownSeconds;
    private Thread countdownThread;
    AdverEntity adverEntity;
    /**
     * Starts empty so the getScreen checks still run when nothing is stored; Gson returns null for
     * a null JSON string, which leaves this default.
     */
    AdverEntity.Data adverData = new AdverEntity.Data();
    private String imageUrl;
    private AdverEntity.Screen currentScreen;
    AdverEntity.Screen nextScreen;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adver);
        e.a(activity,null);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        screenHeight = point.y;
        adverEntity = new Gson().fromJson(AppUtils2.getAdverEntity(activity), AdverEntity.class);
        if (adverEntity != null) adverData = adverEntity.getData();
        // showAdverImage starts the countdown either directly or after the network image has
        // loaded.
        showAdverImage();
    }

    // Shows the current screen and downloads the next one's image in the background
    private void prepareScreen(){
        if (adverData.getScreen() != null && adverData.getScreen().size() > 0){
            // A stored index past the end, such as 5 with three screens, falls back to entry 0 for
            // the current screen and its countdown.
            screenIndex = AppUtils2.getScreenIndex(activity);
            currentScreen = adverData.getScreen().get(screenIndex >= adverData.getScreen().size() ? 0 : screenIndex);
            countdownSeconds = adverData.getScreen().get(screenIndex >= adverData.getScreen().size() ? 0 :screenIndex).getCount_down();
            mTvCountdown.setText("跳过 " + countdownSeconds + "s");
            // Advance with wraparound: with three screens, stored 0 gives next 1, stored 2 gives
            // next 0, and an out-of-range 5 also gives 0.
            if (screenIndex >= adverData.getScreen().size()-1) screenIndex = 0;
            else screenIndex++;
            nextScreen = adverData.getScreen().get(screenIndex);
            imageUrl = adverData.getScreen().get(screenIndex).getImg();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(ApiUrls.HostConfig.EMPTY_URL + imageUrl);
                        InputStream is = url.openConnection().getInputStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        FileUtils.saveBitmap(bitmap, welcomeImagePath);
                        // The advanced index is saved only after the bitmap is written, so on an
                        // IOException the old index stays and the next launch picks the same
                        // current screen.
                        AppUtils2.setScreenIndex(activity, screenIndex);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }else {
            // With no screens, the cached image and the stored advert JSON are cleared, so a stale
            // welcome.jpg is not shown on the next launch.
            FileUtils.deleteFile(welcomeImagePath);
            AppUtils2.setAdverEntity(activity, null);
        }
    }

    private void startCountdown(){
        // prepareScreen must run first: it sets countdownSeconds, currentScreen and screenIndex,
        // which the thread and the click handlers read.
        prepareScreen();
        countdownThread = new Thread() {
            @Override public void run() {
                try{
                    // Each pass sleeps one second before updating the label, so a count of 3
                    // leaves about three seconds before HomeActivity opens; a count of 0 or less
                    // opens it at once.
                    while (countdownSeconds > 0){
                        sleep(1000);
                        AppUtils2.postIfAlive(activity, new Runnable() {
                            @Override
                            public void run() {
                                mTvCountdown.setText("跳过 " + countdownSeconds + "s");
                            }
                        });
                        countdownSeconds--;
                    }
                    Intent goToNext = new Intent();
                    goToNext.setClass(activity, HomeActivity.class);
                    startActivity(goToNext);
                    finish();
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
        };
        countdownThread.start();

        mTvCountdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countdownThread != null) countdownThread.interrupt();
                Intent intent1 = new Intent();
                intent1.setClass(activity, HomeActivity.class);
                startActivity(intent1);
                finish();
            }
        });

        mDefaultImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countdownThread != null) countdownThread.interrupt();
                // screenIndex already holds the advanced value here: with stored index 0 and three
                // screens the event is openad2 and the index extra is 1, while the data extra is
                // the current screen.
                MobclickAgent.onEvent(activity, "openad" + String.valueOf(screenIndex+1));
                String jsonString = new Gson().toJson(currentScreen);
                Intent intent1 = new Intent(activity, HomeActivity.class);
                intent1.putExtra("index", screenIndex);
                intent1.putExtra("data", jsonString);
                startActivity(intent1);
                finish();
            }
        });
    }

    private void showAdverImage(){
        File file = new File(FileUtils.basePath + welcomeImagePath);
        // The cached file was saved by an earlier run together with the index persisted after it,
        // so the current screen that prepareScreen picks matches the image shown.
        if (file.exists()) { // 欢迎图片已经存在
            showLaunchImage(BitmapFactory.decodeFile(FileUtils.basePath + welcomeImagePath));
        } else if (adverData.getScreen() == null || adverData.getScreen().size() == 0) {
            showLaunchImage(null);
        } else { // 没有最新的欢迎图片
            int index = AppUtils2.getScreenIndex(activity);
            nextScreen = adverData.getScreen().get(index >= adverData.getScreen().size() ? 0 : index);
            UniversalImageLoader.displayImage(nextScreen.getImg(), mDefaultImg, UniversalImageLoader.buildOptions(R.drawable.bg_loading), new ImageLoadingListener() {
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The countdown and the click handlers start only once the image has loaded.
                    currentScreen = nextScreen;
                    startCountdown();
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }
            }, null);
        }
    }

    private void showLaunchImage(final Bitmap bitmap) {
        // The countdown starts before the image is set; a null bitmap means there was no cache, so
        // the built-in drawable is used instead.
        startCountdown();
        Bitmap realBitmap;
        if (bitmap == null) realBitmap = ImageUtils.readBitmap(activity, R.drawable.bg_wecome);
        else realBitmap = bitmap;
        adjustImageHeight(realBitmap, mDefaultImg);
        mDefaultImg.setImageBitmap(realBitmap);
        styleCountdownView();
        mDefaultImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mDefaultImg.setVisibility(View.VISIBLE);
        mTvCountdown.setVisibility(View.VISIBLE);
        AlphaAnimation anim = new AlphaAnimation(0f, 1.0f);
        anim.setDuration(1500);
        mDefaultImg.startAnimation(anim);
    }

    /**
     * setBackground exists only from API 16, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void styleCountdownView(){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(20f);
        gradientDrawable.setColor(Color.parseColor(countdownBackgroundColor));
        mTvCountdown.setBackground(gradientDrawable);
    }

    // Scales the view height from the image size against a 1440x2560 design
    private void adjustImageHeight(Object obj, ImageView background) {
        double width = 0;
        double height = 0;
        if (obj instanceof Bitmap) {
            width = ((Bitmap)obj).getWidth();
            height = ((Bitmap)obj).getHeight();
        }
        else if (obj instanceof Drawable) {
            width = ((Drawable)obj).getIntrinsicWidth();
            height = ((Drawable)obj).getIntrinsicHeight();
        }
        // A 1080x1920 image gives x = 1920*1440/1080 = 2560, so y equals screenHeight; a 1440x2000
        // image gives about 0.78 of it. If obj is neither type, 0/0 is NaN and the height casts to
        // 0.
        double x = (height * 1440)/width;
        double y = (x / 2560) * screenHeight;
        ViewGroup.LayoutParams lparam = background.getLayoutParams();
        lparam.height = (int) y;
        background.setLayoutParams(lparam);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown thread so it cannot open HomeActivity after the activity is gone.
        if (countdownThread != null) countdownThread.interrupt();
    }
}
