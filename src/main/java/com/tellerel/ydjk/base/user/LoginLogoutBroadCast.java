/*
 * Relays two kinds of forced log-out to an activity that is also a UserChangeListener. One is a
 * local broadcast of the account-cancellation type, and the other is SessionManager's listener
 * list. register and unregister must be called in pairs on the same instance.
 */
package com.tellerel.ydjk.base.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorlerio.basesdk.ui.SessionManager;
import com.lorlerio.basesdk.ui.UserChangeListener;
import com.tellerel.ydjk.base.broadcast.BroadcastActions;

/**
 * While registered, the page hears of a forced log out: an account cancellation broadcast, or the
 * session that SessionManager drops when the server refuses the token.
 */
public class LoginLogoutBroadCast extends BroadcastReceiver {
    public static final String TYPE_ACCOUNT_CANCELLATION = "LOGIN_Account_Cancellation";

    private final Activity activity;
    private final UserChangeListener listener;

    /**
     * The bound makes the caller pass one object that is both the activity and the listener.
     */
    public <T extends Activity & UserChangeListener> LoginLogoutBroadCast(T activity) {
        this.activity = activity;
        this.listener = activity;
    }

    public void register() {
        IntentFilter filter = new IntentFilter(BroadcastActions.loginLogoutAction);
        // Registered on the activity, so unregister must run on that same activity before it is
        // destroyed. Unregistering a receiver that is not registered throws.
        activity.registerReceiver(this, filter);
        SessionManager.getInstance().addListener(listener);
    }

    public void unregister() {
        SessionManager.getInstance().removeListener(listener);
        activity.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other types on the same action are ignored. Calling equals on the constant also copes
        // with a missing type extra.
        if (TYPE_ACCOUNT_CANCELLATION.equals(intent.getStringExtra("type"))) {
            listener.onUserChanged(intent.getStringExtra("msg"));
        }
    }
}
