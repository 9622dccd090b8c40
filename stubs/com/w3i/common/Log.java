// Stand-in for the ad network SDK's logger: writes to android.util.Log under one tag.
package com.w3i.common;

public class Log {
    private static final String TAG = "W3i";
    private static boolean enabled = true;

    public static void enableLogging(boolean enable) {
        enabled = enable;
    }

    public static void d(String message) {
        if (enabled) android.util.Log.d(TAG, message);
    }

    public static void i(String message) {
        if (enabled) android.util.Log.i(TAG, message);
    }

    public static void e(String message, Throwable error) {
        if (enabled) android.util.Log.e(TAG, message, error);
    }
}
