/*
 * Serializable record of baseline values for a pulse rate trend chart, one Int threshold per band
 * plus description and status text.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

/**
 *脉率趋势图基准线
 * **/
data class PulseRateIndicator(
    var desc:String,
    var flatHigh:Int,
    var flatLow:Int,
    var lean:Int,
    var normal:Int,
    var obesity:Int,
    var overweight:Int,
    var status:String
):Serializable {
    /**
     * Keeps the generated field order but wraps desc and status in single quotes, which the
     * default data class output omits.
     */
    override fun toString(): String {
        return "PulseRateIndicator(desc='$desc', flatHigh=$flatHigh, flatLow=$flatLow, lean=$lean, normal=$normal, obesity=$obesity, overweight=$overweight, status='$status')"
    }
}
