/*
 * Static helpers for the video call module. checkPermission checks a runtime permission and, if it
 * is missing, asks for it. Two methods read the phone call state from TelephonyManager.
 * saveLocalMsg fills a VideoEndMessage and hands it to the VideoMeaasgeBroadcastMgr singleton to
 * be broadcast.
 */
package com.talriro.video.base.tool;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.talriro.video.base.notify.VideoEndMessage;

public class WYVideoUtils {

    public static final int CAMERA_PERMISSION_RESULT   = 2001;
    public static final int AUDIO_PERMISSION_RESULT    = 2002;
    public static final int STORAGE_PERMISSION_RESULT  = 2003;

    public static boolean checkPermission(Context context,String per,int request){
        // Runtime permissions exist only from Android 6.0 (API 23), so on older versions this
        // returns true without checking.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            if (PackageManager.PERMISSION_GRANTED != context.checkSelfPermission(per)) {

                // Only an Activity can show the request. Other contexts just get false. The user's
                // answer arrives later in the Activity's onRequestPermissionsResult with the given
                // request code.
                if( context instanceof Activity ) {
                    ((Activity)context).requestPermissions( new String[]{per},request );
                }

                return false;
            }else{
                return true;
            }
        }
        return true;
    }

    /**
     * 判断电话是否不等于OFFHOOK状态
     * @param context
     * @return
     */
    public static boolean isNotTelephonyOFFHOOK(Context context){
        boolean ret = false;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // True while the phone is idle or ringing, and false only while a call is active.
            ret = (TelephonyManager.CALL_STATE_OFFHOOK != manager.getCallState());
        } catch (Exception e) {
            VideoLog.e("videoDebugInfo","isTelephonyIdle error:"+e.getMessage());
            // If the lookup fails, this returns false (treated as in a call). isTelephonyIdle
            // returns true in the same case, so the two methods disagree when the service is
            // unavailable.
            ret = false;
        }
        VideoLog.i("videoDebugInfo","isTelephonyIdle idle:"+ret);
        return ret;
    }

    /**
     * 判断电话是否空闲
     * @param context
     * @return
     */
    public static boolean isTelephonyIdle(Context context){
        boolean ret = false;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            ret = (TelephonyManager.CALL_STATE_IDLE == manager.getCallState());
        } catch (Exception e) {
            VideoLog.e("videoDebugInfo","isTelephonyIdle error:"+e.getMessage());
            // A failed lookup is treated as idle, so the caller goes ahead as if no call were in
            // progress.
            ret = true;
        }
        VideoLog.i("videoDebugInfo","isTelephonyIdle idle:"+ret);
        return ret;
    }

    /**
     * 保存视频消息到本地
     * @param type
     * @param eventName
     * @param sendId
     * @param timeOut
     */
    public static void saveLocalMsg(Context context,int type,String eventName ,long sendId ,int timeOut,boolean isLaunchMsg){
        // The timeOut argument is passed into the status slot and msg is null, so the message
        // carries the timeout as its status.
        saveLocalMsg(context,type,eventName,sendId,timeOut,null,isLaunchMsg);
    }

    /**
     * 保存视频消息到本地
     * @param type
     * @param eventName
     * @param sendId
     * @param status
     * @param msg
     */
    public static void saveLocalMsg(Context context,int type,String eventName ,long sendId ,int status,String msg,boolean isLaunchMsg){
        VideoEndMessage endMessage = new VideoEndMessage();
        endMessage.type = type;
        endMessage.bizType = eventName;
        endMessage.sendId = sendId;
        endMessage.status = status;
        endMessage.msg = msg;
        endMessage.isLaunch = isLaunchMsg;
        VideoMeaasgeBroadcastMgr.getInstance().sendBroadcast(context,endMessage);
    }

}
