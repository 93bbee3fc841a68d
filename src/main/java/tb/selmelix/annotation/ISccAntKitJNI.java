/*
 * Declares operations on shared strokes, undo and redo, zoom, canvas and brush settings, and
 * clearing, each returning an int; strokes are removed by owner uid and id.
 */
package tb.selmelix.annotation;

import tb.selmelix.annotation.model.SccStroke;

public interface ISccAntKitJNI {

    int addStroke(SccStroke stroke);

    int appendStroke(SccStroke stroke);

    int modifyStroke(SccStroke stroke);

    int removeStroke(int uidOwner, int id);

    int removeAllStroke();

    int setZoom(int scale);

    int undo();

    int redo();

    int setCurType(int type);

    int setBrushColor(String color);

    int setBrushWidth(int width);

    int setCanvas(long width);

    int clear(int type);
}
