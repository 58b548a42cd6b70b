// Stand-in for Umeng analytics' MobclickAgent (not served): nothing is sent anywhere; every call
// the app makes is recorded in memory, in order, for the run to read (getRecords, clearRecords).
package com.umeng.analytics;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL
    }

    /**
     * One recorded call: the method name, the event id (or another leading text argument, or
     * null) and the attributes passed with it (an empty map when none).
     */
    public static final class Record {
        public final String method;
        public final String id;
        public final Map<String, Object> attributes;

        Record(String method, String id, Map<String, ?> attributes) {
            this.method = method;
            this.id = id;
            this.attributes = attributes == null
                    ? Collections.<String, Object>emptyMap()
                    : Collections.unmodifiableMap(new LinkedHashMap<String, Object>(attributes));
        }

        @Override
        public String toString() {
            return method + "(" + id + ", " + attributes + ")";
        }
    }

    private static final List<Record> records = new ArrayList<>();
    private static PageMode pageMode = PageMode.AUTO;
    private static JSONObject preProperties = new JSONObject();
    private static String profileProvider;
    private static String profileUid;

    private MobclickAgent() {
    }

    private static void record(String method, String id, Map<String, ?> attributes) {
        synchronized (records) {
            records.add(new Record(method, id, attributes));
        }
    }

    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Here the mode is only stored and recorded. In the Umeng SDK it decides whether pages are
     * collected automatically, but this stub collects no pages in either mode.
     */
    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
        record("setPageCollectionMode", String.valueOf(mode), null);
    }

    /**
     * The Umeng SDK uses onResume and onPause to time sessions and pages; this stub keeps no
     * timing and only records the context's class name.
     */
    public static void onResume(Context context) {
        record("onResume", context.getClass().getName(), null);
    }

    public static void onPause(Context context) {
        record("onPause", context.getClass().getName(), null);
    }

    public static void onEvent(Context context, String eventId) {
        record("onEvent", eventId, null);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("onEvent", eventId, single("label", label));
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        record("onEvent", eventId, attributes);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> attributes) {
        record("onEventObject", eventId, attributes);
    }

    public static void reportError(Context context, Throwable error) {
        record("reportError", String.valueOf(error), null);
    }

    public static void onProfileSignIn(String provider, String uid) {
        profileProvider = provider;
        profileUid = uid;
        Map<String, Object> attributes = new LinkedHashMap<>();
        attributes.put("provider", provider);
        attributes.put("uid", uid);
        record("onProfileSignIn", uid, attributes);
    }

    public static void onProfileSignOff() {
        profileProvider = null;
        profileUid = null;
        record("onProfileSignOff", null, null);
    }

    public static void registerPreProperties(Context context, JSONObject properties) {
        preProperties = properties == null ? new JSONObject() : properties;
        record("registerPreProperties", String.valueOf(properties), null);
    }

    public static void clearPreProperties(Context context) {
        preProperties = new JSONObject();
        record("clearPreProperties", null, null);
    }

    // ---- for the run: what has been recorded ----

    /**
     * A copy of every call recorded so far, oldest first.
     */
    public static List<Record> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    public static void clearRecords() {
        synchronized (records) {
            records.clear();
        }
    }

    public static PageMode getPageCollectionMode() {
        return pageMode;
    }

    /**
     * The uid of the signed-in profile, or null after onProfileSignOff (or before any sign-in).
     */
    public static String getProfileUid() {
        return profileUid;
    }

    public static String getProfileProvider() {
        return profileProvider;
    }

    public static JSONObject getPreProperties() {
        return preProperties;
    }
}
