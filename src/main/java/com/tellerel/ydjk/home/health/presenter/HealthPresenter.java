/*
 * Fetches health-related data for one screen and hands each result to a HealthView. Every load
 * method follows the same path: build a request, call loading with the stored Activity, then
 * schedule it with a callback whose onSuccess pulls one payload out of the response and passes it
 * to the matching show method, and whose onFailed calls showError. The Activity and view are fixed
 * at construction and shared by all calls, and the methods keep no other state between calls.
 */
package com.tellerel.ydjk.home.health.presenter;

import android.app.Activity;
import android.util.Log;

import com.tellerel.ydjk.home.health.view.HealthView;
import com.tellerel.ydjk.home.server.request.GetHealthGoalRequest;
import com.tellerel.ydjk.home.server.request.GetHealthModuleRequest;
import com.tellerel.ydjk.home.server.request.GetHistoryHealthRequest;
import com.tellerel.ydjk.home.server.request.GetPatientHealthRequest;
import com.tellerel.ydjk.home.server.request.GetRoleListRequest;
import com.tellerel.ydjk.home.server.request.GetScopeHealthRequest;
import com.tellerel.ydjk.home.server.request.GetSportDatalRequest;
import com.tellerel.ydjk.home.server.response.GetHealthGoalResponse;
import com.tellerel.ydjk.home.server.response.GetHealthModuleListResponse;
import com.tellerel.ydjk.home.server.response.GetHistoryHealthResponse;
import com.tellerel.ydjk.home.server.response.GetPatientHealthResponse;
import com.tellerel.ydjk.home.server.response.GetRoleListResponse;
import com.tellerel.ydjk.home.server.response.GetScopeHealthResponse;
import com.tellerel.ydjk.home.server.response.GetSportDatalResponse;

import net.garrobex.ResultCallback;

import org.json.JSONArray;
import org.json.JSONException;

public class HealthPresenter {
    /**
     * Passed to every request's loading call before the request is scheduled.
     */
    private Activity activity;
    /**
     * Receives every success payload and every failure, and is read when a callback fires rather
     * than when the request is made.
     */
    private HealthView view;

    public HealthPresenter(Activity activity, HealthView healthView) {
        this.activity = activity;
        this.view = healthView;
    }

    public void loadHealthGoal(String patientId) {
        // Hands the response's goal bean to the view as it is; like every success path here, no
        // null check is made, so the view receives whatever the response returns.
        new GetHealthGoalRequest(patientId).loading(this.activity).schedule(new ResultCallback<GetHealthGoalResponse>() {
            @Override
            public void onSuccess(GetHealthGoalResponse response) {
                HealthPresenter.this.view.showHealthGoal(response.getHealthGoalBean());
            }

            @Override
            public void onFailed(Throwable e) {
                // Every failure in this class, whatever its cause, ends in the same showError
                // call, so the view cannot tell which load failed.
                HealthPresenter.this.view.showError();
            }
        });
    }

    public void loadHealthModules(String healName) {
        new GetHealthModuleRequest().loading(this.activity).schedule(new ResultCallback<GetHealthModuleListResponse>() {
            @Override
            public void onSuccess(GetHealthModuleListResponse response) {
                HealthPresenter.this.view.showHealthModules(response.getHealthModuleTablist());
            }

            @Override
            public void onFailed(Throwable e) {
                HealthPresenter.this.view.showError();
            }
        });
    }

    public void loadHistoryHealth(String patientId, String indicateCode, String startTime, String endTime) {
        new GetHistoryHealthRequest(patientId, indicateCode, startTime, endTime).loading(this.activity).schedule(new ResultCallback<GetHistoryHealthResponse>() {
            @Override
            public void onSuccess(GetHistoryHealthResponse response) {
                HealthPresenter.this.view.showHistoryHealth(response.getHistoryHealthDatas());
            }

            @Override
            public void onFailed(Throwable e) {
                HealthPresenter.this.view.showError();
            }
        });
    }

    public void loadPatientHealth(String patientId) {
        // Logs at error level under the tag "TAG" before the request is built, so each call leaves
        // a log line with the patient id.
        Log.e("TAG", "fetchPatientHealthData: " + patientId);
        new GetPatientHealthRequest(patientId).loading(this.activity).schedule(new ResultCallback<GetPatientHealthResponse>() {
            @Override
            public void onSuccess(GetPatientHealthResponse response) {
                HealthPresenter.this.view.showPatientHealth(response.getPatientHealthData());
            }

            @Override
            public void onFailed(Throwable e) {
                // Only this failure path logs the exception message; the others discard the
                // Throwable.
                Log.e("TAG", "onFailed: " + e.getMessage());
                HealthPresenter.this.view.showError();
            }
        });
    }

    public void loadRoleList(String s) {
        new GetRoleListRequest().loading(this.activity).schedule(new ResultCallback<GetRoleListResponse>() {
            @Override
            public void onSuccess(GetRoleListResponse getRoleListResponse) {
                HealthPresenter.this.view.showRoleList(getRoleListResponse.getRoleBeanlist());
            }

            @Override
            public void onFailed(Throwable e) {
                HealthPresenter.this.view.showError();
            }
        });
    }


    /**
     * code is expected as JSON array text: for example "[\"a\",\"b\"]" becomes a two-element
     * JSONArray, while text that is not an array makes the constructor throw.
     */
    public void loadScopeHealth(String patientId, String type, String code, String timeList) {

        JSONArray indicatorCodes;
        try {
            indicatorCodes = new JSONArray(code);
        } catch (JSONException e) {
            e.printStackTrace();
            // On bad input the request still goes out, with null in place of the indicator codes,
            // instead of stopping here.
            indicatorCodes = null;
        }
        // The third argument is fixed, while patientId, type and timeList pass through unchanged.
        new GetScopeHealthRequest(patientId, type, "1", indicatorCodes, timeList).loading(this.activity).schedule(new ResultCallback<GetScopeHealthResponse>() {
            @Override
            public void onSuccess(GetScopeHealthResponse response) {
                HealthPresenter.this.view.showScopeHealth(response.getScopeHealthData());
            }

            @Override
            public void onFailed(Throwable e) {
                HealthPresenter.this.view.showError();
            }
        });
    }


    public void loadSportData(String patientId) {
        new GetSportDatalRequest(patientId).loading(this.activity).schedule(new ResultCallback<GetSportDatalResponse>() {
            @Override
            public void onSuccess(GetSportDatalResponse getSportDatalResponse) {
                HealthPresenter.this.view.showSportData(getSportDatalResponse.getSportDataBean());
            }

            @Override
            public void onFailed(Throwable e) {
                HealthPresenter.this.view.showError();
            }
        });
    }

}
