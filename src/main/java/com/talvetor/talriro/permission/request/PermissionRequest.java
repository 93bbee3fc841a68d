/*
 * Base of the permission request flow, holding the host, the permissions, the callback and the
 * rationale and denial handlers. request first runs a basic check, and if everything is granted
 * the callback hears at once. Otherwise the denied permissions are grouped by type: types
 * DeniedTimeStore still allows get a dialog whose confirmation calls the subclass's
 * performRequest, and blocked types only get a toast. notifyGranted and notifyDenied report to the
 * callback and record a time in DeniedTimeStore, which later decides whether a type may be
 * requested again.
 */
package com.talvetor.talriro.permission.request;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talvetor.talriro.permission.PermissionActivity;
import com.talvetor.talriro.permission.PermissionStrings;
import com.talvetor.talriro.permission.constant.PermissionConstants;
import com.talvetor.talriro.permission.util.DialogHelper;
import com.talvetor.talriro.permission.util.PermissionUtils;
import com.talvetor.talriro.permission.checker.PermissionChecker;
import com.talvetor.talriro.permission.util.PermissionHelper;
import com.talvetor.talriro.permission.callback.DenialHandler;
import com.talvetor.talriro.permission.callback.RationaleHandler;
import com.talvetor.talriro.permission.host.PermissionHost;
import com.talvetor.talriro.permission.n.DeniedTimeStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class PermissionRequest implements PermissionBuilder, Cloneable, PermissionActivity.RequestListener {

    protected PermissionHost host;

    protected String[] permissions;
    protected String title;
    protected String message;
    /**
     * Filled by request with the permissions the basic check finds missing; checkAndRequest reads
     * it to build the dialog, the hint and the denial result.
     */
    protected List<String> deniedList = new ArrayList<>();

    protected boolean skipCheck;
    protected boolean useHostHandler;
    protected DenialHandler<List<String>> denialHandler;
    protected com.talvetor.talriro.permission.callback.PermissionCallback<List<String>> callback;

    /**
     * Default handler skips any prompt and continues at once.
     */
    protected RationaleHandler<List<String>> rationaleHandler = new RationaleHandler<List<String>>() {
        @Override
        public void showRationale(Context context, List<String> permissions, Continuation next) {
            if (next != null) next.execute();
        }
    };

    public abstract void performRequest();


    public PermissionRequest(PermissionHost host) {
        this.host = host;
    }

    /**
     * Splits the denied permissions into requestable types and types DeniedTimeStore blocks.
     * Example: with types X and Y denied and canRequest false for X only, permissions is narrowed
     * to Y's entries, the dialog covers those, and a toast names X's permissions.
     */
    private void checkAndRequest() {
        // Without a context the request ends here and the callback is never called.
        if (null == host.getContext()) {
            return;
        }
        List<PermissionConstants.PermissionType> requestTypes = PermissionConstants.getPermissionTypes(host.getContext(), deniedList);
        List<PermissionConstants.PermissionType> requestableTypes = new ArrayList<>();
        List<PermissionConstants.PermissionType> tempTypes = new ArrayList<>();
        List<String> tempPermissions = new ArrayList<>();
        List<String> requestablePermissions = new ArrayList<>();
        if (requestTypes.size() > 0) {
            for (PermissionConstants.PermissionType type : requestTypes) {
                if (!DeniedTimeStore.canRequest(host.getContext(), type)) {
                    // 不能再次请求的权限, 提示前往设置里开启
                    tempTypes.add(type);
                    tempPermissions.addAll(PermissionConstants.getPermissionsByType(host.getContext(), type, deniedList));
                } else {
                    requestableTypes.add(type);
                    requestablePermissions.addAll(PermissionConstants.getPermissionsByType(host.getContext(), type, deniedList));
                }
            }
        }
        String showTitle = TextUtils.isEmpty(title) ? "" : title;
        // The default message is built from the requestable permissions only, so blocked ones are
        // left out of the dialog text.
        String showMessage = TextUtils.isEmpty(message) ?
                PermissionConstants.getCustomDialogMsg(host.getContext(), requestablePermissions) : message;
        if (requestableTypes.size() > 0) {
            // permissions is overwritten here, so the later performRequest covers only requestable
            // types.
            permissions = requestablePermissions.toArray(new String[requestablePermissions.size()]);
            showRationaleDialog(showTitle, showMessage);
        } else if (null != callback) {
            callback.onDenied(deniedList);
        }
        // Runs whichever branch was taken above, so a partly blocked request gets both the dialog
        // and the toast.
        if (tempTypes.size() > 0) {
            showSettingsHint(tempPermissions);
        }
    }

    private void logRequest(List<String> permissions, long when) {
        // notifyGranted passes 0 as the time and notifyDenied passes the current time.
        DeniedTimeStore.getInstance(getContext()).recordDeniedTime(getContext(), permissions, when);
    }

    private void showRationaleDialog(String title, String message) {
        if (null == host.getContext()) {
            return;
        }
        // Activities show the alert directly, while other contexts route the dialog through
        // PermissionActivity; either way the confirmation callback calls performRequest.
        if (host.getContext() instanceof Activity) {
            DialogHelper.showAlert(
                    (Activity) host.getContext(), title, message, host.getContext().getString(PermissionStrings.goToSettings),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            performRequest();
                        }
                    });
        } else {
            PermissionActivity.showCustomDialog(host.getContext(), title, message, new PermissionActivity.RequestListener() {
                @Override
                public void onFinished() {
                    performRequest();
                }
            });
        }
    }

    private void showSettingsHint(List<String> tempPermissions) {
        List<String> descList = PermissionConstants.getPermissionDescriptions(host.getContext(), tempPermissions);
        // Appends each description followed by a separator, then drops the final character before
        // adding the closing text.
        String toastMsg = "如需开启";
        for (String desc : descList) {
            toastMsg += desc + "、";
        }
        toastMsg = toastMsg.substring(0, toastMsg.length() - 1) + "权限，请前往设置里开启";
        showToast(toastMsg);
    }

    private void showToast(String msg) {
        Toast.makeText(host.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public PermissionBuilder setSkipCheck(boolean skipCheck) {
        this.skipCheck = skipCheck;
        return this;
    }

    @Override
    public PermissionBuilder setCallback(com.talvetor.talriro.permission.callback.PermissionCallback<List<String>> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 运行时权限不支持时返回权限数组的副本
     */
    protected String[] filterSupported(String[] permissions) {
        // At API 23 and above the same array is returned; below it, a new array with the same
        // contents.
        if (PermissionUtils.isAtLeastM()) return permissions;
        List<String> modernList = new ArrayList<>(1);
        for (int i = 0; i < permissions.length; i++) {
            modernList.add(permissions[i]);
        }
        return modernList.toArray(new String[0]);
    }

    /**
     * 返回Host的上下文
     */
    public Context getContext() {
        return host.getContext();
    }


    /**
     * 通知回调结果, 未授权的权限集
     */
    protected void notifyDenied(List<String> deniedList) {
        // Nothing is reported or recorded when no callback is set; a non-empty list also stores
        // the current time as its denial time.
        if (null != callback) {
            callback.onDenied(deniedList);
            if (null != deniedList && deniedList.size() > 0) {
                logRequest(deniedList, System.currentTimeMillis());
            }
        }
    }

    /**
     * 通知回调结果
     */
    protected void notifyGranted(List<String> permissions) {
        // After the callback runs, a non-empty list is recorded with time 0.
        if (null != callback) {
            callback.onGranted(permissions);
            if (null != permissions && permissions.size() > 0) {
                logRequest(permissions, 0);
            }
        }
    }

    /**
     * 设置请求的权限列表
     */
    public PermissionBuilder setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }


    /**
     * 请求指定权限
     */
    @Override
    public void request() {
        if (!skipCheck) {
            // Checks all permissions together with the basic checker; a grant here is reported
            // without recording any time.
            boolean isGranted = PermissionChecker.BASIC.checkGranted(host.getContext(), permissions);
            // 运行时权限已授权，直接返回
            if (isGranted) {
                if (null != callback) {
                    callback.onGranted(Arrays.asList(permissions));
                }
                return;
            } else {
                // 非过滤情况下, 检测 deniedList
                deniedList = PermissionHelper.getDeniedPermissions(host.getContext(), permissions);
                checkAndRequest();
            }
        } else {
            // skipCheck bypasses the dialog and type grouping and goes straight to the subclass
            // flow.
            performRequest();
        }

    }

    @Override
    public PermissionBuilder setRationaleEnabled(boolean enabled) {
        return this;
    }

}
