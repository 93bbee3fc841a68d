package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

/**
 * 步数指标
 */
data class StepIndicator(
    var status: String
) : Serializable
