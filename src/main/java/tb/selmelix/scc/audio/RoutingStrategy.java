/*
 * Contract for routing states that are driven by numbered events and can replace themselves.
 */
package tb.selmelix.scc.audio;

/**
 * 路由策略接口
 */
public interface RoutingStrategy {

    void onEvent(int event, int info, Object object);

    int getState();

    void reset();

    void setState(int state);
}
