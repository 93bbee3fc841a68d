/*
 * Shows the account-cancellation notice and its confirm button. A tap on the button opens a
 * confirm dialog, and only the dialog's "确认注销" button sends UserCancellationRequest. On success
 * the screen clears the local login state step by step, announces the logout, and closes. On
 * failure the screen simply stays open.
 */
package com.tellerel.ydjk.personal.cancellation;

import android.content.Intent;
import android.view.View;

import cn.lorlerio.yidunhealthapp.R;

import com.lorlerio.basesdk.base.user.UserDataManager;
import com.lorlerio.basesdk.base.user.UserSessionManager;
import com.lorlerio.weiyihealth.jupiter.JupiterAccountManager;
import com.talriro.android.utils.WYToastUtils;
import com.tellerel.ydjk.application.MainApplication;
import com.tellerel.ydjk.base.BaseActivity;
import com.tellerel.ydjk.base.broadcast.BroadcastActions;
import com.tellerel.ydjk.base.util.DialogUtils;
import com.tellerel.ydjk.event.LoginStateEvent;
import com.tellerel.ydjk.home.health.ExtensionMethodKt;
import com.tellerel.ydjk.personal.server.response.BaseResponse;

import net.garrobex.ResultCallback;

/**
 * Account cancellation, opened from the settings screen: shows what cancelling means and, once
 * confirmed, cancels the account on the server and logs out as the settings screen does.
 */
public class UserCancellationTipsActivity extends BaseActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.m_personal_user_cancellation_tips_activity);
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        // The activity itself is the click listener, so the button's taps arrive in onClick below.
        findView(R.id.user_cancellation_confirm_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.user_cancellation_confirm_btn) {
            // The "取消" button gets a null listener, so it only closes the dialog and nothing is
            // sent.
            DialogUtils.showConfirmDialog(this, "注销后账号信息将无法恢复，是否注销？", "取消", null, "确认注销",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cancelAccount();
                        }
                    });
            return;
        }
        // Taps on other views, such as the base class's own, go on to BaseActivity.
        super.onClick(v);
    }

    private void cancelAccount() {
        new UserCancellationRequest().loading(this).schedule(new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The steps run in order: the Jupiter account logs out, the session and the user
                // data are cleared, and only then do the listeners below learn of the logout.
                WYToastUtils.show("账号已注销");
                JupiterAccountManager.logout();
                UserSessionManager.getInstance().clear();
                UserDataManager.getInstance().reset();
                Intent intent = new Intent(BroadcastActions.loginLogoutAction);
                // setPackage limits the logout broadcast to receivers inside this app.
                intent.setPackage(getPackageName());
                intent.putExtra("type", "logout");
                sendBroadcast(intent);
                // Passing null clears the saved patient data, so no patient of the cancelled
                // account stays selected.
                ExtensionMethodKt.savePatientData(null);
                MainApplication.getSharedHelper().post(new LoginStateEvent(false));
                // The screen closes only after every local step has run.
                finish();
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }
}
