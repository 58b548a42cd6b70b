// Stand-in for Umeng social's ShareAction (not served): there is no share panel and no platform
// app. open() shares to the first platform of the display list (WEIXIN when none is given): the
// share is recorded (getShares, clearShares) and the listener is called back on the main thread,
// onStart and then onResult.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    /**
     * One share made through open(): the platform, and the text or the web link shared.
     */
    public static final class Share {
        public final SHARE_MEDIA platform;
        public final String text;
        public final UMWeb web;

        Share(SHARE_MEDIA platform, String text, UMWeb web) {
            this.platform = platform;
            this.text = text;
            this.web = web;
        }
    }

    private static final List<Share> shares = new ArrayList<>();

    private final Activity activity;
    private String text;
    private UMWeb web;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = platforms == null ? new SHARE_MEDIA[0] : platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        final SHARE_MEDIA platform = displayList.length > 0 ? displayList[0] : SHARE_MEDIA.WEIXIN;
        synchronized (shares) {
            shares.add(new Share(platform, text, web));
        }
        final UMShareListener callback = listener;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(platform);
                callback.onResult(platform);
            }
        });
    }

    // ---- for the run ----

    public static List<Share> getShares() {
        synchronized (shares) {
            return new ArrayList<>(shares);
        }
    }

    public static void clearShares() {
        synchronized (shares) {
            shares.clear();
        }
    }
}
