/*
 * Asks the video handler manager to join a call by room id, optionally behind the BaseTask
 * spinner, and reports through a WYAVCompleteBlock. The response is parsed as JSON, and its
 * boolean "f" (true when missing) chooses between onSuccess with the object and onException
 * carrying "msg". Parse failures and network errors become OperationFailedException with fixed
 * messages.
 */
package com.talriro.video.base.task.video;

import android.content.Context;

import com.talriro.jupiter.callback.WDCallBack;
import com.talriro.video.base.jupiter.WDVideoHandlerManager;
import com.talriro.video.base.task.OperationFailedException;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterVideoWithRoomIDTask extends BaseTask {
  public EnterVideoWithRoomIDTask(WeakReference<Context> mContext, long roomId, final WYAVCompleteBlock listener) {
    super(mContext);
    WDVideoHandlerManager.getInstance().joinCallByRoomId(roomId, new WDCallBack() {
      @Override
      public void onSuccess(String result) {
        dismissDialog();
        try {
          JSONObject jsonObject = new JSONObject(result);

          // For example, {"f":false,"msg":"full"} ends in onException with message "full", while a
          // body with no "f" counts as success.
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
        if (null != listener) {
          listener.onException(new OperationFailedException("网络异常"));
        }
      }

    });
  }

  public EnterVideoWithRoomIDTask(long roomId, WYAVCompleteBlock listener) {
    // A null reference means no dialog is created or shown.
    this((WeakReference<Context>) null, roomId, listener);
  }
}
