/*
 * Implements ISccAntKitJNI by forwarding every call unchanged to one SccAntBridge created in the
 * constructor and returning its int result. Stroke editing, clearing, undo and redo, brush colour
 * and width, canvas selection, tool type and zoom all go through that single bridge, so the class
 * holds no state of its own beyond it.
 */
package tb.selmelix.scc.core.wb;

import tb.selmelix.annotation.ISccAntKitJNI;
import tb.selmelix.annotation.model.SccStroke;
import tb.selmelix.scc.bridge.SccAntBridge;

public class SccAntKitJNIWBImpl implements ISccAntKitJNI {

    /**
     * Created once per instance and never replaced; every method shares it.
     */
    private SccAntBridge mSccAntBridge;
    public SccAntKitJNIWBImpl() {
        mSccAntBridge = new SccAntBridge();
    }


    @Override
    public int addStroke(SccStroke stroke) {
        // Result codes come back exactly as the bridge returns them; nothing is checked or
        // translated here.
        return mSccAntBridge.addStroke(stroke);
    }

    @Override
    public int appendStroke(SccStroke stroke) {
        return mSccAntBridge.appendStroke(stroke);
    }

    @Override
    public int clear(int rangeType) {
        return mSccAntBridge.clear(rangeType);
    }

    @Override
    public int modifyStroke(SccStroke stroke) {
        return mSccAntBridge.modifyStroke(stroke);
    }

    @Override
    public int redo() {
        return mSccAntBridge.redo();
    }

    @Override
    public int removeAllStroke() {
        return mSccAntBridge.removeAllStroke();
    }

    @Override
    public int removeStroke(int uid, int strokeId) {
        return mSccAntBridge.removeStroke(uid, strokeId);
    }

    @Override
    public int setBrushColor(String RGB) {
        // The colour string is passed through as given, with no parsing or validation at this
        // level.
        return mSccAntBridge.setBrushColor(RGB);
    }

    @Override
    public int setBrushWidth(int width) {
        return mSccAntBridge.setBrushWidth(width);
    }

    @Override
    public int setCanvas(long wbId) {
        return mSccAntBridge.setCanvas(wbId);
    }

    @Override
    public int setCurType(int curToolType) {
        return mSccAntBridge.setCurType(curToolType);
    }

    @Override
    public int setZoom(int zoom) {
        return mSccAntBridge.setZoom(zoom);
    }

    @Override
    public int undo() {
        return mSccAntBridge.undo();
    }
}
