/*
 * Holds one disease risk forecast with diet, exercise, medical and department suggestions, all as
 * Serializable strings.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

data class RiskForecastEntity(
    val id: String,
    val title: String,
    val diseaseName: String,
    val diseaseDesc: String,
    val dietSuggest: String,
    val exerciseSuggest: String,
    val medicalSuggest: String,
    val medicalDeptSuggest: String,
    val type: String,
    val remark: String,
) : Serializable {
    /**
     * Wraps each field in single quotes, so an empty value prints as '' instead of vanishing.
     */
    override fun toString(): String {
        return "RiskForecastEntity(id='$id', title='$title', diseaseName='$diseaseName', diseaseDesc='$diseaseDesc', dietSuggest='$dietSuggest', exerciseSuggest='$exerciseSuggest', medicalSuggest='$medicalSuggest', medicalDeptSuggest='$medicalDeptSuggest', type='$type', remark='$remark')"
    }
}
