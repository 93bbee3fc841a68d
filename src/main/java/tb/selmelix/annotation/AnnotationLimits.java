package tb.selmelix.annotation;

/**
 * 配置相关常量
 *
 */
public final class AnnotationLimits {
    // 默认画笔类型
    public static final int DEFAULT_BRUSH_TYPE = 1;
    // 最大画笔数量，最大只能画1000条线
    public static final int MAX_STROKE_COUNT = 1000;
    // 画板最大宽度
    public static final int MAX_CANVAS_WIDTH = 1920;
    // 画板最大高度
    public static final int MAX_CANVAS_HEIGHT = 1080;
    // 撤销栈
    public static final int UNDO_STACK_SIZE = 5;
    // 一条画笔最大点数
    public static final int MAX_POINTS_COUNT = 5000;
    // 采样限制
    public static final int STROKE_SAMPLE_LIMIT = 32;
}
