package tb.selmelix.scc.whiteboard;

import tb.selmelix.annotation.model.SccStroke;

/**
 * 白板画笔变化回调
 * @hide
 */
public interface StrokeListener {
	
	/**
	 * 添加画笔
	 * @param boardId 白板Id
	 * @param timeStamp 时间戳
	 * @param stroke 画笔
	 */
	void onStrokeAdd(long boardId, long timeStamp, SccStroke stroke);
	
	/**
	 * 修改画笔
	 * @param boardId 白板Id
	 * @param timeStamp 时间戳
	 * @param stroke 画笔
	 */
	void onStrokeModify(long boardId, long timeStamp, SccStroke stroke);
	
	/**
	 * 移除画笔
	 * @param boardId 白板Id
	 * @param timeStamp 时间戳
	 * @param index 在时间戳内的顺序
	 * @param type 类型
	 */
	void onStrokeRemove(long boardId, long timeStamp, int index, int type);
	
	/**
	 * 移除所有画笔
	 * @param boardId 白板id
	 * @param timeStamp 时间戳
	 */
	void onRemoveAllStroke(long boardId, long timeStamp);
	
	/**
	 * 追加画笔
	 * @param boardId 白板Id
	 * @param timeStamp 时间戳
	 * @param stroke 画笔
	 */
	void onStrokeAppend(long boardId, long timeStamp, SccStroke stroke);
	
	/**
	 * 画笔标识改变
	 * @param boardId 白板Id
	 * @param timeStamp 时间戳
	 * @param newId 新标识
	 */
	void onStrokeIdChange(long boardId, long timeStamp, String newId);

	/**
	 * 重置所有画笔
	 */
	void onStrokesReset();
}
