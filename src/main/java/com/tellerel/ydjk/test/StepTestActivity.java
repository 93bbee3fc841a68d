/*
 * Manual test screen for step counting. One button fetches the patient list and asks StepManager
 * for the first patient's steps; the other calls the silent step fetch with no patient. Progress
 * and results are prepended to a text view, and activity results with codes 20001 or 20002 are
 * passed back to StepManager so flows it started from this activity can finish.
 */
package com.tellerel.ydjk.test;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.BaseActivity;
import com.tellerel.ydjk.base.util.ListUtils2;
import com.tellerel.ydjk.equipment.server.NcPatientEntity;
import com.tellerel.ydjk.equipment.server.PatientListRequest;
import com.tellerel.ydjk.step.StepManager;
import com.tellerel.ydjk.step.StepResultCallback;

import net.garrobex.ResultCallback;

import java.util.List;

public class StepTestActivity extends BaseActivity {

    private TextView resultView;

    private void appendLog(String msg) {
        // Prepends, so the newest line is always at the top.
        resultView.setText(msg + "\n" + resultView.getText().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ydjk_activity_test_step);

        resultView = findViewById(R.id.test_msg);
        // The back button id comes from a different package's R class than the layout.
        findViewById(com.tellerel.ydjk.huawei.R.id.m_app_web_actionbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.test_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchSteps(false);
            }
        });

        findViewById(R.id.test_btn_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchSteps(true);
            }
        });
    }

    private void fetchSteps(boolean silent) {
        appendLog("----开始获取步数----");
        // The silent path logs only the start line here; any result is handled inside StepManager,
        // not shown by this screen.
        if (silent) {
            StepManager.getStepSilent(this);
        } else {
            new PatientListRequest().schedule(new ResultCallback<List<NcPatientEntity>>() {
                @Override
                public void onSuccess(List<NcPatientEntity> patients) {
                    // Only the first patient is used; with an empty id nothing more is logged
                    // after the patient line and no step request is made.
                    if (ListUtils2.isNotEmpty(patients)) {
                        String ext = patients.get(0).extPatientId;
                        String id = patients.get(0).id;
                        appendLog("就诊人：" + patients.get(0).realName + "," + id + "," + ext);
                        if (!TextUtils.isEmpty(id)) {
                            StepManager.getStep(StepTestActivity.this, id, ext, new StepResultCallback() {
                                @Override
                                public void onStepResult(boolean success, int steps) {
                                    showResult("" + success, steps);
                                }
                            });
                        }
                    } else {
                        appendLog("就诊人为空");
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    appendLog("就诊人获取失败：" + throwable.getMessage());
                }
            });
        }
    }

    private void showResult(final String result, final int steps) {
        // Posting through the view runs the append on the UI thread, so the result displays
        // whichever thread StepManager calls back on.
        resultView.post(new Runnable() {
            @Override
            public void run() {
                appendLog("结果：" + result + "，步数：" + steps);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two StepManager request codes are forwarded; every other result is ignored
        // after the superclass handles it.
        if(requestCode != 20001 && requestCode != 20002){
            return;
        }
        StepManager.handleActivityResult(requestCode, resultCode, data);
    }
}
