/*
 * Static entry points that forward to Glide's own statics and narrow each request manager to
 * GlideRequests. The with overloads tie image loads to the lifecycle of the given context,
 * activity, fragment or view. The test-only init and tearDown methods replace or release the
 * global Glide instance.
 */
package me.justin.douliao.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * 封装 Glide 的静态方法，请求管理器以 {@link GlideRequests} 返回
 */
public final class GlideHelper {


    /**
     * The constructor is private because only static members are used.
     */
    private GlideHelper() {
    }

    /**
     * Returns null when Glide cannot make the cache directory.
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        return Glide.get(context);
    }


    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initGlide(Glide glide) {
        // Installs the given instance as the global Glide; it is meant for tests.
        Glide.init(glide);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initGlide(@NonNull Context context, @NonNull GlideBuilder builder) {
        Glide.init(context, builder);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        // Drops the global instance, so the next get builds a new one.
        Glide.tearDown();
    }


    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast expects Glide.with to return a GlideRequests; any other manager type throws
        // ClassCastException here.
        return (GlideRequests) Glide.with(context);
    }


    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }


    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }


    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }


    @Deprecated
    @NonNull
    public static GlideRequests with(@NonNull android.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }


    @NonNull
    public static GlideRequests with(@NonNull View view) {
        // Finds the owning fragment or activity of the view, so loads follow that owner's
        // lifecycle.
        return (GlideRequests) Glide.with(view);
    }


}
