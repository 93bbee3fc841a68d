/*
 * Implements the annotation-kit interface by forwarding each call unchanged to one SccSSAntBridge
 * and returning the bridge's int result as is. No checks, conversions or extra state sit in
 * between, so argument rules, result codes and any required call order come from the bridge.
 */
package tb.selmelix.scc.core.screenshare;

import tb.selmelix.annotation.ISccAntKitJNI;
import tb.selmelix.annotation.model.SccStroke;
import tb.selmelix.scc.bridge.SccSSAntBridge;

public class SccAntKitJNIScreenShareImpl implements ISccAntKitJNI{

    /**
     * Created with the instance and never reassigned here, so all methods of one instance go to
     * the same bridge, and separate instances each hold their own bridge object.
     */
    private SccSSAntBridge mSccAntBridge = new SccSSAntBridge();

    @Override
    public int addStroke(SccStroke stroke) {
        return mSccAntBridge.addStroke(stroke);
    }

    @Override
    public int appendStroke(SccStroke stroke) {
        return mSccAntBridge.appendStroke(stroke);
    }

    @Override
    public int clear(int clearType) {
        return mSccAntBridge.clear(clearType);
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

    /**
     * Both values pass through as given, with no range check on delStrokeIndex or strokeCount
     * here.
     */
    @Override
    public int removeStroke(int strokeCount, int delStrokeIndex) {
        return mSccAntBridge.removeStroke(strokeCount, delStrokeIndex);
    }

    @Override
    public int setBrushColor(String color) {
        return mSccAntBridge.setBrushColor(color);
    }

    @Override
    public int setBrushWidth(int width) {
        return mSccAntBridge.setBrushWidth(width);
    }

    @Override
    public int setCanvas(long canvasId) {
        return mSccAntBridge.setCanvas(canvasId);
    }

    @Override
    public int setCurType(int type) {
        return mSccAntBridge.setCurType(type);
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
