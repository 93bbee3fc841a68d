/*
 * Chart axis formatter that labels each value with its Float string form, so 2f becomes "2.0".
 */
package com.tellerel.ydjk.home.health

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

object FloatAxisFormatter:IAxisValueFormatter{
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return "" +value
    }
}
