/*
 * Holds one patient's health readings as a flat record, pairing most measurements with a Long
 * timestamp field and an indicator object. As a data class, it gets equals, hashCode, copy and
 * component functions generated from every constructor property, while the toString below replaces
 * the generated one. Implementing Serializable lets an instance travel whole wherever Java
 * serialization is used.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

/**
 * All properties are mutable and non-null. Since equals and hashCode read these vars, changing one
 * after the instance is stored as a hash key breaks lookups. copy() is shallow, so indicator
 * objects are shared. Java serialization throws NotSerializableException unless every field value,
 * including those typed Any, is itself serializable.
 */
data class PatientHealthData(
    var age: Int,
    var bloodOxygen: String,
    var bloodOxygenDate: Long,
    var bloodOxygenIndicator: BloodOxygenIndicator,
    var bloodPressureDate: Long,
    var bloodPressureIndicator: BloodPressureIndicator,
    var bloodSugar: Float,
    var bloodSugarDate: Long,
    var bloodSugarIndicator: BloodSugarIndicator,
    var bmi: Float,
    var bodyFat: Any,
    var cholesterol: Any,
    var cholesterolDate: Any,
    var cholesterolIndicator: Any,
    var diastolicPressure: Int,
    var heartRate: String,
    var heartRateDate: Long,
    var heartRateIndicator: HeartRateIndicator,
    var height: String,
    var isTodaybloodPressure: Boolean,
    var measureTimeLable: String,
    var pulseRate: Int,
    var pulseRateDate: Long,
    var pulseRateIndicator: PulseRateIndicator,
    var resistance: Any,
    var sex: Any,
    var step: Float,
    var stepDate: Long,
    var systolicPressure: Int,
    var temperature: Any,
    var temperatureDate: Any,
    var temperatureIndicator: Any,
    var uricAcid: Any,
    var uricAcidDate: Any,
    var uricAcidIndicator: Any,
    var weight: String,
    var weightDate: Long,
    var weightIndicator: WeightIndicator,
    var stepIndicator: StepIndicator
) : Serializable {

    override fun toString(): String {
        // Each Any-typed value is rendered through its own runtime toString, so its text depends
        // on whatever object is stored there.
        return "PatientHealthData(age=$age, bloodOxygen='$bloodOxygen', bloodOxygenDate=$bloodOxygenDate, " +
                "bloodOxygenIndicator=$bloodOxygenIndicator, bloodPressureDate=$bloodPressureDate, " +
                "bloodPressureIndicator=$bloodPressureIndicator, bloodSugar='$bloodSugar', " +
                "bloodSugarDate=$bloodSugarDate, bloodSugarIndicator=$bloodSugarIndicator, bmi='$bmi', " +
                "bodyFat=$bodyFat, cholesterol=$cholesterol, cholesterolDate=$cholesterolDate, " +
                "cholesterolIndicator=$cholesterolIndicator, diastolicPressure='$diastolicPressure', " +
                "heartRate='$heartRate', heartRateDate=$heartRateDate, heartRateIndicator=$heartRateIndicator, " +
                "height='$height', isTodaybloodPressure=$isTodaybloodPressure, " +
                "measureTimeLable='$measureTimeLable', pulseRate='$pulseRate', pulseRateDate=$pulseRateDate, " +
                "pulseRateIndicator=$pulseRateIndicator, resistance=$resistance, sex=$sex, step='$step', " +
                "stepDate=$stepDate, systolicPressure='$systolicPressure', temperature=$temperature, " +
                "temperatureDate=$temperatureDate, temperatureIndicator=$temperatureIndicator, " +
                "uricAcid=$uricAcid, uricAcidDate=$uricAcidDate, uricAcidIndicator=$uricAcidIndicator, " +
                "weight='$weight', weightDate=$weightDate, weightIndicator=$weightIndicator)"
    }
}
