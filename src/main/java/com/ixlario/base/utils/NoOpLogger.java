/*
 * Accepts a tag, a message and optional flags, and discards them.
 */
package com.ixlario.base.utils;

public class NoOpLogger {
    public static void log(String tag, String msg, boolean... showLog) {

    }
}
