/*
 * Orders edit targets by ascending trackId as a raw Comparator, casting each argument to
 * EditTarget. ElementManager sorts its leading MODE_SHAPE_TWO block with it after copying each
 * shape's stroke timestamp into trackId.
 */
package tb.selmelix.annotation.component.elements;

import java.util.Comparator;

import tb.selmelix.annotation.component.editor.EditTarget;

final class BitmapCreateTimeComparator implements Comparator {
    final ElementManager owner;

    BitmapCreateTimeComparator(ElementManager elementManager) {
        owner = elementManager;
    }

    private static int compare(EditTarget t1, EditTarget t2) {
        long v1 = t1.trackId;
        long v2 = t2.trackId;
        // Compares explicitly instead of subtracting, so large long differences cannot overflow
        // when turned into an int result.
        return v1 > v2 ? 1 : (v1 == v2 ? 0 : -1);
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        return compare((EditTarget) obj1, (EditTarget) obj2);
    }
}
