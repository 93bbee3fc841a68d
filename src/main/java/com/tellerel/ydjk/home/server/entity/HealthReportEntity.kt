/*
 * Carries one health report as a Serializable value: step, BMI, blood-pressure, blood-sugar and
 * risk figures, plus nested archive records and medication reminders.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

data class HealthReportEntity(
    val step: String,
    val bmi: String,
    val systolicPressure: String,
    val diastolicPressure: String,
    val arteryPressure: String,
    val bloodSugarAvgValue: Double,
    val bloodSugarMaxValue: String,
    val bloodSugarMinValue: String,
    val consultNum: String,
    val prescriptionNum: String,
    val highRiskNum: String,
    val middleRiskNum: String,
    val lowRiskNum: String,

    val patientHealthArchivesDataVos: MutableList<HealthRecordEntity>,
    val userMedicationRemindersMedicines: MutableList<MedicialRemindEntity>,
) : Serializable
