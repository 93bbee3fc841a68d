package tb.selmelix.scc.whiteboard;

import android.view.MotionEvent;
import android.view.ViewGroup;

import tb.selmelix.annotation.SccAnnotationKit;

/**
 * 负责白板的创建，管理。画笔的添加修改删除等
 * @hide
 */
public interface SccWhiteBoardKit {

	/**
	 * 设置白板事件监听
	 * @param eventHandler 事件回调
	 */
	public int setEventHandler(ISccWBEvHandler eventHandler);	
	
	/**
	 * 设置活跃状态
	 */
	public int setActive();
	
	/**
	 * 获取当前白板的数量
	 * @return 白板数量
	 */
	public int getWhiteboardCount();
	
	/**
	 * 获取当前某个序号的白板的ID
	 * @param index 白板编号
	 * @return 白板ID
	 */
	public long getWhiteboardIdByIdx(int index);
	
	/**
	 * 添加白板
	 * @param pic 是否是大班课的文档，可以设置文档底图
	 * @param user 发布者
	 */
	public long addWhiteboard(String user, boolean pic);
	
	/**
	 * 添加白板
	 * @param width 宽
	 * @param height 高
	 * @param flip 是否上下翻转
	 * @param pic 是否是大班课的文档，可以设置文档底图
	 * @param user 发布者
	 * @param picName 白板底图名称，若为大班课背景时，传入文档编号
	 */
	public long addWhiteboard(String user, boolean pic, int width, int height, boolean flip, String picName, String absPath);
	
	/**
	 * 移除白板
	 * @param id 白板ID
	 */
	public int removeWhiteboard(long id);
	
	/**
	 * 为视图设置白板画布
	 * @param viewGroup  需要绘图的视图
	 * @param whiteboardId 白板Id
	 */
	public int setCanvasWhiteborad(ViewGroup viewGroup, long whiteboardId, String layer);
	
	/**
	 * 设置是否放在最上层
	 * @param annotationView 视图
	 * @param top 是否是最上层
	 */
	public int setZOrderCanvas(ViewGroup annotationView, boolean top);
	
	/**
	 * 添加白板画布
	 */
	public int addCanvas(ViewGroup annotationView);
	
	/**
	 * 移除白板画布
	 */
	public int removeCanvas(ViewGroup annotationView);
	
	/**
	 * 设置触摸事件
	 * @param annotationView 需要设置触摸事件的View
	 * @param event 触摸事件
	 * @return 是否已经处理
	 */
	public boolean setTouchEvent(ViewGroup annotationView, MotionEvent event);
	
	/**
	 * 获取视图对应的批注实例
	 */
	public SccAnnotationKit annotationInstance(ViewGroup view);
}
