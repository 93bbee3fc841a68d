/*
 * Fluent configuration for a permission request: each setter returns the builder so calls chain,
 * and request starts the flow.
 */
package com.talvetor.talriro.permission.request;

import com.talvetor.talriro.permission.callback.PermissionCallback;

import java.util.List;

public interface PermissionBuilder {

    /**
     * 是否跳过检测，强制请求权限
     */
    PermissionBuilder setSkipCheck(boolean skipCheck);


    /**
     * request permissions
     */
    void request();

    /**
     * set rationale enabled
     */
    PermissionBuilder setRationaleEnabled(boolean enabled);

    /**
     * set callback
     */
    PermissionBuilder setCallback(PermissionCallback<List<String>> callback);


}
