/*
 * Plain holder of two unchecked int codes, operation and type.
 */
package selmelix.scc;

public class SccPublishResolutionRefineInfo {
    public int operation;
    public int type;

}
