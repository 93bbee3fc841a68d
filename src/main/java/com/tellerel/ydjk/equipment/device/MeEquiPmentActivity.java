/*
 * Lists the devices bound to the current family member and lets the user open one for syncing or
 * go add another. The patient IDs and a device type arrive as intent extras. When no extPatientId
 * was passed, a MerchantRequest followed by PatientListRequest fills both IDs from the first
 * member. Each onStart calls onRefresh, which fetches DeviceIndicatorRequest, drops duplicate
 * devices and switches between the list and the empty view. Tapping a device hands its details and
 * the IDs to SyncDeviceDataActivity, and the add button opens EquiPmentListActivity at a category
 * chosen by the device type.
 */
package com.tellerel.ydjk.equipment.device;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.VerticalItemDecoration;
import com.tellerel.ydjk.base.BaseActivity;
import com.tellerel.ydjk.base.util.ListUtils;
import com.tellerel.ydjk.base.util.StringUtils;
import com.tellerel.ydjk.equipment.device.adapter.MeEquiPmentAdaper;
import com.tellerel.ydjk.equipment.server.BoundDevice;
import com.tellerel.ydjk.equipment.server.DeviceDetail;
import com.tellerel.ydjk.equipment.server.DeviceIndicatorRequest;
import com.tellerel.ydjk.equipment.server.DeviceIndicatorResult;
import com.tellerel.ydjk.equipment.server.MerchantRequest;
import com.tellerel.ydjk.equipment.server.NcPatientEntity;
import com.tellerel.ydjk.equipment.server.PatientListRequest;

import net.garrobex.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人健康-我的设备
 */
public class MeEquiPmentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private RecyclerView deviceRecycler;

    private SwipeRefreshLayout refreshLayout;

    private LinearLayout emptyView;

    private MeEquiPmentAdaper deviceAdapter;
    /**
     * patientId and extPatientId come from the intent and may be replaced by loadPatientInfo.
     */
    private String patientId; //家庭成员ID
    private String extPatientId;
    /**
     * Compared with "xueya" when the add button picks the starting category.
     */
    private String deviceType;

    /**
     * The list and the empty view are never both visible: true shows the list, false shows
     * emptyView.
     */
    private void setListVisible(boolean isVisible) {
        emptyView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        deviceRecycler.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    // ========================== 方法 ==========================

    public static void start(Context context, String patientId, String extPatientId, String deviceType) {
        Intent intent = new Intent(context, MeEquiPmentActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("extPatientId", extPatientId);
        // Stored under "type", which initViews reads back into deviceType.
        intent.putExtra("type", deviceType);
        context.startActivity(intent);
    }

    // ========================== 生命周期 ==========================

    @Override
    protected void initData3() {
        super.initData3();
        setContentView(R.layout.m_equipment_user_device_activity);
    }

    @Override
    protected void initViews() {
        super.initViews();
        deviceType = getExtra("type", true, "");
        patientId = getExtra("patientId", true, "");
        extPatientId = getExtra("extPatientId", true, "");
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        deviceRecycler = findView(R.id.m_user_device_rv);
        refreshLayout = findView(R.id.m_user_device_refresh);
        emptyView = findView(R.id.m_user_device_not_data);

        deviceRecycler.addItemDecoration(new VerticalItemDecoration(12, this));
        deviceAdapter = new MeEquiPmentAdaper();
        deviceRecycler.setLayoutManager(new LinearLayoutManager(this));
        deviceRecycler.setAdapter(deviceAdapter);
        refreshLayout.setOnRefreshListener(this);
        findView(R.id.m_device_add_btn).setOnClickListener(this);
        findView(com.tellerel.ydjk.huawei.R.id.m_app_actionbar_back).setOnClickListener(this);
        ((TextView) findView(com.tellerel.ydjk.huawei.R.id.m_app_actionbar_title)).setText("我的设备");

        // The patient lookup starts only when the intent brought no extPatientId.
        if (StringUtils.isEmpty(extPatientId) && StringUtils.isEmpty(extPatientId)) {
            loadPatientIfNeeded();
        }

        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BoundDevice item = (BoundDevice) adapter.getData().get(position);
                DeviceDetail device = item.device;
                // Same argument order as on the add-device screen: extPatientId fills the
                // patientId slot and patientId fills the ncPatientId slot;
                // SyncDeviceDataActivity.start may show a toast instead of opening a screen.
                SyncDeviceDataActivity.start(MeEquiPmentActivity.this, device.leadUrl, device.bluetoothName, extPatientId, patientId,
                        device.name, device.id, device.iconUrl);
            }
        });

    }

    /**
     * // 加载病患数据
     */
    public void loadPatientInfo() {
        PatientListRequest request = new PatientListRequest();
        request.loading(this).schedule(new ResultCallback<List<NcPatientEntity>>() {
            @Override
            public void onSuccess(List<NcPatientEntity> data) {
                // Both IDs of the first member must be non-empty; otherwise the values from the
                // intent are kept.
                if (ListUtils.isNotEmpty(data) && StringUtils.isNotEmpty(data.get(0).extPatientId) && StringUtils.isNotEmpty(data.get(0).id)) {
                    extPatientId = data.get(0).extPatientId;
                    patientId = data.get(0).id;
                }
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }

    public void loadPatientIfNeeded() {
        MerchantRequest request = new MerchantRequest();
        request.schedule(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Merchant success only acts as a gate; its response string is not used.
                loadPatientInfo();
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }

    // ========================== 点击事件 ==========================
    @Override
    public void onClick(View v) {
        if (v.getId() == com.tellerel.ydjk.huawei.R.id.m_app_actionbar_back) {
            finish();
        }

        if (v.getId() == R.id.m_device_add_btn) {
            // Example: deviceType "xueya" opens the list at category index 2 and anything else
            // opens index 0; EquiPmentListActivity resets an index beyond its categories to 0.
            EquiPmentListActivity.start(this, deviceType.equals("xueya") ? 2 : 0);
        }
    }

    @Override
    public void onRefresh() {
        // Set explicitly so the spinner also shows when onStart calls this method directly rather
        // than through a swipe.
        refreshLayout.setRefreshing(true);
        DeviceIndicatorRequest request = new DeviceIndicatorRequest();
        request.schedule(new ResultCallback<DeviceIndicatorResult>() {
            @Override
            public void onSuccess(DeviceIndicatorResult data) {
                refreshLayout.setRefreshing(false);

                // A response with zero devices shows the empty view instead of the list.
                if (data.devices.size() > 0) {
                    setListVisible(true);
                    List<BoundDevice> temp = new ArrayList<>();
                    for (BoundDevice boundDevice : data.devices) {
                        // Duplicates are dropped with List.contains, which relies on BoundDevice
                        // equality and keeps first occurrences: [A, B, A] becomes [A, B].
                        if (!temp.contains(boundDevice)) {
                            temp.add(boundDevice);
                        }
                    }
                    deviceAdapter.setNewData(temp);
                } else {
                    setListVisible(false);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                refreshLayout.setRefreshing(false);
                // On failure the list is hidden and the empty view shown, even if devices were
                // displayed before.
                setListVisible(false);
            }
        });

    }

    // ========================== 生命周期 ==========================
    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the bound devices each time the screen becomes visible, so devices added from
        // the list screen appear on return.
        onRefresh();
    }
}
