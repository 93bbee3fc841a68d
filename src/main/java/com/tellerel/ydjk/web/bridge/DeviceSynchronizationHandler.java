/*
 * Serves deviceSynchronization by switching on the JSON "type". "xueya" opens MeEquiPmentActivity
 * with the patient ids, while "xuetang" and "tizhong" open EquiPmentListActivity with 1 and 0.
 * "bushu" fetches a step count through StepManager. Any other type, including a missing one, opens
 * the list with 0, and only the "bushu" path answers the bridge callback.
 */
package com.tellerel.ydjk.web.bridge;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.talriro.android.utils.WYToastUtils;
import com.talriro.webjsbridgecore.entry.CallBackFunction;
import com.talriro.webjsbridgecore.handler.BridgeHandler;
import com.tellerel.ydjk.equipment.device.EquiPmentListActivity;
import com.tellerel.ydjk.equipment.device.MeEquiPmentActivity;
import com.tellerel.ydjk.step.StepManager;
import com.tellerel.ydjk.step.StepResultCallback;

import org.json.JSONObject;

/**
 * 设备数据同步
 */
public class DeviceSynchronizationHandler implements BridgeHandler {
    private Activity activity;

    public DeviceSynchronizationHandler(final Activity activity) {
        this.activity = activity;
    }

    /**
     * An empty patientId shows a toast and leaves the callback unanswered. Otherwise StepManager
     * reports a result and a step count, sent back as JSON; for example, true and 4200 give
     * {"result":true,"step":4200}.
     */
    private void syncSteps(final String patientId, final String extPatientId, final CallBackFunction callBackFunction) {
        if (TextUtils.isEmpty(patientId)) {
            WYToastUtils.show("请先选择就诊人");
        } else {
            StepManager.getStep(activity, patientId, extPatientId, new StepResultCallback() {
                @Override
                public void onStepResult(boolean result, int step) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("result", result);
                        jsonObject.put("step", step);
                        callBackFunction.onCallBack(jsonObject.toString());
                    } catch (Exception e) {
                        // A failure while building or sending the reply is only printed.
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {

        try {
            JSONObject jsonObject = new JSONObject(data);
            String type = jsonObject.optString("type");
            Log.e("", "handler: " + type);
            // Both ids default to empty strings when absent and are passed on unchanged.
            String patientId = jsonObject.optString("patientId");
            String extPatientId = jsonObject.optString("extPatientId");

            if (type.equals("xueya")) {
                MeEquiPmentActivity.start(activity, patientId, extPatientId, type);
            } else if (type.equals("xuetang")) {
                EquiPmentListActivity.start(activity, 1);
            } else if (type.equals("tizhong")) {
                EquiPmentListActivity.start(activity, 0);
            } else if (type.equals("bushu")) {
                syncSteps(patientId, extPatientId, callBackFunction);
            } else {
                // An unrecognised or empty type falls back to the same list screen as "tizhong".
                EquiPmentListActivity.start(activity, 0);
            }

        } catch (Exception e) {
            // Any exception, including malformed JSON or a failing start call, is printed and
            // swallowed.
            e.printStackTrace();
        }
    }

    @Override
    public String name() {
        return "deviceSynchronization";
    }
}
