/*
 * Serializable wrapper holding one list of HealthIndicatorVo entries.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

data class ScopeHealthData(var healthIndicatorVos: List<HealthIndicatorVo>) : Serializable
