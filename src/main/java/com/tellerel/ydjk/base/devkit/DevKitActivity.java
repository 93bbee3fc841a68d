/*
 * Base activity that runs a fixed series of overridable hooks in onCreate, reads typed intent
 * extras through an IntentExtrasReader, and reports page and event tracking to TrackManager. The
 * reader gets the launch intent in onCreate before any hook runs, and onNewIntent points it at the
 * newer intent, so getExtra reads the latest one delivered. onResume and onPause log default open
 * and close events, gated by shouldLogEvents, and onDestroy dismisses the loading handler before
 * teardown. Several lifecycle and key callbacks catch exceptions from the framework call and log
 * them instead of letting them propagate.
 */
package com.tellerel.ydjk.base.devkit;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talvetor.talriro.common.server.module.ILoadingHandler;
import com.talvetor.talriro.common.server.module.ISupportAsyncLoading;
import com.talriro.android.utils.WYLogUtils;
import com.tellerel.ydjk.base.config.AppConfig;

import java.util.Map;

import track.TrackManager;

/**
 * 基类Activity
 */
public class DevKitActivity extends AppCompatActivity implements ISupportAsyncLoading {

    private static final String logTag = DevKitActivity.class.getSimpleName();


    /**
     * Created with the field so onCreate and onNewIntent can hand it an intent without a null
     * check.
     */
    private IntentExtrasReader extras = new IntentExtrasReader();

    private void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Delegates to the reader, which converts by the runtime type of deftVal; e.g. getExtra("id",
     * true, 0) returns 0 when the extra is missing.
     */
    protected <O> O getExtra(String key, Boolean nonnull, O deftVal) {
        if (extras == null) {
            extras = new IntentExtrasReader();
            extras.setIntent(getIntent());
        }
        return extras.getExtra(key, nonnull, deftVal);
    }

    /**
     * Unchecked cast: a wrong V surfaces as ClassCastException where the result is used, not here.
     */
    protected <V extends View> V findView(int id) {
        return (V) findViewById(id);
    }

    /**
     * Exceptions from the loading handler are swallowed so a failure here does not stop onDestroy.
     */
    public void hideLoading() {
        try {
            if (getLoadingHandler() != null) {
                getLoadingHandler().dismissLoading();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean supportAsyncLoading() {
        return false;
    }

    /**
     * Returns the app-wide handler from AppConfig; a subclass may override it to supply its own,
     * which hideLoading then dismisses.
     */
    public ILoadingHandler getLoadingHandler() {
        return AppConfig.loadingHandler;
    }

    /**
     * Both this and logEventWithParams check shouldLogEvents, so overriding it to return false
     * silences every event sent through either method.
     */
    protected void logEvent(String eventId) {
        if (shouldLogEvents()) {
            logEventWithParams(eventId, null);
        }
    }

    protected boolean shouldLogEvents() {
        return true;
    }

    protected void logEventWithParams(String eventId, Map<String, String> params) {
        if (shouldLogEvents()) {
            TrackManager.getInstance().trackEventWithParams(this, eventId, params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            WYLogUtils.WYLogException(logTag, e.getMessage(), e);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // The framework calls this after setContentView, so when a subclass sets its layout in
        // initContentView, onLayoutReady runs there, before initLayout and initData3.
        onLayoutReady();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is set before the hooks so any of them can read extras; hideActionBar comes
        // last, after the layout has been set.
        extras.setIntent(this.getIntent());
        initViews();
        initContentView();
        initLayout();
        initData3();
        hideActionBar();
    }

    @Override
    protected void onDestroy() {
        // Loading is dismissed and the tracker told of the page's end before super.onDestroy,
        // whose exceptions are only logged.
        hideLoading();

        TrackManager.getInstance().onPageDestroyed(this);
        try {
            super.onDestroy();
        } catch (Exception e) {
            WYLogUtils.WYLogException(logTag, e.getMessage(), e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // If the framework throws, the key is reported as handled (true) rather than passed
            // on.
            return super.onKeyDown(keyCode, event);
        } catch (Exception e) {
            WYLogUtils.e(logTag, e.getMessage(), e);
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        try {
            // Same fallback as onKeyDown: an exception makes the key count as handled.
            return super.onKeyUp(keyCode, event);
        } catch (Exception e) {
            WYLogUtils.e(logTag, e.getMessage(), e);
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Points the reader at the new intent so later getExtra calls read it; getIntent() still
        // returns the old intent.
        extras.setIntent(intent);
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
            // The close event is logged after super.onPause; an exception in either is printed and
            // skipped.
            logEvent("event_close_default");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tracker is told the page is shown before the default open event is logged.
        TrackManager.getInstance().onPageShown(this);
        logEvent("event_open_default");


    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onLayoutReady() {
    }

    /**
     * Sets the page's layout, after initViews (MessageActivity reads its extras there, and its
     * onLayoutReady, run by setContentView, uses them).
     */
    protected void initContentView() {
    }

    protected void initLayout() {
    }

    protected void initViews() {

    }

    protected void initData3() {

    }

}
