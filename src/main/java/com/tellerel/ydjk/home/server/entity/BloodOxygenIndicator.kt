/*
 * Holds a description, six integer values and a status; equals, hashCode and copy come from all
 * eight properties.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

data class BloodOxygenIndicator(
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
     * Replaces the generated toString and quotes status although it is an Int, so status 2 prints
     * as status='2'.
     */
    override fun toString(): String {
        return "BloodOxygenIndicator(desc='$desc', flatHigh=$flatHigh, flatLow=$flatLow, lean=$lean, normal=$normal, obesity=$obesity, overweight=$overweight, status='$status')"
    }
}
