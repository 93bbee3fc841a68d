/*
 * Checks permissions without asking the system. performRequest runs the composite check and either
 * reports the grant or hands the denied list to a denial handler, or straight to the callback when
 * none is set. rejectedList holds the latest result and is shared by the handler callbacks.
 * openSettings registers this object as listener, so returning from settings runs onFinished,
 * which checks again.
 */
package com.talvetor.talriro.permission.request;

import android.util.Log;

import com.talvetor.talriro.permission.PermissionActivity;
import com.talvetor.talriro.permission.util.PermissionUtils;
import com.talvetor.talriro.permission.checker.PermissionChecker;
import com.talvetor.talriro.permission.callback.DenialHandler;
import com.talvetor.talriro.permission.host.PermissionHost;

import java.util.Arrays;
import java.util.List;

public class SingleRequest extends PermissionRequest implements DenialHandler.DenialListener {

    private List<String> rejectedList;

    public SingleRequest(PermissionHost host) {
        super(host);
    }

    private void dispatchDenied() {
        if (useHostHandler) denialHandler = host.createHandler();
        if (null != denialHandler) {
            denialHandler.showDenial(host.getContext(), rejectedList, this);
        } else {
            notifyDenied(rejectedList);
        }
    }

    @Override
    public void onFinished() {
        rejectedList = PermissionUtils.getDeniedPermissions(PermissionChecker.COMPOSITE, host.getContext(), permissions);
        if (rejectedList.isEmpty()) {
            notifyGranted(Arrays.asList(permissions));
        } else {
            notifyDenied(rejectedList);
        }
    }

    @Override
    public void recheck() {
        // Reports the stored list without checking again.
        notifyDenied(rejectedList);
    }

    @Override
    public void openSettings() {
        PermissionActivity.startWithCallback(host.getContext(), this);
    }

    @Override
    public void performRequest() {
        permissions = filterSupported(permissions);
        rejectedList = PermissionUtils.getDeniedPermissions(PermissionChecker.COMPOSITE, host.getContext(), permissions);
        Log.d("WYPermission", "5.0 deniedList="+rejectedList);
        if (rejectedList.isEmpty()) {
            notifyGranted(Arrays.asList(permissions));
        } else {
            dispatchDenied();
        }
    }

    /**
     * Overrides the base request, skipping its basic check, dialogs and skipCheck handling.
     */
    @Override
    public void request() {
        performRequest();
    }
}
