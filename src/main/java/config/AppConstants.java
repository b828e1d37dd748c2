package config;

import android.os.Environment;

/**
 * App-wide constants. The code reaches this one class under several names (config., constants.,
 * presenter., Constants., Config., AppConfig.); every caller now imports it from here.
 */
public class AppConstants {

    /**
     * Prefix of every preference key that AppUtils2 writes, and the v_param query value.
     */
    public static final String V_PARAM = "dd_";

    /**
     * Prefix of the login preferences file and its keys (UserData).
     */
    public static final String prefix = V_PARAM;

    /**
     * Default API host (AppUtils2.getChooseIp). Paths such as "api/shebao/sys/app_config" are
     * appended to it, so it ends with "/".
     */
    public static final String DEFAULT_IP = "http://127.0.0.1:8089/";

    /**
     * Hosts offered by the developer host switch in MyselfFragment.
     */
    public static final String devHost = "http://127.0.0.1:8089/";
    public static final String prodHost = "http://127.0.0.1:8089/";

    /**
     * Default key for the encrypted request parameters (AppUtils2.getChooseKey). DES needs at
     * least 8 bytes.
     */
    public static final String DEFAULT_KEY = "dnapp2017key";

    /**
     * The "appid" header and query value.
     */
    public static final String APP_ID = "1";
    public static final String appId = APP_ID;

    /**
     * The app_type path segment of shared links.
     */
    public static final String APP_TYPE = "2";

    /**
     * Root directory of the app's files, FileUtils.basePath. Paths are appended to it, so it ends
     * with "/".
     */
    public static final String BASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dn/";

    /**
     * Image directory, relative to BASE_PATH.
     */
    public static final String IMAGE_DIR = "image/";

    /**
     * File name prefix of downloaded update packages.
     */
    public static final String APK_PREFIX = "dn_";

    public static class Update {
        public static final String APK_PREFIX = AppConstants.APK_PREFIX;
    }

    /**
     * The "mj" extra of the city picker. The picker stores the chosen city under mj + "location"
     * and mj + "locationcode", and AppUtils2 reads it under V_PARAM, so each of these equals
     * V_PARAM.
     */
    public static final String mjValue = V_PARAM;
    public static final String cityData = V_PARAM;
    public static final String CITY_MJ = V_PARAM;
    public static final String CITY_PICK_TYPE = V_PARAM;
    public static final String MJ_SOCIAL_CALC = V_PARAM;

    public static class Extra {
        public static final String CITY_SELECT_TYPE = V_PARAM;
    }

    /**
     * Keys of the share platforms (UMeng PlatformConfig).
     */
    public static final String WEIXIN_APP_ID = "wx_app_id";
    public static final String WEIXIN_APP_SECRET = "wx_app_secret";
    public static final String SINA_APP_KEY = "sina_app_key";
    public static final String SINA_APP_SECRET = "sina_app_secret";
    public static final String QQ_APP_ID = "qq_app_id";
    public static final String QQ_APP_KEY = "qq_app_key";
}
