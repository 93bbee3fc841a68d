/*
 * Maps each axis value to an entry of HealthChartUtils.weekNames, indexed by the value truncated
 * to an Int.
 */
package com.tellerel.ydjk.home.health

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

/**
 * 将某一数组中的字符串 作为标签显示
 */
object LabelArrayAxisFormatterTwo:IAxisValueFormatter{
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        // Values at or past the array size give an empty label, so with 7 names, 6.5 gives
        // weekNames[6] and 7.0 gives blank.
        return if (value >= HealthChartUtils.weekNames.size) {
            ""
        } else {
            HealthChartUtils.weekNames[value.toInt()]
        }
    }
}
