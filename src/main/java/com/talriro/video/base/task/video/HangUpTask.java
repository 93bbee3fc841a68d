/*
 * Ends a call. CallDOTools builds an EndCallDO from room id, user id and platform type, and the
 * video handler manager sends it. The JSON reply is routed to the listener by its "f" flag, where
 * a missing flag means success. There is no constructor without a reference, but passing null
 * skips the dialog.
 */
package com.talriro.video.base.task.video;

import android.content.Context;

import com.talriro.jupiter.callback.WDCallBack;
import com.talriro.video.base.entity.CallDOTools;
import com.talriro.video.base.entity.EndCallDO;
import com.talriro.video.base.jupiter.WDVideoHandlerManager;
import com.talriro.video.base.task.OperationFailedException;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class HangUpTask extends BaseTask {
  public HangUpTask(WeakReference<Context> mContext, long roomId, String userId, String platformType, final WYAVCompleteBlock listener) {
    super(mContext);
    EndCallDO endCallDO = CallDOTools.creatEndCallDO(roomId, userId, platformType);
    WDVideoHandlerManager.getInstance().endCall(endCallDO, new WDCallBack() {
      @Override
      public void onSuccess(String result) {
        dismissDialog();
        try {
          JSONObject jsonObject = new JSONObject(result);

          // With {"f":false} the listener gets onException carrying the "msg" value. Any other
          // parseable reply, including one without "f", goes to onSuccess.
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
        // The spinner is dismissed before the listener runs, whatever the error.
        dismissDialog();
        if (null != listener) {
          listener.onException(new OperationFailedException("网络异常"));
        }
      }

    });
  }

}
