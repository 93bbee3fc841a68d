/*
 * A base class for bridge modules. It stores the context the manager injects and gives empty
 * defaults for every lifecycle hook, so a subclass overrides only the events it needs.
 */
package com.talriro.webjsbridgecore.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public abstract class BridgeModule implements IBridgeModule, IBridgeLife {

    private Context mContext;

    public Context getContext() {
        return mContext;
    }

    public Activity getCurrentActivity() {
        // Returns null when the context is not an Activity or has not been set yet.
        if(mContext instanceof Activity)
            return (Activity)mContext;
        return null;
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void onActivityCreate() {

    }

    @Override
    public void onActivityStart() {

    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onActivityStop() {

    }

    @Override
    public void onActivityDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onActivityBack() {
        // Returning false means a module never consumes back presses unless it overrides this
        // method.
        return false;
    }
}
