package tb.selmelix.scc.util;

/**
 * Pan arithmetic for a zoomed render: content is scaled about the view's centre, so it may move
 * at most half of its overflow each way; GL translation is in normalised device units (2 = the
 * whole view, y pointing up).
 */
public final class ZoomUtils {

    public static float clampMoveDistanceX(float moveX, float scale, int viewWidth, int contentWidth) {
        // Example: content 1000, scale 1.5 and view 1000 give a limit of (1500 - 1000) / 2 = 250,
        // so moves clamp to ±250.
        return clamp(moveX, (contentWidth * scale - viewWidth) / 2f);
    }

    public static float clampMoveDistanceY(float moveY, float scale, int viewHeight, int contentHeight) {
        return clamp(moveY, (contentHeight * scale - viewHeight) / 2f);
    }

    public static float toTranslateX(float moveX, int viewWidth, int viewHeight) {
        return viewWidth == 0 ? 0f : 2f * moveX / viewWidth;
    }

    public static float toTranslateY(float moveY, int viewWidth, int viewHeight) {
        // Negated because screen y grows downward while GL y points up. A zero size gives no
        // translation.
        return viewHeight == 0 ? 0f : -2f * moveY / viewHeight;
    }

    private static float clamp(float move, float limit) {
        // Content no larger than the view cannot pan at all.
        if (limit <= 0f) {
            return 0f;
        }
        return Math.max(-limit, Math.min(limit, move));
    }
}
