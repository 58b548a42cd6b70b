// Stand-in for Umeng social's UMShareAPI (not served): sign-in through WeChat or QQ without any
// network or platform app. getPlatformInfo answers with the profile of ONE local account that the
// run configures with setLocalAccount (keys uid, openid, name, iconurl, gender), whichever
// platform is asked; with no account set, the sign-in is cancelled. Answers arrive on the main
// thread: onStart, then onComplete or onCancel.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** The action code passed to the listener for a profile request. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private static volatile Map<String, String> localAccount;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Sets the account every later sign-in answers with (a copy is kept), or clears it with null.
     */
    public static void setLocalAccount(Map<String, String> account) {
        localAccount = account == null ? null : new HashMap<>(account);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> account = localAccount;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (account == null) {
                    listener.onCancel(platform, ACTION_GET_PROFILE);
                } else {
                    listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(account));
                }
            }
        });
    }

    /**
     * No platform screen is ever opened here, so there is no result to deliver.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
