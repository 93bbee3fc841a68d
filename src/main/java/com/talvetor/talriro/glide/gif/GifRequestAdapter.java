/*
 * Makes GifResource requests decode their data as GIFs, then converts the decoded GifDrawable into
 * a GifResource holding the first frame and the frame count. adapt forces the decode type, and
 * FramesTranscoder, registered in Glide's registry, performs the conversion.
 */
package com.talvetor.talriro.glide.gif;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.request.RequestOptions;

/**
 * Turns a GifResource request into one that decodes the data as a GIF; FramesTranscoder then makes
 * the GifResource from the decoded GifDrawable.
 */
public class GifRequestAdapter {

    /**
     * Locked so that this shared static instance can't be modified in place.
     */
    private static final RequestOptions DECODE_TYPE_GIF = RequestOptions.decodeTypeOf(GifDrawable.class).lock();

    public static RequestBuilder<GifResource> adapt(RequestBuilder<GifResource> requestBuilder) {
        return requestBuilder.apply(DECODE_TYPE_GIF);
    }

    public static class FramesTranscoder implements ResourceTranscoder<GifDrawable, GifResource> {
        private final Context context;

        public FramesTranscoder(Context context) {
            // Keeps the application context, so the transcoder, which lives as long as Glide's
            // registry, holds no reference to an activity.
            this.context = context.getApplicationContext();
        }

        @Nullable
        @Override
        public Resource<GifResource> transcode(@NonNull Resource<GifDrawable> toTranscode, @NonNull Options options) {
            GifDrawable gif = toTranscode.get();
            GifResource frames = new GifResource(context.getResources(), gif.getFirstFrame(), gif.getFrameCount());
            return new DrawableResource<GifResource>(frames) {
                @NonNull
                @Override
                public Class<GifResource> getResourceClass() {
                    return GifResource.class;
                }

                @Override
                public int getSize() {
                    // Glide's memory accounting counts only the first-frame bitmap, not the other
                    // frames.
                    return frames.getBitmap().getAllocationByteCount();
                }

                @Override
                public void recycle() {
                }
            };
        }
    }
}
