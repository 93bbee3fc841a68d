/*
 * Immutable chart point whose ordering compares only xData, so sorting arranges points along the x
 * axis.
 */
package com.tellerel.ydjk.home.health

class AxisData(xData: Float, yData: Float) : Comparable<AxisData> {
    val xData: Float
    val yData: Float

    /**
     * Points with equal x compare as 0 whatever their y.
     */
    override fun compareTo(other: AxisData): Int {
        return xData.compareTo(other.xData)
    }

    override fun toString(): String {
        return "AsixData(xData=" + xData + ", yData=" + yData + ")"
    }

    init {
        this.xData = xData
        this.yData = yData
    }
}
