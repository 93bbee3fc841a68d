/*
 * Coordinates a run with the server. startSport fetches a run's route, builds a fresh record from
 * it, fills in metrics from cached counters and the route, then uploads it, while
 * uploadCurrentPoint reports single positions. Every request is scheduled asynchronously, and the
 * callbacks ignore both results and failures. The record lives in one shared field that each
 * successful route fetch replaces.
 */
package com.tellerel.ydjk.sportrun.Service;

import com.amap.api.maps.model.LatLng;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.talriro.android.utils.WYLogUtils;
import com.tellerel.ydjk.base.util.CacheManager;
import com.tellerel.ydjk.sportrun.model.RunRecord;
import com.tellerel.ydjk.sportrun.helper.RunMetrics;
import net.garrobex.ResultCallback;

public class SportServiceManager {
    public static SportServiceManager instance;
    /**
     * Lazily creates the single shared manager, checking again inside the lock so two threads
     * racing past the first check don't both create one.
     */
    public static SportServiceManager getInstance(){
        if(instance == null){
            synchronized (SportServiceManager.class){
                if(instance == null){
                    instance = new SportServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Set only in startSport's success callback, just before updateRecord is called; updateRecord
     * relies on it being non-null.
     */
    RunRecord runRecord;

    // Recomputes the record's metrics from the cached duration and the route, then saves it
    private void updateRecord(){
        try {
            // Duration and step count come from the shared cache, not from the route.
            int seconds = CacheManager.getInstance().getStorage().decodeInt("key_sport_seconds");
            double distance = RunMetrics.calculateDistance(runRecord.getPoints());
            double speed = RunMetrics.calculateSpeed(seconds, distance);
            // Calories depend only on distance and the fixed argument 60, not on duration.
            double calorie = RunMetrics.estimateCalories(distance, 60);
            double pacing = RunMetrics.calculatePace(seconds, distance);
            runRecord.setDuration(seconds);
            runRecord.setSpeed(speed);
            runRecord.setPacing(pacing);
            runRecord.setCalorie(calorie);
            runRecord.setSteps(CacheManager.getInstance().getStorage().decodeInt("key_sport_step_count"));
        } catch (Exception e) {
            WYLogUtils.e("SportServiceManager",""+e.getMessage());
        }

        // Distance is set in its own try, so it still reaches the record when any step in the
        // block above throws, such as a failing cache read.
        try {
            runRecord.setDistance(RunMetrics.calculateDistance(runRecord.getPoints()));
        } catch (Exception e) {
            WYLogUtils.e("SportServiceManager",""+e.getMessage());
        }

        // The save is scheduled whether or not the metric steps failed, and its callbacks discard
        // the outcome.
        new SaveRecordRequest(runRecord).schedule(new ResultCallback<RecordResult>() {
            @Override
            public void onSuccess(RecordResult recordRecordResult) {
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }

    public void startSport(String runId){
        new RouteRequest(runId).schedule(new ResultCallback<RoutePoints>() {
            @Override
            public void onSuccess(RoutePoints routePoints) {
                // A null route leaves the previous record untouched and nothing is saved; a failed
                // fetch is likewise ignored.
                if(routePoints == null){
                    return;
                }
                runRecord = new RunRecord();
                runRecord.id= runId;
                runRecord.setPoints(routePoints.points);
                updateRecord();
            }

            @Override
            public void onFailed(Throwable throwable) {

            }
        });
    }

    public void uploadCurrentPoint(String runRef,LatLng point){
        new UploadPointRequest(runRef,point).schedule(new ResultCallback<JSONResponse>() {
            @Override
            public void onSuccess(JSONResponse jsonResponse) {
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }
}
