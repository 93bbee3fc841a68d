package com.bumptech.glide.annotation.compiler;

/**
 * GENERATED
 */
@Index(
    extensions = "com.talvetor.talriro.glide.gif.GifExtensions"
)
public class GlideIndexer_GlideExtension_com_talvetor_talriro_glide_gif_GifExtensions {
}
