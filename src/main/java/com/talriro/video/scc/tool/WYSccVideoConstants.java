/*
 * Holds shared integer codes for camera choice, which sides have opened a camera, method results,
 * and a call timeout in milliseconds.
 */
package com.talriro.video.scc.tool;

/**
 Description: 常量定义
 */
public class WYSccVideoConstants {


    public static final int VIDEO_CAMERA_OPNE_FRONT                  = 0;   //前置摄像头
    public static final int VIDEO_CAMERA_OPEN_BACK                   = 1;   //后置摄像头

    /**
     * These values line up as bits: LOCAL 1 OR REMOTE 2 gives ALL 3, and NONE is 0.
     */
    public static final int VIDEO_CAMERA_OPEND_NONE                  = 0;   //没有人开启过摄像头 或者都被关闭
    public static final int VIDEO_CAMERA_OPEND_LOCAL                 = 1;   //自己开启过摄像头
    public static final int VIDEO_CAMERA_OPEND_REMOTE                = 2;   //对方开启过摄像头
    public static final int VIDEO_CAMERA_OPEND_ALL                   = 3;   //双方都开启过摄像头


    /**
     * Success is 0 and the engine errors are negative, while the session, state and parameter
     * errors sit in the 1001–1007 range, so the two groups do not overlap.
     */
    public static final int NO_ERR                                   = 0;    //方法正常结束
    public static final int ERR_SELMELIX_IS_NULL                    = -1;   //SCCENGINE为空
    public static final int ERR_CREATE_SCC_ENGINE                    = -2;   //SCCENGINE创建失败

    public static final int ERR_SESSION_IS_NULL                      = 1001; //订单号为空
    public static final int ERR_WRONG_STATE                          = 1002; //不正确的视频状态
    public static final int ERR_HANGUPREASON_IS_NULL                 = 1003; //挂断原因为空
    public static final int ERR_PARAM_IS_NULL                        = 1004; //参数是空的
    public static final int ERR_BINDER_IS_NULL                       = 1005; //绑定为空的
    public static final int ERR_OPT_F_IS_FALSE                       = 1006; //操作失败
    public static final int ERR_ROOM_TYPE                            = 1007; //房间类型错误

    /**
     * 60 * 1000 = 60000 ms.
     */
    public static final int VIDEO_TIME_OUT                           = 60 * 1000;   //60s
}
