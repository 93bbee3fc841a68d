package com.talriro.video.trace.process.join;

/**
 * 加入房间轨迹
 */
public interface IJoinTrace {

    /**
     * 引擎初始化成功
     */
    void createEngine_suc();

    /**
     * 引擎初始化失败
     */
    void createEngine_error(String msg);

    /**
     * 加入房间失败
     */
    void joinRoom_error(String msg);

    /**
     * 加入房间成功
     */
    void joinRoom_suc();

    /**
     * sdk通知自己是否加入房间
     */
    void onJoinRoom_suc();

    /**
     * sdk通知自己是否加入房间
     */
    void onJoinRoom_error(String msg);

    /**
     * sdk通知其他人是否加入房间
     */
    void onUserJoin();
 }
