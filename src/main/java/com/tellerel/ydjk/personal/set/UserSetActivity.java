/*
 * Runs the user settings screen: it shows the account and nickname, draws a two-state switch from
 * the user's switchStatus, and routes taps to account cancellation, a patient list web page,
 * nickname editing, a debug hook, logout or a server toggle of the switch. onLayoutReady sets
 * everything up, including a receiver for the login/logout broadcast and a subscription to user
 * change events, and onDestroy unregisters the receiver. The logout tap clears the session and
 * then sends the same broadcast this screen listens for, which is what closes it.
 */
package com.tellerel.ydjk.personal.set;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.application.MainApplication;
import com.tellerel.ydjk.base.BaseActivity;
import com.tellerel.ydjk.base.api.WebUrls;
import com.tellerel.ydjk.base.broadcast.BroadcastActions;
import com.tellerel.ydjk.base.config.AppConfig;
import com.tellerel.ydjk.base.util.DensityUtils;
import com.tellerel.ydjk.event.LoginStateEvent;
import com.tellerel.ydjk.event.UserInfoChangedEvent;
import com.tellerel.ydjk.home.health.ExtensionMethodKt;
import com.tellerel.ydjk.me.activity.UpdateUserActivity;
import com.tellerel.ydjk.personal.cancellation.UserCancellationTipsActivity;
import com.tellerel.ydjk.personal.server.response.BaseResponse;
import com.tellerel.ydjk.test.DebugHelper;
import com.tellerel.ydjk.web.WebActivity;
import com.lorlerio.basesdk.base.user.UserDataManager;
import com.lorlerio.basesdk.base.user.UserInfo;
import com.lorlerio.basesdk.base.user.UserInfoManager;
import com.lorlerio.basesdk.base.user.UserSessionManager;
import com.lorlerio.weiyihealth.jupiter.JupiterAccountManager;

import net.garrobex.ResultCallback;

import io.reactivex.functions.Consumer;

public class UserSetActivity extends BaseActivity implements View.OnClickListener {

    private ImageView switchImage;
    private RelativeLayout switchLayout;
    private boolean switchOn;
    private TextView nicknameView;
    /**
     * Finishes the screen only when the broadcast's type extra is logout; other types on the same
     * action are ignored.
     */
    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("type");
            if ("logout".equals(action)) {
                finish();
            }
        }
    };

    /**
     * Each UserInfoChangedEvent re-reads the stored user info and rewrites switchOn and both
     * texts, with the nickname falling back to the account when null or empty, as in
     * onLayoutReady; the subscription is handed to addDisposable from BaseActivity.
     */
    private void observeUserChange() {
        addDisposable(MainApplication.getSharedHelper().toObservable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof UserInfoChangedEvent) {
                    UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                    switchOn = userInfo.switchStatus == 1;
                    TextView accountView = (TextView) findView(R.id.m_personal_user_set_account);
                    nicknameView = (TextView) findView(R.id.m_personal_user_set_nickname);
                    accountView.setText(userInfo.account);
                    if (userInfo.nickname == null || userInfo.nickname.isEmpty()) {
                        nicknameView.setText(userInfo.account);
                    } else {
                        nicknameView.setText(userInfo.nickname);
                    }
                }
            }
        }));
    }

    /**
     * Pairs with registerLogoutReceiver in onLayoutReady and runs from onDestroy.
     */
    private void unregisterLogoutReceiver() {
        if (logoutReceiver != null) {
            unregisterReceiver(logoutReceiver);
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.m_personal_user_set_activity);
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // switchOn must be set before updateSwitchView below reads it; a switchStatus of 1 means
        // on and any other value off.
        switchOn = userInfo.switchStatus == 1;
        findView(R.id.user_cancellation_btn).setOnClickListener(this);
        findView(R.id.m_personal_set_open_set).setOnClickListener(this);
        findView(com.tellerel.ydjk.huawei.R.id.m_app_web_actionbar_back).setOnClickListener(this);
        TextView accountView = (TextView) findView(R.id.m_personal_user_set_account);
        switchImage = (ImageView) findView(R.id.m_personal_user_set_switch_im);
        switchLayout = (RelativeLayout) findView(R.id.m_personal_user_set_switch_re);
        findView(R.id.home_personal_logout_btn).setOnClickListener(this);
        findView(R.id.rl_nickname).setOnClickListener(this);
        // Called only after switchLayout and switchImage are assigned, since it uses both.
        updateSwitchView();
        switchLayout.setOnClickListener(this);
        accountView.setOnClickListener(this);

        nicknameView = (TextView) findView(R.id.m_personal_user_set_nickname);
        accountView.setText(userInfo.account);
        if (userInfo.nickname == null || userInfo.nickname.isEmpty()) {
            nicknameView.setText(userInfo.account);
        } else {
            nicknameView.setText(userInfo.nickname);
        }
        registerLogoutReceiver();
        HealthAuthHelper.refreshHealthAuth(this);
        observeUserChange();
    }


    protected void registerLogoutReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.loginLogoutAction);
        registerReceiver(logoutReceiver, filter);
    }

    /**
     * Draws the switch from switchOn: the track takes the selected or unselected background, and a
     * 24dp thumb sits at the right edge when on and the left when off, vertically centered with
     * 2dp margins. A new LayoutParams is built on each call so the previous side rule is not left
     * set beside the new one.
     */
    public void updateSwitchView() {
        //切换状态切换相应背景
        switchLayout.setBackgroundResource(switchOn ? R.drawable.m_personal_set_switch_common_track_selected : R.drawable.m_personal_set_switch_common_track_unselected);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(this, 24),
                DensityUtils.dpToPx(this, 24));
        //开启时滑块靠右，关闭时靠左
        layoutParams.addRule(switchOn ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = DensityUtils.dpToPx(this, 2);
        layoutParams.rightMargin = DensityUtils.dpToPx(this, 2);
        switchImage.setLayoutParams(layoutParams);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.user_cancellation_btn) {
            Intent intent = new Intent(this, UserCancellationTipsActivity.class);
            startActivity(intent);
        } else if (id == com.tellerel.ydjk.huawei.R.id.m_app_web_actionbar_back) {
            finish();
        } else if (id == R.id.m_personal_user_set_switch_re) {
            // Local state changes only in onSuccess: with switchOn false, success makes it true,
            // stores switchStatus 1 and moves the thumb right. onFailed does nothing, so a failed
            // request leaves the switch and stored status as they were.
            new UserSetRequest().loading(this).hideToast().schedule(new ResultCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    switchOn = !switchOn;
                    UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                    userInfo.switchStatus = switchOn ? 1 : 0;
                    UserInfoManager.getInstance().setUserInfo(userInfo);

                    updateSwitchView();
                }

                @Override
                public void onFailed(Throwable cause) {

                }
            });
        } else if (id == R.id.m_personal_set_open_set) {
            Intent intent = new Intent();
            intent.setClass(UserSetActivity.this, WebActivity.class);
            intent.putExtra("url", WebUrls.patientListQueryUrl());
            startActivity(intent);
        } else if (id == R.id.home_personal_logout_btn) {
            // Account, session and user data are cleared before broadcasting; the broadcast is
            // limited to this app's package, and its logout type makes this screen's own receiver
            // finish it. Patient data is then cleared and a logged-out LoginStateEvent posted.
            JupiterAccountManager.logout();
            UserSessionManager.getInstance().clear();
            UserDataManager.getInstance().reset();
            Intent intent = new Intent(BroadcastActions.loginLogoutAction);
            intent.setPackage(AppConfig.context.getPackageName());
            intent.putExtra("type", "logout");
            AppConfig.context.sendBroadcast(intent);
            ExtensionMethodKt.savePatientData(null);
            MainApplication.getSharedHelper().post(new LoginStateEvent(false));
        } else if (id == R.id.m_personal_user_set_account) {
            DebugHelper.onDebugTap(this);
        } else if (id == R.id.rl_nickname) {
            // Passes the text currently shown, which is the account when no nickname is set.
            Intent intent = UpdateUserActivity.Companion.createIntent(nicknameView.getText().toString(), UserSetActivity.this);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLogoutReceiver();
    }
}
