/*
 * Declares the callbacks HealthPresenter uses to deliver results: one show method per load call,
 * each taking the payload pulled from that call's response, plus a single showError that every
 * failed load calls.
 */
package com.tellerel.ydjk.home.health.view;

import com.tellerel.ydjk.home.health.entity.HealthModuleTabBean;
import com.tellerel.ydjk.home.server.entity.HealthGoalBean;
import com.tellerel.ydjk.home.server.entity.HistoryHealthData;
import com.tellerel.ydjk.home.server.entity.PatientHealthData;
import com.tellerel.ydjk.home.server.entity.RoleBean;
import com.tellerel.ydjk.home.server.entity.ScopeHealthData;
import com.tellerel.ydjk.home.server.entity.SportDataBean;

import java.util.List;

public interface HealthView {
    /**
     * Takes no arguments, so implementations get no detail about which request failed.
     */
    void showError();

    void showHealthGoal(HealthGoalBean entity);

    void showHealthModules(List<HealthModuleTabBean> healthModuleTablist);

    void showHistoryHealth(List<HistoryHealthData> healthDatas);

    void showPatientHealth(PatientHealthData patientHealthData);

    void showRoleList(List<RoleBean> roleBeanlist);

    void showScopeHealth(List<ScopeHealthData> scopeHealthData);

    void showSportData(SportDataBean sportData);
}
