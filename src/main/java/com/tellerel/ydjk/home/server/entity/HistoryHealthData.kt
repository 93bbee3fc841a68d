/*
 * Holds one health-measurement record as an immutable Kotlin data class, so equals, hashCode, copy
 * and componentN come from the constructor properties. Java serialization of an instance succeeds
 * only if every value held at runtime, including those in the Any-typed fields, is itself
 * Serializable.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

/**
 * Every property is non-null, so Any-typed fields accept any object but reject null at
 * construction.
 */
data class HistoryHealthData(
    val age: Any,
    val batchId: String,
    val bloodOxygen: Any,
    val bloodOxygenIndicator: Any,
    val bloodPressureIndicator: BloodPressureIndicator,
    val bloodSugar: String,
    val bloodSugarIndicator: Any,
    val bmi: Any,
    val bodyFat: Any,
    val calorie: Any,
    val cholesterol: Any,
    val cholesterolIndicator: Any,
    val createTime: Long,
    val deviceName: Any,
    val deviceRef: Any,
    val diastolicPressure: String,
    val distance: Any,
    val extPatientId: Any,
    val heartRate: String,
    val heartRateIndicator: Any,
    val height: Any,
    val id: String,
    val measureTimeLable: Any,
    val patientRef: String,
    val pulseRate: String,
    val pulseRateIndicator: PulseRateIndicator,
    val realName: Any,
    val remark: Any,
    val resistance: Any,
    val sex: Any,
    val step: Any,
    val systolicPressure: String,
    val temperature: Any,
    val temperatureIndicator: Any,
    val type: Int,
    val uricAcid: Any,
    val uricAcidIndicator: Any,
    val userRef: String,
    val value: String,
    val weight: Float,
    val weightIndicator: Any
) : Serializable {

    // Some string fields are quoted in the output
    override fun toString(): String {
        // Because this override replaces the generated toString, a newly added property will not
        // appear until it is added here by hand. Only batchId, diastolicPressure, id, patientRef,
        // pulseRate, systolicPressure, userRef and value get quotes; bloodSugar and heartRate are
        // Strings but print bare, so id "42" shows as id='42' while heartRate "72" shows as
        // heartRate=72.
        return "HistoryHealthData(age=$age, batchId='$batchId', bloodOxygen=$bloodOxygen" +
                ", bloodOxygenIndicator=$bloodOxygenIndicator, bloodPressureIndicator=$bloodPressureIndicator" +
                ", bloodSugar=$bloodSugar, bloodSugarIndicator=$bloodSugarIndicator, bmi=$bmi, bodyFat=$bodyFat" +
                ", calorie=$calorie, cholesterol=$cholesterol, cholesterolIndicator=$cholesterolIndicator" +
                ", createTime=$createTime, deviceName=$deviceName, deviceRef=$deviceRef" +
                ", diastolicPressure='$diastolicPressure', distance=$distance, extPatientId=$extPatientId" +
                ", heartRate=$heartRate, heartRateIndicator=$heartRateIndicator, height=$height, id='$id'" +
                ", measureTimeLable=$measureTimeLable, patientRef='$patientRef', pulseRate='$pulseRate'" +
                ", pulseRateIndicator=$pulseRateIndicator, realName=$realName, remark=$remark" +
                ", resistance=$resistance, sex=$sex, step=$step, systolicPressure='$systolicPressure'" +
                ", temperature=$temperature, temperatureIndicator=$temperatureIndicator, type=$type" +
                ", uricAcid=$uricAcid, uricAcidIndicator=$uricAcidIndicator, userRef='$userRef', value='$value'" +
                ", weight=$weight, weightIndicator=$weightIndicator)"
    }
}
