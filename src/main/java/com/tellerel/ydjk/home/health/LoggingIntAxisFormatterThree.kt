/*
 * Chart axis formatter that writes each raw value to the error log under tag TAGGvalue, then
 * labels it truncated to an Int, so 3.7 gives "3".
 */
package com.tellerel.ydjk.home.health

import android.util.Log

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

object LoggingIntAxisFormatterThree:IAxisValueFormatter{
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        Log.e("TAGGvalue",""+value)
        return value.toInt().toString()
    }
}
