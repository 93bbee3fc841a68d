/*
 * Pairs a drawing path with the paint used to stroke it.
 */
package com.talriro.android.camera.preview;

import android.graphics.Paint;
import android.graphics.Path;

public class PathPaint {
    Path path;
    Paint paint;

    public PathPaint(Path path, Paint paint) {
        this.path = path;
        this.paint = paint;
    }
}
