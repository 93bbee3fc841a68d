/*
 * Bottom-sheet form for recording health data: `type` 1 shows body data, 2 blood pressure, 3 blood
 * sugar, and any other value shows all three sections at once. onCreate picks the visible
 * sections, binds the input listeners, builds the blood-sugar time-period tabs and, in edit mode,
 * prefills from healthData. The string fields mirror the inputs and are shared by the
 * TextWatchers, validateInput and the submit methods. The commit button validates, picks a submit
 * method by type, and that method sends a HealthRecordRequest for the cached patient. On success
 * it shows a toast, posts a HomeModelB event and dismisses. The setup calls must keep their order:
 * the tab adapter, then the tab list, then the prefill.
 */
package com.tellerel.ydjk.view.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.lorlerio.yidunhealthapp.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talriro.android.utils.WYToastUtils
import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.application.MainApplication
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder
import com.tellerel.ydjk.base.util.DensityUtils
import com.tellerel.ydjk.base.util.StringUtils2
import com.tellerel.ydjk.model.HomeModelB
import com.tellerel.ydjk.home.health.adapter.HealthRecordTabAdapter
import com.tellerel.ydjk.home.health.calculateBmi
import com.tellerel.ydjk.home.health.entity.HealthModuleTabBean
import com.tellerel.ydjk.home.health.getCachedPatient
import com.tellerel.ydjk.step.record.HealthRecordItem
import com.tellerel.ydjk.step.record.HealthRecordRequest
import net.garrobex.ResultCallback

/**
 * 记健康数据弹窗
 * 1：记身体数据 2：血压 3：血糖
 */
class HealthRecordDialog(
    mContext: Context,
    themeResId: Int,
    val type: Int,
    private val healthData: HealthDialogBean?,
    private val listener: DialogManager.ResultCallback?
) : BottomSheetDialog(mContext, themeResId) {


    /**
     * height and weight hold the raw text of the two body inputs. Both TextWatchers update them on
     * every keystroke so the BMI hint can combine the latest pair. validateInput and the submit
     * methods overwrite them again from the views.
     */
    var height = ""
    var weight = ""
    private var highPressure = "" //高压
    private var lowPressure = "" //低压
    private var pulse = "" //脉率
    private var bloodSugar = "" //血糖
    /**
     * timePeriod starts as the name of the first tab, which initTabItems also marks as selected. A
     * blood-sugar entry made without touching the tabs is therefore sent with that period. Tab
     * clicks and fillFromHealthData replace it.
     */
    var timePeriod = "空腹" //测量时间段
    /**
     * Keeps the constructor's context. The submit methods cast it to Activity for the loading
     * indicator, so those casts only succeed when the dialog is built with an Activity context.
     */
    private var context: Context? = mContext

    /**
     * Reads all six inputs into the fields whatever the type, then checks only the ones the
     * current type submits, in display order. The first empty one shows a toast naming it and
     * returns false, so the commit handler sends nothing. For example, with type 2 and both high
     * pressure and pulse empty, only "请输入高压" is shown.
     */
    private fun validateInput(): Boolean {
        weight = findViewById<EditText>(ViewIds.etWeight).text.toString()
        height = findViewById<EditText>(ViewIds.etHeight).text.toString()
        highPressure = findViewById<EditText>(ViewIds.etHighPressure).text.toString()
        lowPressure = findViewById<EditText>(ViewIds.etLowPressure).text.toString()
        pulse = findViewById<EditText>(ViewIds.etPulse).text.toString()
        bloodSugar = findViewById<EditText>(ViewIds.etBloodSugar).text.toString()
        when (type) {
            1 -> {
                if (StringUtils2.isEmpty(height)) {
                    WYToastUtils.show("请输入身高")
                    return false
                }
                if (StringUtils2.isEmpty(weight)) {
                    WYToastUtils.show("请输入体重")
                    return false
                }

            }
            2 -> {
                if (StringUtils2.isEmpty(highPressure)) {
                    WYToastUtils.show("请输入高压")
                    return false
                }
                if (StringUtils2.isEmpty(lowPressure)) {
                    WYToastUtils.show("请输入低压")
                    return false
                }
                if (StringUtils2.isEmpty(pulse)) {
                    WYToastUtils.show("请输入脉率")
                    return false
                }
            }
            3 -> {
                if (StringUtils2.isEmpty(bloodSugar)) {
                    WYToastUtils.show("请输入血糖")
                    return false
                }
                // timePeriod starts non-empty, but fillFromHealthData can set it to an empty
                // measureTimeLable; this check catches that case.
                if (StringUtils2.isEmpty(timePeriod)) {
                    WYToastUtils.show("请选择时间段")
                    return false
                }
            }
            else -> {
                // Any type other than 1 to 3 is the combined form and requires every field,
                // matching submitAll, which sends all six values.
                if (StringUtils2.isEmpty(height)) {
                    WYToastUtils.show("请输入身高")
                    return false
                }
                if (StringUtils2.isEmpty(weight)) {
                    WYToastUtils.show("请输入体重")
                    return false
                }
                if (StringUtils2.isEmpty(highPressure)) {
                    WYToastUtils.show("请输入高压")
                    return false
                }
                if (StringUtils2.isEmpty(lowPressure)) {
                    WYToastUtils.show("请输入低压")
                    return false
                }
                if (StringUtils2.isEmpty(pulse)) {
                    WYToastUtils.show("请输入脉率")
                    return false
                }
                if (StringUtils2.isEmpty(bloodSugar)) {
                    WYToastUtils.show("请输入血糖")
                    return false
                }
                if (StringUtils2.isEmpty(timePeriod)) {
                    WYToastUtils.show("请选择时间段")
                    return false
                }
            }

        }
        return true
    }

    /**
     * Created in setupTabAdapter. initTabItems calls setNewData on it, so setupTabAdapter (reached
     * through bindInputListeners) must run first or the lateinit access throws.
     */
    lateinit var mAdapter: HealthRecordTabAdapter
    /**
     * Holds the seven time-period tabs built by initTabItems. It is the same list handed to the
     * adapter, so fillFromHealthData changes selection flags on it directly. It stays null until
     * initTabItems runs.
     */
    private var tabList: MutableList<HealthModuleTabBean>? = null


    /**
     * 提交血压数据
     * */
    private fun submitPressure() {

        // When no patient is cached, nothing is sent and the dialog stays open without any
        // message. The same holds for every submit method.
        val patientBean = getCachedPatient()
        //高压
        highPressure = findViewById<EditText>(ViewIds.etHighPressure).text.toString()
        //低压
        lowPressure = findViewById<EditText>(ViewIds.etLowPressure).text.toString()

        //脉率
        pulse = findViewById<EditText>(ViewIds.etPulse).text.toString()

        if (patientBean != null) {
            // Each item pairs a numeric code with the input text exactly as typed; no numeric
            // parsing happens before sending.
            val list = ArrayList<HealthRecordItem>()
            //高压
            list.add(HealthRecordItem(1, highPressure))
            //低压
            list.add(HealthRecordItem(2, lowPressure))
            //脉率
            list.add(HealthRecordItem(3, pulse))

            // This request uses the constructor without a time period, unlike the blood-sugar and
            // combined requests.
            val net =
                HealthRecordRequest(patientBean.id, patientBean.extPatientId, list)
            net.loading(context as Activity?)
            // RecordSaveCallback is a nested class with no reference to this dialog, so it
            // dismisses through DialogManager rather than calling dismiss() on this instance.
            net.schedule(RecordSaveCallback())
        }
    }

    /**
     * 提交血糖数据
     * */
    private fun submitBloodSugar() {
        // Only the sugar input is re-read here. The time period comes from the timePeriod field,
        // which tab clicks or the prefill have already set.
        val patientBean = getCachedPatient()
        //血糖
        bloodSugar = findViewById<EditText>(ViewIds.etBloodSugar).text.toString()

        //timePeriod  时间段
        if (patientBean != null) {
            val list = ArrayList<HealthRecordItem>()
            //血糖
            list.add(HealthRecordItem(11, bloodSugar))

            // The blood-sugar request also carries timePeriod, the name of the selected tab, such
            // as "空腹".
            val net = HealthRecordRequest(
                patientBean.id,
                patientBean.extPatientId,
                timePeriod,
                list
            )
            net.loading(context as Activity?)
            net.schedule(object : ResultCallback<String> {
                // On success this shows a toast, posts a HomeModelB event through
                // MainApplication's shared helper, then dismisses this dialog. onFailed does
                // nothing, so after a failure the dialog stays open with the values still entered.
                override fun onSuccess(data: String?) {
                    WYToastUtils.show("录入成功")
                    MainApplication.getSharedHelper().post(HomeModelB())
                    dismiss()
                }

                override fun onFailed(throwable: Throwable) {
                }
            })
        }
    }

    /**
     * 提交身体数据
     * */
    private fun submitBody() {
        // Body data needs only weight and height; the request below is built without a time
        // period.
        val patientBean = getCachedPatient()
        //体重
        weight = findViewById<EditText>(ViewIds.etWeight).text.toString()

        //身高
        height = findViewById<EditText>(ViewIds.etHeight).text.toString()


        if (patientBean != null) {
            val list = ArrayList<HealthRecordItem>()
            //体重
            list.add(HealthRecordItem(5, weight))
            //身高
            list.add(HealthRecordItem(13, height))

            // Weight is added before height; both are sent as raw input text.
            val net = HealthRecordRequest(
                patientBean.id,
                patientBean.extPatientId,
                list
            )
            net.loading(context as Activity?)
            net.schedule(object : ResultCallback<String> {
                override fun onSuccess(data: String?) {
                    WYToastUtils.show("录入成功")
                    MainApplication.getSharedHelper().post(HomeModelB())
                    dismiss()

                }

                override fun onFailed(throwable: Throwable) {
                }

            })
        }
    }

    /**
     *提交所有的
     */
    private fun submitAll() {
        // Re-reads all six inputs, even those validateInput just read, so the request always
        // matches what is on screen at the moment of sending.
        val patientBean = getCachedPatient()
        //体重
        weight = findViewById<EditText>(ViewIds.etWeight).text.toString()
        //身高
        height = findViewById<EditText>(ViewIds.etHeight).text.toString()
        //高压
        highPressure = findViewById<EditText>(ViewIds.etHighPressure).text.toString()
        //低压
        lowPressure = findViewById<EditText>(ViewIds.etLowPressure).text.toString()
        //脉率
        pulse = findViewById<EditText>(ViewIds.etPulse).text.toString()
        //血糖
        bloodSugar = findViewById<EditText>(ViewIds.etBloodSugar).text.toString()


        // All six values go out in one request together with timePeriod, whether or not the user
        // touched the tabs.
        if (patientBean != null) {
            val list = ArrayList<HealthRecordItem>()
            //体重
            list.add(HealthRecordItem(5, weight))
            //身高
            list.add(HealthRecordItem(13, height))
            //高压
            list.add(HealthRecordItem(1, highPressure))
            //低压
            list.add(HealthRecordItem(2, lowPressure))
            //脉率
            list.add(HealthRecordItem(3, pulse))
            //血糖
            list.add(HealthRecordItem(11, bloodSugar))

            // Uses the four-argument constructor, like submitBloodSugar, because the combined form
            // includes the blood-sugar section.
            val net = HealthRecordRequest(
                patientBean.id,
                patientBean.extPatientId,
                timePeriod,
                list
            )
            net.loading(context as Activity?)
            net.schedule(object : ResultCallback<String> {
                override fun onSuccess(data: String?) {
                    WYToastUtils.show("录入成功")
                    MainApplication.getSharedHelper().post(HomeModelB())

                    dismiss()
                }

                override fun onFailed(throwable: Throwable) {
                }

            })
        }
    }

    /**
     * 输入框变化监听
     */
    private fun bindInputListeners() {
        //文本变化 处理焦点问题 以及 X号隐藏当前文本数据
        findViewById<EditText>(ViewIds.etHeight).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            val heightLength = findViewById<EditText>(ViewIds.etHeight).text.toString().length
            // For each of the six inputs, the paired ImageView shows the clear icon while the
            // field has focus or contains text. It shows the add icon only when the field is empty
            // and unfocused. For example, leaving an empty height field switches ivClearHeight
            // back to m_health_add.
            val heightV = heightLength == 0
            if (heightV) {
                findViewById<ImageView>(ViewIds.ivClearHeight).setImageResource(if (hasFocus) R.drawable.icon_edittext_clear else R.drawable.m_health_add)
            } else {
                findViewById<ImageView>(ViewIds.ivClearHeight).setImageResource(R.drawable.icon_edittext_clear)
            }
        }
        findViewById<EditText>(ViewIds.etWeight).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            val weightLength = findViewById<EditText>(ViewIds.etWeight).text.toString().length
            val weightV = weightLength == 0
            if (weightV) {
                findViewById<ImageView>(ViewIds.ivClearWeight).setImageResource(if (hasFocus) R.drawable.icon_edittext_clear else R.drawable.m_health_add)
            } else {
                findViewById<ImageView>(ViewIds.ivClearWeight).setImageResource(R.drawable.icon_edittext_clear)
            }
        }
        // The listeners for high pressure, low pressure, pulse and blood sugar repeat the height
        // rule, each on its own input and icon.
        findViewById<EditText>(ViewIds.etHighPressure).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            val highPressureLength = findViewById<EditText>(ViewIds.etHighPressure).text.toString().length
            val highPressureV = highPressureLength == 0
            if (highPressureV) {
                findViewById<ImageView>(ViewIds.ivClearHighPressure).setImageResource(if (hasFocus) R.drawable.icon_edittext_clear else R.drawable.m_health_add)
            } else {
                findViewById<ImageView>(ViewIds.ivClearHighPressure).setImageResource(R.drawable.icon_edittext_clear)
            }
        }
        findViewById<EditText>(ViewIds.etLowPressure).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            val lowPressureLength = findViewById<EditText>(ViewIds.etLowPressure).text.toString().length
            val lowPressureV = lowPressureLength == 0
            if (lowPressureV) {
                findViewById<ImageView>(ViewIds.ivClearLowPressure).setImageResource(if (hasFocus) R.drawable.icon_edittext_clear else R.drawable.m_health_add)
            } else {
                findViewById<ImageView>(ViewIds.ivClearLowPressure).setImageResource(R.drawable.icon_edittext_clear)
            }
        }
        findViewById<EditText>(ViewIds.etPulse).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            val pulseLength = findViewById<EditText>(ViewIds.etPulse).text.toString().length
            val pulseV = pulseLength == 0
            if (pulseV) {
                findViewById<ImageView>(ViewIds.ivClearPulse).setImageResource(if (hasFocus) R.drawable.icon_edittext_clear else R.drawable.m_health_add)
            } else {
                findViewById<ImageView>(ViewIds.ivClearPulse).setImageResource(R.drawable.icon_edittext_clear)
            }
        }
        findViewById<EditText>(ViewIds.etBloodSugar).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            val bloodSugarLength = findViewById<EditText>(ViewIds.etBloodSugar).text.toString().length
            val bloodSugarV = bloodSugarLength == 0
            if (bloodSugarV) {
                findViewById<ImageView>(ViewIds.ivClearBloodSugar).setImageResource(if (hasFocus) R.drawable.icon_edittext_clear else R.drawable.m_health_add)
            } else {
                findViewById<ImageView>(ViewIds.ivClearBloodSugar).setImageResource(R.drawable.icon_edittext_clear)
            }
        }
        // The icon works as a button. On an empty field it moves focus there, which the focus
        // listener turns into the clear icon. On a filled field it empties the text.
        findViewById<ImageView>(ViewIds.ivClearHeight).setOnClickListener(View.OnClickListener {
            if (findViewById<EditText>(ViewIds.etHeight).text.toString().isEmpty()) {
                findViewById<EditText>(ViewIds.etHeight).requestFocus()
            } else {
                findViewById<EditText>(ViewIds.etHeight).setText("")
            }
        })
        findViewById<ImageView>(ViewIds.ivClearWeight).setOnClickListener(View.OnClickListener {
            if (findViewById<EditText>(ViewIds.etWeight).text.toString().isEmpty()) {
                findViewById<EditText>(ViewIds.etWeight).requestFocus()
            } else {
                findViewById<EditText>(ViewIds.etWeight).setText("")
            }
        })
        findViewById<ImageView>(ViewIds.ivClearHighPressure).setOnClickListener(View.OnClickListener {
            if (findViewById<EditText>(ViewIds.etHighPressure).text.toString().isEmpty()) {
                findViewById<EditText>(ViewIds.etHighPressure).requestFocus()
            } else {
                findViewById<EditText>(ViewIds.etHighPressure).setText("")
            }
        })
        findViewById<ImageView>(ViewIds.ivClearLowPressure).setOnClickListener(View.OnClickListener {
            if (findViewById<EditText>(ViewIds.etLowPressure).text.toString().isEmpty()) {
                findViewById<EditText>(ViewIds.etLowPressure).requestFocus()
            } else {
                findViewById<EditText>(ViewIds.etLowPressure).setText("")
            }
        })
        findViewById<ImageView>(ViewIds.ivClearPulse).setOnClickListener(View.OnClickListener {
            if (findViewById<EditText>(ViewIds.etPulse).text.toString().isEmpty()) {
                findViewById<EditText>(ViewIds.etPulse).requestFocus()
            } else {
                findViewById<EditText>(ViewIds.etPulse).setText("")
            }
        })
        findViewById<ImageView>(ViewIds.ivClearBloodSugar).setOnClickListener(View.OnClickListener {
            if (findViewById<EditText>(ViewIds.etBloodSugar).text.toString().isEmpty()) {
                findViewById<EditText>(ViewIds.etBloodSugar).requestFocus()
            } else {
                findViewById<EditText>(ViewIds.etBloodSugar).setText("")
            }
        })
        //监听文本变化  算bmi值
        findViewById<EditText>(ViewIds.etHeight).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // height takes the new text before the check, so the hint is recomputed on every
                // keystroke in either field from the latest pair.
                height = s.toString()
                // Both values must be non-empty. Once either is cleared, the hint returns to the
                // grey placeholder text.
                if (weight.isNotEmpty() && height.isNotEmpty()) {
                    findViewById<TextView>(ViewIds.tvBmiHint).text =
                        StringUtils2.formatDecimal(
                            calculateBmi(
                                weight.toFloat(),
                                height.toFloat() / 100
                            ).toString().toDouble()
                        )
                    // A computed value is drawn in the dark colour; the placeholder below uses the
                    // grey one.
                    findViewById<TextView>(ViewIds.tvBmiHint)
                        .setTextColor(context!!.resources.getColor(R.color.m_app_color_2C4155))

                } else {
                    findViewById<TextView>(ViewIds.tvBmiHint).text = "基于身高与体重自动计算"
                    findViewById<TextView>(ViewIds.tvBmiHint)
                        .setTextColor(context!!.resources.getColor(R.color.m_app_color_C4C5CE))

                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        findViewById<EditText>(ViewIds.etWeight).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Mirror of the height watcher. weight is stored first, so the check sees the new
                // value alongside the current height.
                weight = s.toString()
                if (weight.isNotEmpty() && height.isNotEmpty()) {
                    findViewById<TextView>(ViewIds.tvBmiHint).text = StringUtils2.formatDecimal(
                        calculateBmi(
                            weight.toFloat(),
                            height.toFloat() / 100
                        ).toString().toDouble()
                    )
                    findViewById<TextView>(ViewIds.tvBmiHint)
                        .setTextColor(context!!.resources.getColor(R.color.m_app_color_2C4155))

                } else {
                    findViewById<TextView>(ViewIds.tvBmiHint).text = "基于身高与体重自动计算"
                    findViewById<TextView>(ViewIds.tvBmiHint)
                        .setTextColor(context!!.resources.getColor(R.color.m_app_color_C4C5CE))

                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Validation runs first. Only then is a submit method chosen, using the same type mapping
        // as validateInput, so the two when blocks have to stay in step.
        findViewById<TextView>(ViewIds.tvCommit).setOnClickListener(View.OnClickListener {
            if (validateInput()) {
                when (type) {
                    1 -> submitBody()
                    2 -> submitPressure()
                    3 -> submitBloodSugar()
                    else -> submitAll()
                }
            }
        })
        // setupTabAdapter runs here, so any step in onCreate after bindInputListeners can rely on
        // mAdapter being set.
        setupTabAdapter()
        //监听ll ，然后让边距 输入框失去焦点
        findViewById<LinearLayout>(ViewIds.llRoot).setOnClickListener(View.OnClickListener {
            // Clearing focus on all six inputs fires their focus listeners, which turn the icons
            // of empty fields back to the add icon.
            findViewById<EditText>(ViewIds.etWeight).clearFocus()
            findViewById<EditText>(ViewIds.etHeight).clearFocus()
            findViewById<EditText>(ViewIds.etHighPressure).clearFocus()
            findViewById<EditText>(ViewIds.etLowPressure).clearFocus()
            findViewById<EditText>(ViewIds.etPulse).clearFocus()
            findViewById<EditText>(ViewIds.etBloodSugar).clearFocus()
        })
    }

    private fun setupTabAdapter() {
        // 2 行，横向排列

        findViewById<RecyclerView>(ViewIds.rvTabs).layoutManager =
            StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.HORIZONTAL
            )
        // The adapter gets an empty item listener. Taps are handled by the item click listener set
        // below.
        mAdapter = HealthRecordTabAdapter(object : HealthRecordTabAdapter.HealthRecordTabItemListener {
        })
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any?, BaseViewHolder>, view: View?, position: Int) {
                Log.e("TAGGmAdapter", adapter.getData().get(position).toString())
                val healthModuleTabBean = adapter.getData().get(position) as HealthModuleTabBean
                // The tapped tab's name becomes timePeriod immediately, and submitBloodSugar and
                // submitAll later send it.
                timePeriod = healthModuleTabBean.name
                val mDatas = adapter.getData() as ArrayList<HealthModuleTabBean>
                // Selection moves only when the tapped tab is neither already selected nor marked
                // unable. All flags are cleared and the tapped one is set, so exactly one tab
                // stays selected. The whole list is then redrawn.
                if (!mDatas.get(position).select && !mDatas.get(position).unable) {
                    for (healthModuleTabBean2 in mDatas) {
                        healthModuleTabBean2.select = false
                    }
                    mDatas[position].select = true
                    adapter.notifyDataSetChanged()
                }
            }
        })
        findViewById<RecyclerView>(ViewIds.rvTabs).adapter = mAdapter
    }

    /**
     * 填入传入的默认值
     */
    private fun fillFromHealthData() {

        // Copies healthData into the fields and inputs, but only for the sections this type shows,
        // and only for non-empty values, so a blank value leaves its input empty. Listeners are
        // already bound, so setText fires the TextWatchers, and prefilled height and weight show a
        // computed BMI at once.
        when (type) {
            1 -> {
                if (StringUtils2.isNotEmpty(healthData?.height)) {
                    height = healthData!!.height
                    findViewById<EditText>(ViewIds.etHeight).setText(height)
                }
                if (StringUtils2.isNotEmpty(healthData?.weight)) {
                    weight = healthData!!.weight
                    findViewById<EditText>(ViewIds.etWeight).setText(weight)
                }
            }
            2 -> {
                if (StringUtils2.isNotEmpty(healthData?.highPressure)) {
                    highPressure = healthData!!.highPressure
                    findViewById<EditText>(ViewIds.etHighPressure).setText(highPressure)
                }
                if (StringUtils2.isNotEmpty(healthData?.lowPressure)) {
                    lowPressure = healthData!!.lowPressure
                    findViewById<EditText>(ViewIds.etLowPressure).setText(lowPressure)
                }
                if (StringUtils2.isNotEmpty(healthData?.pulseRate)) {
                    pulse = healthData!!.pulseRate
                    findViewById<EditText>(ViewIds.etPulse).setText(pulse)
                }
            }
            3 -> {
                if (StringUtils2.isNotEmpty(healthData?.bloodSuger)) {
                    bloodSugar = healthData!!.bloodSuger
                    findViewById<EditText>(ViewIds.etBloodSugar).setText(bloodSugar)
                    // measureTimeLable replaces timePeriod only when a blood-sugar value is
                    // present. The tab whose name equals it is then selected and every other tab
                    // cleared. tabList!! relies on initTabItems having run earlier in onCreate.
                    timePeriod = healthData!!.measureTimeLable
                    if (StringUtils2.isNotEmpty(timePeriod)) {
                        // If no tab name matches, every tab ends up unselected while timePeriod
                        // keeps the stored label.
                        for (healthModuleTabBean in tabList!!) {
                            if (timePeriod == healthModuleTabBean.name) {
                                healthModuleTabBean.select = true
                            } else {
                                healthModuleTabBean.select = false
                            }
                        }
                    }
                }
            }
            else -> {
                // The combined form prefills only height and weight, the same as type 1.
                if (StringUtils2.isNotEmpty(healthData?.height)) {
                    height = healthData!!.height
                    findViewById<EditText>(ViewIds.etHeight).setText(height)
                }
                if (StringUtils2.isNotEmpty(healthData?.weight)) {
                    weight = healthData!!.weight
                    findViewById<EditText>(ViewIds.etWeight).setText(weight)
                }
            }
        }
    }

    private fun initTabItems() {
        // Builds the seven tabs in a fixed order with types 1 to 7, each a new
        // HealthModuleTabBean. Only the first, "空腹", starts selected, matching the initial value
        // of timePeriod.
        tabList = ArrayList()
        //空腹，早餐后，午餐前，午餐后，晚餐前，晚餐后，睡前
        var healthModuleTabBean = HealthModuleTabBean()
        healthModuleTabBean.name = "空腹"
        healthModuleTabBean.select = true
        healthModuleTabBean.type = 1
        tabList?.add(healthModuleTabBean)
        healthModuleTabBean = HealthModuleTabBean()
        healthModuleTabBean.name = "早餐后"
        healthModuleTabBean.type = 2
        tabList?.add(healthModuleTabBean)
        healthModuleTabBean = HealthModuleTabBean()
        healthModuleTabBean.name = "午餐前"
        healthModuleTabBean.type = 3
        tabList?.add(healthModuleTabBean)
        healthModuleTabBean = HealthModuleTabBean()
        healthModuleTabBean.name = "午餐后"
        healthModuleTabBean.type = 4
        tabList?.add(healthModuleTabBean)
        healthModuleTabBean = HealthModuleTabBean()
        healthModuleTabBean.name = "晚餐前"
        healthModuleTabBean.type = 5
        tabList?.add(healthModuleTabBean)
        healthModuleTabBean = HealthModuleTabBean()
        healthModuleTabBean.name = "晚餐后"
        healthModuleTabBean.type = 6
        tabList?.add(healthModuleTabBean)
        healthModuleTabBean = HealthModuleTabBean()
        healthModuleTabBean.name = "睡前"
        healthModuleTabBean.type = 7
        tabList?.add(healthModuleTabBean)
        // Requires mAdapter from setupTabAdapter. The same list instance stays in tabList for
        // fillFromHealthData.
        mAdapter.setNewData(tabList)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // On ACTION_DOWN, if the focused view is an EditText and the touch falls outside it, the
        // soft keyboard is hidden. The event is then dispatched normally. Focus itself is not
        // cleared here.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isTouchOutsideEditText(v, ev)) {
                //获取InputMethodManager，隐藏软键盘
                val manager = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (manager != null) {
                    manager.hideSoftInputFromWindow(v!!.windowToken, 0)
                }
            }
            return super.dispatchTouchEvent(ev)
        }
        // Other actions go to the window first and fall back to onTouchEvent when the window does
        // not consume them.
        return if (window!!.superDispatchTouchEvent(ev)) {
            true
        } else onTouchEvent(ev)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is then configured by type. Single-type forms get a 60dp top margin and 15dp
        // bottom margin on the commit button, their own title and tips text, and only their
        // section visible. The combined form shows all three sections and keeps the layout's
        // margins.
        setContentView(R.layout.dialog_health_record_layout)
        when (type) {
            1 -> {
                findViewById<TextView>(ViewIds.tvCommit).layoutParams = (findViewById<TextView>(ViewIds.tvCommit).layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(0, DensityUtils.dpToPx(context, 60f), 0, DensityUtils.dpToPx(context, 15f))
                }
                findViewById<TextView>(ViewIds.tvTitle).text = "记身体数据"
                findViewById<TextView>(ViewIds.tvDesc).text = context!!.getString(R.string.body_message_tips)
                findViewById<LinearLayout>(ViewIds.llBmi).visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.llPressure).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.llBloodSuger).visibility = View.GONE
                // The first field of each form gets focus 100 ms after onCreate through a runnable
                // posted on llBloodSuger: height for type 1 and the combined form, high pressure
                // for type 2, blood sugar for type 3.
                findViewById<LinearLayout>(ViewIds.llBloodSuger).postDelayed(Runnable { findViewById<EditText>(ViewIds.etHeight).requestFocus() },
                    100
                )
            }
            2 -> {
                findViewById<TextView>(ViewIds.tvCommit).layoutParams = (findViewById<TextView>(ViewIds.tvCommit).layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(0, DensityUtils.dpToPx(context, 60f), 0, DensityUtils.dpToPx(context, 15f))
                }
                findViewById<TextView>(ViewIds.tvTitle).text = "记血压数据"
                findViewById<TextView>(ViewIds.tvDesc).text = context!!.getString(R.string.BloodPressure_message_tips)
                findViewById<LinearLayout>(ViewIds.llBmi).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.llPressure).visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.llBloodSuger).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.llBloodSuger).postDelayed(Runnable { findViewById<EditText>(ViewIds.etHighPressure).requestFocus() },
                    100
                )
            }
            3 -> {
                findViewById<TextView>(ViewIds.tvCommit).layoutParams = (findViewById<TextView>(ViewIds.tvCommit).layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(0, DensityUtils.dpToPx(context, 60f), 0, DensityUtils.dpToPx(context, 15f))
                }
                findViewById<TextView>(ViewIds.tvTitle).text = "记血糖数据"
                findViewById<TextView>(ViewIds.tvDesc).text = context!!.getString(R.string.BloodSuger_message_tips)
                findViewById<LinearLayout>(ViewIds.llBmi).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.llPressure).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.llBloodSuger).visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.llBloodSuger).postDelayed(Runnable { findViewById<EditText>(ViewIds.etBloodSugar).requestFocus() },
                    100
                )
            }
            else -> {
                findViewById<TextView>(ViewIds.tvTitle).text = "记健康数据"
                findViewById<TextView>(ViewIds.tvDesc).text = context!!.getString(R.string.Health_message_tips)
                findViewById<LinearLayout>(ViewIds.llBmi).visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.llPressure).visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.llBloodSuger).visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.llBloodSuger).postDelayed(Runnable { findViewById<EditText>(ViewIds.etHeight).requestFocus() },
                    100
                )
            }
        }


        //控制输入框图标显示

        bindInputListeners()
        //初始化数据
        initTabItems()
        //填入之前数据 编辑
        if (healthData != null) {
            // Order matters here. bindInputListeners creates mAdapter, initTabItems needs it and
            // fills tabList, and fillFromHealthData reads tabList and relies on the bound watchers
            // for the BMI hint.
            fillFromHealthData()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // A first, non-repeated back press goes to DialogManager.dismissHealthRecordDialog. The
        // method returns false in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            DialogManager.dismissHealthRecordDialog()
            return false
        }
        return false
    }

    //判断当前点击的位置是否在输入框之外
    fun isTouchOutsideEditText(v: View?, event: MotionEvent): Boolean {
        // Returns false when nothing has focus or the focused view is not an EditText, so
        // dispatchTouchEvent hides the keyboard only while an EditText is focused.
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            // The bounds are strict. An input at left 40, top 200, 300 wide and 80 tall covers x
            // 40 to 340 and y 200 to 280. A touch at (100, 300) is outside and returns true, and a
            // touch exactly at x 40 also counts as outside.
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }
    /**
     * Used only by submitPressure. On success it shows the same toast and posts the same
     * HomeModelB event as the inline callbacks. onFailed does nothing.
     */
    private class RecordSaveCallback internal constructor() : ResultCallback<String> {
        override fun onSuccess(data: String?) {
            WYToastUtils.show("录入成功")
            MainApplication.getSharedHelper().post(HomeModelB())
            DialogManager.dismissHealthRecordDialog()
        }

        override fun onFailed(throwable: Throwable) {
        }
    }

}
