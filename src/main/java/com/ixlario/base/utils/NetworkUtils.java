/*
 * Android network helpers: static checks for connectivity, HTTP reachability, and Wi-Fi and mobile
 * data state, plus a connection opener that sends non-Wi-Fi traffic through the system default
 * proxy when one is set. Mobile data is read and switched through invokeMethod, which calls a
 * ConnectivityManager method by reflection and returns null when the call fails. Several static
 * checks catch any exception and report false or -1 instead of throwing. WifiHelper wraps one
 * WifiManager: it builds and saves network configurations, connects by SSID, and turns RSSI
 * broadcasts into one of five signal icons for a registered SignalListener.
 */
package com.ixlario.base.utils;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.ixlario.base.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;

public class NetworkUtils {

    /**
     * True only when the active network is CONNECTED; any other state, a null NetworkInfo or any
     * exception gives false, and each branch prints what it found to standard output.
     */
    public static boolean isNetworkConnected(Context context) {

        boolean flag = false;
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connManager != null) {
                final NetworkInfo nInfo = connManager.getActiveNetworkInfo();
                if (nInfo != null) {
                    if (nInfo.getState() == NetworkInfo.State.CONNECTED) {
                        System.out.println("NetworkInfo.State.CONNECTED");
                        flag = true;
                    } else if (nInfo.getState() == NetworkInfo.State.CONNECTING) {
                        System.out.println("NetworkInfo.State.CONNECTING");
                    } else if (nInfo.getState() == NetworkInfo.State.DISCONNECTED) {
                        System.out.println("NetworkInfo.State.DISCONNECTED");
                    } else if (nInfo.getState() == NetworkInfo.State.DISCONNECTING) {
                        System.out.println("NetworkInfo.State.DISCONNECTING");
                    } else if (nInfo.getState() == NetworkInfo.State.SUSPENDED) {
                        System.out.println("NetworkInfo.State.SUSPENDED");
                    } else if (nInfo.getState() == NetworkInfo.State.UNKNOWN) {
                        System.out.println("NetworkInfo.State.UNKNOWN");
                    }
                } else {
                    System.out.println("nInfo == null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("flag:" + flag);
        return flag;
    }

    /**
     * Sends a request to a fixed address on the calling thread and counts only status 200 as
     * reachable; any other code or any exception gives false.
     */
    public static boolean isServerReachable() {

        boolean flag = false;
        try {
            final URL url = new URL("http://203.0.113.10");
            final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            final int responseCode = conn.getResponseCode();
            System.out.println(">>>>>>>>>>>>>>>> " + responseCode + " <<<<<<<<<<<<<<<<<<");

            flag = responseCode == 200;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    public static boolean isWifiEnabled2(Context context) {
        // Reports whether the Wi-Fi radio is switched on, not whether a network is joined.
        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return mWifiManager.isWifiEnabled();
    }

    public static boolean isMobileDataEnabled(Context context) {
        boolean isEnabled = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // If invokeMethod returns null, the cast to Boolean and unboxing throw, and the catch
            // turns that into false.
            isEnabled = (Boolean) invokeMethod(connectivityManager, "getMobileDataEnabled",
                    new Class[]{}, new Object[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEnabled;
    }

    public static HttpURLConnection openConnection2(Context context, String url) {
        HttpURLConnection urlConnection = null;
        try {
            // Only Wi-Fi opens directly; mobile and the no-network case (-1) both take the else
            // branch. Any exception leaves the result null.
            if (getNetworkType(context) == ConnectivityManager.TYPE_WIFI) {
                URL localURL = null;
                localURL = new URL(url);
                urlConnection = (HttpURLConnection) localURL.openConnection();
            } else {
                String proxyHost = android.net.Proxy.getDefaultHost();
                if (proxyHost != null) {
                    java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(proxyHost, android.net.Proxy.getDefaultPort()));
                    URL localURL = new URL(url);
                    urlConnection = (HttpURLConnection) localURL.openConnection(proxy);
                }
                else {
                    URL localURL = new URL(url);
                    urlConnection = (HttpURLConnection) localURL.openConnection();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlConnection;
    }

    /**
     * Returns 1 for wifi, 2 for mobile and -1 otherwise.
     */
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager networkMgr = (ConnectivityManager) context
                    .getApplicationContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = networkMgr.getActiveNetworkInfo();
            if (networkInfo != null) {
                String networkType = networkInfo.getTypeName();
                // Compares the lowercased type name, so "WIFI" and "wifi" both match.
                if ("wifi".equals(networkType.toLowerCase())) {
                    return ConnectivityManager.TYPE_WIFI;
                } else if ("mobile".equals(networkType.toLowerCase())) {
                    return 2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static void setWifiEnabled(Context context, boolean enabled) {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // setWifiEnabled is called only when the current state differs from the requested one, so
        // repeating the same request does nothing.
        if (enabled) {
            if (!manager.isWifiEnabled()) {
                manager.setWifiEnabled(true);
            }
        } else {
            if (manager.isWifiEnabled()) {
                manager.setWifiEnabled(false);
            }
        }
    }

    public static void setMobileDataEnabled(Context context, boolean enabled) {
        ConnectivityManager tm = null;
        try {
            tm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Both branches call the same reflective setter; failures inside invokeMethod are
            // printed there and yield null, which is ignored here.
            if (enabled == true) {
                invokeMethod(tm, "setMobileDataEnabled", new Class[]{boolean.class},
                        new Object[]{true});
            } else {
                invokeMethod(tm, "setMobileDataEnabled", new Class[]{boolean.class},
                        new Object[]{false});
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Calls a declared (possibly hidden) method of the receiver by reflection.
     */
    public static Object invokeMethod(Object rcvr, String methedName,
                                      Class[] classTypes, Object[] objectValue) {
        Class ownerClass = rcvr.getClass();
        try {
            // getDeclaredMethod finds only methods declared on the runtime class itself, not
            // inherited ones, and setAccessible lets non-public ones be called. The four listed
            // exceptions are printed and give null; others, such as a null rcvr or a
            // SecurityException, propagate.
            Method method = ownerClass.getDeclaredMethod(methedName, classTypes);
            method.setAccessible(true);
            return method.invoke(rcvr, objectValue);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * SSIDs from WifiInfo and WifiConfiguration are compared in double-quoted form, while
     * ScanResult SSIDs are compared raw.
     */
    public static class WifiHelper {
        public static final int securityOpen = 1;
        public static final int securityWep = 2;
        public static final int securityWpa = 3;
        private static final boolean debugEnabled = true;
        private static final String tag = WifiHelper.class.getSimpleName();
        /**
         * Indexed by calculateSignalLevel(rssi, 5), which yields 0 to 4, so each level has an
         * icon.
         */
        private final int[] wifiIconIds = {
                R.drawable.ic_qs_wifi_0,
                R.drawable.ic_qs_wifi_1,
                R.drawable.ic_qs_wifi_2,
                R.drawable.ic_qs_wifi_3,
                R.drawable.ic_qs_wifi_4,
        };
        private Context context;
        private WifiManager wifiManager;
        private SignalListener listener;
        private RssiReceiver rssiReceiver;

        public WifiHelper(Context context) {
            super();
            this.context = context;
            this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        }

        public WifiManager getWifiManager() {
            return this.wifiManager;
        }

        public void enableWifi() {
            this.wifiManager.setWifiEnabled(true);
        }

        public String getMacAddress2() {
            WifiInfo wifiInfo = this.wifiManager.getConnectionInfo();
            return wifiInfo.getMacAddress();
        }

        public void connectDefault() {
            String ssid = "ChinaNet-example";
            String password = "YOUR_WIFI_PASSWORD";
            connect(ssid, password);
        }

        /**
         * getSSID returns the name quoted, so the scan SSID is wrapped first: scan SSID Home
         * matches current "Home".
         */
        public boolean isSameSsid(Context context, ScanResult scanResult) {
            WifiInfo wifiInfo = getConnectionInfo();
            String currentSSID = wifiInfo.getSSID();
            boolean found = ("\"" + scanResult.SSID + "\"").equals(currentSSID);
            return found;
        }

        public boolean ssidContains(Context context, ScanResult scanResult) {
            WifiInfo wifiInfo = getConnectionInfo();
            String currentSSID = wifiInfo.getSSID();
            String scanSSID = scanResult.SSID;
            if (currentSSID == null) {
                return false;
            } else {
                // This is a substring test on the quoted current SSID, so scan SSID Home also
                // matches a current "Home2".
                return currentSSID.contains(scanSSID);
            }
        }

        public boolean matchesScanResult(String ssid, ScanResult scanResult) {
            return scanResult.SSID.equals(ssid);
        }

        public boolean matchesWifiInfo(String ssid, WifiInfo wifiInfo) {
            return ("\"" + ssid + "\"").equals(wifiInfo.getSSID());
        }

        /**
         * Turns Wi-Fi on if needed and stops early when already on this SSID. Otherwise it reuses
         * a saved configuration or adds a new WPA one, then disconnects, enables that network with
         * disableOthers set to true and reconnects, so the device moves to it.
         */
        public void connect(String ssid, String password) {
            if (!this.wifiManager.isWifiEnabled()) {
                this.wifiManager.setWifiEnabled(true);
            }
            if (isConnectedTo(ssid)) {
                logMessage("The ssid is connected now");
            } else {
                WifiConfiguration existingConfig = findConfiguration(ssid);
                if (existingConfig == null) {
                    // New networks from this path are always WPA with the given password; the open
                    // and WEP branches of createConfiguration are not reached from here.
                    WifiConfiguration config = createConfiguration(ssid, password, securityWpa);
                    int networkId = this.wifiManager.addNetwork(config);
                    logMessage("Try to generate new wifi configuration, and the networkId is " + networkId);

                    this.wifiManager.disconnect();
                    this.wifiManager.enableNetwork(networkId, true);
                    this.wifiManager.reconnect();
                } else {
                    logMessage("The configuration is exist now");
                    this.wifiManager.disconnect();
                    this.wifiManager.enableNetwork(existingConfig.networkId, true);
                    this.wifiManager.reconnect();
                }
            }
        }

        @SuppressLint("NewApi")
        public void logConfiguredNetworks() {
            // enterpriseConfig exists only from API 18 (JELLY_BEAN_MR2), so it is read only there;
            // the pre-shared key is logged as *** when it is set.
            boolean hasEnterpriseConfig = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
            List<WifiConfiguration> configurations = getConfiguredNetworks();
            for (WifiConfiguration config : configurations) {
                String enterpriseString = "";
                if (hasEnterpriseConfig) {
                    enterpriseString = " enterpriseConfig:" + config.enterpriseConfig.toString();
                }
                logMessage("BSSID:" + config.BSSID + " preSharedKey:" + (config.preSharedKey == null ? null : "***") + " SSID:" + config.SSID
                        + " allowedAuthAlgoriths:" + config.allowedAuthAlgorithms.toString() + " allowedGroupCiphers:" + config.allowedGroupCiphers.toString()
                        + " allowedKeyManagement:" + config.allowedKeyManagement.toString() + " allowedPairwiseCiphers:" + config.allowedPairwiseCiphers.toString()
                        + " allowedProtocols:" + config.allowedProtocols.toString() + enterpriseString + " hiddenSSID:" + config.hiddenSSID + " networkId:" + config.networkId
                        + " priority:" + config.priority + " status:" + config.status + " wepTxKeyIndex:" + config.wepTxKeyIndex
                        + " wepKeys:" + joinStrings(config.wepKeys));
            }
        }

        public void logCurrentInfo() {
            WifiInfo current = getConnectionInfo();
            logMessage(" info:" + current.toString());
        }

        public boolean isConnectedTo(String ssid) {
            WifiInfo actual = getConnectionInfo();
            // A null connection info counts as not connected.
            return actual == null ? false : matchesWifiInfo(ssid, actual);
        }

        public int getSignalStrength(WifiInfo wifiInfo) {
            // With no connection info the result is -100 dBm, which calculateSignalLevel maps to
            // level 0.
            int rssi = -100;
            if (wifiInfo != null) {
                rssi = wifiInfo.getRssi();
            }
            return rssi;
        }

        public String getCurrentSsid() {
            WifiInfo wifiInfo = getConnectionInfo();
            return getSsid(wifiInfo);
        }

        /**
         * Returns the SSID in WifiInfo's own, usually quoted, form, or null when wifiInfo is null.
         */
        public String getSsid(WifiInfo wifiInfo) {
            String ssid = null;
            if (wifiInfo != null) {
                ssid = wifiInfo.getSSID();
            }
            return ssid;
        }

        public WifiInfo getConnectionInfo() {
            WifiInfo wifiInfo = this.wifiManager.getConnectionInfo();
            return wifiInfo;
        }

        public List<WifiConfiguration> getConfiguredNetworks() {
            return this.wifiManager.getConfiguredNetworks();
        }

        public List<WifiConfiguration> getSavedNetworks() {
            return null;
        }

        /**
         * Starts from cleared bitsets and a quoted SSID, and first removes any saved network with
         * the same SSID as a side effect. It then fills in keys and ciphers for securityOpen,
         * securityWep or securityWpa; any other value returns a configuration holding only the
         * SSID.
         */
        public WifiConfiguration createConfiguration(String ssid, String password, int security) {
            final WifiConfiguration configuration = new WifiConfiguration();

            configuration.allowedAuthAlgorithms.clear();
            configuration.allowedGroupCiphers.clear();
            configuration.allowedKeyManagement.clear();
            configuration.allowedPairwiseCiphers.clear();
            configuration.allowedProtocols.clear();

            configuration.SSID = "\"" + ssid + "\"";
            WifiConfiguration tempConfig = findConfiguration(ssid);

            if (tempConfig != null) {
                wifiManager.removeNetwork(tempConfig.networkId);
            }

            if (security == securityOpen) {
                configuration.wepKeys[0] = "";
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                configuration.wepTxKeyIndex = 0;
            } else if (security == securityWep) {
                configuration.hiddenSSID = true;
                configuration.wepKeys[0] = "\"" + password + "\"";
                configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                configuration.wepTxKeyIndex = 0;
            } else if (security == securityWpa) {
                // The password is quoted so WifiManager reads it as an ASCII passphrase rather
                // than a hex key.
                configuration.preSharedKey = "\"" + password + "\"";
                configuration.hiddenSSID = true;
                configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                configuration.status = WifiConfiguration.Status.ENABLED;
            }

            return configuration;
        }

        // Key values are masked so they never reach the log
        private String joinStrings(String[] strings) {
            String message = "";
            for (String string : strings) {
                // Each slot adds " - " and then null or ***, so four key slots with only the first
                // set give " - *** - null - null - null".
                message = message + " - " + (string == null ? null : "***");
            }
            return message;
        }

        private void logMessage(String message) {
            if (debugEnabled) {
                Log.v(tag, message);
            }
        }

        public boolean isWifiEnabled3() {
            return this.wifiManager.isWifiEnabled();
        }

        public WifiConfiguration findConfiguration(String ssid) {
            List<WifiConfiguration> configuredNetworks = getConfiguredNetworks();
            for (WifiConfiguration config : configuredNetworks) {
                // Saved configurations hold the SSID quoted, so the plain ssid is wrapped before
                // the exact comparison; the first match is returned.
                if (config.SSID.equals("\"" + ssid + "\"")) {
                    return config;
                }
            }
            return null;
        }

        private boolean hasConfiguration(String ssid) {
            return findConfiguration(ssid) != null;
        }

        /**
         * Each call registers a new RSSI_CHANGED_ACTION receiver, but release unregisters only the
         * one from the latest call, so each setListener needs its own release.
         */
        public void setListener(SignalListener listener) {
            this.listener = listener;
            rssiReceiver = new RssiReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            context.registerReceiver(rssiReceiver, filter);
        }

        public void release() {
            // Clears the listener first; without an earlier setListener call, it only clears the
            // listener.
            listener = null;
            if (rssiReceiver != null) {
                context.unregisterReceiver(rssiReceiver);
                rssiReceiver = null;
            }
        }

        public int getSignalIconRes(int rssi) {
            int level = WifiManager.calculateSignalLevel(rssi, 5);
            return wifiIconIds[level];
        }

        public interface SignalListener {
            public void onSignalChanged(String ssid, int iconRes);
        }

        private class RssiReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                WifiInfo wifiInfo = getConnectionInfo();
                String ssid = getSsid(wifiInfo);
                // A missing RSSI extra defaults to -200, which maps to level 0 and the weakest
                // icon; the SSID comes from the current connection info, not from the intent.
                int newRssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, -200);
                int level = WifiManager.calculateSignalLevel(newRssi, 5);
                int iconRes = wifiIconIds[level];
                if (listener != null) {
                    listener.onSignalChanged(ssid, iconRes);
                }
            }
        }
    }


}
