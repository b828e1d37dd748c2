/*
 * Runs the launch splash screen. It shows a fading welcome bitmap, starts a config request and an
 * advert request, and lets the user skip by tapping the image or the skip label. When the config
 * request succeeds and the needed permissions are held or granted, startCountdown registers the
 * device if needed. It then starts a thread that ticks once a second and opens the next screen.
 * The thread and navigateNext pick that screen from the same inputs: the stored to-url flag,
 * isFirstIn and adAvailable. navigateNext and onDestroy interrupt the thread so it cannot launch a
 * second screen.
 */
package com.telmevia.dn.android;

import config.AppConstants;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.shebao.dingdang.R;
import com.ixlario.base.utils.FileUtils;
import com.telmevia.dn.android.dialog.AlertDialog2;
import com.telmevia.dn.android.net.ApiRequest;
import com.telmevia.dn.android.net.ApiUrls;
import com.telmevia.dn.android.net.RequestParams;
import com.telmevia.dn.android.newEntity.AdverEntity;
import com.telmevia.dn.android.newEntity.ToActivityEntity;
import com.telmevia.dn.android.utils.AppUtils;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.DeviceRegister;
import com.telmevia.dn.android.utils.ImageUtils;
import com.telmevia.dn.android.utils.IntentHelper;
import com.telmevia.dn.android.utils.LocationHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class WelComeActivity extends Activity {
    /**
     * 延迟的时间
     */
    private int countdown = 3;
    /**
     * The thread decrements countdown after each one-second sleep, so the starting value 3 gives
     * about three seconds. This field stays null until startCountdown runs, which is why
     * navigateNext and onDestroy check it before interrupting.
     */
    private Thread countdownThread;
    /**
     * 是否是第一次进入
     */
    private boolean isFirstIn = false;
    private String statusFlag = "0";
    private String adUrl;
    private String adImageUrl;
    private String pendingKey = "";
    private String pendingData;
    /**
     * Relative path of the cached advert image. loadAdvert reads it with FileUtils.getBitmap and
     * its download thread writes it.
     */
    private String imagePath = AppConstants.IMAGE_DIR + "welcome.jpg";
    /**
     * Colors use #AARRGGBB form; an alpha of 0x55 is 85 of 255, about one third opacity.
     */
    private static final String TRANSLUCENT_WHITE = "#55FFFFFF";
    private static final String TRANSLUCENT_BLACK = "#55000000";
    /**
     * Display size in pixels; fitImageHeight scales image height by screenHeight.
     */
    private int screenWidth;
    private int screenHeight;

    @Bind(R.id.default_img)
    ImageView mDefaultImg;
    @Bind(R.id.welcome_img)
    GifImageView mWelcomeImg;
    @Bind(R.id.welcome_skip)
    TextView mWelcomeSkip;
    @Bind(R.id.tv_countdown)
    TextView mTvCountdown;

    @BindString(R.string.string_activity_welcome)
    String pageName;
    @BindString(R.string.string_permission)
    String sPermission;

    AdverEntity.Data adData = new AdverEntity.Data();
    /**
     * True only when the server lists at least one screen and that screen's image is already
     * cached at imagePath. It decides between AdverActivity and HomeActivity.
     */
    boolean adAvailable = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView; requesting it after
        // content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wel_come);
        // Binding must follow setContentView so the ids resolve inside the inflated layout.
        ButterKnife.bind(this);
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        // The countdown and the permission flow start only from this request's success callback,
        // not from onCreate itself.
        loadConfig();
        screenWidth = size.x;
        screenHeight = size.y;
        mDefaultImg.setImageBitmap(ImageUtils.readBitmap(this, R.drawable.bg_wecome));

        loadAdvert();
        File bitmapFile = new File(FileUtils.basePath + imagePath);
        showWelcomeBitmap(null);
        setListeners();
    }


    /**
     * Tapping either view calls navigateNext at once, without waiting for the countdown.
     */
    private void setListeners() {
        mWelcomeSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateNext();
            }
        });
        mWelcomeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateNext();
            }
        });
    }

    /**
     * Accepts a resource id (Integer) or a File. Any other argument, including null, returns
     * without touching the views. A GIF decode error is printed, and since decoding happens first,
     * the views stay as they were.
     */
    private void loadSplash(Object bitmap) {
        try {
            GifDrawable gifDrawable;
            if (bitmap instanceof Integer) {
                gifDrawable = new GifDrawable(getResources(), (Integer) bitmap);
            } else if (bitmap instanceof File) {
                gifDrawable = new GifDrawable((File) bitmap);
            } else {
                return;
            }
            fitImageHeight(gifDrawable, mWelcomeImg);
            mWelcomeImg.setImageDrawable(gifDrawable);
            applyCornerBackground();
            mWelcomeImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mWelcomeSkip.setVisibility(View.VISIBLE);
            mWelcomeImg.setVisibility(View.VISIBLE);
            mTvCountdown.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires API 16 for View.setBackground. A single GradientDrawable with a 20-pixel corner
     * radius and translucent black fill is shared by both labels, so changing it changes both.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void applyCornerBackground() {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(20);
        shape.setColor(Color.parseColor(TRANSLUCENT_BLACK));
        mTvCountdown.setBackground(shape);
        mWelcomeSkip.setBackground(shape);
    }

    /**
     * Handles request code 0 from loadConfig. The countdown starts only when at least two results
     * came back and the first two, storage and phone state, equal PERMISSION_GRANTED (0).
     * Otherwise a dialog with outside-touch cancel turned off is shown, and both of its buttons
     * end the process with System.exit(0). The location helper is started in either case.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0: {
                if (grantResults.length > 1
                        && grantResults[0] == 0
                        && grantResults[1] == 0) {
                    startCountdown();
                } else {
                    AlertDialog2 builder = new AlertDialog2.Builder(this)
                            .setTitle("权限申请")
                            .setMessage(sPermission)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    System.exit(0);
                                }
                            })
                            .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The settings intent is launched first, and then
                                    // System.exit(0) ends the process.
                                    IntentHelper.openSettings(WelComeActivity.this, AppUtils.getSettingsIntent(WelComeActivity.this));
                                    System.exit(0);
                                }
                            })
                            .create();
                    builder.setCanceledOnTouchOutside(false);
                    builder.show();
                }
                LocationHelper locationHelper = new LocationHelper();
                locationHelper.start(this);
            }
            break;
        }
    }

    /**
     * 延迟３秒进入
     */
    private void startCountdown() {
        // Location starts and the first-run flag is read before the thread exists, so the thread's
        // choice sees the stored isFirstIn value, which defaults to true.
        LocationHelper locationHelper = new LocationHelper();
        locationHelper.start(this);

        SharedPreferences preferences = getSharedPreferences("first_pref",
                MODE_PRIVATE);
        isFirstIn = preferences.getBoolean("isFirstIn", true);

        String did = AppUtils2.getKeyDid(this);

        if ("0".equals(did)) {
            // 如果本地没有ｄｉｄ重新注册ＤＩＤ
            DeviceRegister register = new DeviceRegister();
            register.registerDevice(this);
        }

        // Each pass sleeps, hands the label update to AppUtils2.postIfAlive instead of touching
        // the view from this thread, then decrements. With countdown 3, it sleeps three times
        // before choosing and starting the next activity from this background thread.
        countdownThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (countdown > 0) {
                        sleep(1000);

                        AppUtils2.postIfAlive(WelComeActivity.this, new Runnable() {
                            @Override
                            public void run() {
                                mTvCountdown.setText(countdown + "s");
                            }
                        });

                        countdown--;
                    }
                    Intent intent = new Intent();
                    // This is the same choice as navigateNext. A to-url flag of "1" opens
                    // SysWebActivity with the unified url and iswecome set to true. Otherwise a
                    // first launch goes to GuideActivity, a ready advert goes to AdverActivity,
                    // and anything else goes to HomeActivity.
                    if (!AppUtils2.getToUrl(WelComeActivity.this).equals("1")) {
                        if (isFirstIn) {
                            intent.setClass(WelComeActivity.this, GuideActivity.class);
                        } else {
                            if (adAvailable) {
                                intent.setClass(WelComeActivity.this, AdverActivity.class);
                            } else {
                                intent.setClass(WelComeActivity.this, HomeActivity.class);
                            }
                        }
                    } else {
                        intent.setClass(WelComeActivity.this, SysWebActivity.class);
                        intent.putExtra("url", AppUtils2.getUnifiedUrl(WelComeActivity.this));
                        intent.putExtra("iswecome", true);
                    }

                    startActivity(intent);
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        countdownThread.start();
    }


    /**
     * Bitmaps supply their pixel size and Drawables their intrinsic size. For example, a 720x1280
     * image gives h 2560 and vS 1, so the view gets the full screenHeight. A 1440x2000 image gives
     * h 2000 and vS 0.78125, so on a 1920-pixel-high screen the view height is 1500.
     */
    private void fitImageHeight(Object resource, ImageView view) {
        double width = 0, height = 0;
        if (resource instanceof Bitmap) {
            width = ((Bitmap) resource).getWidth();
            height = ((Bitmap) resource).getHeight();
        } else if (resource instanceof Drawable) {
            width = ((Drawable) resource).getIntrinsicWidth();
            height = ((Drawable) resource).getIntrinsicHeight();
        }

        // scale the image height from a 1440x2560 design to the screen height
        double h = height * 1440 / width;
        double vS = h / 2560;

        double lastH = vS * screenHeight;

        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = (int) lastH;
        view.setLayoutParams(params);
    }

    /**
     * A null bitmap falls back to the bundled bg_wecome. The image and both labels become visible,
     * and the image fades in from transparent over 1.5 seconds.
     */
    private void showWelcomeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            bitmap = ImageUtils.readBitmap(this, R.drawable.bg_wecome);
        }
        fitImageHeight(bitmap, mWelcomeImg);
        mWelcomeImg.setImageBitmap(bitmap);
        applyCornerBackground();
        mWelcomeImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mWelcomeImg.setVisibility(View.VISIBLE);
        mWelcomeSkip.setVisibility(View.VISIBLE);
        mTvCountdown.setVisibility(View.VISIBLE);
        AlphaAnimation ap = new AlphaAnimation(0.0f, 1.0f);
        ap.setDuration(1500L);
        mWelcomeImg.startAnimation(ap);
    }

    /**
     * isFirstIn stays false until startCountdown reads the preference, so a tap before that cannot
     * open GuideActivity. The thread is interrupted before startActivity so that, if it is still
     * sleeping, it does not launch a second screen.
     */
    public void navigateNext() {
        Intent intent;
        if (!AppUtils2.getToUrl(this).equals("1")) {
            if (isFirstIn) {
                intent = new Intent(this, GuideActivity.class);
            } else {
                if (adAvailable) {
                    intent = new Intent(this, AdverActivity.class);
                } else {
                    intent = new Intent(this, HomeActivity.class);
                }
            }
        } else {
            intent = new Intent(this, SysWebActivity.class);
            intent.putExtra("url", AppUtils2.getUnifiedUrl(this));
            intent.putExtra("iswecome", true);
        }
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        startActivity(intent);
        finish();
    }

    /**
     * Stores the server's web_view status and url, which are read back through getToUrl and
     * getUnifiedUrl when the next screen is chosen. It then gates the countdown on permissions,
     * which is the only route to startCountdown besides onRequestPermissionsResult.
     */
    private void loadConfig() {
        String url = ApiUrls.APP_CONFIG;
        RequestParams params = new RequestParams(this, url);
        TypeToken<ToActivityEntity> type =
                new TypeToken<ToActivityEntity>() {
                };
        new ApiRequest<ToActivityEntity>(this, url, type.getType(), params, "", new ApiRequest.SuccessCallback<ToActivityEntity>() {
            @Override
            public void onSuccess(ToActivityEntity entity) {
                AppUtils2.setToUrl(WelComeActivity.this, entity.getData().getWeb_view().getStatus());
                AppUtils2.setUnifiedUrl(WelComeActivity.this, entity.getData().getWeb_view().getUrl());

                // Below API 23, permissions are granted at install time, so the countdown starts
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                            && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        startCountdown();
                    } else {
                        // Request code 0 matches the case handled in onRequestPermissionsResult.
                        // While the permission prompt is shown, the default welcome bitmap is
                        // displayed again.
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION},
                                0);
                        showWelcomeBitmap(null);
                    }
                } else {
                    startCountdown();
                }
            }
        }, false, false);
    }


    /**
     * An advert image is used only on a launch after it was downloaded. On success, the stored
     * screen index is looked up. If nothing is cached at imagePath, adAvailable is cleared and a
     * background thread downloads the image, saves it and records that index. With no screens, or
     * on failure, the cached file and stored welcome image are cleared, and failure also stores an
     * empty AdverEntity.
     */
    private void loadAdvert() {
        String url = ApiUrls.ADVERT_CONFIG;
        RequestParams params = new RequestParams(this, url);
        TypeToken<AdverEntity> type =
                new TypeToken<AdverEntity>() {
                };

        new ApiRequest<AdverEntity>(this, url, type.getType(), params, "", new ApiRequest.FailureCallback<AdverEntity>() {
            @Override
            public void onSuccess(final AdverEntity entity) {
                AdverEntity.Data d = entity.getData();
                AppUtils2.setAdverEntity(WelComeActivity.this, entity);
                if (d.getScreen() != null && d.getScreen().size() > 0) {
                    adAvailable = true;
                    int index = AppUtils2.getScreenIndex(WelComeActivity.this);
                    // For example, a stored index of 3 with two screens falls back to screen 0.
                    if (index >= d.getScreen().size()) {
                        index = 0;
                    }
                    AdverEntity.Screen screen = d.getScreen().get(index);
                    adImageUrl = screen.getImg();
                    Bitmap bitmap = FileUtils.getBitmap(imagePath);
                    if (bitmap == null) {
                        adAvailable = false;
                        final int i = index;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // ApiUrls.HostConfig.EMPTY_URL is prefixed to the screen's
                                    // image path. IO errors are only printed and leave no cached
                                    // file, so the next successful advert reply downloads again.
                                    URL url = new URL(ApiUrls.HostConfig.EMPTY_URL + adImageUrl);
                                    URLConnection conn = url.openConnection();
                                    InputStream inputStream = conn.getInputStream();
                                    Bitmap b = BitmapFactory.decodeStream(inputStream);
                                    FileUtils.saveBitmap(b, imagePath);
                                    AppUtils2.setScreenIndex(WelComeActivity.this, i);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                } else {
                    adAvailable = false;
                    FileUtils.deleteFile(imagePath);
                    AppUtils2.setWelcomeImg(WelComeActivity.this, "");
                }
            }

            @Override
            public void onFailure() {
                adAvailable = false;
                FileUtils.deleteFile(imagePath);
                AppUtils2.setAdverEntity(WelComeActivity.this, new AdverEntity());
                AppUtils2.setWelcomeImg(WelComeActivity.this, "");
            }
        }, false, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }


    /**
     * Interrupting here keeps a thread that is still counting down from starting an activity after
     * this one is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pendingData != null) {
        }
        if (countdownThread != null)
            countdownThread.interrupt();
    }
}
