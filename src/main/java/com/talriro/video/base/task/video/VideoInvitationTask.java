/*
 * Starts a one-to-one call. CallDOTools builds a CallDO whose platform field joins platFormType, a
 * slash and the app resource from WYAVInfoManager, and the video handler manager's createCall
 * sends it. Success is judged by the reply's roomId rather than an "f" flag: a missing, null or
 * zero roomId is reported through onException with "msg", and otherwise the whole object goes to
 * onSuccess. There are three constructors: one takes a WeakReference, one a plain Context, and a
 * no-dialog form passes null. The Context constructor repeats the body of the WeakReference
 * constructor.
 */
package com.talriro.video.base.task.video;

import android.content.Context;

import com.talriro.jupiter.callback.WDCallBack;
import com.talriro.video.base.entity.CallDO;
import com.talriro.video.base.entity.CallDOTools;
import com.talriro.video.base.entity.CallMemberDO;
import com.talriro.video.base.jupiter.WDVideoHandlerManager;
import com.talriro.video.base.task.OperationFailedException;
import com.talriro.video.base.tool.WYAVInfoManager;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoInvitationTask extends BaseTask {
  public VideoInvitationTask(WeakReference<Context> mContext, String platFormType, String sponsorId, String sponsor, String sponsorType, String callee, String source, String calleeId, List<CallMemberDO> callMemberDOList, final WYAVCompleteBlock listener) {
    super(mContext);
    // The platform string is platFormType + "/" + app resource, so "p" and a resource "r" give
    // "p/r".
    CallDO callDO = CallDOTools.createCallDO(platFormType + "/" + WYAVInfoManager.getInstance().getAppResource(), sponsorId, sponsor, sponsorType, callee, source, calleeId, callMemberDOList);
    WDVideoHandlerManager.getInstance().createCall(callDO, new WDCallBack() {
      @Override
      public void onSuccess(String result) {
        dismissDialog();
        try {
          JSONObject jsonObject = new JSONObject(result);
          boolean flag = false;
          // isNull covers both an absent key and JSON null, and optInt returns 0 for a value it
          // cannot read as a number. So {"roomId":0} or {"roomId":"x"} fail, while {"roomId":42}
          // succeeds.
          if (jsonObject.isNull("roomId") || jsonObject.optInt("roomId") == 0) {
            flag = true;
          }
          if (flag) {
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
        // The spinner is closed before the network failure is reported.
        dismissDialog();
        if (null != listener) {
          listener.onException(new OperationFailedException("网络异常"));
        }
      }

    });
  }

  public VideoInvitationTask(String platFormType, String sponsorId, String sponsor, String sponsorType, String callee, String source, String calleeId, List<CallMemberDO> callMemberDOList, WYAVCompleteBlock listener) {
    // No dialog is shown, because BaseTask ignores the null reference.
    this((WeakReference<Context>) null, platFormType, sponsorId, sponsor, sponsorType, callee, source, calleeId, callMemberDOList, listener);
  }
  public VideoInvitationTask(Context mContext, String platFormType, String sponsorId, String sponsor, String sponsorType, String callee, String source, String calleeId, List<CallMemberDO> callMemberDOList, final WYAVCompleteBlock listener) {
    // This sends the same request as the first constructor, but the spinner is built straight from
    // this Context.
    super(mContext);
    CallDO callDO = CallDOTools.createCallDO(platFormType + "/" + WYAVInfoManager.getInstance().getAppResource(), sponsorId, sponsor, sponsorType, callee, source, calleeId, callMemberDOList);
    WDVideoHandlerManager.getInstance().createCall(callDO, new WDCallBack() {
      @Override
      public void onSuccess(String result) {
        dismissDialog();
        try {
          JSONObject jsonObject = new JSONObject(result);
          boolean flag = false;
          // The roomId rule is the same as above: absent, null or zero means failure.
          if (jsonObject.isNull("roomId") || jsonObject.optInt("roomId") == 0) {
            flag = true;
          }
          if (flag) {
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
}
