package com.telmevia.dn.android.utils;

/**
 * Process-wide flags shared between screens.
 */
public class AppState {

    /**
     * Set when a screen is left in a state that the web page below it must reload for; the page
     * reloads its url the next time it resumes and clears the flag.
     */
    public static boolean needRefresh = false;
}
