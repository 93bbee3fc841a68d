/*
 * Orders edit targets by ascending trackId as a raw Comparator, casting each argument to
 * EditTarget. ElementManager sorts its non-shape elements with it after copying each path's stroke
 * timestamp into trackId.
 */
package tb.selmelix.annotation.component.elements;

import java.util.Comparator;

import tb.selmelix.annotation.component.editor.EditTarget;

public final class CreateTimeComparator implements Comparator {
    final ElementManager owner;

    public CreateTimeComparator(ElementManager elementManager) {
        this.owner = elementManager;
    }

    private static int compare(EditTarget t1, EditTarget t2) {
        long v1 = t1.trackId;
        long v2 = t2.trackId;
        // Returns 1, 0 or -1. For example, trackIds 7 and 3 give 1, so the element with trackId 3
        // sorts first.
        return v1 > v2 ? 1 : (v1 == v2 ? 0 : -1);
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        return compare((EditTarget) obj1, (EditTarget) obj2);
    }
}
