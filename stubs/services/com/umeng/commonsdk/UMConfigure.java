// Stand-in for Umeng's UMConfigure (not served): init and the log switch are only recorded.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean initialized;
    private static int deviceType;
    private static String appKey;
    private static boolean logEnabled;

    private UMConfigure() {
    }

    /**
     * Only records the arguments; unlike the real SDK, nothing is started or sent.
     */
    public static void init(Context context, int type, String key) {
        initialized = true;
        deviceType = type;
        appKey = key;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    // ---- for the run ----

    public static boolean isInitialized() {
        return initialized;
    }

    public static int getDeviceType() {
        return deviceType;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }
}
