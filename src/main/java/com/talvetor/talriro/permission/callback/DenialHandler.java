/*
 * Callbacks for showing a permission denial and reporting whether the user rechecks or opens
 * settings.
 */
package com.talvetor.talriro.permission.callback;

import android.content.Context;

public interface DenialHandler<T> {

    public interface DenialListener {
        void recheck();
        void openSettings();
    }

    void showDenial(Context context, T permissions, DenialListener listener);
}
