/*
 * Holds one health measurement record from the home server as an immutable data class that Java
 * serialization can write and read. Many vitals are typed Any, so any value type is accepted and
 * callers must check types before using them.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

/**
 * Equality, hashCode and copy come from all constructor properties. Writing an instance with Java
 * serialization succeeds only if every held value, including both indicator objects, is itself
 * serializable.
 */
data class HealthIndicatorVo(
    val age: Any,
    val batchId: String,
    val bloodOxygen: Any,
    val bloodOxygenIndicator: Any,
    val bloodPressureIndicator: BloodPressureIndicator,
    val bloodSugar: String,
    val bloodSugarIndicator: Any,
    val bmi: Any,
    val bodyFat: Any,
    val calorie: Float,
    val cholesterol: Any,
    val cholesterolIndicator: Any,
    val createTime: Long,
    val deviceName: Any,
    val deviceRef: Any,
    val diastolicPressure: Float,
    val distance: Float,
    val extPatientId: Any,
    val heartRate: Any,
    val heartRateIndicator: Any,
    val height: Any,
    val id: String,
    val measureTimeLable: Any,
    val patientRef: String,
    val pulseRate: Float,
    val pulseRateIndicator: PulseRateIndicator,
    val realName: Any,
    val remark: Any,
    val resistance: Any,
    val sex: Any,
    val step: Float,
    val systolicPressure: Float,
    val temperature: Any,
    val temperatureIndicator: Any,
    val type: Int,
    val uricAcid: Any,
    val uricAcidIndicator: Any,
    val userRef: String,
    val value: String,
    val weight: String,
    val weightIndicator: Any
) :Serializable {

    /**
     * Replaces the generated toString, so a newly added property shows up in this output only if
     * it is also added to this string by hand.
     */
    override fun toString(): String {
        // Quoting is uneven: pulseRate 72.0 prints as pulseRate='72.0', but step 5000.0 prints as
        // step=5000.0. Nested indicators print through their own toString.
        return "HealthIndicatorVo(age=$age, batchId='$batchId', bloodOxygen=$bloodOxygen, " +
                "bloodOxygenIndicator=$bloodOxygenIndicator, bloodPressureIndicator=$bloodPressureIndicator, " +
                "bloodSugar=$bloodSugar, bloodSugarIndicator=$bloodSugarIndicator, bmi=$bmi, bodyFat=$bodyFat, " +
                "calorie=$calorie, cholesterol=$cholesterol, cholesterolIndicator=$cholesterolIndicator, " +
                "createTime=$createTime, deviceName=$deviceName, deviceRef=$deviceRef, " +
                "diastolicPressure='$diastolicPressure', distance=$distance, extPatientId=$extPatientId, " +
                "heartRate=$heartRate, heartRateIndicator=$heartRateIndicator, height=$height, id='$id', " +
                "measureTimeLable=$measureTimeLable, patientRef='$patientRef', pulseRate='$pulseRate', " +
                "pulseRateIndicator=$pulseRateIndicator, realName=$realName, remark=$remark, " +
                "resistance=$resistance, sex=$sex, step=$step, systolicPressure='$systolicPressure', " +
                "temperature=$temperature, temperatureIndicator=$temperatureIndicator, type=$type, " +
                "uricAcid=$uricAcid, uricAcidIndicator=$uricAcidIndicator, userRef='$userRef', value='$value', " +
                "weight=$weight, weightIndicator=$weightIndicator)"
    }
}
