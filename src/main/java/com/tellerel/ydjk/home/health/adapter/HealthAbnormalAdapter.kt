/*
 * Binds each HealthRecordEntity to one item_health_abnormal_list row, choosing what to show by
 * indicatorType: 1 shows two blood pressure readings, 5 a BMI line, and 11 a blood sugar reading
 * with an optional measuring-time label. For those three types, convert parses bean.value as a
 * JSON object and writes the numbers into tv_health_value1 and tv_health_value2. It also maps
 * bean.status to the label text and coloured background of tv_health_value3. buildHighlightedText
 * styles the number part of a reading and leaves its unit suffix plain. After that, every row of
 * any type gets its arrow from status and hides its vertical line when it is the first.
 */
package com.tellerel.ydjk.home.health.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.lorlerio.yidunhealthapp.R
import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder
import com.tellerel.ydjk.home.server.entity.HealthRecordEntity
import org.json.JSONObject

/**
 * Each row that the base adapter binds from its data list is filled in by convert.
 */
class HealthAbnormalAdapter(private val onItemListener: OnItemListener) : BaseQuickAdapter<HealthRecordEntity, BaseViewHolder>(
    R.layout.item_health_abnormal_list) {

    /**
     * Does nothing when bean is null. Rows are recycled, so a view that a branch does not touch
     * keeps whatever an earlier bind gave it; for this reason each branch sets the visibility of
     * the views it shows or hides. Types other than 1, 5 and 11 only get the arrow and line
     * updates at the end.
     */
    override fun convert(helper: BaseViewHolder?, bean: HealthRecordEntity?) {
        if (bean == null) return

        // A null helper skips all binding; with(itemView) makes each findViewById below search
        // only this row's own view tree.
        helper?.apply {
            with(itemView) {
                when(bean.indicatorType) {
                    1 -> {
                        //血压异常
                        findViewById<TextView>(ViewIds.tv_indicatorType_abnormal).text = "血压异常"
                        // JSONObject throws JSONException if bean.value is not JSON object text,
                        // and get throws if diastolicPressure or systolicPressure is missing;
                        // nothing here catches it, so such a record fails the bind. The values are
                        // read as Any and printed through toString.
                        val value = JSONObject(bean.value)
                        val diastolicPressure = value.get("diastolicPressure")
                        val systolicPressure = value.get("systolicPressure")
                        findViewById<TextView>(ViewIds.tv_health_value1).text = "${diastolicPressure}mhg"
                        findViewById<TextView>(ViewIds.tv_health_value2).text = "${systolicPressure}mhg"
                        findViewById<TextView>(ViewIds.tv_statue_title_1).text = "舒张压"
                        findViewById<TextView>(ViewIds.tv_statue_title_2).text = "收缩压"
                        findViewById<TextView>(ViewIds.tv_health_value2).visibility = View.VISIBLE
                        findViewById<TextView>(ViewIds.tv_statue_title_2).visibility = View.VISIBLE
                        findViewById<TextView>(ViewIds.tv_statue_title_1).visibility = View.VISIBLE
                        // The number gets the dark bold 14dp style and the last 4 characters stay
                        // plain: "80 mmhg" has 7 characters, so the span covers indices 0 to 2
                        // ("80 ") and leaves "mmhg" plain, while "120 mhg" styles "120" and leaves
                        // " mhg" plain.
                        findViewById<TextView>(ViewIds.tv_health_value1).text = buildHighlightedText("${diastolicPressure} mmhg",4)
                        findViewById<TextView>(ViewIds.tv_health_value2).text = buildHighlightedText("${systolicPressure} mhg",4)
                        // tv_health_value3 is shown only when riskForecastName is non-empty.
                        if (!bean.riskForecastName.isNullOrEmpty()) {
                            findViewById<TextView>(ViewIds.tv_health_value3).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(ViewIds.tv_health_value3).visibility = View.GONE
                        }
                        // Status codes "1" to "6" give six grades, each with its own label and a
                        // green, blue, yellow or red background. Any other value leaves
                        // tv_health_value3's text and background as the recycled view had them.
                        // Visibility of this view comes from riskForecastName above, not from
                        // status.
                        when(bean.status) {
                            "1" -> {
                                //低压
                                findViewById<TextView>(ViewIds.tv_health_value3).text = "偏低"
                                findViewById<TextView>(ViewIds.tv_health_value3).background = mContext.getDrawable(R.drawable.home_userinfo_health_green)
                            }
                            "2" -> {
                                //正常
                                findViewById<TextView>(ViewIds.tv_health_value3).text = "正常"
                                findViewById<TextView>(ViewIds.tv_health_value3).background = mContext.getDrawable(R.drawable.home_userinfo_health_blue)
                            }
                            "3" -> {
                                //临界血压
                                findViewById<TextView>(ViewIds.tv_health_value3).text = "临界血压"
                                findViewById<TextView>(ViewIds.tv_health_value3).background = mContext.getDrawable(R.drawable.home_userinfo_health_blue)
                            }
                            "4" -> {
                                //轻度高
                                findViewById<TextView>(ViewIds.tv_health_value3).text = "轻度高"
                                findViewById<TextView>(ViewIds.tv_health_value3).background = mContext.getDrawable(R.drawable.home_userinfo_health_yellow)
                            }
                            "5" -> {
                                //中度高
                                findViewById<TextView>(ViewIds.tv_health_value3).text = "中度高"
                                findViewById<TextView>(ViewIds.tv_health_value3).background = mContext.getDrawable(R.drawable.home_userinfo_health_yellow)
                            }
                            "6" -> {
                                //重度高
                                findViewById<TextView>(ViewIds.tv_health_value3).text = "重度高"
                                findViewById<TextView>(ViewIds.tv_health_value3).background = mContext.getDrawable(R.drawable.home_userinfo_health_red)
                            }
                            else -> {}
                        }
                    }
                    5 -> {
                        //体重异常
                        findViewById<TextView>(ViewIds.tv_indicatorType_abnormal).text = "体重异常"
                        // The same JSON rules apply as for blood pressure, but bmi is the only
                        // required key. It shows as "BMI " plus the value, for example "BMI 23.5",
                        // with colour, bold and a 14sp size set on the whole view rather than
                        // through a span.
                        val value = JSONObject(bean.value)
                        val bmi = value.get("bmi")
                        findViewById<TextView>(ViewIds.tv_health_value1).text = "BMI $bmi"
                        findViewById<TextView>(ViewIds.tv_health_value1).setTextColor(ContextCompat.getColor(mContext, R.color.m_app_color_1f2831))
                        findViewById<TextView>(ViewIds.tv_health_value1).typeface = Typeface.DEFAULT_BOLD
                        findViewById<TextView>(ViewIds.tv_health_value1).setTextSize(14F)
                        findViewById<TextView>(ViewIds.tv_statue_title_1).text = bean.riskForecastName
                        if (!bean.riskForecastName.isNullOrEmpty()) {
                            findViewById<TextView>(ViewIds.tv_health_value3).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(ViewIds.tv_health_value3).visibility = View.GONE
                        }
                        // Only codes "1" to "4" are mapped for weight, and "3" reuses the label
                        // text of blood pressure status "3"; other codes leave the previous label
                        // and background.
                        when(bean.status) {
                            "1" -> {
                                findViewById<TextView>(ViewIds.tv_health_value3).text = "偏低"
                                findViewById<TextView>(ViewIds.tv_health_value3).background = mContext.getDrawable(R.drawable.home_userinfo_health_green)
                            }
                            "2" -> {
                                //正常
                                findViewById<TextView>(ViewIds.tv_health_value3).text = "正常"
                                findViewById<TextView>(ViewIds.tv_health_value3).background = mContext.getDrawable(R.drawable.home_userinfo_health_blue)
                            }
                            "3" -> {
                                findViewById<TextView>(ViewIds.tv_health_value3).text = "临界血压"
                                findViewById<TextView>(ViewIds.tv_health_value3).background = mContext.getDrawable(R.drawable.home_userinfo_health_blue)
                            }
                            "4" -> {
                                findViewById<TextView>(ViewIds.tv_health_value3).text = "轻度高"
                                findViewById<TextView>(ViewIds.tv_health_value3).background = mContext.getDrawable(R.drawable.home_userinfo_health_yellow)
                            }
                            else -> {}
                        }

                        // After these lines only tv_health_value1 and, when riskForecastName is
                        // non-empty, tv_health_value3 stay visible for a weight row. Hiding the
                        // others matters because a recycled row may have shown them for blood
                        // pressure or blood sugar.
                        findViewById<TextView>(ViewIds.tv_statue_title_1).visibility = View.GONE
                        findViewById<TextView>(ViewIds.tv_health_value2).visibility = View.GONE
                        findViewById<TextView>(ViewIds.tv_statue_title_2).visibility = View.GONE
                    }
                    11 -> {
                        //血糖异常
                        var timeLabel = ""
                        findViewById<TextView>(ViewIds.tv_indicatorType_abnormal).text = "血糖异常"
                        // Both bloodSugar and measureTimeLable must be present or get throws
                        // JSONException. A JSON null label turns into the text "null" through
                        // toString, not an empty string, so the empty check below only catches a
                        // "" label.
                        val value = JSONObject(bean.value)
                        val bloodSugar = value.get("bloodSugar")
                        timeLabel = value.get("measureTimeLable").toString()
                        findViewById<TextView>(ViewIds.tv_health_value1).text = "${bloodSugar}mmol/L"
                        // With a label, the title is the label, two spaces, then riskForecastName;
                        // without one, it is riskForecastName alone.
                        if (timeLabel.isEmpty()) findViewById<TextView>(ViewIds.tv_statue_title_1).text = bean.riskForecastName
                        else findViewById<TextView>(ViewIds.tv_statue_title_1).text = "$timeLabel  ${bean.riskForecastName}"
                        findViewById<TextView>(ViewIds.tv_statue_title_1).visibility = View.VISIBLE
                        if (!bean.riskForecastName.isNullOrEmpty()) {
                            findViewById<TextView>(ViewIds.tv_health_value3).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(ViewIds.tv_health_value3).visibility = View.GONE
                        }
                        // Three grades: "1" is low on green, "2" normal on blue and "3" high on
                        // red; other values leave the previous label and background unchanged.
                        when(bean.status) {
                            "1" -> {
                                //低血糖
                                findViewById<TextView>(ViewIds.tv_health_value3).text = "偏低"
                                findViewById<TextView>(ViewIds.tv_health_value3).background = mContext.getDrawable(R.drawable.home_userinfo_health_green)
                            }
                            "2" -> {
                                //正常
                                findViewById<TextView>(ViewIds.tv_health_value3).text = "正常"
                                findViewById<TextView>(ViewIds.tv_health_value3).background = mContext.getDrawable(R.drawable.home_userinfo_health_blue)
                            }
                            "3" -> {
                                //高血糖
                                findViewById<TextView>(ViewIds.tv_health_value3).text = "偏高"
                                findViewById<TextView>(ViewIds.tv_health_value3).background = mContext.getDrawable(R.drawable.home_userinfo_health_red)
                            }
                            else -> {}
                        }

                        findViewById<TextView>(ViewIds.tv_health_value2).visibility = View.GONE
                        findViewById<TextView>(ViewIds.tv_statue_title_2).visibility = View.GONE

                        var s = "$bloodSugar mmol/L"
                        // "5.6 mmol/L" has 10 characters and 10 - 6 = 4, so "5.6 " gets the bold
                        // dark style and "mmol/L" stays plain.
                        findViewById<TextView>(ViewIds.tv_health_value1).text = buildHighlightedText(s,6)
                    }
                }

                // Status "1" is the low grade in every mapped type and points the arrow down;
                // every other status, including unmapped ones and null, points it up.
                if (bean.status != "1") {
                    findViewById<ImageView>(ViewIds.iv_arrow).setImageResource(R.drawable.m_health_record_arrow_up)
                } else {
                    findViewById<ImageView>(ViewIds.iv_arrow).setImageResource(R.drawable.m_health_record_arrow_down)
                }

                //竖线
                findViewById<View>(ViewIds.v_line).visibility = if (bean.isFirst) View.GONE else View.VISIBLE

            }


        }
    }

    /**
     * Declares no methods; the constructor still requires an instance.
     */
    interface OnItemListener {
    }

    /**
     * Applies colour #1f2831, bold and a 14dp size (the true flag makes the size
     * density-independent) to all but the last int characters of s. The int argument must not
     * exceed s.length, because a negative end index makes setSpan throw IndexOutOfBoundsException.
     * For example, s = "80 mmhg" with int 4 styles indices 0 to 2.
     */
    private fun buildHighlightedText(s: String,int: Int): SpannableString {
        val spannable = SpannableString(s)

        // 黑色加粗代码
        val blackColor = ForegroundColorSpan(Color.parseColor("#1f2831"))
        val boldSpan = StyleSpan(Typeface.BOLD)//加粗
        val absoluteSizeSpan = AbsoluteSizeSpan(14, true)

        // 应用到末尾 int 个字符（单位）之前的部分
        spannable.setSpan(blackColor, 0, s.length - int, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(boldSpan, 0, s.length - int, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(absoluteSizeSpan, 0, s.length - int, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        return spannable
    }

}
