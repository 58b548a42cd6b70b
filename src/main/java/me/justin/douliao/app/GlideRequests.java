/*
 * Glide request manager that hands out GlideRequestBuilder instances and stores request options as
 * AppRequestOptions. Each base-class override forwards to a named public helper, and each helper
 * calls the base implementation and casts the result to GlideRequestBuilder with the matching
 * resource type, so callers get a typed builder without casting. createRequest is where the
 * builders are created, since the base class builds its typed builders through as(Class), which is
 * overridden here. setRequestOptions runs when options are set and wraps any plain RequestOptions
 * before storing them.
 */
package me.justin.douliao.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * 返回GlideRequestBuilder的RequestManager，设置的RequestOptions统一包装成AppRequestOptions
 */
public class GlideRequests extends RequestManager {

    /**
     * The arguments go straight to the base manager, which binds its requests to the given
     * lifecycle.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /* ----------------------- RequestManager Overrides -------------------------*/

    @Override
    @NonNull
    public RequestManager applyDefaultRequestOptions(@NonNull RequestOptions options) {
        // Forwards to applyDefaults, which returns the same object typed as GlideRequests for
        // callers that use the helper directly.
        return applyDefaults(options);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder as(@NonNull Class resourceClass) {
        // Sends the base class's generic builder creation into createRequest, which is what lets
        // the casts in the helpers below succeed.
        return createRequest(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder asBitmap() {
        return bitmapRequest();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder asDrawable() {
        return drawableRequest();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder asFile() {
        return fileRequest();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder asGif() {
        return gifRequest();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder download(@Nullable Object model) {
        // Unlike downloadOnly, this takes the model to load; both return builders typed to File.
        return downloadRequest(model);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder downloadOnly() {
        return downloadOnlyRequest();
    }

    /**
     * The load overloads and the load* helpers below share the same code, so both entry points
     * yield the same builder.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
        return loadBitmap(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        return loadDrawable(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return loadUri(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable File file) {
        return loadFile(file);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return loadResourceId(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable Object object) {
        return loadObject(object);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable String string) {
        return loadString(string);
    }

    @Override
    @Deprecated
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable URL url) {
        return loadUrl(url);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable byte[] bytes) {
        return loadBytes(bytes);
    }

    @Override
    @NonNull
    public RequestManager setDefaultRequestOptions(@NonNull RequestOptions options) {
        return setDefaults(options);
    }

    @NonNull
    @CheckResult
    public <ResourceType> GlideRequestBuilder<ResourceType> createRequest(
            @NonNull Class<ResourceType> resourceClass) {
        // The builder is tied to this manager, the shared Glide instance and the context given at
        // construction.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    public GlideRequests applyDefaults(@NonNull RequestOptions options) {
        // The base method returns the manager it was called on, so the cast to GlideRequests
        // holds; setDefaults below relies on the same thing.
        return (GlideRequests) super.applyDefaultRequestOptions(options);
    }

    @NonNull
    public GlideRequests setDefaults(@NonNull RequestOptions options) {
        return (GlideRequests) super.setDefaultRequestOptions(options);
    }

    /* ----------------------- Glide Methods -------------------------*/

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Bitmap> bitmapRequest() {
        // Calling super is required here: calling asBitmap without it would hit the override
        // above, which forwards back to this helper and recurses; every helper below follows the
        // same rule.
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<GifDrawable> gifRequest() {
        return (GlideRequestBuilder<GifDrawable>) super.asGif();
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> drawableRequest() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadBitmap(@Nullable Bitmap bitmap) {
        // The base load builds a Drawable request through asDrawable, which is overridden to go
        // through drawableRequest, so the returned object is a GlideRequestBuilder.
        return (GlideRequestBuilder<Drawable>) super.load(bitmap);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadDrawable(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.load(drawable);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadString(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadUri(@Nullable Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.load(uri);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadFile(@Nullable File file) {
        return (GlideRequestBuilder<Drawable>) super.load(file);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadResourceId(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    @Deprecated
    @CheckResult
    public GlideRequestBuilder<Drawable> loadUrl(@Nullable URL url) {
        // Stays deprecated to match the deprecated base overload it serves.
        return (GlideRequestBuilder<Drawable>) super.load(url);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadBytes(@Nullable byte[] bytes) {
        return (GlideRequestBuilder<Drawable>) super.load(bytes);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> loadObject(@Nullable Object object) {
        return (GlideRequestBuilder<Drawable>) super.load(object);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<File> downloadOnlyRequest() {
        // The builder for downloadOnly is typed to File, as the base call produces a file request.
        return (GlideRequestBuilder<File>) super.downloadOnly();
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<File> downloadRequest(@Nullable Object model) {
        return (GlideRequestBuilder<File>) super.download(model);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<File> fileRequest() {
        return (GlideRequestBuilder<File>) super.asFile();
    }

    // 非AppRequestOptions的配置先包装成AppRequestOptions再设置
    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // AppRequestOptions instances are stored as given; anything else is passed through
        // withApply on a new AppRequestOptions, so a plain RequestOptions given to setDefaults is
        // never stored as is.
        if(toSet instanceof AppRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new AppRequestOptions().withApply(toSet));
        }
    }
}
