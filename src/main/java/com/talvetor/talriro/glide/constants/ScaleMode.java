/*
 * Chooses between cropping an image to fill its view and fitting it inside.
 */
package com.talvetor.talriro.glide.constants;

public enum ScaleMode {
    CENTER_CROP,
    FIT_CENTER
}
