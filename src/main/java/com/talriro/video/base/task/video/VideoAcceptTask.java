/*
 * Accepts an incoming call. CallDOTools builds an AcceptCallDO from caller id and name, room id,
 * the fixed action "accept", user id and platform type, and the video handler manager sends it.
 * The reply is logged, then its "f" flag (true when missing) decides between onSuccess with the
 * JSON and onException with its "msg". Parse and network failures use fixed messages.
 */
package com.talriro.video.base.task.video;

import android.content.Context;

import com.talriro.jupiter.callback.WDCallBack;
import com.talriro.video.base.entity.AcceptCallDO;
import com.talriro.video.base.entity.CallDOTools;
import com.talriro.video.base.jupiter.WDVideoHandlerManager;
import com.talriro.video.base.task.OperationFailedException;
import com.talriro.video.base.tool.VideoLog;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAcceptTask extends BaseTask {
  public VideoAcceptTask(WeakReference<Context> mContext, String callerId, String callerName, String platFormType, long roomId, String userId, final WYAVCompleteBlock listener) {
    super(mContext);
    AcceptCallDO acceptCallDO = CallDOTools.creatAcceptCallDO(callerId, callerName, roomId, "accept", userId, platFormType);
    WDVideoHandlerManager.getInstance().acceptCall(acceptCallDO, new WDCallBack() {
      @Override
      public void onSuccess(String result) {
        dismissDialog();
        try {
          JSONObject jsonObject = new JSONObject(result);
          // The full response is logged under the "videoDebugInfo" tag before the flag is read, so
          // failed replies are logged too.
          VideoLog.d("videoDebugInfo", "video accept response " + jsonObject.toString());
          boolean flag = jsonObject.optBoolean("f", true);
          if (!flag) {
            String msg = jsonObject.optString("msg");
            if (null != listener) {
              listener.onException(new OperationFailedException(msg));
            }
          } else {
            if (null != listener) {
              listener.onSuccess(jsonObject);
            }
          }

        } catch (JSONException e) {
          if (null != listener) {
            listener.onException(new OperationFailedException("解析异常"));
          }
        }
      }

      @Override
      public void onError(Throwable e) {
        dismissDialog();
        // The Throwable is dropped, so listeners see only the fixed network message.
        if (null != listener) {
          listener.onException(new OperationFailedException("网络异常"));
        }
      }

    });

  }

  public VideoAcceptTask(String callerId, String callerName, String platFormType, long roomId, String userId, WYAVCompleteBlock listener) {
    // There is no reference, so the accept runs without the spinner.
    this((WeakReference<Context>) null, callerId, callerName, platFormType, roomId, userId, listener);
  }
}
