/*
 * Fetches information on an existing call. CallDOTools builds a CallInfoDO from room id, user id
 * and platform type, the video handler manager requests it, and the JSON answer goes to the
 * listener. Unlike the join and hang-up tasks there is no "f" check, so any parseable object
 * reaches onSuccess.
 */
package com.talriro.video.base.task.video;

import android.content.Context;

import com.talriro.jupiter.callback.WDCallBack;
import com.talriro.video.base.entity.CallDOTools;
import com.talriro.video.base.entity.CallInfoDO;
import com.talriro.video.base.jupiter.WDVideoHandlerManager;
import com.talriro.video.base.task.OperationFailedException;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class GetExistVideoInfoTask extends BaseTask {
  public GetExistVideoInfoTask(WeakReference<Context> mContext, String userId, String roomId, String platformType, final WYAVCompleteBlock listener) {
    super(mContext);
    // The argument order here is roomId first, then userId, the reverse of this constructor's
    // parameters.
    CallInfoDO callInfoDO = CallDOTools.creatCallInfoDO(roomId, userId, platformType);
    WDVideoHandlerManager.getInstance().getCallInfo(callInfoDO, new WDCallBack() {
      @Override
      public void onSuccess(String result) {
        dismissDialog();
        try {
          JSONObject jsonObject = new JSONObject(result);
          if (null != listener) {
            listener.onSuccess(jsonObject);
          }
        } catch (JSONException e) {
          if (null != listener) {
            listener.onException(new OperationFailedException("解析异常"));
          }
        }
      }

      @Override
      public void onError(Throwable e) {
        // Network failures are reported with a fixed message, and the Throwable itself is not
        // passed on.
        dismissDialog();
        if (null != listener) {
          listener.onException(new OperationFailedException("网络异常"));
        }
      }

    });
  }

  public GetExistVideoInfoTask(String userId, String roomId, String platformType, WYAVCompleteBlock listener) {
    this((WeakReference<Context>) null, userId, roomId, platformType, listener);
  }
}
