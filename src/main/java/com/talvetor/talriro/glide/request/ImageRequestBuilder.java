/*
 * Collects the settings for one image load through chained setters: the source, placeholder and
 * error images, size, scaling, transforms, caching, GIF mode and callbacks. ImageLoader2.load
 * reads them back through the getters. Calling setImageView or setTarget stores the destination
 * and immediately starts the load on the shared ImageLoader2, so everything the loader reads up
 * front must be set before that call.
 */
package com.talvetor.talriro.glide.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.Target;
import com.talvetor.talriro.glide.constants.ScaleMode;
import com.talvetor.talriro.glide.listener.LoadListener;
import com.talvetor.talriro.glide.loader.ImageLoader2;
import com.talvetor.talriro.glide.util.DimenUtils;

import java.io.File;
import java.util.NoSuchElementException;

public class ImageRequestBuilder {

    private Context context;
    protected String url;
    protected File file;
    protected Drawable drawable;
    /**
     * Used as the source only when it is positive and no URL is set.
     */
    protected int resourceId;
    protected int placeholderRes;
    protected Drawable placeholderDrawable;
    protected int errorRes;
    protected Drawable errorDrawable;
    /**
     * Fraction of the full size for a thumbnail; 0 means none.
     */
    protected float thumbnailMultiplier;
    protected BitmapTransformation transformation;
    protected Transformation<Bitmap>[] transformations;
    /**
     * Stored in pixels after conversion; both sides must be non-zero for the size to take effect.
     */
    protected int overrideWidth;
    protected int overrideHeight;
    protected ScaleMode scaleMode;
    private BitmapTransitionOptions transition;
    protected DrawableTransitionOptions drawableTransition;
    protected LoadCallback callback;
    protected LoadListener listener;
    protected ImageView imageView;
    protected boolean onlyFromCache;
    protected DownsampleStrategy downsample;
    /**
     * Set by setUrl from the URL's ending and not cleared by a later setUrl call.
     */
    protected boolean gif = false;
    /**
     * When true, the loader builds a GIF-frame request and skips its disk cache step.
     */
    protected boolean gifFrames = false;
    protected boolean skipMemoryCache = false;
    /**
     * Null makes the loader fall back to caching everything.
     */
    protected DiskCacheStrategy diskCacheStrategy;
    protected Target target;


    public boolean isGif() {
        return gif;
    }

    public boolean isOnlyFromCache() {
        return onlyFromCache;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public boolean isGifFrames() {
        return gifFrames;
    }

    public ImageRequestBuilder(Context context) {
        this.context = context;
    }

    /**
     * Storing the view also starts the load at once. Exceptions thrown while building the request
     * are caught and logged, so a failed setup shows nothing and does not reach the caller.
     */
    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
        try {
            ImageLoader2.getInstance().load(this);
        } catch (Exception e) {
            if (e instanceof NoSuchElementException)
                Log.d("GlideImageLoader", "=====未知异常：NoSuchElementException====");
            else
                Log.d("GlideImageLoader", "=====：" + e.getMessage());
        }
    }

    /**
     * Starts the load and logs exceptions in the same way as setImageView, but for a custom
     * target; the loader uses the target only when no ImageView is set.
     */
    public <T> void setTarget(Target<T> target) {
        this.target = target;
        try {
            ImageLoader2.getInstance().load(this);
        } catch (Exception e) {
            if (e instanceof NoSuchElementException)
                Log.d("GlideImageLoader", "=====未知异常：NoSuchElementException====");
            else
                Log.d("GlideImageLoader", "=====：" + e.getMessage());
        }
    }

    public ImageRequestBuilder setCallback(LoadCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Receives the final result of a load: the drawable on success, or Glide's exception on
     * failure, which may be null.
     */
    public interface LoadCallback {
        void onSuccess(Drawable drawable);

        void onError(GlideException e);
    }

    public ImageRequestBuilder setResourceId(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public ImageRequestBuilder setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    /**
     * Marks the request as a GIF when the URL, ignoring case, ends in "gif". For example,
     * "a/b.GIF" sets the flag, but "a/b.gif?x=1" does not.
     */
    public ImageRequestBuilder setUrl(String url) {
        this.url = url;
        if (!TextUtils.isEmpty(url) && url.toLowerCase().endsWith("gif")) {
            gif = true;
        }
        return this;
    }

    /**
     * Both arguments are converted with DimenUtils.toPx against this builder's context, and the
     * converted values are what the loader passes to override.
     */
    public ImageRequestBuilder setOverrideSize(int width, int height) {
        this.overrideWidth = DimenUtils.toPx(context, width);
        this.overrideHeight = DimenUtils.toPx(context, height);
        return this;
    }

    public ImageRequestBuilder setPlaceholderRes(int placeholderRes) {
        this.placeholderRes = placeholderRes;
        return this;
    }

    public ImageRequestBuilder setScaleMode(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
        return this;
    }

    public ImageRequestBuilder setThumbnailMultiplier(float thumbnailMultiplier) {
        this.thumbnailMultiplier = thumbnailMultiplier;
        return this;
    }

    public ImageRequestBuilder setTransformation(BitmapTransformation transformation) {
        this.transformation = transformation;
        return this;
    }

    /**
     * In the loader, GIF-frame mode takes precedence over the GIF flag.
     */
    public ImageRequestBuilder useGifFrames() {
        this.gifFrames = true;
        return this;
    }

    public ImageRequestBuilder setDiskCacheStrategy(DiskCacheStrategy strategy) {
        this.diskCacheStrategy = strategy;
        return this;
    }

    public ImageRequestBuilder setErrorRes(int errorRes) {
        this.errorRes = errorRes;
        return this;
    }

    public LoadCallback getCallback() {
        return callback;
    }

    /**
     * Backed by the private transition field; the loader applies it before the drawable
     * transition.
     */
    public BitmapTransitionOptions getBitmapTransition() {
        return transition;
    }

    public Context getContext() {
        return context;
    }

    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public DownsampleStrategy getDownsample() {
        return downsample;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public DrawableTransitionOptions getDrawableTransition() {
        return drawableTransition;
    }

    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    public int getErrorRes() {
        return errorRes;
    }

    public File getFile() {
        return file;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public LoadListener getListener() {
        return listener;
    }

    public int getResourceId() {
        return resourceId;
    }

    public ScaleMode getScaleMode() {
        return scaleMode;
    }

    public Target getTarget() {
        return target;
    }

    public float getThumbnailMultiplier() {
        return thumbnailMultiplier;
    }

    public BitmapTransformation getTransformation() {
        return transformation;
    }

    public Transformation<Bitmap>[] getTransformations() {
        return transformations;
    }

    public String getUrl() {
        return url;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }
}
