/*
 * Vector2 helpers for annotation geometry: offsetting, scaling, blending and measuring the
 * distance between points, plus mapping a translate followed by a pivot scale through an Android
 * Matrix.
 */
package tb.selmelix.annotation.component.util;

import android.graphics.Matrix;

import tb.selmelix.annotation.component.editor.Vector2;

public final class PointUtils {

    /**
     * Builds a new point from x and y, then subtracts offset from it.
     */
    public static Vector2 createOffsetPoint(float x, float y, Vector2 offset) {
        Vector2 point = new Vector2(x, y);
        point.subtract(offset);
        return point;
    }

    /**
     * Works on a copy, so v is left as it was.
     */
    private static Vector2 createScaledPoint(Vector2 v, float distance) {
        Vector2 result = new Vector2(v);
        result.scale(1-distance);
        return result;
    }
    /**
     * scale is applied to p0 and p1 themselves, changing the caller's vectors; the result is
     * ratio·p0 + (1−ratio)·p1.
     */
    private static Vector2 interpolatePoint(Vector2 p0, Vector2 p1, float ratio) {
        Vector2 point = new Vector2();
        p0.scale(ratio);
        point.add(p0);
        p1.scale(1 - ratio);
        point.add(p1);
        return point;
    }

    private static Vector2 computeScaledVector(Vector2 p0, Vector2 p1, float distance) {
        Vector2 result = new Vector2(p1.x - p0.x, p1.y - p0.y);
        result.scale(1-distance);
        // The net factor is (1−distance)/distance; distance 0.5 gives 1, and distance 0.25 gives
        // 3.
        result.scale(1 / distance);
        return result;
    }

    private static Vector2 lerpPoint(float x, float y, float lerpx, float lerpy, float distance) {
        Vector2 result = new Vector2();
        float t = 1 - distance;
        // distance weights (x, y) and 1−distance weights the lerp point; distance 0.25 with x 0
        // and lerpx 8 gives 6.
        result.set(x * distance + lerpx * t, y * distance + lerpy * t);
        return result;
    }

    public static Vector2 transformPointByMatrix(float tx, float ty, float scalePivotX, float scalePivotY,
            float distance) {
        Matrix matrix = new Matrix();
        // Translating the identity and then scaling about the pivot gives a translation of
        // distance·t + pivot·(1−distance); tx 10, pivot 100 and distance 2 yield −80.
        matrix.preTranslate(tx, ty);
        matrix.postScale(distance, distance, scalePivotX, scalePivotY);
        float[] matrix_value = new float[9];
        matrix.getValues(matrix_value);
        return new Vector2(matrix_value[Matrix.MTRANS_X], matrix_value[Matrix.MTRANS_Y]);
    }

    private static float getDistance(Vector2 v0, Vector2 v1) {
        // A null argument yields 0 rather than throwing.
        if (null == v0 || null == v1) {
            return 0.0f;
        }
        // Absolute differences; squaring would make the order irrelevant anyway.
        float dx = v0.x > v1.x ? v0.x - v1.x : v1.x - v0.x;
        float dy = v0.y > v1.y ? v0.y - v1.y : v1.y - v0.y;
        return (float) Math.sqrt((dx * dx) + (dy * dy));
    }
}
