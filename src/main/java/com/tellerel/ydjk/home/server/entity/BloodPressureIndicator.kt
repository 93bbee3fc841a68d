/*
 * Holds the same eight fields as the oxygen indicator; only the class name in toString differs.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

data class BloodPressureIndicator(
    var desc: String,
    var flatHigh: Int,
    var flatLow: Int,
    var lean: Int,
    var normal: Int,
    var obesity: Int,
    var overweight: Int,
    var status: Int
):Serializable {
    /**
     * Overrides the generated text and quotes desc and status, so desc "ok" and status 0 print as
     * desc='ok' and status='0'.
     */
    override fun toString(): String {
        return "BloodPressureIndicator(desc='$desc', flatHigh=$flatHigh, flatLow=$flatLow, lean=$lean, normal=$normal, obesity=$obesity, overweight=$overweight, status='$status')"
    }
}
