/*
 * Drives a run-tracking screen through the states prepare, runing, pause and end, with
 * tryTransition guarding each change and updateButtonVisibility showing the matching buttons.
 * Starting checks location, requests the latest record, plays a countdown, then starts a ticker
 * that adds one to pendingPointCount each second while a step-counter listener turns raw sensor
 * totals into pointCount. Each onPointAdded recomputes distance, pace, calories and speed into
 * runRecord and writes both counters to MMKV on a background thread. An intent with a sportId
 * opens the screen paused, fetches its route and reloads the saved counters; ending uploads the
 * record and opens the details screen.
 */
package com.tellerel.ydjk.sportrun;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.lorlerio.yidunhealthapp.R;
import com.amap.api.maps.model.LatLng;
import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYToastUtils;
import com.tellerel.ydjk.base.util.CacheManager;
import com.tellerel.ydjk.base.util.DensityUtils;
import com.tellerel.ydjk.sportrun.Service.LatestRecordRequest;
import com.tellerel.ydjk.sportrun.Service.RecordResult;
import com.tellerel.ydjk.sportrun.Service.RouteRequest;
import com.tellerel.ydjk.sportrun.Service.RoutePoints;
import com.tellerel.ydjk.sportrun.Service.SaveRecordRequest;
import com.tellerel.ydjk.sportrun.Service.SportServiceManager;
import com.tellerel.ydjk.sportrun.model.RunRecord;
import com.tellerel.ydjk.sportrun.helper.ConfirmDialog;
import com.tellerel.ydjk.sportrun.helper.CountdownHelper;
import com.tellerel.ydjk.sportrun.helper.RunMetrics;
import com.tellerel.ydjk.sportrun.helper.SportRunPermission;
import net.garrobex.ResultCallback;
import com.tencent.mmkv.MMKV;

public class RunActivity extends MapActivity implements View.OnClickListener, SportRunPermission.PermissionCallback {
    private int stepBaseline; // step counter value at which counting started
    private int stepMarkAtResume; // step counter value recorded while paused
    private int pausedStepOffset; // steps accumulated while paused
    /**
     * Id of the run being recorded, taken from the intent extra in onCreate or from the record
     * returned by LatestRecordRequest; when it is non-empty at startup, onCreate restores that run
     * in the paused state.
     */
    private String sportId;
    // Whether an existing run was restored from a sportId
    private boolean resumedFromRecord;
    // Listener currently registered for the step counter
    private SensorEventListener stepListener;

    /**
     * Animates the panel height between 142dp and 403dp, converted to pixels, over 300 ms. The
     * icon and the collapsed or expanded layout are swapped only in the update whose height equals
     * the end value, so the content changes once, at the end.
     */
    private void animateInfoPanel(final boolean expand) {
        final int collapseHeight = DensityUtils.dp2px(this, 142f);
        final int expandHeight = DensityUtils.dp2px(this, 403f);
        WYLogUtils.i("SportMapActivity", "expandCollapseAnimation cal collapseHeight: " + collapseHeight);
        WYLogUtils.i("SportMapActivity", "expandCollapseAnimation cal expandHeight: " + expandHeight);
        if (expand) {
            WYLogUtils.i("SportMapActivity", "expandCollapseAnimation collapseHeight: " + infoExpandCollapseLayout.getMeasuredHeight());
        } else {
            WYLogUtils.i("SportMapActivity", "expandCollapseAnimation expandHeight: " + infoExpandCollapseLayout.getMeasuredHeight());
        }
        ValueAnimator valueAnimator;
        if (expand) {
            valueAnimator = ValueAnimator.ofInt(collapseHeight, expandHeight);
        } else {
            valueAnimator = ValueAnimator.ofInt(expandHeight, collapseHeight);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = infoExpandCollapseLayout.getLayoutParams();
                params.height = (int) animation.getAnimatedValue();
                infoExpandCollapseLayout.setLayoutParams(params);
                if (expand) {
                    // The exact comparison matches because an int ValueAnimator that finishes
                    // normally delivers its end value on the last update.
                    if (params.height == expandHeight) {
                        infoExpandCollapseIcon.setImageResource(R.drawable.m_sport_run_data_info_collapse_iv);
                        collapsedInfoLayout.setVisibility(View.GONE);
                        infoExpandLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (params.height == collapseHeight) {
                        infoExpandCollapseIcon.setImageResource(R.drawable.m_sport_run_data_info_expand_iv);
                        infoExpandLayout.setVisibility(View.GONE);
                        collapsedInfoLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * Loads the stored route for sportId and builds a fresh RunRecord from its points, then
     * restoreState reloads counters and redraws. A null result or a failure leaves runRecord
     * unchanged and restores nothing.
     */
    private void fetchSportRecord() {
        new RouteRequest(sportId).loading(this).schedule(new ResultCallback<RoutePoints>() {
            @Override
            public void onSuccess(RoutePoints points) {
                if (points == null) {
                    return;
                }
                runRecord = new RunRecord();
                runRecord.id = sportId;
                runRecord.setPoints(points.points);
                restoreState();
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }

    /**
     * Fixed weight value passed to RunMetrics.estimateCalories; no per-user weight is read here.
     */
    private double getDefaultWeight() {
        return 60.0d;
    }

    // Increments the run time once per second
    private SecondTicker ticker = null;

    /**
     * The ticker is created lazily and posted on mainHandler after delayMs; each call adds one
     * more post, after which the ticker reposts itself every second.
     */
    private void startTicker(long delayMs) {
        if (ticker == null) ticker = new SecondTicker();
        mainHandler.postDelayed(ticker, delayMs);
    }

    /**
     * Removes pending posts and drops the instance so the next startTicker builds a new one; does
     * nothing when no ticker exists.
     */
    private void stopTicker() {
        if (ticker != null) {
            mainHandler.removeCallbacks(ticker);
            ticker = null;
        }
    }

    /**
     * Reposts itself before its work so the one-second cadence continues. Each run adds one to
     * pendingPointCount, which the class treats as elapsed seconds, and redraws the time views.
     */
    private class SecondTicker implements Runnable {
        @Override
        public void run() {
            mainHandler.postDelayed(this, 1000);
            pendingPointCount++;
            refreshTimeViews();
            // 90 minutes
            if (5400 <= pendingPointCount) {
                stopTicker();
                autoEndRun();
            }
        }
    }

    /**
     * A non-empty sportId in this intent makes onCreate resume that run in the paused state.
     */
    public static Intent newIntent(Context context, String sportId) {
        Intent intent = new Intent(context, RunActivity.class);
        intent.putExtra("sportId", sportId);
        return intent;
    }

    /**
     * Registers a TYPE_STEP_COUNTER listener. The sensor reports a running total since boot, so
     * steps for this run are derived as differences from stepBaseline.
     */
    private void registerStepSensor() {
        SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // Any previously registered listener is removed first, so only one listener updates the
        // fields. The listener is unregistered in onDestroy.
        if (stepListener != null) sm.unregisterListener(stepListener);
        stepListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Example: baseline 1000; the first event while paused is 1500 and becomes the
                // mark; the first event after restart is 1530, so the offset grows by 30 and
                // pointCount is 1530 - 1000 - 30 = 500.
                int stepCount = (int) event.values[0];
                WYLogUtils.i("SportMapActivity", "onSensorChanged stepCount: " + stepCount);
                // A restored run starts paused with pointCount loaded from MMKV, so each paused
                // event sets the baseline that many steps back. Example: saved 500, counter 3000
                // gives baseline 2500; after restart, counter 3040 gives 540.
                if (resumedFromRecord && isInPauseStatus()) {
                    stepBaseline = stepCount - pointCount;
                    return;
                }
                // Before the run starts the baseline follows the counter, so steps taken while
                // preparing are not counted.
                if (isPrepared()) {
                    stepBaseline = stepCount;
                    return;
                }
                // Remember the counter value when the pause started
                if (isInPauseStatus() && stepMarkAtResume <= 0) {
                    stepMarkAtResume = stepCount;
                }
                if (isRecording()) {
                    // A baseline of zero or less means none was taken yet, so the first recording
                    // event only sets it and counts nothing.
                    if (stepBaseline <= 0) {
                        stepBaseline = stepCount;
                        return;
                    }
                    // After resuming, add the steps taken during the pause to the offset
                    if (stepMarkAtResume > 0) {
                        pausedStepOffset += stepCount - stepMarkAtResume;
                        // Clamped at zero so a counter value below the mark cannot reduce the
                        // offset.
                        if (pausedStepOffset < 0) pausedStepOffset = 0;
                        stepMarkAtResume = 0;
                    }
                    pointCount = stepCount - stepBaseline - pausedStepOffset;
                    refreshStepView();
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sm.registerListener(stepListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    // Reset recording parameters
    private void resetCounters() {
        // Only the in-memory values are cleared; the MMKV copies written by saveCounters keep
        // their last values.
        pendingPointCount = 0;
        pointCount = 0;
    }

    // Restore the saved counters
    private void loadCounters() {
        MMKV mmkv = CacheManager.getInstance().getMmkv();
        // MMKV decodeInt returns 0 for a key never written, so a missing save restores zero time
        // and steps.
        pendingPointCount = mmkv.decodeInt("key_sport_seconds");
        pointCount = mmkv.decodeInt("key_sport_step_count");
    }

    /**
     * Runs after the route fetch. loadCounters must come before computeMetrics, because duration,
     * pace and speed are computed from the loaded seconds; restoreRoute comes last.
     */
    private void restoreState() {
        resetChronometers();
        loadCounters();
        refreshTimeViews();
        computeMetrics();
        refreshStatsViews();
        restoreRoute();
    }

    private void saveCounters() {
        // Each call starts a new thread, and the fields are read when that thread runs, not when
        // it is created.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MMKV mmkv = CacheManager.getInstance().getMmkv();
                mmkv.encode("key_sport_seconds", pendingPointCount);
                mmkv.encode("key_sport_step_count", pointCount);
            }
        }).start();
    }

    private void updateButtonVisibility() {
        // prepare shows start; runing shows pause; pause shows restart and end; end shows only
        // end.
        if (runStatus == RunStatus.prepare) {
            startLayout.setVisibility(View.VISIBLE);
            pauseLayout.setVisibility(View.GONE);
            restartLayout.setVisibility(View.GONE);
            endLayout.setVisibility(View.GONE);
        } else if (runStatus == RunStatus.runing) {
            startLayout.setVisibility(View.GONE);
            pauseLayout.setVisibility(View.VISIBLE);
            restartLayout.setVisibility(View.GONE);
            endLayout.setVisibility(View.GONE);
        } else if (runStatus == RunStatus.pause) {
            startLayout.setVisibility(View.GONE);
            pauseLayout.setVisibility(View.GONE);
            restartLayout.setVisibility(View.VISIBLE);
            endLayout.setVisibility(View.VISIBLE);
        } else if (runStatus == RunStatus.end) {
            startLayout.setVisibility(View.GONE);
            pauseLayout.setVisibility(View.GONE);
            restartLayout.setVisibility(View.GONE);
            endLayout.setVisibility(View.VISIBLE);
        }
    }

    private void resetChronometers() {
        // Only the bases are reset; the displayed time is written by refreshTimeViews from
        // pendingPointCount.
        costTimeChronometer.setBase(SystemClock.elapsedRealtime());
        collapsedCostTimeChronometer.setBase(SystemClock.elapsedRealtime());
    }

    /**
     * Only confirm ends the run; cancel leaves state, ticker and location as they are.
     */
    private void confirmEndRun() {
        ConfirmDialog.showConfirmDialog(this, "结束本次跑步", new ConfirmDialog.ConfirmCallback() {
            @Override
            public void confirm() {
                endRun();
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Shown by the ticker at the 5400-tick limit; confirming takes the same endRun path as a
     * manual end.
     */
    private void autoEndRun() {
        ConfirmDialog.showTimeoutDialog(this, new ConfirmDialog.ConfirmCallback() {
            @Override
            public void confirm() {
                endRun();
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void startCountdown() {
        // When the countdown finishes, beginRunning starts the run; the skip button calls
        // beginRunning directly.
        CountdownHelper.startCountdown(countDownNumberText, new CountdownHelper.CountdownListener() {
            @Override
            public void onFinish() {
                beginRunning();
            }
        });
    }

    /**
     * Moves prepare to runing; the buttons, ticker and chronometer bases are updated whatever
     * tryTransition returns.
     */
    private void beginRunning() {
        countDownLayout.setVisibility(View.GONE);
        tryTransition(RunStatus.runing);
        updateButtonVisibility();
        startTicker(0);
        resetChronometers();
    }

    private void uploadAndShowDetails() {
        // Success and failure both open the details screen with the local runRecord, clear the
        // in-memory counters and close this screen, so a failed upload still shows results.
        new SaveRecordRequest(runRecord).loading(this).schedule(new ResultCallback<RecordResult>() {
            @Override
            public void onSuccess(RecordResult recordResult) {
                startActivity(RunDetailsActivity.createIntent(RunActivity.this, runRecord));
                resetCounters();
                finish();
            }

            @Override
            public void onFailed(Throwable throwable) {
                startActivity(RunDetailsActivity.createIntent(RunActivity.this, runRecord));
                resetCounters();
                finish();
            }
        });
    }

    /**
     * Adopts the latest record and its id as sportId, then shows the countdown. A null result
     * stops here with the countdown hidden; a failure shows its message only when it has one.
     */
    public void createRunRecord() {
        new LatestRecordRequest().schedule(new ResultCallback<RecordResult>() {
            @Override
            public void onSuccess(RecordResult result) {
                if (result == null) {
                    return;
                }
                runRecord = result.runRecord;
                sportId = runRecord.id;
                countDownLayout.setVisibility(View.VISIBLE);
                startCountdown();
            }

            @Override
            public void onFailed(Throwable throwable) {
                if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                    WYToastUtils.show(throwable.getMessage());
                }
            }
        });
    }

    @Override
    public void onComplete() {
        // Start locating and step counting
        restartLocation();
        registerStepSensor();
    }

    private boolean tryTransition(RunStatus target) {
        // Allowed: prepare -> runing, runing -> pause, pause -> runing/end, end -> prepare
        boolean transitionValid = false;
        switch (runStatus) {
            case prepare:
                transitionValid = (RunStatus.runing == target);
                break;
            case runing:
                transitionValid = (RunStatus.pause == target);
                break;
            case pause:
                transitionValid = (RunStatus.runing == target || RunStatus.end == target);
                break;
            case end:
                transitionValid = (RunStatus.prepare == target);
                break;
        }
        if (transitionValid) {
            runStatus = target;
        }
        return transitionValid;
    }

    /**
     * With no route points it shows an error toast and closes without uploading. Otherwise
     * saveRecord must run before uploadAndShowDetails so the uploaded record carries the encoded
     * path line.
     */
    private void endRun() {
        tryTransition(RunStatus.end);
        updateButtonVisibility();
        if (runRecord.getPoints().isEmpty()) {
            WYToastUtils.show("定位数据异常");
            finish();
        } else {
            computeMetrics();
            saveRecord();
            uploadAndShowDetails();
        }
    }

    /**
     * True for a non-empty sportId from the intent or from createRunRecord.
     */
    protected boolean hasSportId() {
        return !TextUtils.isEmpty(sportId);
    }

    protected boolean isInPauseStatus() {
        return runStatus == RunStatus.pause;
    }

    protected boolean isPrepared() {
        return runStatus == RunStatus.prepare;
    }

    /**
     * Returns the restored-run flag rather than checking runStatus; the restart button sets the
     * flag to false.
     */
    @Override
    protected boolean isPaused() {
        return resumedFromRecord;
    }

    /**
     * True only in runing; the step listener updates pointCount only then.
     */
    @Override
    protected boolean isRecording() {
        return runStatus == RunStatus.runing;
    }

    /**
     * Sends every location update to the service under the current record id; no status check is
     * made here.
     */
    @Override
    public void onLocationUpdated(LatLng point) {
        SportServiceManager.getInstance().uploadCurrentPoint(runRecord.id, point);
    }

    /**
     * After each route point, recomputes metrics, redraws them and persists the counters so a
     * restored run can reload them.
     */
    @Override
    protected void onPointAdded() {
        computeMetrics();
        refreshStatsViews();
        saveCounters();
    }

    /**
     * Any exception is logged; setters after the failing line are skipped, so runRecord may keep
     * older values.
     */
    private void computeMetrics() {
        try {
            // Pace and speed are derived from the elapsed seconds together with the distance.
            mileage = RunMetrics.calculateDistance(runRecord.getPoints()); // 里程
            pacing = RunMetrics.calculatePace(pendingPointCount, mileage); // 配速
            calorie = RunMetrics.estimateCalories(mileage, getDefaultWeight()); // 卡路里
            // record data
            runRecord.setDuration(pendingPointCount);
            runRecord.setDistance(mileage);
            runRecord.setCalorie(calorie);
            runRecord.setPacing(pacing);
            runRecord.setSpeed(RunMetrics.calculateSpeed(pendingPointCount, mileage));
            runRecord.setSteps(pointCount);
        } catch (Exception e) {
            WYLogUtils.e("SportMapActivity", e.getMessage() + "");
        }
    }

    /**
     * Encodes the route points into the record's path line; on failure the previous path line
     * stays.
     */
    private void saveRecord() {
        try {
            runRecord.setPathLine(RunMetrics.encodePoints(runRecord.getPoints()));
        } catch (Exception e) {
            WYLogUtils.e("SportMapActivity", e.getMessage() + "");
        }
    }

    private void refreshStatsViews() {
        // Distance, calories and pace are shown only once time has started and mileage exceeds 0.1
        // in RunMetrics' unit; otherwise placeholders appear. Steps are shown either way.
        if (pendingPointCount > 0 && mileage > 0.1d) {
            mileageText.setText(RunMetrics.formatDecimal(mileage));
            collapsedMileageText.setText(RunMetrics.formatDecimal(mileage));
            calorieText.setText(String.valueOf(calorie));
            pacingText.setText(RunMetrics.formatPace(pacing));
        } else {
            mileageText.setText("0.00");
            collapsedMileageText.setText("0.00");
            calorieText.setText(String.valueOf(0));
            pacingText.setText("--");
        }
        stepCountText.setText(pointCount + "");
    }

    private void refreshStepView() {
        // Leaves the text unchanged while pointCount is zero or negative, for example right after
        // a baseline is taken.
        if (pointCount > 0) stepCountText.setText(pointCount + "");
    }

    /**
     * Both chronometers get text from pendingPointCount, so the shown time follows the tick count,
     * not the chronometer base.
     */
    private void refreshTimeViews() {
        costTimeChronometer.setText(RunMetrics.formatDuration(pendingPointCount));
        collapsedCostTimeChronometer.setText(RunMetrics.formatDuration(pendingPointCount));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the settings screen re-checks location permission through
        // SportRunPermission.
        SportRunPermission.handleSettingsResult(this, this, requestCode, "需要定位权限功能，才能使用跑步");
    }

    @Override
    public void onBackPressed() {
        // Leaving directly is only allowed before the run starts and without run data
        if (isPrepared() && !RunMetrics.hasPoints(runRecord)) {
            super.onBackPressed();
        } else {
            // onKeyDown applies the same rule to the back key.
            confirmEndRun();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.m_sport_start_rl) {
            // Start needs location readiness; startRun begins, then createRunRecord fetches a
            // record and shows the countdown.
            if (!SportRunPermission.checkLocationReady(this, "需要定位权限功能，才能使用跑步")) {
                return;
            }
            startRun();
            // Request a new run record
            createRunRecord();
        } else if (id == R.id.m_sport_pause_rl) {
            // Pause stops the ticker and location updates; step events keep arriving and set
            // stepMarkAtResume.
            tryTransition(RunStatus.pause);
            updateButtonVisibility();
            stopTicker();
            stopLocation();
            showRouteStart();
        } else if (id == R.id.m_sport_restart_rl) {
            // Restart clears the restored flag so the step listener leaves its restore branch,
            // then restarts location and the ticker.
            tryTransition(RunStatus.runing);
            updateButtonVisibility();
            resumedFromRecord = false;
            startRun();
            startTicker(0);
        } else if (id == R.id.m_sport_end_rl) {
            confirmEndRun();
        } else if (id == R.id.m_sport_count_down_timer_skip_tv) {
            beginRunning();
        } else if (id == R.id.m_sport_run_data_info_expand_collapse_iv) {
            // The panel expands when the collapsed layout is visible, otherwise collapses.
            boolean isToExpand = collapsedInfoLayout.getVisibility() == View.VISIBLE;
            animateInfoPanel(isToExpand);
        }
    }

    /**
     * Reads sportId, requests location permission and defers any restore to an idle handler that
     * runs once the main message queue is idle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListener();
        sportId = getIntent().getStringExtra("sportId");
        SportRunPermission.checkAndRequestLocation(this, this, "需要定位权限功能，才能使用跑步");
        Looper.myLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (hasSportId()) {
                    resumedFromRecord = true;
                    runStatus = RunStatus.pause;
                    updateButtonVisibility();
                    countDownLayout.setVisibility(View.GONE);
                    fetchSportRecord();
                }
                // Returning false removes the handler, so the restore runs at most once.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticker and unregisters the step listener so neither runs after the screen is
        // destroyed.
        stopTicker();
        if (stepListener != null) {
            ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(stepListener);
            stepListener = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before starting and with no points the key gets default handling; otherwise it is
        // consumed and the end-run dialog opens.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (isPrepared() && !RunMetrics.hasPoints(runRecord)) {
                return super.onKeyDown(keyCode, event);
            }
            confirmEndRun();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void initListener() {
        // Hide the countdown overlay
        countDownLayout.setVisibility(View.GONE);
        // All six controls route to onClick, which branches on the view id.
        startLayout.setOnClickListener(this);
        pauseLayout.setOnClickListener(this);
        restartLayout.setOnClickListener(this);
        endLayout.setOnClickListener(this);
        countDownSkipText.setOnClickListener(this);
        infoExpandCollapseIcon.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes grant results and the location rationale text to SportRunPermission, with this
        // screen as the callback.
        SportRunPermission.handlePermissionResult(this, this, grantResults, "需要定位权限功能，才能使用跑步");
    }

}
