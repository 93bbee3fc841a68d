/*
 * Chart axis formatter that labels each value truncated toward zero to an Int, so 3.7 becomes "3".
 */
package com.tellerel.ydjk.home.health

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

object IntAxisFormatterNine:IAxisValueFormatter{
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return value.toInt().toString()
    }
}
