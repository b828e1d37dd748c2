/*
 * Sets up process-wide libraries when the app starts: image loading, the base storage path, Umeng
 * analytics and social-platform keys, and JPush. MultiDex is installed in attachBaseContext, which
 * runs before onCreate, so classes in secondary dex files can load during this setup.
 */
package com.telmevia.dn.android;

import android.content.Context;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.c.b.a_2;
import com.hannesdorfmann.mosby.MosbyApplication;
import config.AppConstants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ixlario.base.utils.FileUtils;
import com.ixlario.base.utils.image.UniversalImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.telmevia.dn.android.utils.AppUtils2;
import com.telmevia.dn.android.utils.ImageUtils;

public class Application extends MosbyApplication{
    @Override
    public void onCreate() {
        super.onCreate();
        a_2.a(false);
        UniversalImageLoader.init(this,false);
        ButterKnife.setDebug(true);
        initImageLoader();
        // AdverActivity builds its cached image path from FileUtils.basePath, which is set here
        // before any activity is created.
        FileUtils.basePath = AppConstants.BASE_PATH;
        initUmengSdk();
        initPush();
    }

    public static Context getAppContext(){
        return getContext();
    }

    private void initImageLoader(){
        ImageLoader config = ImageLoader.getInstance();
        config.init(ImageLoaderConfiguration.createDefault(this));
        // The same configured ImageLoader singleton is handed to ImageUtils.
        ImageUtils.setImageLoader(config);
    }

    private void initPush(){
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // The registration ID is read right after init and stored through AppUtils2.
        AppUtils2.setRegistrationId(this, JPushInterface.getRegistrationID(this));
    }

    private void initUmengSdk(){
        // Umeng is initialised before the platform keys and analytics options below are set.
        UMConfigure.init(this, 1, null);
        PlatformConfig.setWeixin(AppConstants.WEIXIN_APP_ID, AppConstants.WEIXIN_APP_SECRET);
        PlatformConfig.setSinaWeibo(AppConstants.SINA_APP_KEY, AppConstants.SINA_APP_SECRET);
        PlatformConfig.setQQZone(AppConstants.QQ_APP_ID, AppConstants.QQ_APP_KEY);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.e(true);
        Config.isUmengSina = false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        android.support.multidex.MultiDex.install(this);
    }
}
