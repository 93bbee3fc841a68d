/*
 * Requests several runtime permissions through the host and checks them again afterwards.
 * performRequest keeps those a basic check finds missing and may show a rationale whose
 * continuation is execute. execute asks the host to request them, with this object as listener.
 * The result arrives in onFinished, which runs a composite check over all permissions and either
 * reports the grant or hands the denied ones to a denial handler; its recheck and openSettings
 * callbacks end in a final report. requestedPermissions is set in performRequest and read by
 * execute, so execute must come after it.
 */
package com.talvetor.talriro.permission.request;

import android.content.Context;
import android.util.Log;

import com.talvetor.talriro.permission.PermissionActivity;
import com.talvetor.talriro.permission.PermissionStatus;
import com.talvetor.talriro.permission.util.PermissionUtils;
import com.talvetor.talriro.permission.checker.PermissionChecker;
import com.talvetor.talriro.permission.callback.DenialHandler;
import com.talvetor.talriro.permission.callback.RationaleHandler;
import com.talvetor.talriro.permission.host.PermissionHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultiRequest extends PermissionRequest implements RationaleHandler.Continuation, DenialHandler.DenialListener {

    private String[] requestedPermissions;

    public MultiRequest(PermissionHost host) {
        super(host);
    }

    /**
     * Final verdict after the denial dialog or a return from settings: runs the composite check
     * again and reports without requesting again.
     */
    private void recheckDenied() {
        List<String> deniedList = PermissionUtils.getDeniedPermissions(PermissionChecker.COMPOSITE, host.getContext(), permissions);
        Log.d("WYPermission", "checkerAgain: deniedList="+deniedList);
        if (deniedList.isEmpty()) {
            notifyGranted(Arrays.asList(permissions));
        } else {
            notifyDenied(deniedList);
        }
    }

    /**
     * Called when the host request finishes; unlike recheckDenied, remaining denials go on to
     * requestDenied instead of straight to the callback.
     */
    private void checkAgain() {
        List<String> deniedList = PermissionUtils.getDeniedPermissions(PermissionChecker.COMPOSITE, host.getContext(), permissions);
        Log.d("WYPermission", "checkerAgain: deniedList="+deniedList);
        if (deniedList.isEmpty()) {
            notifyGranted(Arrays.asList(permissions));
        } else {
            requestDenied(deniedList);
        }
    }

    /**
     * Uses only the basic checker; for example, with A granted and B not, {A, B} yields [B].
     */
    public static List<String> filterUnchecked(Context cx, String... permissions) {
        List<String> list = new ArrayList<>(1);
        for (String p : permissions) {
            boolean initial = PermissionChecker.BASIC.checkGranted(cx, p);
            if (!initial)
                list.add(p);
        }
        return list;
    }

    private void requestDenied(List<String> deniedList) {
        // The denial handler is shown only when PermissionStatus reports a denial for this list;
        // otherwise the list goes straight to the callback.
        boolean anyDenied = PermissionStatus.isAnyDenied(getContext(), deniedList);
        if (anyDenied) {
            if (useHostHandler)
                denialHandler = host.createHandler();
            if (null != denialHandler) {
                denialHandler.showDenial(host.getContext(), deniedList, this);
            } else {
                notifyDenied(deniedList);
            }
        } else {
            notifyDenied(deniedList);
        }
    }

    @Override
    public void onFinished() {
        checkAgain();
    }

    @Override
    public void recheck() {
        recheckDenied();
    }

    @Override
    public void execute() {
        host.requestPermissions(requestedPermissions, this);
    }

    @Override
    public void openSettings() {
        PermissionActivity.startWithCallback(host.getContext(), new PermissionActivity.RequestListener() {
            @Override
            public void onFinished() {
                recheckDenied();
            }
        });
    }

    @Override
    public void performRequest() {
        permissions = filterSupported(permissions);
        List<String> deniedList = filterUnchecked(host.getContext(), permissions);
        Log.d("WYPermission", "标准检测： deniedList="+deniedList);
        if (null != deniedList && deniedList.size() > 0) {
            requestedPermissions = deniedList.toArray(new String[deniedList.size()]);
            List<String> shouldDenied = PermissionUtils.getRationalePermissions(host, requestedPermissions);
            // The default rationaleHandler calls execute immediately, so the request proceeds
            // without a prompt unless that handler is replaced.
            if (shouldDenied.size() > 0 && null != rationaleHandler) {
                rationaleHandler.showRationale(host.getContext(), shouldDenied, this);
            } else {
                execute();
            }
        } else {
            // Everything passes the basic check, yet the composite check may still find denials,
            // which then go through requestDenied.
            checkAgain();
        }
    }

    @Override
    public void request() {
        super.request();
    }
}
