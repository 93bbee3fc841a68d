/*
 * Runs one Bluetooth pairing flow for a blood-pressure meter. It scans for the device by name,
 * binds its MAC address to the patient on the server, reads the stored measurements, uploads them
 * one at a time, and then opens the result screen and closes. Each step starts the next from its
 * callback, so steps never overlap. Any failure ends the chain in fail(), which shows the message
 * and the retry button, and retry starts again from the scan.
 */
package com.tellerel.ydjk.equipment.device;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorlerio.yidunhealthapp.R;

import com.bumptech.glide.Glide;
import com.ixverel.wyblesdk.client.WYBleManger;
import com.ixverel.wyblesdk.client.WYBpData;
import com.talriro.android.utils.WYToastUtils;
import com.tellerel.ydjk.base.BaseActivity;
import com.tellerel.ydjk.base.util.StringUtils;
import com.tellerel.ydjk.equipment.server.BindDeviceRequest;
import com.tellerel.ydjk.equipment.server.UploadBloodPressureRequest;

import net.garrobex.ResultCallback;

import java.util.List;

/**
 * 连接设备: scans for the meter by its Bluetooth name, binds it to the patient, reads its
 * measurements, uploads each one and then shows the result screen.
 */
public class DeviceConnectActivity extends BaseActivity implements View.OnClickListener {

    private String patientId;// 患者编号 (extPatientId)
    private String ncPatientId;// 患者id (patientRef)
    private String deviceName;
    private String deviceId;
    private String bluetoothName;
    private String deviceImage;

    private TextView statusText;
    private View retryButton;

    /**
     * All six values travel as string extras, and initViews reads them back under the same keys,
     * so a renamed key must change in both places.
     */
    public static void launch(Context context, String patientId, String ncPatientId, String deviceName,
                              String deviceId, String bluetoothName, String deviceImage) {
        Intent intent = new Intent(context, DeviceConnectActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("ncPatientId", ncPatientId);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("bluetoothName", bluetoothName);
        intent.putExtra("deviceImage", deviceImage);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        patientId = getExtra("patientId", true, "");
        ncPatientId = getExtra("ncPatientId", true, "");
        deviceName = getExtra("deviceName", true, "");
        deviceId = getExtra("deviceId", true, "");
        bluetoothName = getExtra("bluetoothName", true, "");
        deviceImage = getExtra("deviceImage", true, "");
    }

    @Override
    protected void initData3() {
        super.initData3();
        setContentView(R.layout.m_equipment_device_connect_activity);
        // The flow starts as soon as the layout has been set.
        connect();
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        statusText = findView(R.id.m_device_connect_status);
        retryButton = findView(R.id.m_device_connect_retry);
        retryButton.setOnClickListener(this);
        // The back button and title ids come from the action bar layout's own R class, not this
        // module's.
        findView(com.tellerel.ydjk.huawei.R.id.m_app_actionbar_back).setOnClickListener(this);
        ((TextView) findView(com.tellerel.ydjk.huawei.R.id.m_app_actionbar_title)).setText("连接设备");
        // With no image URL, the image view keeps whatever its layout sets.
        if (StringUtils.isNotEmpty(deviceImage)) {
            Glide.with(this).load(deviceImage).into((ImageView) findView(R.id.m_device_connect_image));
        }
    }

    private void connect() {
        // Retry stays hidden while a run is in progress, so it cannot start a second scan; fail
        // shows it again.
        retryButton.setVisibility(View.GONE);
        statusText.setText("正在搜索" + deviceName + "…");
        // The scan calls back with null when no device with this Bluetooth name turns up, and
        // otherwise with its MAC address.
        WYBleManger.getInstance().scan(bluetoothName, mac -> {
            if (mac == null) {
                fail("未搜索到设备，请确认血压计已开机并靠近手机");
            } else {
                bind(mac);
            }
        });
    }

    private void bind(final String mac) {
        statusText.setText("正在连接设备…");
        // The code in the bind reply is not used. Success alone moves on to reading, with the same
        // MAC address.
        new BindDeviceRequest(deviceId, deviceName, patientId, ncPatientId, mac).loading(this)
                .schedule(new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String code) {
                        read(mac);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        fail(e.getMessage());
                    }
                });
    }

    private void read(String mac) {
        statusText.setText("正在同步数据…");
        WYBleManger.getInstance().readBloodPressure(mac, new WYBleManger.ReadCallback() {
            @Override
            public void onReadings(List<WYBpData> readings) {
                // An empty list counts as a failure, and the message asks the user to take a
                // measurement before syncing.
                if (readings.isEmpty()) {
                    fail("设备中暂无新的测量数据，请测量后再同步");
                } else {
                    upload(readings, 0);
                }
            }

            @Override
            public void onFailed(String message) {
                fail(message);
            }
        });
    }

    /** Uploads the readings one after another, then opens the result screen. */
    private void upload(final List<WYBpData> readings, final int index) {
        // The recursion ends when index reaches the list size. With 3 readings, uploads run for
        // indexes 0, 1 and 2, and index 3 opens the result screen and finishes. A failed upload
        // stops the chain, so later readings are not sent on that run.
        if (index == readings.size()) {
            DeviceMeasuResultActivity.start(this);
            finish();
            return;
        }
        WYBpData data = readings.get(index);
        // Each request sends the fixed type string along with the diastolic, systolic and pulse
        // values, all converted to strings, in that order.
        new UploadBloodPressureRequest(deviceId, deviceName, "xueya", patientId, ncPatientId,
                String.valueOf(data.diastolic), String.valueOf(data.systolic), String.valueOf(data.pulse))
                .schedule(new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String code) {
                        upload(readings, index + 1);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        fail(e.getMessage());
                    }
                });
    }

    private void fail(String message) {
        // Callbacks from the scanner, reader or requests can arrive after the screen is closing.
        // This check keeps them from touching its views or showing a toast then.
        if (isFinishing()) {
            return;
        }
        statusText.setText(message);
        retryButton.setVisibility(View.VISIBLE);
        WYToastUtils.show(message);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.m_device_connect_retry) {
            connect();
        }
        if (v.getId() == com.tellerel.ydjk.huawei.R.id.m_app_actionbar_back) {
            finish();
        }
    }
}
