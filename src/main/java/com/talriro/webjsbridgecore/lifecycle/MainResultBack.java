/*
 * Dispatches activity results and back presses to registered observers in registration order. It
 * stops at the first observer that returns true and reports true in that case, and otherwise
 * reports false. An empty list therefore yields false for both events.
 */
package com.talriro.webjsbridgecore.lifecycle;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class MainResultBack implements IResultBack, ResultBackManager {

    private List<IResultBack> mResultBackObservers = new ArrayList<>();

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data, Bundle bundle) {
        synchronized (mResultBackObservers) {
            for (IResultBack circle : mResultBackObservers) {
                // Once one observer consumes the result, later observers are not called.
                // BridgeModuleManager always returns false here, so any observers after it still
                // see the result.
                if(circle.onActivityResult(requestCode, resultCode, data, bundle)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public boolean onActivityBack() {
        synchronized (mResultBackObservers) {
            for (IResultBack circle : mResultBackObservers) {
                if(circle.onActivityBack()) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public void registerCallBack(IResultBack activityCircle) {
        mResultBackObservers.add(activityCircle);
    }

    @Override
    public void unregisterCallBack(IResultBack activityCircle) {
        mResultBackObservers.remove(activityCircle);
    }

    @Override
    public void clear() {
        mResultBackObservers.clear();
    }
}
