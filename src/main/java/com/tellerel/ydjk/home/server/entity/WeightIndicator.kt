/*
 * Serializable weight indicator with a description, a status and six integer fields. Its generated
 * equality compares all eight properties.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

/**
 * 体重
 */
data class WeightIndicator(
    var desc: String,
    var flatHigh: Int,
    var flatLow: Int,
    var lean: Int,
    var normal: Int,
    var obesity: Int,
    var overweight: Int,
    var status: String
) : Serializable {
    /**
     * Keeps the constructor's field order and quotes only the two text values.
     */
    override fun toString(): String {
        return "WeightIndicator(desc='$desc', flatHigh=$flatHigh, flatLow=$flatLow, lean=$lean, normal=$normal, obesity=$obesity, overweight=$overweight, status='$status')"
    }
}
