/*
 * Opens LoginHomeActivity whenever the page calls gotologin, ignoring the data and sending no
 * reply.
 */
package com.tellerel.ydjk.web.bridge;

import android.content.Context;
import android.content.Intent;

import com.talriro.android.utils.WYLogUtils;
import com.talriro.webjsbridgecore.entry.CallBackFunction;
import com.talriro.webjsbridgecore.handler.BridgeHandler;
import com.tellerel.ydjk.personal.login.LoginHomeActivity;

/**
 * 去登录
 */
public class GoToLoginHandler implements BridgeHandler {

    private Context context;


    public GoToLoginHandler(Context context) {
        this.context = context;

    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        WYLogUtils.d("GotoLoginModule", "gotologin");
        Intent intent = new Intent();
        intent.setClass(context, LoginHomeActivity.class);
        // Starts from the stored context as given; HandlerRegistrar passes a FragmentActivity, and
        // no new-task flag is added.
        context.startActivity(intent);

    }

    @Override
    public String name() {
        return "gotologin";
    }
}
