/*
 * Turns a filled-in ImageRequestBuilder into a Glide request and starts it. load picks the request
 * type and model, applies caching, scaling, transforms, transitions, thumbnail, placeholder, error
 * image, size and downsampling, then attaches a RequestListener that reports to the builder's
 * callback and posts a final status to its LoadListener. For http URLs a LoadListener registered
 * with LoadListenerRegistry also records each status in loadStatus and forwards it. A single
 * instance shares currentListener, loadStatus and mainHandler across loads.
 */
package com.talvetor.talriro.glide.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.talvetor.talriro.glide.GlideApp;
import com.talvetor.talriro.glide.GlideRequest;
import com.talvetor.talriro.glide.GlideRequests;
import com.talvetor.talriro.glide.listener.LoadListener;
import com.talvetor.talriro.glide.listener.LoadListenerRegistry;
import com.talvetor.talriro.glide.request.ImageRequestBuilder;

public class ImageLoader2 {

    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static ImageLoader2 instance;
    /**
     * Holds the listener most recently registered; each load keeps its own copy to unregister on
     * completion.
     */
    private LoadListener currentListener;
    /**
     * Last status reported through a registered LoadListener; it is shared across loads, and the
     * final callbacks post it as it stands, starting at 0.
     */
    private int loadStatus;
    /**
     * Main-thread handler for status notifications; assigned only in createRequest.
     */
    private Handler mainHandler;

    public static ImageLoader2 getInstance() {
        if (instance == null)
            instance = new ImageLoader2();
        return instance;
    }


    /**
     * Sets the model on an already typed request, checking sources in a fixed order: a non-empty
     * URL, a positive resource id, a file, a drawable, and otherwise an empty string. For example,
     * url "" with resourceId 5 loads resource 5, and when both a URL and a file are set only the
     * URL is loaded.
     */
    private GlideRequest buildWithRequest(ImageRequestBuilder builder, GlideRequest request) {
        if (!TextUtils.isEmpty(builder.getUrl())) {
            return request.load(builder.getUrl());
        } else if (builder.getResourceId() > 0) {
            return request.load(builder.getResourceId());
        } else if (builder.getFile() != null) {
            return request.load(builder.getFile());
        } else if (builder.getDrawable() != null) {
            return request.load(builder.getDrawable());
        } else {
            return request.load("");
        }
    }

    /**
     * Same precedence as buildWithRequest, but it starts from the manager, so the result is a
     * Drawable request.
     */
    private GlideRequest buildWithRequests(ImageRequestBuilder builder, GlideRequests requests) {
        if (!TextUtils.isEmpty(builder.getUrl())) {
            return requests.load(builder.getUrl());
        } else if (builder.getResourceId() > 0) {
            return requests.load(builder.getResourceId());
        } else if (builder.getFile() != null) {
            return requests.load(builder.getFile());
        } else if (builder.getDrawable() != null) {
            return requests.load(builder.getDrawable());
        } else {
            return requests.load("");
        }
    }

    /**
     * Posts to the main thread so the builder's LoadListener runs there whichever thread reported
     * the status; the listener is read when the post runs, and a null one is skipped.
     */
    private void notifyLoadStatus(final ImageRequestBuilder builder, final int status, final boolean completed, final GlideException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (builder.getListener() != null)
                    builder.getListener().onLoadResult(status, completed, e);
            }
        });
    }

    private void registerListener(final ImageRequestBuilder builder) {
        String url = builder.getUrl();
        if (TextUtils.isEmpty(url)) return;
        if (!url.toLowerCase().startsWith("http")) return;
        // Each load gets its own listener: it writes the shared loadStatus, forwards to the
        // builder's listener on the main thread, and removes itself from the registry once an
        // update reports completion.
        currentListener = new LoadListener() {
            @Override
            public void onLoadResult(int status, boolean complete, GlideException e) {
                loadStatus = status;
                notifyLoadStatus(builder, status, complete, e);
                if (complete)
                    LoadListenerRegistry.unregister(this);
            }
        };
        LoadListenerRegistry.register(currentListener);
    }

    private void applyScaleMode(ImageRequestBuilder builder, GlideRequest request) {
        // A null scale mode leaves Glide's own scaling unchanged.
        if (builder.getScaleMode() != null) {
            switch (builder.getScaleMode()) {
                case FIT_CENTER:
                    request.fitCenter();
                    break;
                case CENTER_CROP:
                    request.centerCrop();
                    break;
                default:
                    request.fitCenter();
            }
        }
    }

    private void applyTransforms(ImageRequestBuilder builder, GlideRequest request) {
        // When both are set, the single transformation is applied first and the array after it.
        if (builder.getTransformation() != null) {
            request.transform(builder.getTransformation());
        }
        if (builder.getTransformations() != null) {
            request.transforms(builder.getTransformations());
        }
    }

    private void applyTransitions(ImageRequestBuilder builder, GlideRequest request) {
        // Bitmap then drawable transition; when both are present the drawable transition is set
        // last.
        if (builder.getBitmapTransition() != null) {
            request.transition(builder.getBitmapTransition());
        }
        if (builder.getDrawableTransition() != null) {
            request.transition(builder.getDrawableTransition());
        }
    }

    public void pause(Context context) {
        // Pauses the requests of the manager tied to this context; resume starts them again.
        GlideApp.with(context).pauseRequests();
    }

    public void load(final ImageRequestBuilder builder) {
        Log.e("TAG", "load----->start");
        // The manager is looked up from the builder's context, which ties the request to that
        // context's lifecycle.
        GlideRequests requests = GlideApp.with(builder.getContext());
        GlideRequest request = null;
        // GIF frames take priority over the plain GIF flag, which setUrl may have set from the
        // URL's ending; any other request becomes a Drawable request.
        if (builder.isGifFrames()) {
            Log.i("gif", "======wygif");
            request = buildWithRequest(builder, requests.asGifFrames());
        } else if (builder.isGif()) {
            request = buildWithRequest(builder, requests.asGif());
        } else {
            request = buildWithRequests(builder, requests);
        }
        // GIF-frame requests skip this step and keep whatever disk strategy they already carry;
        // other requests use the builder's strategy or cache everything by default.
        if (!builder.isGifFrames()) {
            if (builder.getDiskCacheStrategy() != null) {
                request.diskCacheStrategy(builder.getDiskCacheStrategy());
            } else {
                request.diskCacheStrategy(DiskCacheStrategy.ALL);
            }
        }
        if (builder.isSkipMemoryCache())
            request.skipMemoryCache(true);
        applyScaleMode(builder, request);
        applyTransforms(builder, request);
        applyTransitions(builder, request);
        // A multiplier of 0, the field's default, means no thumbnail; a value such as 0.25 asks
        // for a thumbnail at a quarter of the full size.
        if (builder.getThumbnailMultiplier() != 0) {
            request.thumbnail(builder.getThumbnailMultiplier());
        }
        // A positive resource id wins over a placeholder drawable; the error image below follows
        // the same rule.
        if (builder.getPlaceholderRes() > 0) {
            request.placeholder(builder.getPlaceholderRes());
        } else if (builder.getPlaceholderDrawable() != null) {
            request.placeholder(builder.getPlaceholderDrawable());
        }
        if (builder.getErrorRes() > 0) {
            request.error(builder.getErrorRes());
        } else if (builder.getErrorDrawable() != null) {
            request.error(builder.getErrorDrawable());
        }
        // Both sides must be non-zero; setOverrideSize has already converted them to pixels.
        if (builder.getOverrideWidth() != 0 && builder.getOverrideHeight() != 0) {
            request.override(builder.getOverrideWidth(), builder.getOverrideHeight());
        }
        // Cleared first so a listener left by an earlier load is not reused; registerListener
        // leaves it null for URLs that do not start with "http".
        currentListener = null;
        if (builder.getListener() != null) {
            registerListener(builder);
        }
        // Captured in a local so this request's callbacks unregister its own listener even after a
        // later load replaces currentListener.
        final LoadListener loadListener = currentListener;
        if (builder.isOnlyFromCache()) {
            request.onlyRetrieveFromCache(true);
        }
        if (builder.getDownsample() != null) {
            request.downsample(builder.getDownsample());
        }

        // Runs when the request finishes: the builder's callback gets the error or the drawable,
        // then a completed status carrying the last recorded loadStatus goes to the LoadListener.
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (builder.getCallback() != null)
                    builder.getCallback().onError(e);
                notifyLoadStatus(builder, loadStatus, true, e);
                LoadListenerRegistry.unregister(loadListener);
                // Returning false lets Glide go on to show the error image on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (builder.getCallback() != null)
                    builder.getCallback().onSuccess(resource);
                notifyLoadStatus(builder, loadStatus, true, null);
                LoadListenerRegistry.unregister(loadListener);
                // Returning false lets Glide still deliver the resource to the ImageView or
                // target.
                return false;
            }
        });

        // An ImageView takes priority over a custom target; with neither set, the request is
        // configured but never started.
        if (builder.getImageView() != null) {
            request.into(builder.getImageView());
        } else if (builder.getTarget() != null) {
            request.into(builder.getTarget());
        }
    }

    public void resume(Context context) {
        GlideApp.with(context).resumeRequests();
    }

    public ImageRequestBuilder createRequest(Context context) {
        // Also creates the handler that both final callbacks post through, so this must run before
        // any load finishes.
        mainHandler = new Handler(Looper.getMainLooper());
        return new ImageRequestBuilder(context);
    }
}
