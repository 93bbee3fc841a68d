/*
 * Carries one health record as serializable values fixed at construction, plus a mutable isFirst
 * flag.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

/**
 * isFirst defaults to false, so callers may leave it out.
 */
class HealthRecordEntity (val id : String, val userRef : String, val patientRef : String, val extPatientId : String, val realName : String, val value : String, val indicatorType : Int, val status : String,
                          val isNormal : String, val remark : String, val riskForecastId : String, val riskForecastName : String, var isFirst:Boolean=false): Serializable
