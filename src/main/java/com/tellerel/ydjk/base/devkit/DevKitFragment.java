/*
 * Base fragment offering argument lookup, typed view lookup and event tracking, with two hooks:
 * initOnCreate from onCreate and initOnViewCreated once the view exists.
 */
package com.tellerel.ydjk.base.devkit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Map;

import track.TrackManager;

/**
 * 基类Fragment
 */
public class DevKitFragment extends Fragment {

    /**
     * Reads fragment arguments with no type conversion; nonnull is unboxed so must not be null,
     * and a missing value yields deftVal only when nonnull is true.
     */
    protected <O> O getExtra(String key, Boolean nonnull, O deftVal) {
        Object value = getArguments() == null ? null : getArguments().get(key);
        if (value == null) {
            return nonnull ? deftVal : null;
        }
        return (O) value;
    }

    protected <V extends View> V findView(int id) {
        // getView() is null before the view exists or after it is destroyed, so call this only
        // while the view exists.
        return (V) getView().findViewById(id);
    }

    protected void logEvent(String eventId) {
        logEventWithParams(eventId, null);
    }

    protected void logEventWithParams(String eventId, Map<String, String> params) {
        TrackManager.getInstance().trackEventWithParams(getActivity(), eventId, params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initOnCreate();
    }

    protected void initOnCreate() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initOnViewCreated();
    }

    protected void initOnViewCreated() {
    }


}
