package com.telmevia.dn.android.utils;

import android.app.Activity;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Checks of what the reminder screens need from the system.
 */
public class PermissionUtils {

    /**
     * Bill reminders arrive as push notifications, so they need the app's notifications to be
     * allowed.
     */
    public static boolean hasPermission(Activity activity) {
        return NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }
}
