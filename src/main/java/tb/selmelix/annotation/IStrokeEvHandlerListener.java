package tb.selmelix.annotation;

/**
 * 继承此接口，实现白板绘制计数等状态的监听接口
 *
 */
public interface IStrokeEvHandlerListener {
    // 实线绘制达到最大条数后的回调
    void onStrokeCountMaxed();

    // 画笔到达最大点数时的回调
    void onStrokePointsCountMaxed();

    // 是否可以删除画笔的回调
    boolean onCanStrokeDelete(int uid, int strokeId);
}
