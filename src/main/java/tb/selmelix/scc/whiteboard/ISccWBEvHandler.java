package tb.selmelix.scc.whiteboard;

import android.graphics.Rect;

/**
 * 白板事件回调类,提供用户监听白板的事件回调
 * 并获取相关信息
 * @hide
 */
public abstract class ISccWBEvHandler {
	
	/**
	 * 白板添加回调
	 * @param flag 状态
	 * @param width 白板宽
	 * @param height 白板高
	 * @param bkColor 背景色
	 * @param flip flip状态下白板是否是翻转的
	 * @param pic 是否是白板截图
	 * @param boardId 白板id
	 */
	public void onWhiteboardAdd(int flag, long width, int height, int bkColor, String boardId
			, boolean flip, boolean pic, String user, String absPath){
		
	}
	
	/**
	 * 白板移除回调
	 * @param boardId 白板id
	 */
	public void onWhiteboardRemove(long boardId){
		
	}
	
	/**
	 * 错误回调
	 * @param conferenceId  会议id
	 * @param userId 用户id
	 * @param errorCode 错误码
	 */
	public void onAntError(long conferenceId, long userId, int errorCode) {
		
	}
	
	/**
	 * 画笔数量变化回调
	 * @param whiteboardId 白板id
	 * @param userId 用户id
	 * @param appendNum 画笔数
	 * @param lastTimeStamp 时间戳
	 */
	public void onStrokeCountChange(long whiteboardId, long userId, int appendNum, int lastTimeStamp){
		
	}

	/**
	 * Empty default, so subclasses override only the events they need.
	 */
	public void onAnnotationAdd(int flag, long userId, Rect rect) {
		
	}
	
	/**
	 * Returning true by default lets every stroke be deleted unless a subclass refuses.
	 */
	public boolean onCanStrokeDelete(int type, int timeStamp) {
		return true;
	}
}
