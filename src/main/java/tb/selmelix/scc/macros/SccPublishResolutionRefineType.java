/*
 * Int codes for a publish resolution refinement type: none or 720.
 */
package tb.selmelix.scc.macros;

public class SccPublishResolutionRefineType {
    public static final int kPublishResolutionRefineNone = 0;
    public static final int kPublishResolutionRefine720 = 1;
}
