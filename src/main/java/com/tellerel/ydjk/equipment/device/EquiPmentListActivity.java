/*
 * Lets the user pick a device to add. A menu of device categories drives a second list holding
 * that category's devices, and both are filled from one DeviceMenuRequest. The launch extra
 * "selectPostion" chooses the pre-selected category, and loadDeviceMenu falls back to the first
 * category when that index is out of range. Every onStart checks the merchant through
 * MerchantRequest and, on success, resolves the current patient's two IDs from the cached patient
 * or, failing that, from the first entry of PatientListRequest. Tapping a device opens
 * SyncDeviceDataActivity only when both IDs are set; otherwise a dialog offers to open the
 * member-list web page.
 */
package com.tellerel.ydjk.equipment.device;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.VerticalItemDecoration;
import com.tellerel.ydjk.base.BaseActivity;
import com.tellerel.ydjk.base.api.WebUrls;
import com.tellerel.ydjk.base.util.ListUtils;
import com.tellerel.ydjk.base.util.StringUtils;
import com.tellerel.ydjk.equipment.device.adapter.DeviceManageMenuAdapter;
import com.tellerel.ydjk.equipment.device.adapter.EquiListPmentAdaper;
import com.tellerel.ydjk.equipment.server.DeviceCategory;
import com.tellerel.ydjk.equipment.server.DeviceDetail;
import com.tellerel.ydjk.equipment.server.DeviceMenuRequest;
import com.tellerel.ydjk.equipment.server.DeviceMenuResponse;
import com.tellerel.ydjk.equipment.server.MerchantRequest;
import com.tellerel.ydjk.equipment.server.NcPatientEntity;
import com.tellerel.ydjk.equipment.server.PatientListRequest;
import com.tellerel.ydjk.home.health.ExtensionMethodKt;
import com.tellerel.ydjk.home.server.entity.RoleBean;
import com.tellerel.ydjk.web.WebActivity;

import net.garrobex.ResultCallback;

import java.util.List;

/**
 * 可添加的设备列表
 */
public class EquiPmentListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView menuRecycler;
    private RecyclerView deviceRecycler;

    private DeviceManageMenuAdapter menuAdapter;
    private EquiListPmentAdaper deviceAdapter;
    /**
     * Category index from the launch intent; menu taps update the adapter's selection but not this
     * field, which only loadDeviceMenu may reset to 0.
     */
    private int selectedPosition;
    /**
     * Both stay null until loadPatientInfo fills them, and device taps check both.
     */
    private String patientId;
    private String extPatientId;


    // ========================== 方法 ==========================
    public static void start(Context context, int pos) {
        Intent intent = new Intent(context, EquiPmentListActivity.class);
        // The key is spelled "selectPostion" here and in initViews, so both must change together.
        intent.putExtra("selectPostion", pos);
        context.startActivity(intent);
    }

    // ========================== 生命周期 ==========================
    @Override
    protected void initData3() {
        super.initData3();
        setContentView(R.layout.m_equipment_manage_activity);
        // The menu response is applied to menuAdapter and deviceAdapter, which onLayoutReady
        // creates, so the callback relies on that method having run first.
        loadDeviceMenu();
    }

    @Override
    protected void initViews() {
        super.initViews();
        selectedPosition = getExtra("selectPostion", true, 0);
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();

        menuRecycler = findView(R.id.m_menu_device_rv);
        deviceRecycler = findView(R.id.m_list_device_rv);

        deviceAdapter = new EquiListPmentAdaper();
        menuAdapter = new DeviceManageMenuAdapter();
        menuRecycler.setLayoutManager(new LinearLayoutManager(this));
        deviceRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Spacing is added between device rows only; the menu list gets no decoration.
        deviceRecycler.addItemDecoration(new VerticalItemDecoration(12, this));
        menuRecycler.setAdapter(menuAdapter);
        deviceRecycler.setAdapter(deviceAdapter);

        findView(com.tellerel.ydjk.huawei.R.id.m_app_actionbar_back).setOnClickListener(this);
        ((TextView) findView(com.tellerel.ydjk.huawei.R.id.m_app_actionbar_title)).setText("选择设备");

        // Highlights the launch category before any data arrives; loadDeviceMenu re-applies 0 if
        // this index turns out to be past the end.
        menuAdapter.setSelectedPosition(selectedPosition);
        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DeviceCategory item = (DeviceCategory) adapter.getData().get(position);
                // Swaps the device list to the tapped category's devices without a new request,
                // since each DeviceCategory already carries its details.
                deviceAdapter.setNewData(item.details);
                menuAdapter.setSelectedPosition(position);
            }
        });

        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Both IDs are required; they are empty when neither the cache nor the patient
                // list supplied a member, and that is when the dialog below offers to add one.
                if (StringUtils.isNotEmpty(extPatientId) && StringUtils.isNotEmpty(patientId)) {
                    DeviceDetail item = (DeviceDetail) adapter.getData().get(position);
                    // Argument order matters: the device's leadUrl goes in as the image URL,
                    // extPatientId fills the patientId slot and patientId fills the ncPatientId
                    // slot.
                    SyncDeviceDataActivity.start(EquiPmentListActivity.this, item.leadUrl, item.bluetoothName, extPatientId, patientId,
                            item.name, item.id, item.iconUrl);
                } else {
                    new AlertDialog.Builder(EquiPmentListActivity.this).setTitle("提示").setMessage("您还未添加家庭成员").setPositiveButton("去添加", (dialog, which) -> openAddMemberWeb(dialog, which)).setNegativeButton("取消", null).create().show();
                }
            }

            private void openAddMemberWeb(DialogInterface dialog, int which) {
                Intent intent = new Intent(EquiPmentListActivity.this, WebActivity.class);
                intent.putExtra("url", WebUrls.patientListQueryUrl());
                startActivity(intent);
                // The dialog is dismissed after the web page starts; because onStart re-runs
                // checkPatientInfo, the IDs are looked up again when the user returns.
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取该用户下病患信息
     */
    public void loadPatientInfo() {
        // The cached patient wins and no request is made; the list is fetched only when nothing is
        // cached.
        RoleBean patient = ExtensionMethodKt.getCachedPatient();
        if (patient != null) {
            extPatientId = patient.getExtPatientId();
            patientId = patient.getId();
        } else {
            PatientListRequest request = new PatientListRequest();
            request.loading(this).schedule(new ResultCallback<List<NcPatientEntity>>() {
                @Override
                public void onSuccess(List<NcPatientEntity> data) {
                    if (ListUtils.isNotEmpty(data)) {
                        // Only the first member is used; an empty or null list leaves both IDs as
                        // they were.
                        extPatientId = data.get(0).extPatientId;
                        patientId = data.get(0).id;
                    }
                }

                @Override
                public void onFailed(Throwable e) {

                }
            });
        }
    }

    public void checkPatientInfo() {
        MerchantRequest request = new MerchantRequest();
        // The response string is ignored; success only triggers loadPatientInfo, and a failure
        // leaves the IDs unset.
        request.schedule(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                loadPatientInfo();
            }

            @Override
            public void onFailed(Throwable e) {
            }
        });
    }

    /**
     * 加载用户设备分类数据
     */
    protected void loadDeviceMenu() {
        DeviceMenuRequest request = new DeviceMenuRequest();
        request.schedule(new ResultCallback<DeviceMenuResponse>() {
            @Override
            public void onSuccess(DeviceMenuResponse data) {
                menuAdapter.setNewData(data.categories);
                List<DeviceCategory> categories = data.categories;
                // An empty or null category list leaves the device list as it is.
                if (categories != null && categories.size() != 0) {
                    // Example: launched with position 2 but only 2 categories (indexes 0 and 1),
                    // the index is reset to 0 and the adapter's highlight follows.
                    if (selectedPosition >= categories.size()) {
                        selectedPosition = 0;
                        menuAdapter.setSelectedPosition(selectedPosition);
                    }
                    deviceAdapter.setNewData(data.categories.get(selectedPosition).details);
                }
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
    }

    // ========================== 生命周期 ==========================
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each return to this screen, so a member added elsewhere is picked up, once the
        // requests finish, before the next device tap.
        checkPatientInfo();
    }
}
