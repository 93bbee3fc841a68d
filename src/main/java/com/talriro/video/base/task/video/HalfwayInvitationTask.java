/*
 * Invites more members into a call already under way. Caller, callee, department, hospital, room
 * id and member list are packed by CallDOTools into a HalfwayInvitationDO and sent through the
 * video handler manager's createHalfwayInvitation. Two constructors do the same work, one taking a
 * WeakReference and one a plain Context for the BaseTask spinner, and a third passes a null
 * reference so no dialog appears. Any reply that parses as a JSON object goes to onSuccess
 * unchecked, while parse and network failures become OperationFailedException.
 */
package com.talriro.video.base.task.video;

import android.content.Context;

import com.talriro.jupiter.callback.WDCallBack;
import com.talriro.video.base.entity.CallDOTools;
import com.talriro.video.base.entity.CallMemberDO;
import com.talriro.video.base.entity.HalfwayInvitationDO;
import com.talriro.video.base.jupiter.WDVideoHandlerManager;
import com.talriro.video.base.task.OperationFailedException;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HalfwayInvitationTask extends BaseTask {
  public HalfwayInvitationTask(WeakReference<Context > mContext, String callerId, String callerName, String callerType, String calleeId, String calleeName, String deptId, String deptName,
                               String hospitalId, String source, long roomId, final WYAVCompleteBlock listener, List<CallMemberDO> callMemBerDOList) {
    // With a null or cleared reference no dialog is built, so the later dismissDialog calls do
    // nothing.
    super(mContext);
    HalfwayInvitationDO halfwayInvitationDO = CallDOTools.creatHalfwayInvitationDO(callerId, callerName,
        callerType, calleeId, calleeName, deptId, deptName, hospitalId, roomId, callMemBerDOList);
    WDVideoHandlerManager.getInstance().createHalfwayInvitation(halfwayInvitationDO, new WDCallBack() {
      @Override
      public void onSuccess(String result) {
        dismissDialog();
        try {
          // A reply that is not JSON throws JSONException here and is turned into the fixed
          // parse-error message.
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
        // Dismiss comes first, so the spinner closes whichever way the request ends.
        dismissDialog();
        if (null != listener) {
          listener.onException(new OperationFailedException("网络异常"));
        }
      }

    });
  }

  public HalfwayInvitationTask(Context mContext, String callerId, String callerName, String callerType, String calleeId, String calleeName, String deptId, String deptName,
                               String hospitalId, String source, long roomId, final WYAVCompleteBlock listener, List<CallMemberDO> callMemBerDOList) {
    // Here the dialog is always built from the given Context and shown before the request starts.
    super(mContext);
    HalfwayInvitationDO halfwayInvitationDO = CallDOTools.creatHalfwayInvitationDO(callerId, callerName,
        callerType, calleeId, calleeName, deptId, deptName, hospitalId, roomId, callMemBerDOList);
    WDVideoHandlerManager.getInstance().createHalfwayInvitation(halfwayInvitationDO, new WDCallBack() {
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
        dismissDialog();
        if (null != listener) {
          listener.onException(new OperationFailedException("网络异常"));
        }
      }

    });
  }

  public HalfwayInvitationTask(String callerId, String callerName, String callerType, String calleeId, String calleeName, String deptId, String deptName,
                               String hospitalId, String source, long roomId, List<CallMemberDO> callMemBerDOList, WYAVCompleteBlock listener) {
    // This constructor takes the member list before the listener and reorders them for the full
    // constructor.
    this((WeakReference<Context > ) null, callerId, callerName, callerType, calleeId, calleeName, deptId, deptName, hospitalId, source, roomId, listener,
        callMemBerDOList);
  }
}
