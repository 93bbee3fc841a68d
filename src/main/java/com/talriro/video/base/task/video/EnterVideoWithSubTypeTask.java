/*
 * Joins a call described by type, subType and platformType. CallDOTools builds an EnterCallDO from
 * them, the video handler manager sends it, and the string result is turned into a
 * WYAVCompleteBlock callback. BaseTask's spinner is shown first when a live Context is given, and
 * it is dismissed before any result is handled. The boolean "f" in the JSON, defaulting to true,
 * selects onSuccess or onException.
 */
package com.talriro.video.base.task.video;

import android.content.Context;

import com.talriro.jupiter.callback.WDCallBack;
import com.talriro.video.base.entity.CallDOTools;
import com.talriro.video.base.entity.EnterCallDO;
import com.talriro.video.base.jupiter.WDVideoHandlerManager;
import com.talriro.video.base.task.OperationFailedException;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterVideoWithSubTypeTask extends BaseTask {
  public EnterVideoWithSubTypeTask(WeakReference<Context> mContext, String type, String subType, String platformType, final WYAVCompleteBlock listener) {
    super(mContext);
    EnterCallDO enterCallDO = CallDOTools.creatEnterCallDO(type, subType, platformType);
    WDVideoHandlerManager.getInstance().joinCall(enterCallDO, new WDCallBack() {
      @Override
      public void onSuccess(String result) {
        dismissDialog();
        try {
          JSONObject jsonObject = new JSONObject(result);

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
          // Result text that is not a JSON object lands here and is reported with the fixed
          // parse-error message instead of being thrown.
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

  public EnterVideoWithSubTypeTask(String type, String subType, String platformType, WYAVCompleteBlock listener) {
    // Variant without a dialog: BaseTask skips the null reference.
    this((WeakReference<Context>) null, type, subType, platformType, listener);
  }
}
