/*
 * Shows, hides and wires the health-data authorization row in an activity's layout.
 * refreshHealthAuth is the entry point: when StepDeviceProvider.isHuawei() or isRongyao() is true
 * it fills the row through updateAuthView, otherwise it hides the row. When the cached
 * authorization flag is set, tapping the row opens a confirmation dialog whose revoke choice calls
 * StepManager.cancelAuth, and a successful result redraws the row from the cache.
 */
package com.tellerel.ydjk.personal.set;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.auth.flow.AuthCallback;
import com.tellerel.ydjk.base.util.CacheManager;
import com.tellerel.ydjk.base.util.DialogUtils;
import com.tellerel.ydjk.step.StepDeviceProvider;
import com.tellerel.ydjk.step.StepManager;

public class HealthAuthHelper {

    /**
     * Redraws only on success; on failure the row keeps its current text and click handler.
     */
    private static void requestHealthAuth(Activity activity) {
        StepManager.cancelAuth(activity, new AuthCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    updateAuthView(activity);
                }
            }
        });
    }

    private static void confirmRevokeAuth(Activity activity) {
        // The message warns that revoking stops the app reaching the user's account and means
        // granting again later; the listener passed after the revoke label runs requestHealthAuth.
        DialogUtils.showConfirmDialog(activity, "若取消权限，一敦健康将无法再访问您的账号，若要再次使用，则需要重新为其授予权限。是否取消？",
                "不取消",
                null,
                "取消授权",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestHealthAuth(activity);
                    }
                });
    }

    public static void refreshHealthAuth(Activity activity) {
        if (activity == null) {
            return;
        }
        if (StepDeviceProvider.isHuawei() || StepDeviceProvider.isRongyao()) {
            updateAuthView(activity);
        } else {
            View authLayout = activity.findViewById(R.id.health_auth_layout);
            if (authLayout != null) {
                authLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Expects all four views in the activity's layout, as none is null-checked; text, color, arrow
     * and click handler all follow the cached key_health_auth flag, which is also returned.
     */
    private static boolean updateAuthView(Activity activity) {
        View authLayout = activity.findViewById(R.id.health_auth_layout);
        TextView authStatus = activity.findViewById(R.id.health_auth_status);
        ImageView authArrow = activity.findViewById(R.id.health_auth_arrow);
        TextView authTitle = activity.findViewById(R.id.health_auth_title);
        authLayout.setVisibility(View.VISIBLE);
        if (StepDeviceProvider.isHuawei()) {
            authTitle.setText("华为运动健康");
        } else {
            authTitle.setText("荣耀运动健康");
        }
        boolean hasAuth = CacheManager.getInstance().getKv().decodeBool("key_health_auth");
        if (hasAuth) {
            authStatus.setText("取消授权");
            authStatus.setTextColor(activity.getColor(R.color.m_app_color_3F86FF));
            authArrow.setVisibility(View.VISIBLE);
            authLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmRevokeAuth(activity);
                }
            });
        } else {
            authStatus.setText("未授权");
            authStatus.setTextColor(activity.getColor(R.color.m_app_color_80000000));
            authArrow.setVisibility(View.GONE);
            // Clearing the listener keeps an earlier revoke handler from staying attached once
            // authorization is gone.
            authLayout.setOnClickListener(null);
        }
        return hasAuth;
    }

}
