/*
 * Holds a blood sugar indicator as mutable fields: a description, a status and six integer values,
 * serializable as a whole.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

data class BloodSugarIndicator(var desc: String, var flatHigh: Int, var flatLow: Int,
                               var lean: Int, var normal: Int, var obesity: Int,
                               var overweight: Int, var status: String) : Serializable {
    /**
     * Puts quotes around the two string fields, which the generated data class format does not do.
     */
    override fun toString(): String {
        return "BloodSugarIndicator(desc='$desc', flatHigh=$flatHigh, flatLow=$flatLow, lean=$lean, normal=$normal, obesity=$obesity, overweight=$overweight, status='$status')"
    }

}
