// Stand-in for Bugly's upgrade SDK Beta (not served): there is no upgrade service here.
// canShowUpgradeActs is a plain list; checkUpgrade only counts and records its call.
package com.tencent.bugly.beta;

import java.util.ArrayList;
import java.util.List;

public class Beta {
    /** The activities an upgrade prompt may show on. */
    public static final List<Class<?>> canShowUpgradeActs = new ArrayList<>();

    private static int checkUpgradeCount;
    private static boolean lastManual;
    private static boolean lastSilence;

    private Beta() {
    }

    public static synchronized void checkUpgrade(boolean isManual, boolean isSilence) {
        checkUpgradeCount++;
        lastManual = isManual;
        lastSilence = isSilence;
    }

    // ---- for the run ----

    public static synchronized int getCheckUpgradeCount() {
        return checkUpgradeCount;
    }

    public static synchronized boolean wasLastCheckManual() {
        return lastManual;
    }

    public static synchronized boolean wasLastCheckSilent() {
        return lastSilence;
    }
}
