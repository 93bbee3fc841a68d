/*
 * Specialises Glide's RequestManager so that the requests it creates are typed as the app's
 * GlideRequest. The overridden as() is where each typed request is created, and the base class's
 * asBitmap, asDrawable, asGif, asFile, download and load methods reach it, so each override here
 * only delegates to super and narrows the return type with a cast. setRequestOptions wraps plain
 * options in GlideOptions before storing them. asGifFrames adds a GifResource request that
 * GifRequestAdapter configures.
 */
package com.talvetor.talriro.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.talvetor.talriro.glide.gif.GifRequestAdapter;
import com.talvetor.talriro.glide.gif.GifResource;

import java.io.File;
import java.net.URL;

@SuppressWarnings("unused")
public class GlideRequests extends RequestManager{

    /**
     * Passes the collaborators to RequestManager unchanged; the lifecycle drives the base class's
     * start, stop and destroy handling of this manager's requests.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode,
                         @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }


    @SuppressWarnings("unused")
    @NonNull
    @Override
    public GlideRequests addDefaultRequestListener(RequestListener<Object> requestListener) {
        // Returns this same manager; the cast only restores the subclass type so calls can keep
        // chaining on GlideRequests.
        return (GlideRequests) super.addDefaultRequestListener(requestListener);
    }

    @SuppressWarnings("unused")
    @NonNull
    @Override
    public synchronized GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // Merges the given options into the current defaults rather than replacing them; the cast
        // keeps the subclass type for chaining.
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    @SuppressWarnings("unused")
    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull
                                                                Class<ResourceType> resourceClass) {


        // Every typed request this manager hands out is created here. That is what makes the casts
        // in the other overrides hold, because the base class builds its Bitmap, Drawable, GIF,
        // File and load requests by calling as().
        return new GlideRequest<ResourceType>(glide, this, resourceClass, context  );
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unused")
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @SuppressWarnings("unused")
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @SuppressWarnings("unused")
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @SuppressWarnings("unused")
    @NonNull
    @CheckResult
    public GlideRequest<GifResource> asGifFrames() {
        // Builds a GifResource request through as(), then passes it to GifRequestAdapter.adapt;
        // the cast needs adapt to return a GlideRequest, otherwise it throws ClassCastException.
        return (GlideRequest<GifResource>) GifRequestAdapter.adapt(as(GifResource.class));
    }

    @SuppressWarnings("unused")
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> download(@Nullable
                                                   Object model) {
        // Builds a File request with the base class's download-only options and loads the model
        // into it, so the result is the cached source file rather than a decoded image.
        return (GlideRequest<File>) super.download(  model  );
    }

    @SuppressWarnings("unused")
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }

    @SuppressWarnings("unused")
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable
                                                   Bitmap bitmap) {
        // Each load overload builds a Drawable request through asDrawable and sets the given value
        // as its model.
        return (GlideRequest<Drawable>) super.load(  bitmap  );
    }

    @SuppressWarnings("unused")
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable
                                                   Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(  drawable  );
    }

    @SuppressWarnings("unused")
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable
                                                   Uri uri) {
        return (GlideRequest<Drawable>) super.load(  uri  );
    }

    @SuppressWarnings("unused")
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable
                                                   File file) {
        return (GlideRequest<Drawable>) super.load(  file  );
    }

    @SuppressWarnings("unused")
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@DrawableRes
                                       @Nullable
                                       @RawRes
                                               Integer resourceId) {
        // The annotations accept either a drawable or a raw resource id; Glide resolves the id
        // against the request's context.
        return (GlideRequest<Drawable>) super.load(  resourceId );
    }

    @SuppressWarnings("unused")
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable
                                                   Object o) {
        return (GlideRequest<Drawable>) super.load(  o );
    }

    @SuppressWarnings("unused")
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable
                                                   String s) {
        return (GlideRequest<Drawable>) super.load(  s );
    }

    @SuppressWarnings("unused")
    @Deprecated
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable
                                                   URL url) {
        return (GlideRequest<Drawable>) super.load(  url );
    }

    @SuppressWarnings("unused")
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable
                                                   byte[] bytes) {
        return (GlideRequest<Drawable>) super.load(bytes   );
    }

    @Override
    protected void setRequestOptions(
            @NonNull
                    RequestOptions toSet) {
        // Options that are already GlideOptions are stored directly, keeping their type and
        // generated option methods.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(  toSet );
        } else {
            // Plain RequestOptions are applied onto a fresh GlideOptions, so the stored defaults
            // are GlideOptions whichever kind was passed.
            super.setRequestOptions(  new GlideOptions().apply(toSet));
        }
    }

    @SuppressWarnings("unused")
    @NonNull
    @Override
    public synchronized GlideRequests setDefaultRequestOptions(
            @NonNull
            RequestOptions requestOptions
    ) {
        // Replaces the defaults instead of merging; the base class routes this through
        // setRequestOptions above, so plain options end up wrapped.
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions   );
    }
}
