/*
 * Keeps the logged-in User in a static field, with a Gson JSON copy in preferences under
 * "account". saveUser writes both copies. getCurrentUser returns the cached object, or else parses
 * the stored JSON into the cache. logout clears both and signs out of analytics. The id and token
 * getters, isLoggedIn and requireLogin all go through getCurrentUser, so the first read after a
 * restart fills the cache again.
 */
package me.justin.douliao.user;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import me.justin.commonlib.utils.PreferencesUtils;
import me.justin.douliao.app.MyApp;
import me.justin.douliao.user.bean.User;

public class UserSession {
    public static User currentUser;

    public static void saveUser(Context context, User user) {
        currentUser = user;
        PreferencesUtils.putString(context, "account", new Gson().toJson(user));
    }

    public static User getCurrentUser() {
        if (currentUser != null) {
            return currentUser;
        }

        // An absent or empty stored string leaves currentUser null and storage untouched.
        String userJson = PreferencesUtils.getString(MyApp.getInstance(), "account");
        if (!TextUtils.isEmpty(userJson)) {
            try {
                User user = new Gson().fromJson(userJson, User.class);
                currentUser = user;
            } catch (Exception ex) {
                // Unparsable JSON is logged as an analytics event and removed from storage, so
                // later calls see no user instead of failing again.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("reason", "gosn 解析异常!");
                MobclickAgent.onEvent(MyApp.getInstance(), "logout_problem", map);
                PreferencesUtils.remove(MyApp.getInstance(), "account");
                currentUser = null;
            }
        }

        return currentUser;
    }

    public static void logout() {
        currentUser = null;
        PreferencesUtils.removeKey(MyApp.getInstance(), "account");
        MobclickAgent.clearPreProperties(MyApp.getInstance());
        MobclickAgent.onProfileSignOff();
    }

    public static String getUserId2() {
        return getCurrentUser() == null ? null : getCurrentUser().getUserId();
    }

    public static String getToken2() {
        return getCurrentUser() == null ? null : getCurrentUser().getToken();
    }

    public static boolean isLoggedIn() {
        // A User object alone is not enough; its user id must also be non-null.
        return getCurrentUser() != null && getCurrentUser().getUserId() != null;
    }

    /**
     * Opens LoginDialogActivity when not logged in; false tells the caller to stop, and true tells
     * it to proceed.
     */
    public static boolean requireLogin(AppCompatActivity parent) {
        if (!isLoggedIn()) {
            LoginDialogActivity.start(parent);
            return false;
        }
        return true;
    }

    /**
     * Same as the activity overload, for a Fragment caller.
     */
    public static boolean requireLogin(Fragment parent) {
        if (!isLoggedIn()) {
            LoginDialogActivity.start(parent);
            return false;
        }
        return true;
    }
}
