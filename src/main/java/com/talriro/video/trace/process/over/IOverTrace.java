package com.talriro.video.trace.process.over;

/**
 * 结束过程中监控
 */
public interface IOverTrace {

    /**
     * 房间连接断开
     * @param roomId
     */
    public void onRoomFailover(int roomId);


    /**
     * Reports a disconnect; the reason code is appended to the trace message as given.
     */
    void onDisconnect(int reason);

    /**
     * 调用 {@link #leaveRoom} 的结果回调
     */
    public void onLeaveRoom();

    /**
     * 有人离开房间
     * @param userId
     */
    public void onUserLeave(int userId, int leaveReason);


    /**
     * 释放SDK引擎
     */
    void destroyEngine(int result);


   /**
    * Traces the call that starts leaving the room; onLeaveRoom traces its result.
    */
   void leaveRoom();



}
