/*
 * Holds one heart-rate indicator as a mutable Serializable value with a description, a status and
 * six integer readings.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

data class HeartRateIndicator(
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
     * Because every property is a var, the generated equals and hashCode change when a field is
     * reassigned.
     */
    override fun toString(): String {
        // Matches the generated data-class format, except that the String values are wrapped in
        // single quotes.
        return "HeartRateIndicator(desc='$desc', flatHigh=$flatHigh, flatLow=$flatLow, lean=$lean, normal=$normal, obesity=$obesity, overweight=$overweight, status='$status')"
    }
}
