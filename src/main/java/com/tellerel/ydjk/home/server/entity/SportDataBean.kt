/*
 * Holds one sport record parsed from JSON. parse overwrites every field in place and returns this,
 * so a new bean can be filled in one expression.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

import org.json.JSONObject

class SportDataBean : Serializable {
    var id: String = ""
    var userRef: String = ""
    var patientRef: String = ""
    var healthIndicatorRef: String = ""
    var steps: Int = 0
    var exerciseDuration: Int = 0
    var activityHours: Double = 0.0
    var activityHeat: Int = 0
    var recordDate: String = ""

    /**
     * A missing or non-numeric steps, exerciseDuration or activityHeat becomes 0. A missing
     * activityHours becomes NaN rather than 0.0, so a sum over several records turns NaN if any
     * one of them lacks it.
     */
    fun parse(json: JSONObject): SportDataBean{
        this.id = json.optString("id")
        this.userRef = json.optString("userRef")
        this.patientRef = json.optString("patientRef")
        this.healthIndicatorRef = json.optString("healthIndicatorRef")
        this.steps = json.optInt("steps")
        this.exerciseDuration = json.optInt("exerciseDuration")
        this.activityHours = json.optDouble("activityHours")
        this.activityHeat = json.optInt("activityHeat")
        this.recordDate = json.optString("recordDate")
        return this
    }

    /**
     * Prints all nine fields in declaration order, with numbers quoted too.
     */
    override fun toString(): String {
        return "SportDataBean(id='$id', userRef='$userRef', patientRef='$patientRef', healthIndicatorRef='$healthIndicatorRef', steps='$steps', exerciseDuration='$exerciseDuration', activityHours='$activityHours', activityHeat='$activityHeat', recordDate='$recordDate')"
    }
}
