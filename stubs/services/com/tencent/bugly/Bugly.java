// Stand-in for Bugly's Bugly entry point (the upgrade SDK is not served): init records its
// arguments and starts nothing.
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {
    private static boolean initialized;
    private static String appId;
    private static boolean debug;
    private static CrashReport.UserStrategy strategy;

    private Bugly() {
    }

    public static void init(Context context, String id, boolean isDebug, CrashReport.UserStrategy userStrategy) {
        initialized = true;
        appId = id;
        debug = isDebug;
        strategy = userStrategy;
    }

    // ---- for the run ----

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getAppId() {
        return appId;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static CrashReport.UserStrategy getStrategy() {
        return strategy;
    }
}
