/*
 * Extends Glide's RequestOptions so that every chained option call returns this subclass instead
 * of the base type. Each public override forwards to a final with* method, and that method calls
 * the base implementation through super and casts the result back. The static *Of factories each
 * start a fresh instance and set one option. The get*Options accessors build one shared instance
 * per fixed setting on first use and mark it auto-cloning, so callers can chain more options onto
 * it without changing the shared copy.
 */
package me.justin.douliao.app;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestOptions extends RequestOptions implements Cloneable {

    /**
     * Shared templates built lazily by the get*Options accessors below; each stays null until its
     * accessor first runs and is then returned to every later caller.
     */
    private static AppRequestOptions fitCenterOptions;
    private static AppRequestOptions centerInsideOptions;
    private static AppRequestOptions centerCropOptions;
    private static AppRequestOptions circleCropOptions;
    private static AppRequestOptions dontTransformOptions;
    private static AppRequestOptions dontAnimateOptions;


    // ---------------overrides------------------

    @Override
    @CheckResult
    @NonNull
    public RequestOptions apply(@NonNull RequestOptions options) {
        // Merges the other options into this one through the base merge, so the result is still an
        // AppRequestOptions and can keep chaining.
        return withApply(options);

    }


    @Override
    @NonNull
    public RequestOptions autoClone() {
        // Once set, base setters act on a copy instead of on this object; the cached templates
        // below rely on this.
        return withAutoClone();
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions centerCrop() {
        return withCenterCrop();
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions centerInside() {
        return withCenterInside();
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions circleCrop() {
        return withCircleCrop();

    }

    @Override
    @CheckResult
    public RequestOptions clone() {
        // Must return RequestOptions to match the base signature; copy() produces the same object
        // typed as AppRequestOptions.
        return copy();
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions decode(@NonNull Class<?> clazz) {
        // Selects the resource class the load decodes into; the class is passed straight to the
        // base option.
        return withDecode(clazz);
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions disallowHardwareConfig() {
        return withDisallowHardwareConfig();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return withDiskCacheStrategy(strategy);
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions dontAnimate() {
        return withDontAnimate();
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions dontTransform() {
        return withDontTransform();
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return withDownsample(strategy);
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        // Format and quality apply when a transformed bitmap is encoded for caching.
        return withEncodeFormat(format);
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        // Quality runs from 0 to 100 according to the annotation.
        return withEncodeQuality(quality);
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions error(@DrawableRes int resourceId) {
        // The error image shows when a load fails. There are two overloads: one takes a resource
        // ID and the other a Drawable.
        return withError(resourceId);
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions error(@Nullable Drawable drawable) {
        return withError(drawable);
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions fallback(@DrawableRes int resourceId) {
        // The fallback image shows when the model being loaded is null, which is a different case
        // from the error image.
        return withFallback(resourceId);
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions fallback(@Nullable Drawable drawable) {
        return withFallback(drawable);
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions fitCenter() {
        return withFitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions format(@NonNull DecodeFormat format) {
        return withFormat(format);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions frame(@IntRange(from = 0) long frameTimeMicros) {
        // Time in microseconds, used to choose which video frame is decoded.
        return withFrame(frameTimeMicros);
    }


    @Override
    @NonNull
    public RequestOptions lock() {
        // Freezes these options in the base class; after this, a setter throws unless auto-clone
        // has been enabled.
        return withLock();
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions onlyRetrieveFromCache(boolean flag) {
        // When true, a load with no cached copy fails instead of fetching from the source.
        return withOnlyRetrieveFromCache(flag);
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions optionalCenterCrop() {
        // The optional* variants apply the transform only to resource types that have one
        // registered and skip other types instead of failing.
        return withOptionalCenterCrop();
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions optionalCenterInside() {
        return withOptionalCenterInside();
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions optionalCircleCrop() {
        return withOptionalCircleCrop();
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions optionalFitCenter() {
        return withOptionalFitCenter();
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        // Bitmap-only overload; the two-argument form below ties a transformation to any resource
        // class.
        return withOptionalTransform(transformation);
    }


    @Override
    @CheckResult
    @NonNull
    public <T extends Object> RequestOptions optionalTransform(@NonNull Class<T> clazz,
                                                               @NonNull Transformation<T> transformation) {
        return withOptionalTransform(clazz, transformation);
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions override(int width) {
        // Although the parameter is named width, the single value sets both dimensions: 200
        // requests a 200x200 target.
        return withOverride(width);
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions override(int width, int height) {
        return withOverride(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions placeholder(@DrawableRes int resourceId) {
        // The placeholder shows while the load is in progress; it is given either as a resource ID
        // or as a Drawable.
        return withPlaceholder(resourceId);
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions placeholder(@Nullable Drawable drawable) {
        return withPlaceholder(drawable);
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions priority(@NonNull Priority priority) {
        return withPriority(priority);
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions set(@NonNull Option option, @NonNull Object value) {
        // Stores the value under the option's key in the base option set, replacing any earlier
        // value for that key.
        return withOption(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions signature(@NonNull Key key) {
        // The key becomes part of the cache key, so a different signature gives a cache miss and a
        // fresh load.
        return withSignature(key);
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions sizeMultiplier(@FloatRange(from = 0, to = 1) float value) {
        // Scales the requested size; 0.5 on a 400x300 target loads at 200x150.
        return withSizeMultiplier(value);
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions skipMemoryCache(boolean skip) {
        // True bypasses the in-memory cache for this load only.
        return withSkipMemoryCache(skip);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions theme(@Nullable Resources.Theme theme) {
        return withTheme(theme);
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions timeout(@IntRange(from = 0) int value) {
        return withTimeout(value);
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        // Sets the transformation for bitmap resources; it replaces any transformation set
        // earlier.
        return withTransform(transformation);
    }


    @Override
    @CheckResult
    @NonNull
    public <T extends Object> RequestOptions transform(@NonNull Class<T> clazz,
                                                       @NonNull Transformation<T> transformation) {
        return withTransform(clazz, transformation);
    }

    @Override
    @SafeVarargs
    @CheckResult
    @NonNull
    public final RequestOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        return withTransforms(transformations);
    }


    @Override
    @CheckResult
    @NonNull
    public RequestOptions useAnimationPool(boolean flag) {
        return withUseAnimationPool(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return withUseUnlimitedSourceGeneratorsPool(flag);
    }



    // ---------------static------------------

    @CheckResult
    @NonNull
    public static AppRequestOptions sizeMultiplierOf(@FloatRange(from = 0, to = 1) float value) {
        // Each *Of factory creates a new, unshared instance, so callers may chain further setters
        // on it.
        return new AppRequestOptions().withSizeMultiplier(value);
    }


    @CheckResult
    @NonNull
    public static AppRequestOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy strategy) {
        return new AppRequestOptions().withDiskCacheStrategy(strategy);
    }


    @CheckResult
    @NonNull
    public static AppRequestOptions priorityOf(@NonNull Priority priority) {
        return new AppRequestOptions().withPriority(priority);
    }


    @CheckResult
    @NonNull
    public static AppRequestOptions placeholderOf(@Nullable Drawable drawable) {
        return new AppRequestOptions().withPlaceholder(drawable);
    }


    @CheckResult
    @NonNull
    public static AppRequestOptions placeholderOf(@DrawableRes int resourceId) {
        return new AppRequestOptions().withPlaceholder(resourceId);
    }


    @CheckResult
    @NonNull
    public static AppRequestOptions errorOf(@Nullable Drawable drawable) {
        return new AppRequestOptions().withError(drawable);
    }


    @CheckResult
    @NonNull
    public static AppRequestOptions errorOf(@DrawableRes int resourceId) {
        return new AppRequestOptions().withError(resourceId);
    }


    @CheckResult
    @NonNull
    public static AppRequestOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        return new AppRequestOptions().withSkipMemoryCache(skipMemoryCache);
    }


    @CheckResult
    @NonNull
    public static AppRequestOptions overrideOf(@IntRange(from = 0) int width,
                                               @IntRange(from = 0) int height) {
        // Width and height are set independently, and each must be 0 or more.
        return new AppRequestOptions().withOverride(width, height);
    }


    @CheckResult
    @NonNull
    public static AppRequestOptions overrideOf(@IntRange(from = 0) int size) {
        // Square target: the single size becomes both width and height.
        return new AppRequestOptions().withOverride(size);
    }


    @CheckResult
    @NonNull
    public static AppRequestOptions signatureOf(@NonNull Key signature) {
        return new AppRequestOptions().withSignature(signature);
    }


    @CheckResult
    @NonNull
    public static AppRequestOptions getFitCenterOptions() {
        // Built on the first call and then reused. Because of auto-clone, a caller who chains onto
        // the result gets a copy, so the next caller still receives plain fit-center options.
        if (fitCenterOptions == null) {
            fitCenterOptions = new AppRequestOptions().withFitCenter().withAutoClone();
        }
        return fitCenterOptions;
    }


    @CheckResult
    @NonNull
    public static AppRequestOptions getCenterInsideOptions() {
        // Follows the same lazy, auto-cloning caching as getFitCenterOptions.
        if (centerInsideOptions == null) {
            centerInsideOptions = new AppRequestOptions().withCenterInside().withAutoClone();
        }
        return centerInsideOptions;
    }


    @CheckResult
    @NonNull
    public static AppRequestOptions getCenterCropOptions() {
        // Follows the same lazy, auto-cloning caching as getFitCenterOptions.
        if (centerCropOptions == null) {
            centerCropOptions = new AppRequestOptions().withCenterCrop().withAutoClone();
        }
        return centerCropOptions;
    }


    @CheckResult
    @NonNull
    public static AppRequestOptions getCircleCropOptions() {
        // Follows the same lazy, auto-cloning caching as getFitCenterOptions.
        if (circleCropOptions == null) {
            circleCropOptions = new AppRequestOptions().withCircleCrop().withAutoClone();
        }
        return circleCropOptions;
    }


    @CheckResult
    @NonNull
    public static AppRequestOptions transformOf(@NonNull Transformation<Bitmap> transformation) {
        // Not cached, unlike the fixed transformations, because each call may pass a different
        // transformation.
        return new AppRequestOptions().withTransform(transformation);
    }


    @CheckResult
    @NonNull
    public static AppRequestOptions getDontTransformOptions() {
        // A cached template that turns off transformations; it follows the same caching pattern as
        // the other get*Options accessors.
        if (dontTransformOptions == null) {
            dontTransformOptions = new AppRequestOptions().withDontTransform().withAutoClone();
        }
        return dontTransformOptions;
    }


    @CheckResult
    @NonNull
    public static <T> AppRequestOptions setOf(
            @NonNull Option<T> option,
            @NonNull T t) {
        // The shared type parameter T makes the compiler check that the value matches the option's
        // type.
        return new AppRequestOptions().withOption(option, t);
    }


    @CheckResult
    @NonNull
    public static AppRequestOptions decodeOf(@NonNull Class<?> clazz) {
        return new AppRequestOptions().withDecode(clazz);
    }


    @CheckResult
    @NonNull
    public static AppRequestOptions formatOf(@NonNull DecodeFormat format) {
        return new AppRequestOptions().withFormat(format);
    }


    @CheckResult
    @NonNull
    public static AppRequestOptions frameOf(@IntRange(from = 0) long value) {
        // Builds new options that decode the video frame at the given time in microseconds.
        return new AppRequestOptions().withFrame(value);
    }


    @CheckResult
    @NonNull
    public static AppRequestOptions downsampleOf(@NonNull DownsampleStrategy strategy) {
        return new AppRequestOptions().withDownsample(strategy);
    }


    @CheckResult
    @NonNull
    public static AppRequestOptions timeoutOf(@IntRange(from = 0) int value) {
        return new AppRequestOptions().withTimeout(value);
    }


    @CheckResult
    @NonNull
    public static AppRequestOptions encodeQualityOf(@IntRange(from = 0, to = 100) int value) {
        return new AppRequestOptions().withEncodeQuality(value);
    }


    @CheckResult
    @NonNull
    public static AppRequestOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format) {
        return new AppRequestOptions().withEncodeFormat(format);
    }

    @CheckResult
    @NonNull
    public static AppRequestOptions getDontAnimateOptions() {
        // A cached template without animations, built once and auto-cloning like the other
        // templates.
        if (dontAnimateOptions == null) {
            dontAnimateOptions = new AppRequestOptions().withDontAnimate().withAutoClone();
        }
        return dontAnimateOptions;
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withSizeMultiplier(
            @FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // Every with* method calls super and not the overrides above: the overrides forward back
        // to these methods, so going through them would recurse endlessly.
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withUseUnlimitedSourceGeneratorsPool(
            boolean useUnlimitedSourceExecutorPool) {
        // Passes the flag to the base option, which chooses the executor pool used for source
        // loads.
        return (AppRequestOptions) super.useUnlimitedSourceGeneratorsPool(
                useUnlimitedSourceExecutorPool);
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withUseAnimationPool(boolean useAnimationPool) {
        return (AppRequestOptions) super.useAnimationPool(useAnimationPool);
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withOnlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        // Final, like every with* method, so subclasses cannot change what the forwarding
        // overrides reach.
        return (AppRequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withPriority(@NonNull Priority priority) {
        // The priority decides the order of this request relative to others that are waiting to
        // load.
        return (AppRequestOptions) super.priority(priority);
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withPlaceholder(@Nullable Drawable drawable) {
        return (AppRequestOptions) super.placeholder(drawable);
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withPlaceholder(@DrawableRes int resourceId) {
        return (AppRequestOptions) super.placeholder(resourceId);
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withFallback(@Nullable Drawable drawable) {
        return (AppRequestOptions) super.fallback(drawable);
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withFallback(@DrawableRes int resourceId) {
        return (AppRequestOptions) super.fallback(resourceId);
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withError(@Nullable Drawable drawable) {
        return (AppRequestOptions) super.error(drawable);
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withError(@DrawableRes int resourceId) {
        return (AppRequestOptions) super.error(resourceId);
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withTheme(@Nullable Resources.Theme theme) {
        return (AppRequestOptions) super.theme(theme);
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withSkipMemoryCache(boolean skipMemoryCache) {
        // Skips only the memory cache; the disk cache still follows the configured strategy.
        return (AppRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withOverride(int width, int height) {
        // The base method returns this object or a clone of it, and both are AppRequestOptions at
        // run time, so the cast holds.
        return (AppRequestOptions) super.override(width, height);
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withOverride(int size) {
        return (AppRequestOptions) super.override(size);
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withSignature(@NonNull Key signature) {
        return (AppRequestOptions) super.signature(signature);
    }

    @CheckResult
    public final AppRequestOptions copy() {
        // The cast depends on the base clone keeping the runtime class; the copy can then be
        // changed without altering this instance.
        return (AppRequestOptions) super.clone();
    }

    @CheckResult
    @NonNull
    public final <T> AppRequestOptions withOption(
            @NonNull Option<T> option,
            @NonNull T t) {
        return (AppRequestOptions) super.set(option, t);
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withDecode(@NonNull Class<?> resourceClass) {
        // Restricts the load to resources of the given class.
        return (AppRequestOptions) super.decode(resourceClass);
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withEncodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (AppRequestOptions) super.encodeFormat(format);
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withEncodeQuality(@IntRange(from = 0, to = 100) int quality) {
        return (AppRequestOptions) super.encodeQuality(quality);
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withFrame(@IntRange(from = 0) long frameTimeMicros) {
        // The frame time must be 0 or more, according to the annotation.
        return (AppRequestOptions) super.frame(frameTimeMicros);
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withFormat(@NonNull DecodeFormat format) {
        return (AppRequestOptions) super.format(format);
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withDisallowHardwareConfig() {
        // Stops the base options from decoding into hardware bitmaps.
        return (AppRequestOptions) super.disallowHardwareConfig();
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withDownsample(@NonNull DownsampleStrategy strategy) {
        // The downsample strategy decides how the source is scaled down toward the target size
        // when it is decoded.
        return (AppRequestOptions) super.downsample(strategy);
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withTimeout(@IntRange(from = 0) int timeout) {
        return (AppRequestOptions) super.timeout(timeout);
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withOptionalCenterCrop() {
        return (AppRequestOptions) super.optionalCenterCrop();
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withCenterCrop() {
        // Unlike withOptionalCenterCrop, this form applies the crop as a required transformation.
        return (AppRequestOptions) super.centerCrop();
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withOptionalFitCenter() {
        return (AppRequestOptions) super.optionalFitCenter();
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withFitCenter() {
        return (AppRequestOptions) super.fitCenter();
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withOptionalCenterInside() {
        return (AppRequestOptions) super.optionalCenterInside();
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withCenterInside() {
        return (AppRequestOptions) super.centerInside();
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withOptionalCircleCrop() {
        return (AppRequestOptions) super.optionalCircleCrop();
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withCircleCrop() {
        return (AppRequestOptions) super.circleCrop();
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withTransform(@NonNull Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }


    @SafeVarargs
    @CheckResult
    @NonNull
    public final AppRequestOptions withTransforms(
            @NonNull Transformation<Bitmap>... transformations) {
        // The transformations run in the order they are passed, each one working on the output of
        // the one before.
        return (AppRequestOptions) super.transforms(transformations);
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withOptionalTransform(
            @NonNull Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.optionalTransform(transformation);
    }


    @CheckResult
    @NonNull
    public final <T> AppRequestOptions withOptionalTransform(
            @NonNull Class<T> resourceClass,
            @NonNull Transformation<T> transformation) {
        // This form applies the transformation only if the resource type is registered and skips
        // it otherwise.
        return (AppRequestOptions) super.optionalTransform(resourceClass, transformation);
    }


    @CheckResult
    @NonNull
    public final <T> AppRequestOptions withTransform(
            @NonNull Class<T> resourceClass,
            @NonNull Transformation<T> transformation) {
        return (AppRequestOptions) super.transform(resourceClass, transformation);
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withDontTransform() {
        return (AppRequestOptions) super.dontTransform();
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withDontAnimate() {
        return (AppRequestOptions) super.dontAnimate();
    }


    @CheckResult
    @NonNull
    public final AppRequestOptions withApply(@NonNull RequestOptions other) {
        // Values set in the other options take precedence where both set the same field.
        return (AppRequestOptions) super.apply(other);
    }


    @NonNull
    public final AppRequestOptions withLock() {
        // Lock before sharing an instance if it must never change; after locking, a setter throws
        // instead of altering it.
        return (AppRequestOptions) super.lock();
    }


    @NonNull
    public final AppRequestOptions withAutoClone() {
        // Also locks in the base class, so the setters that follow return modified copies.
        return (AppRequestOptions) super.autoClone();
    }
}
