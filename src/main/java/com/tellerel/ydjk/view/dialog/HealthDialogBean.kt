/*
 * Holds one set of body measurements, all as text, for showHealthRecordDialog; it is Serializable
 * so it can travel in an Intent or Bundle.
 */
package com.tellerel.ydjk.view.dialog

import java.io.Serializable

data class HealthDialogBean(

    val height: String,
    val weight: String,
    val highPressure: String,
    val lowPressure: String,
    val pulseRate: String,
    val bloodSuger: String,
    val measureTimeLable: String
) : Serializable
