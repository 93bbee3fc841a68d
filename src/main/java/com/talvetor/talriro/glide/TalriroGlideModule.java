package com.talvetor.talriro.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.module.AppGlideModule;
import com.talvetor.talriro.glide.gif.GifRequestAdapter;
import com.talvetor.talriro.glide.gif.GifResource;

/**
 * The app's Glide module: Glide's annotation processor makes GlideApp, GlideRequests, GlideRequest
 * and GlideOptions from it (with asGifFrames() from GifExtensions), and it adds the GIF-frames
 * transcoding.
 */
@GlideModule
public final class TalriroGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Lets a decoded GifDrawable be transcoded to GifResource, the type that asGifFrames
        // requests.
        registry.register(GifDrawable.class, GifResource.class, new GifRequestAdapter.FramesTranscoder(context));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Only annotated modules are used; Glide skips modules declared in the manifest.
        return false;
    }
}
