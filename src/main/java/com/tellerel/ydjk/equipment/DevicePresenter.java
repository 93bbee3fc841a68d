package com.tellerel.ydjk.equipment;

import android.view.View;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.equipment.server.BoundDevice;
import com.tellerel.ydjk.equipment.server.DeviceIndicatorRequest;
import com.tellerel.ydjk.equipment.server.DeviceIndicatorResult;

import net.garrobex.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The home card's "sync" entry: looks up the user's bound devices and hands the first one to the
 * listeners, or null when none is bound.
 */
public class DevicePresenter {

    public interface DeviceSyncListener {
        void onDeviceSyncResult(BoundDevice boundDevice);
    }

    private final List<DeviceSyncListener> listeners = new ArrayList<>();

    public void bindView(View root) {
        View sync = root.findViewById(R.id.equipment_sync_ll);
        if (sync != null) {
            // Routes through handleViewClick, so a host that dispatches clicks itself gets the
            // same behaviour.
            sync.setOnClickListener(v -> handleViewClick(v.getId()));
        }
    }

    public void addSyncListener(DeviceSyncListener listener) {
        // Duplicates are ignored, so each listener hears one result per lookup.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setSyncListener(DeviceSyncListener listener) {
        // Replaces every registered listener with this one.
        listeners.clear();
        listeners.add(listener);
    }

    /** True when the view is this presenter's (the sync entry) and the click was handled. */
    public boolean handleViewClick(int id) {
        if (id != R.id.equipment_sync_ll) {
            return false;
        }
        new DeviceIndicatorRequest().schedule(new ResultCallback<DeviceIndicatorResult>() {
            @Override
            public void onSuccess(DeviceIndicatorResult result) {
                // Only the first bound device is reported; an empty list reports null.
                BoundDevice first = result.devices.isEmpty() ? null : result.devices.get(0);
                // Iterates over a copy so a listener may add or replace listeners during the
                // callback.
                for (DeviceSyncListener listener : new ArrayList<>(listeners)) {
                    listener.onDeviceSyncResult(first);
                }
            }

            // A failed lookup notifies no listener.
            @Override
            public void onFailed(Throwable t) {
            }
        });
        return true;
    }
}
