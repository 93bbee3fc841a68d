/*
 * Routing state 4 with no overrides: every event, reset and state change uses
 * FallbackRoutingStrategy's behaviour, and only getState differs.
 */
package tb.selmelix.scc.audio;

/*
routing state 4, handles events with the base behaviour
 */
final class DefaultRouting extends FallbackRoutingStrategy {
    final AudioRouteManager router;

    DefaultRouting(AudioRouteManager router, byte ignored) {
        this(router);
    }

    private DefaultRouting(AudioRouteManager router) {
        super(router, (byte) 0);
        this.router = router;
    }

    @Override
    public final int getState() {
        return 4;
    }
}
