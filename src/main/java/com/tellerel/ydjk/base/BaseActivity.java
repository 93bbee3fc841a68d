/*
 * Common base for screens. On create it applies the status bar style and reports the page to
 * PageTracker. It wires a toolbar back button to finish and collects RxJava subscriptions for
 * disposal on destroy. A login/logout receiver stays registered between onStart and onStop. When
 * the user changes, onUserChanged shows the message, clears the session, cached user data and
 * cookies, and restarts at the home screen.
 */
package com.tellerel.ydjk.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talriro.android.utils.WYToastUtils;
import com.tellerel.ydjk.base.devkit.DevKitActivity;
import com.tellerel.ydjk.base.util.StatusBarUtils;
import com.tellerel.ydjk.base.user.LoginLogoutBroadCast;
import com.lorlerio.basesdk.base.cookie.CookieUtils;
import com.lorlerio.basesdk.base.user.UserDataManager;
import com.lorlerio.basesdk.base.user.UserInfoManager;
import com.lorlerio.basesdk.base.user.UserSessionManager;
import com.lorlerio.basesdk.ui.UserChangeListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.netinit.core.PageTracker;

public class BaseActivity extends DevKitActivity implements View.OnClickListener, UserChangeListener {

    /**
     * Stays null until onLayoutReady looks it up.
     */
    public TextView titleView;
    /**
     * Created by the first addDisposable. After onDestroy disposes it, RxJava disposes anything
     * added to it at once.
     */
    private CompositeDisposable disposables;
    private LoginLogoutBroadCast loginLogoutReceiver;

    /**
     * 解除页面的subscription注册的订阅
     */
    private void disposeSubscriptions() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * 布局准备好后调用，可对默认公共部分控件进行更改
     */
    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        titleView = (TextView) findView(IdResourceIds.TOOLBAR_TITLE_ID);
        View backBtn = findView(IdResourceIds.TOOLBAR_BACK_BTN_ID);
        // Layouts without a back button are left untouched.
        if (backBtn != null) {
            backBtn.setOnClickListener(this);
        }
    }

    /**
     * 添加订阅，页面销毁时统一解除
     */
    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * 统一activity状态栏设置
     */
    protected void applyCommonSetup() {
        StatusBarUtils.applyStatusBar(this);
    }

    @Override
    public void onUserChanged(String msg) {
        //可以在这里进行toast提醒或者其他操作
        WYToastUtils.show(msg);

        //清除session
        UserSessionManager.getInstance().clear();
        //清除缓存
        UserDataManager.getInstance().reset();
        UserInfoManager.getInstance().reset();
        //清除cookie
        CookieUtils.clearCookies();
        //回到首页
        Intent intent = new Intent();
        // The home screen is named by a string, so renaming that class gives no compile error
        // here.
        intent.setClassName(this, "com.tellerel.ydjk.home.HomeActivity");
        intent.putExtra("index", 0);
        // NEW_TASK with CLEAR_TASK finishes every activity in the task, this one included, and
        // starts home as the new root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdResourceIds.TOOLBAR_BACK_BTN_ID) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyCommonSetup();
        PageTracker.onPageCreated(this);
    }

    @Override
    protected void onDestroy() {
        disposeSubscriptions();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getClass().getName();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // A new receiver is made on each onStart and released in onStop, so it listens only
            // while the screen is started. Registration errors are printed, not thrown.
            loginLogoutReceiver = new LoginLogoutBroadCast(this);
            loginLogoutReceiver.register();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Null only if onStart never assigned a receiver.
            if (loginLogoutReceiver != null) {
                loginLogoutReceiver.unregister();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
