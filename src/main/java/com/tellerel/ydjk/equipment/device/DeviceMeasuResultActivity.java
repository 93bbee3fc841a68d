/*
 * Shows the result of a blood pressure measurement. The activity sets its layout and at once
 * requests the latest reading through BloodPressureRequest, while onLayoutReady binds the text and
 * icon views that the request's success callback later fills. On success, the three readings, the
 * formatted time and the description are shown, and showLevel maps the reading's status code onto
 * two groups of indicator icons. The back button closes only this screen; the home button calls
 * ActivityStackManager.finishOtherActivities with HomeActivity as its argument. Each time the
 * layout is ready, a new HomeModel is posted through the application's shared helper.
 */
package com.tellerel.ydjk.equipment.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.application.ActivityStackManager;
import com.tellerel.ydjk.application.MainApplication;
import com.tellerel.ydjk.base.BaseActivity;
import com.tellerel.ydjk.base.util.DateUtils;
import com.tellerel.ydjk.equipment.server.BloodPressureData;
import com.tellerel.ydjk.equipment.server.BloodPressureRequest;
import com.tellerel.ydjk.event.HomeModel;
import com.tellerel.ydjk.home.HomeActivity;

import net.garrobex.ResultCallback;

/**
 * 血压测量结果
 */
public class DeviceMeasuResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Text views filled from the BloodPressureData fields of the same meaning; they stay null
     * until onLayoutReady assigns them.
     */
    private TextView systolicText;//收缩压
    private TextView diastolicText;//舒张压
    private TextView pulseRateText;//脉率
    private TextView timeText;//时间
    private TextView descText;

    /**
     * Three-state indicator (low, normal, high): showLevel hides all three, then shows at most
     * one, chosen by status "1" to "3".
     */
    private ImageView lowIcon;
    private ImageView normalIcon;
    private ImageView highIcon;
    /**
     * Six-step scale: for each status "1" to "6", showLevel shows exactly the matching level icon
     * and hides the other five; any other status leaves them as they were.
     */
    private ImageView level1Icon;
    private ImageView level2Icon;
    private ImageView level3Icon;
    private ImageView level4Icon;
    private ImageView level5Icon;
    private ImageView level6Icon;


    // ========================== 方法 ==========================

    /**
     * 启动当前Activity
     */
    public static void start(Context context) {
        // No extras are passed; the screen fetches its own data from the server.
        context.startActivity(new Intent(context, DeviceMeasuResultActivity.class));
    }

    // ========================== 方法 ==========================

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();

        systolicText = findView(R.id.home_device_result_systolicpressure);
        diastolicText = findView(R.id.home_device_result_diastolicpressure);
        pulseRateText = findView(R.id.home_device_result_pulseRate);
        descText = findView(R.id.home_device_result_desc);
        timeText = findView(R.id.home_device_result_time);
        lowIcon = findView(R.id.home_device_result_low);
        normalIcon = findView(R.id.home_device_result_normal);
        highIcon = findView(R.id.home_device_result_height);
        level1Icon = findView(R.id.iv_level_1);
        level2Icon = findView(R.id.iv_level_2);
        level3Icon = findView(R.id.iv_level_3);
        level4Icon = findView(R.id.iv_level_4);
        level5Icon = findView(R.id.iv_level_5);
        level6Icon = findView(R.id.iv_level_6);


        findView(R.id.m_device_connect_goto_home).setOnClickListener(this);
        findView(com.tellerel.ydjk.huawei.R.id.m_app_actionbar_back).setOnClickListener(this);
        ((TextView) findView(com.tellerel.ydjk.huawei.R.id.m_app_actionbar_title)).setText("血压数据说明");

        // Posted every time the layout becomes ready, not only after a successful load.
        MainApplication.getSharedHelper().post(new HomeModel());

    }

    public void loadMeasureResult() {
        BloodPressureRequest request = new BloodPressureRequest();
        // The success callback writes to the views bound in onLayoutReady, so it relies on that
        // method having run by the time the response arrives.
        request.loading(this).schedule(new ResultCallback<BloodPressureData>() {
            @Override
            public void onSuccess(BloodPressureData data) {
                systolicText.setText(data.systolicPressure);
                diastolicText.setText(data.diastolicPressure);
                pulseRateText.setText(data.pulseRate);
                // Formatted to minute precision with the "yyyy-MM-dd HH:mm" pattern, so seconds
                // are dropped.
                timeText.setText(DateUtils.formatDate(data.bloodPressureDate, "yyyy-MM-dd HH:mm"));
                descText.setText(data.desc);
                // The icons are updated after the text, from the same response.
                showLevel(data);
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }

    public void showLevel(BloodPressureData data) {
        // Reset first so that at most one of the three icons stays visible after this call; for
        // status "4" to "6", or any other value, all three stay hidden.
        lowIcon.setVisibility(View.INVISIBLE);
        normalIcon.setVisibility(View.INVISIBLE);
        highIcon.setVisibility(View.INVISIBLE);

        // Example: status "2" leaves only normalIcon visible here and, in the switch below, only
        // level2Icon.
        if (data.status.equals("1")) {
            lowIcon.setVisibility(View.VISIBLE);
        } else if (data.status.equals("2")) {
            normalIcon.setVisibility(View.VISIBLE);
        } else if (data.status.equals("3")) {
            highIcon.setVisibility(View.VISIBLE);
        }

        // Unlike the if-chain above, this switch covers six codes; a status outside "1" to "6"
        // matches no case and leaves the level icons untouched.
        switch (data.status) {
            case "1":
                level1Icon.setVisibility(View.VISIBLE);
                level2Icon.setVisibility(View.INVISIBLE);
                level3Icon.setVisibility(View.INVISIBLE);
                level4Icon.setVisibility(View.INVISIBLE);
                level5Icon.setVisibility(View.INVISIBLE);
                level6Icon.setVisibility(View.INVISIBLE);
                break;
            case "2":

                level1Icon.setVisibility(View.INVISIBLE);
                level2Icon.setVisibility(View.VISIBLE);
                level3Icon.setVisibility(View.INVISIBLE);
                level4Icon.setVisibility(View.INVISIBLE);
                level5Icon.setVisibility(View.INVISIBLE);
                level6Icon.setVisibility(View.INVISIBLE);
                break;

            case "3":


                level1Icon.setVisibility(View.INVISIBLE);
                level2Icon.setVisibility(View.INVISIBLE);
                level3Icon.setVisibility(View.VISIBLE);
                level4Icon.setVisibility(View.INVISIBLE);
                level5Icon.setVisibility(View.INVISIBLE);
                level6Icon.setVisibility(View.INVISIBLE);
                break;

            case "4":

                level1Icon.setVisibility(View.INVISIBLE);
                level2Icon.setVisibility(View.INVISIBLE);
                level3Icon.setVisibility(View.INVISIBLE);
                level4Icon.setVisibility(View.VISIBLE);
                level5Icon.setVisibility(View.INVISIBLE);
                level6Icon.setVisibility(View.INVISIBLE);
                break;


            case "5":

                level1Icon.setVisibility(View.INVISIBLE);
                level2Icon.setVisibility(View.INVISIBLE);
                level3Icon.setVisibility(View.INVISIBLE);
                level4Icon.setVisibility(View.INVISIBLE);
                level5Icon.setVisibility(View.VISIBLE);
                level6Icon.setVisibility(View.INVISIBLE);
                break;


            case "6":

                level1Icon.setVisibility(View.INVISIBLE);
                level2Icon.setVisibility(View.INVISIBLE);
                level3Icon.setVisibility(View.INVISIBLE);
                level4Icon.setVisibility(View.INVISIBLE);
                level5Icon.setVisibility(View.INVISIBLE);
                level6Icon.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The two ids differ, so at most one branch runs per click.
        if (v.getId() == R.id.m_device_connect_goto_home) {
            // This screen is not finished explicitly here, only through whatever
            // finishOtherActivities does with HomeActivity as its argument.
            ActivityStackManager.getInstance().finishOtherActivities(HomeActivity.class);
        }

        if (v.getId() == com.tellerel.ydjk.huawei.R.id.m_app_actionbar_back) {
            finish();
        }
    }

    // ========================== 生命周期 ==========================
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置layout
        setContentView(R.layout.m_device_measu_result_activity);

        // Requested right after the content view is set, so the fetch starts on every creation,
        // including a recreation after a configuration change.
        loadMeasureResult();
    }
}
