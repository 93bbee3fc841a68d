/*
 * Declares the annotation controls callers use, from image insertion and brush settings to undo,
 * zoom, saving and deleting the selection, each returning an int.
 */
package tb.selmelix.annotation;

import android.graphics.Rect;

public interface SccAnnotationKit {
    int addImage(String path, Rect rect);

    int undo();

    int redo();

    int setCurType(int type);

    int setBrushColor(String color);

    int setBrushWidth(int width);

    int clear(int type);

    int setZoom(float scale);

    int saveAnnotation(String dir);

    int removeCurSelObject();
}
