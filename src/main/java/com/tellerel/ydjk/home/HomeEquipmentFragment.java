/*
 * Shows the signed-in user's bound health devices on the home screen, and sends taps, QR results
 * and sync callbacks to the device screens. initOnViewCreated finds the views, sets up a
 * horizontal list and both presenters, wires the listeners and starts loadDevices. loadDevices
 * runs a merchant request, and only when that succeeds does it resolve the patient ids, from the
 * cache or else from the first entry of the patient list. onStart fetches device indicators on
 * every start and switches between the empty prompt and the list. The QR path and the presenter's
 * sync callback both open the sync screen only once patientId and extPatientId are non-empty.
 */
package com.tellerel.ydjk.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlerio.yidunhealthapp.R;

import com.talriro.android.utils.WYToastUtils;
import com.tellerel.ydjk.base.BaseFragment;
import com.tellerel.ydjk.base.util.ListUtils2;
import com.tellerel.ydjk.base.util.StringUtils2;
import com.tellerel.ydjk.equipment.DevicePresenter;
import com.tellerel.ydjk.equipment.DeviceStatusPresenter;
import com.tellerel.ydjk.equipment.EquipmentAdapter;
import com.tellerel.ydjk.equipment.device.EquiPmentListActivity;
import com.tellerel.ydjk.equipment.device.MeEquiPmentActivity;
import com.tellerel.ydjk.equipment.device.SyncDeviceDataActivity;
import com.tellerel.ydjk.equipment.server.BoundDevice;
import com.tellerel.ydjk.equipment.server.DeviceDetail;
import com.tellerel.ydjk.equipment.server.DeviceDetailRequest;
import com.tellerel.ydjk.equipment.server.DeviceIndicatorRequest;
import com.tellerel.ydjk.equipment.server.DeviceIndicatorResult;
import com.tellerel.ydjk.equipment.server.MerchantRequest;
import com.tellerel.ydjk.equipment.server.NcPatientEntity;
import com.tellerel.ydjk.equipment.server.PatientListRequest;
import com.tellerel.ydjk.home.health.ExtensionMethodKt;
import com.tellerel.ydjk.home.server.entity.RoleBean;
import com.lorlerio.basesdk.base.user.UserSessionManager;

import net.garrobex.ResultCallback;

import java.util.List;

public class HomeEquipmentFragment extends BaseFragment implements View.OnClickListener,
        EquipmentAdapter.OnDeviceItemClickListener,DevicePresenter.DeviceSyncListener, DeviceStatusPresenter.DeviceStatusListener {
    private NestedScrollView scrollView;
    private View topBgView;
    private View viewAllView;
    private View emptyAddDeviceView;
    private View listWrapView;
    private RecyclerView deviceRecyclerView;
    private View appendDeviceView;
    private final DevicePresenter devicePresenter = new DevicePresenter();
    private final DeviceStatusPresenter deviceStatusPresenter=new DeviceStatusPresenter();
    private EquipmentAdapter adapter;
    /**
     * Filled by loadPatient, possibly after a network round trip; it stays null until then, and
     * the view-all screen receives whatever value is current at tap time.
     */
    private String patientId;
    private String extPatientId;

    /**
     * After each call exactly one of the empty prompt and the list wrapper is visible; true shows
     * the list.
     */
    private void showEmptyState(boolean hasDevice) {
        if (hasDevice) {
            emptyAddDeviceView.setVisibility(View.GONE);
            listWrapView.setVisibility(View.VISIBLE);
        } else {
            listWrapView.setVisibility(View.GONE);
            emptyAddDeviceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the top background for true and hides it for false, calling setVisibility only when
     * the state actually changes, so a run of scroll events in the same state does nothing.
     */
    private void toggleTopBg(boolean scroll) {
        if (scroll && topBgView.getVisibility() != View.VISIBLE) {
            topBgView.setVisibility(View.VISIBLE);
        } else if (!scroll && topBgView.getVisibility() != View.GONE) {
            topBgView.setVisibility(View.GONE);
        }
    }
    /**
     * Fetches the device detail for a scanned serial with a loading indicator, then opens the sync
     * screen with the detail's lead URL, Bluetooth name, name, id and icon plus both patient ids.
     */
    private void syncDevice(String sn) {
        DeviceDetailRequest detailRequest = new DeviceDetailRequest(sn);
        detailRequest.loading(getActivity())
                .schedule(new ResultCallback<DeviceDetail>() {
                    @Override
                    public void onSuccess(DeviceDetail detail) {
                        // If either patient id is still empty, for example because the patient
                        // lookup has not returned yet, the scan result is dropped without notice.
                        if (StringUtils2.isNotEmpty(extPatientId) && StringUtils2.isNotEmpty(patientId)) {
                            SyncDeviceDataActivity.start(getActivity(), detail.leadUrl, detail.bluetoothName, extPatientId,
                                    patientId, detail.name, detail.id, detail.iconUrl);
                        }
                    }

                    @Override
                    public void onFailed(Throwable t) {

                    }
                });
    }
    @Override
    public void onDeviceSyncResult(BoundDevice boundDevice) {
        // A missing result, or a result without device information, is ignored.
        if(boundDevice==null||boundDevice.device==null)
            return;
        if (StringUtils2.isNotEmpty(extPatientId) && StringUtils2.isNotEmpty(patientId)) {
            SyncDeviceDataActivity.start(getActivity(), boundDevice.device.leadUrl, boundDevice.device.bluetoothName, extPatientId,
                    patientId, boundDevice.device.name, boundDevice.device.id, boundDevice.device.iconUrl);
        }
    }
    /**
     * Must run after the views and the adapter exist, since it dereferences each of them.
     */
    private void initListeners() {
        viewAllView.setOnClickListener(this);
        emptyAddDeviceView.setOnClickListener(this);
        appendDeviceView.setOnClickListener(this);
        devicePresenter.addSyncListener(this);
        deviceStatusPresenter.addStatusListener(this);
        adapter.setItemClickListener(this);
        // Worked example: if this dimension resolves to 84px, scrollY 50 keeps the background
        // shown and scrollY 90 hides it.
        final int paddingTop = getResources().getDimensionPixelOffset(R.dimen.app_padding_28dp);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 未滚过阈值时才显示顶部背景
                toggleTopBg(scrollY < paddingTop);
            }
        });
    }
    @Override
    protected void initOnViewCreated() {
        super.initOnViewCreated();
        scrollView = findView(R.id.equipment_nsv);
        topBgView = findView(R.id.equipment_top_bg_iv);
        viewAllView = findView(R.id.equipment_view_all_ll);
        emptyAddDeviceView = findView(R.id.equipment_empty_add_device_ll);
        listWrapView = findView(R.id.equipment_list_wrap_rl);
        appendDeviceView = findView(R.id.equipment_append_device_ll);
        deviceRecyclerView = findView(R.id.equipment_list_rcv);
        // The horizontal list sits inside a NestedScrollView; turning off nested scrolling leaves
        // vertical drags to the outer scroll view.
        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        deviceRecyclerView.setNestedScrollingEnabled(false);
        adapter = new EquipmentAdapter(getContext());
        deviceRecyclerView.setAdapter(adapter);
        // Both presenters are bound to the root view before initListeners registers this fragment
        // as their listener.
        devicePresenter.bindView(getView());
        deviceStatusPresenter.bindView(getView());
        initListeners();
        loadDevices();
    }

    /**
     * Prefers the cached patient; on a cache miss it requests the patient list and takes the first
     * entry. An empty list or a failed request leaves both ids as they were.
     */
    public void loadPatient(){
        RoleBean patient = ExtensionMethodKt.getCachedPatient();
        if(patient!=null){
            extPatientId=patient.getExtPatientId();
            patientId=patient.getId();
        }
        else{
            PatientListRequest request=new PatientListRequest();
            request.loading(getActivity()).schedule(new ResultCallback<List<NcPatientEntity>>() {
                @Override
                public void onSuccess(List<NcPatientEntity> ncPatientEntities) {
                    if(ListUtils2.isNotEmpty(ncPatientEntities)){
                        extPatientId=ncPatientEntities.get(0).extPatientId;
                        patientId=ncPatientEntities.get(0).id;
                    }

                }

                @Override
                public void onFailed(Throwable t) {

                }
            });
        }
    }

    /**
     * Does nothing when logged out. The patient ids load only after the merchant request succeeds;
     * the string it returns is not used, and a failure leaves the ids unset.
     */
    public void loadDevices() {
        if(!UserSessionManager.getInstance().isLoggedIn())
            return;
        MerchantRequest merchantRequest=new MerchantRequest();
        merchantRequest.schedule(new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                loadPatient();
            }

            @Override
            public void onFailed(Throwable t) {

            }
        });
    }

    @Override
    public void onQrResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            syncDevice(result);
        } else {
            WYToastUtils.show("敬请期待");
        }
    }

    @Override
    public void onClick(View v) {
        // The view-all and add ids open screens directly. Any other id goes to the device
        // presenter first, and the status presenter gets it only when handleViewClick returns
        // false.
        int id = v.getId();
        if (id == R.id.equipment_view_all_ll) {
            MeEquiPmentActivity.start(getActivity(),patientId,extPatientId,"");
        } else if (id == R.id.equipment_empty_add_device_ll || id == R.id.equipment_append_device_ll) {
            // Both add buttons open the device list at position 0.
            EquiPmentListActivity.start(getActivity(),0);
        }
        else if(!devicePresenter.handleViewClick(id)){
            deviceStatusPresenter.onViewClick(id);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_equipment_fragment, container, false);
    }

    /**
     * Runs on every start, so the device list refreshes when the user returns from other screens;
     * when logged out nothing is requested.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(!UserSessionManager.getInstance().isLoggedIn())
            return;
        DeviceIndicatorRequest deviceIndicatorRequest = new DeviceIndicatorRequest();
        deviceIndicatorRequest.schedule(new ResultCallback<DeviceIndicatorResult>() {
            @Override
            public void onSuccess(DeviceIndicatorResult result) {
                // A non-empty device list replaces the adapter data. An empty list or a failed
                // request shows the add-device prompt and leaves the adapter unchanged.
                if (result.devices.size() > 0) {
                    showEmptyState(true);
                    adapter.setData(result.devices);
                } else {
                    showEmptyState(false);
                }
            }

            @Override
            public void onFailed(Throwable t) {
                showEmptyState(false);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment through the presenters' set methods, in addition to the add
        // calls made in initListeners.
        devicePresenter.setSyncListener(this);
        deviceStatusPresenter.setStatusListener(this);
    }

    @Override
    public void onDeviceItemClick(int position) {
        // Opens the device list at the tapped item's position.
        EquiPmentListActivity.start(getActivity(),position);
    }
}
