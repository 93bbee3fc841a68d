/*
 * Chart axis formatter that builds each label by passing the raw value to formatMinutesToTime; the
 * axis argument is ignored.
 */
package com.tellerel.ydjk.home.health

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

/**
 * 分钟轴格式化器
 */
object ExtensionAxisFormatterThree:IAxisValueFormatter{
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return formatMinutesToTime(value)
    }
}
