/*
 * Listens for connectivity, unlock, media-mount and power broadcasts and the keep-alive action,
 * and passes network-type changes to the native manager as NetType int codes. After any broadcast
 * with a non-empty action, it tries to start WDService, which keeps the service running whenever
 * one of these events arrives. register must be called on a context before broadcasts arrive, and
 * unRegister undoes it on the same context.
 */
package com.talriro.jupiter.constant;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.talriro.jupiter._native.WDNativeManager;
import com.talriro.jupiter.core.WDService;
import com.talriro.jupiter.utils.NetWorkUtils;

public class JupiterReceiver extends BroadcastReceiver {

    private static final String TAG = "JupiterReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null or empty action returns here, so it does not start the service below.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case ConnectivityManager.CONNECTIVITY_ACTION:{
                try {
                    // The network name from NetWorkUtils becomes NetType's int code, which is -1
                    // for an unmatched name. Any exception is swallowed so that the service start
                    // below still runs.
                    WDNativeManager.onNetworkChangeWithType(NetType.getNetType(NetWorkUtils.getNetworkType(context)));
                }catch (Exception e){
                }
                break;
            }
            // User-present is only logged. Media, power and the keep-alive action do nothing in
            // this switch, so for them the only effect is the service start.
            case Intent.ACTION_USER_PRESENT:
                Log.i(TAG, "ACTION_USER_PRESENT");
                break;
            case Intent.ACTION_MEDIA_MOUNTED:
            case Intent.ACTION_POWER_CONNECTED:
            case Intent.ACTION_POWER_DISCONNECTED:
                break;
            default:
                break;
        }

        try {
            // Runs for every non-empty action. On newer Android versions, startService can throw
            // when the app is in the background, and the empty catch keeps that exception inside
            // the receiver.
            context.startService(new Intent(context.getApplicationContext(), WDService.class));
        } catch (Exception e) {

        }

    }

    public void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        // From Android 6 onward, the connectivity action is added only if CHANGE_NETWORK_STATE is
        // granted; on older versions it is always added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int per = ContextCompat.checkSelfPermission(context, Manifest.permission.CHANGE_NETWORK_STATE);
            if (per == PackageManager.PERMISSION_GRANTED) {
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            }
        } else {
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction(JupiterConstant.GRAY_WAKE_ACTION);
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        context.registerReceiver(this, intentFilter);
    }

    public void unRegister(Context context) {
        // Android throws IllegalArgumentException if this receiver was not registered on the given
        // context.
        context.unregisterReceiver(this);
    }

}
