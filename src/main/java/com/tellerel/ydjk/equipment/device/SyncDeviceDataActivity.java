/*
 * Shows a device's picture and a sync button before connecting. start opens this screen only for
 * two supported Bluetooth names and otherwise shows a toast. The extras are read back in
 * initViews, onLayoutReady trims the image URL and loads it with Glide, and the sync button
 * forwards the patient and device details to DeviceConnectActivity.launch.
 */
package com.tellerel.ydjk.equipment.device;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.lorlerio.yidunhealthapp.R;

import com.bumptech.glide.Glide;
import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYToastUtils;
import com.tellerel.ydjk.base.BaseActivity;
import com.tellerel.ydjk.base.util.StringUtils;

/**
 * 数据同步
 */
public class SyncDeviceDataActivity extends BaseActivity implements View.OnClickListener {

    private String imageUrl;
    private String deviceName;
    /**
     * Filled from whatever the caller passed in these slots; both callers put their extPatientId
     * in patientId and their patientId in ncPatientId.
     */
    private String patientId;
    private String ncPatientId;
    private String deviceId;// 设备id
    /**
     * Passed on to DeviceConnectActivity; this is not the ImageView of the same name in
     * onLayoutReady.
     */
    private String deviceImage;// 设备图片
    private String bluetoothName;// 蓝牙名称


    // ========================== 方法 ==========================

    public static void start(Context context, String imageUrl, String bluetoothName, String patientId,
                             String ncPatientId,
                             String deviceName, String deviceId, String deviceImage) {
        // The name is trimmed before the exact, case-sensitive comparison, so surrounding spaces
        // still match.
        if (bluetoothName.trim().equals("Yuwell BP-YE670A") || bluetoothName.trim().equals("LEPU BP")) {
            Intent intent = new Intent(context, SyncDeviceDataActivity.class);
            intent.putExtra("imageUrl", imageUrl);
            intent.putExtra("deviceName", deviceName);
            intent.putExtra("patientId", patientId);
            intent.putExtra("bluetoothName", bluetoothName);
            intent.putExtra("ncPatientId", ncPatientId);
            intent.putExtra("deviceId", deviceId);
            intent.putExtra("deviceImage", deviceImage);
            context.startActivity(intent);
        } else {
            WYToastUtils.show("敬请期待");
        }

    }

    // ========================== 生命周期 ==========================
    @Override
    protected void initData3() {
        super.initData3();
        setContentView(R.layout.m_equipment_sync_device_activity);

    }

    @Override
    protected void initViews() {
        super.initViews();
        imageUrl = getExtra("imageUrl", true, "");
        deviceName = getExtra("deviceName", true, "");
        patientId = getExtra("patientId", true, "");
        ncPatientId = getExtra("ncPatientId", true, "");
        deviceId = getExtra("deviceId", true, "");
        bluetoothName = getExtra("bluetoothName", true, "");
        deviceImage = getExtra("deviceImage", true, "");
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // This local shadows the deviceImage field; the field remains the image string that
        // onClick sends on.
        ImageView deviceImage = findView(R.id.m_device_sync_leadUrl);

        if (StringUtils.isNotEmpty(imageUrl)) {
            int pngIndex = imageUrl.indexOf("png");
            int httpsIndex = imageUrl.indexOf("https");
            String string = (httpsIndex >= 0 && pngIndex >= httpsIndex)
                    ? imageUrl.substring(httpsIndex, pngIndex + 3) : imageUrl;
            WYLogUtils.d("TAG", "injectViews: " + string);
            Glide.with(this).load(string).into(deviceImage);
        }

        findView(R.id.m_device_sync_btn).setOnClickListener(this);
        findView(com.tellerel.ydjk.huawei.R.id.m_app_actionbar_back).setOnClickListener(this);
    }

    // ========================== 点击事件 ==========================
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.m_device_sync_btn) {
            // Passes the fields read in initViews; the ImageView in onLayoutReady plays no part
            // here.
            DeviceConnectActivity.launch(this, patientId, ncPatientId, deviceName, deviceId, bluetoothName, deviceImage);
        }

        if (v.getId() == com.tellerel.ydjk.huawei.R.id.m_app_actionbar_back) {
            finish();
        }
    }
}
