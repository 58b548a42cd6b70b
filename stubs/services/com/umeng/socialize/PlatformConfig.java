// Stand-in for Umeng social's PlatformConfig (not served): the platform keys the app sets are
// kept in memory (getConfig) and used by nothing else.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class PlatformConfig {
    private static final Map<SHARE_MEDIA, List<String>> configs = new EnumMap<>(SHARE_MEDIA.class);

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        put(SHARE_MEDIA.WEIXIN, appId, appSecret);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        put(SHARE_MEDIA.SINA, appKey, appSecret, redirectUrl);
    }

    public static void setQQZone(String appId, String appKey) {
        put(SHARE_MEDIA.QQ, appId, appKey);
    }

    private static synchronized void put(SHARE_MEDIA platform, String... values) {
        configs.put(platform, Collections.unmodifiableList(Arrays.asList(values)));
    }

    // ---- for the run ----

    /**
     * The values set for the platform, in argument order, or null when none were set.
     */
    public static synchronized List<String> getConfig(SHARE_MEDIA platform) {
        return configs.get(platform);
    }
}
