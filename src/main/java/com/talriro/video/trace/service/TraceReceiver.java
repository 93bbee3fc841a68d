/*
 * Starts the TraceService upload pass when a broadcast with the
 * "com.talriro.video.trace.reaptaction" action arrives and TraceMonitor.canReport is true. Any
 * failure from starting the service is swallowed.
 */
package com.talriro.video.trace.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talriro.video.trace.TraceMonitor;

public class TraceReceiver extends BroadcastReceiver {

    private String TAG = "TraceReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.talriro.video.trace.reaptaction") && TraceMonitor.canReport) {
            try {
                TraceService.startActionFoo(context);
            } catch (Throwable e) {
            }
        }
    }
}
