/*
 * Declares the same annotation operations as SccAntBridge (canvas, mode, brush, zoom, stroke
 * add/append/modify/remove, undo, redo, clear), but in a separate class.
 */
package tb.selmelix.scc.bridge;

import tb.selmelix.annotation.model.SccStroke;

/**
 * JNI binds native methods per declaring class. These are therefore distinct native entry points
 * from SccAntBridge's, even though the signatures match, and changing one class does not change
 * the other.
 */
public class SccSSAntBridge {
    // 设置/替换渲染画布
    public final native int setCanvas(long canvas);
    // 设置/更新标注模式
    public final native int setCurType(int curType);
    // 设置/更新画笔颜色
    public final native int setBrushColor(String brushColor);
    // 设置/更新画笔宽度
    public final native int setBrushWidth(int brushWidth);
    // 设置/更新画布缩放比例
    public final native int setZoom(int zoom);
    // 增加一笔快照
    public final native int addStroke(SccStroke stroke);
    // 在一笔快照上追加线绘点
    public final native int appendStroke(SccStroke stroke);
    // 修改快照
    public final native int modifyStroke(SccStroke stroke);
    // 删除一笔快照
    public final native int removeStroke(int generateId, int operateId);
    // 清除所有快照
    public final native int removeAllStroke();
    // 撤销标注
    public final native int undo();
    // 重做标注
    public final native int redo();
    // 清空画布
    public final native int clear(int operateId);
}
