/*
 * Starts a group call. CallDOTools builds a GroupCallDO from platform type, sponsor, callee,
 * source, hospital id and member list, and the video handler manager's createGroupCall sends it.
 * As with the one-to-one invitation, the reply counts as a failure when its roomId is missing,
 * null or zero, and then onException carries "msg"; otherwise onSuccess gets the JSON. The
 * BaseTask spinner wraps the request when a live Context is passed.
 */
package com.talriro.video.base.task.video;

import android.content.Context;

import com.talriro.jupiter.callback.WDCallBack;
import com.talriro.video.base.entity.CallDOTools;
import com.talriro.video.base.entity.CallMemberDO;
import com.talriro.video.base.entity.GroupCallDO;
import com.talriro.video.base.jupiter.WDVideoHandlerManager;
import com.talriro.video.base.task.OperationFailedException;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoMultiInvitationTask extends BaseTask {
  public VideoMultiInvitationTask(WeakReference<Context > mContext, String platFormType, String sponsorId, String sponsorName, String sponsorType, String callee, String source,
                                  String calleeId, String hospitalId, String departmentName, List<CallMemberDO> callMemberDOList, final WYAVCompleteBlock listener) {
    super(mContext);
    // platFormType is passed as given, without the app-resource suffix that the one-to-one
    // invitation adds.
    GroupCallDO groupCallDO = CallDOTools.creatGroupCallDO(platFormType, sponsorId, sponsorName, sponsorType,
        callee, source, calleeId, hospitalId, callMemberDOList);
    WDVideoHandlerManager.getInstance().createGroupCall(groupCallDO, new WDCallBack() {
      @Override
      public void onSuccess(String result) {
        dismissDialog();
        try {
          JSONObject jsonObject = new JSONObject(result);
          boolean flag = false;
          // For example, {"roomId":7} reaches onSuccess, while {"msg":"m"} with no roomId reaches
          // onException with "m".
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

  public VideoMultiInvitationTask(String platFormType, String sponsorId, String sponsorName, String sponsorType, String callee, String source,
                                  String calleeId, String hospitalId, String departmentName, List<CallMemberDO> callMemberDOList, WYAVCompleteBlock listener) {
    // The bare null resolves to the WeakReference constructor, the only one with twelve
    // parameters, so no dialog is shown.
    this(null, platFormType, sponsorId, sponsorName, sponsorType, callee, source, calleeId, hospitalId, departmentName, callMemberDOList, listener);
  }
}
