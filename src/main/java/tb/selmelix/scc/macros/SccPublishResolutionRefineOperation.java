/*
 * Int codes for a publish resolution refinement operation: none or down.
 */
package tb.selmelix.scc.macros;

public class SccPublishResolutionRefineOperation {
    public static final int kPublishResolutionRefineOperationNone = 0;
    public static final int kPublishResolutionRefineOperationDown = 1;
}
