package tb.selmelix.annotation.component.thread;

import java.util.ArrayList;

import tb.selmelix.annotation.component.elements.EditMode;
import tb.selmelix.annotation.component.editor.EditTarget;

/**
 * 绘图线程的回调
 */
public interface PaintCallback {
    /**
     * 拖动元素模式下的绘制
     *
     * @param mode       当前编辑模式
     * @param renderList 绘制用的数据
     */
    void onPaint(final EditMode mode, ArrayList<EditTarget> renderList);

    /**
     * 其他编辑模式下的重绘通知
     *
     * @param mode 当前编辑模式
     */
    void onCanvasIdle(final EditMode mode);

    /**
     * 绘图准备，返回是否可以绘制
     */
    boolean tryDraw();

    /**
     * 绘制暂停
     */
    void onPause();

    /**
     * 绘图线程退出时调用
     */
    void onExit();

    /**
     * 使用同步后的数据绘制
     *
     * @param mode       当前编辑模式
     * @param renderList 绘制用的数据
     */
    void onRender(final EditMode mode, ArrayList<EditTarget> renderList);
}
