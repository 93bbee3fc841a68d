package com.talvetor.talriro.glide.gif;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.annotation.GlideType;

/**
 * Glide extension giving GlideRequests.asGifFrames(). Its index (GlideIndexer_GlideExtension_...)
 * is already in the tree, so the class is read through that index and carries no @GlideExtension
 * (which would make the processor write the index a second time).
 */
public final class GifExtensions {

    private GifExtensions() {
    }

    @NonNull
    @GlideType(GifResource.class)
    public static RequestBuilder<GifResource> asGifFrames(RequestBuilder<GifResource> requestBuilder) {
        // The builder already targets GifResource, and adapt adds only the GIF decode option.
        return GifRequestAdapter.adapt(requestBuilder);
    }
}
