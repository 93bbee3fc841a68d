/*
 * Abstracts where permission requests run. Subclasses supply the context, the rationale check and
 * the request mechanism. The shared helpers manage one fragment per Activity under a fixed tag and
 * choose the denial handler, returning one only for Activity contexts.
 */
package com.talvetor.talriro.permission.host;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;

import com.talvetor.talriro.permission.PermissionActivity;
import com.talvetor.talriro.permission.PermissionFragment;
import com.talvetor.talriro.permission.util.PermissionRationaleHandler;
import com.talvetor.talriro.permission.callback.DenialHandler;

public abstract class PermissionHost {

    /**
     * 寻找已添加的Fragment
     */
    public PermissionFragment findFragment(Activity host) {
        return (PermissionFragment) host.getFragmentManager().findFragmentByTag("WYPermissionFragment");
    }

    /**
     * 创建Host所使用的DenialHandler
     */
    public DenialHandler createHandler() {
        if (null == getContext()) return null;
        DenialHandler denialHandler = null;
        // Non-Activity contexts get null, which makes MultiRequest and SingleRequest report the
        // denial straight to the callback instead of showing it.
        if (getContext() instanceof Activity) {
            // Activity Host 使用默认的 denialHandler
            denialHandler = new PermissionRationaleHandler();
        }
        return denialHandler;
    }

    /**
     * 获取或创建通用Fragment, 用于进行请求权限
     */
    public PermissionFragment getOrAddFragment(Activity hostActivity) {
        PermissionFragment permissionFragment = findFragment(hostActivity);
        FragmentManager fm = hostActivity.getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (null == permissionFragment) {
            permissionFragment = PermissionFragment.newInstance();
            transaction.add(permissionFragment, "WYPermissionFragment");
        }
        transaction.show(permissionFragment).commitAllowingStateLoss();
        // Runs the commit immediately so the returned fragment is already attached when the caller
        // requests permissions through it; commitAllowingStateLoss avoids an exception if the
        // Activity has already saved its state.
        fm.executePendingTransactions();
        return permissionFragment;
    }

    public abstract Context getContext();

    /**
     * 是否展示请求权限理由
     */
    public abstract boolean shouldShowRationale(String permission);

    public abstract void requestPermissions(String[] permissions, PermissionActivity.RequestListener callback);
}
