package me.justin.commonlib.logger;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log. e(msg) logs under a fixed tag.
 */
public class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
