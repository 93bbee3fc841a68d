package com.tellerel.ydjk.equipment;

import android.view.View;

import cn.lorlerio.yidunhealthapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home card's "scan the device's code" entry. This build has no QR scanner, so a scan gives an
 * empty result to the listeners.
 */
public class DeviceStatusPresenter {

    public interface DeviceStatusListener {
        void onQrResult(String result);
    }

    private final List<DeviceStatusListener> listeners = new ArrayList<>();

    public void bindView(View root) {
        View scan = root.findViewById(R.id.equipment_scan_ll);
        if (scan != null) {
            scan.setOnClickListener(v -> onViewClick(v.getId()));
        }
    }

    public void addStatusListener(DeviceStatusListener listener) {
        // Duplicates are ignored.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setStatusListener(DeviceStatusListener listener) {
        // Replaces every registered listener with this one.
        listeners.clear();
        listeners.add(listener);
    }

    public void onViewClick(int id) {
        if (id == R.id.equipment_scan_ll) {
            for (DeviceStatusListener listener : new ArrayList<>(listeners)) {
                // Always null here, so listeners must handle a null result; the copy allows
                // listener changes during the loop.
                listener.onQrResult(null);
            }
        }
    }
}
