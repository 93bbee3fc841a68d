package tb.selmelix.scc.whiteboard;

/**
 * 白板事件回调
 * @hide
 */
public interface WhiteboardListener {
	
	/**
	 * 白板改变
	 * @param board 白板id
	 * @param width 宽
	 * @param height 高
	 * @param flip 是否翻转
	 */
	void onWhiteboardChange(int type, long board, int width, int height, boolean flip);
	
	/**
	 * 白板删除
	 * @param board 白板id
	 */
	void onWhiteboardRemove(long board);
}
