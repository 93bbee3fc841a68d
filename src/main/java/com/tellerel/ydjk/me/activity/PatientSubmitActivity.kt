/*
 * Lets the user add, edit or delete a family member record through a form with name, ID number,
 * phone, height, weight, relation and a default switch. Passing a RoleBean through createIntent
 * puts the screen in edit mode: fillForm copies the bean into the views, save sends the edit
 * request instead of the add request, and delete becomes active. Typing an 18-character ID number
 * derives sex and age into shared fields. validateForm later checks those fields and copies them,
 * with the relation index and default flag, into roleBean. Each request counts as successful only
 * when the response num equals "1"; it then posts an event on the shared helper and finishes.
 */
package com.tellerel.ydjk.me.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.ArrayMap
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi

import cn.lorlerio.yidunhealthapp.R
import com.talriro.android.utils.WYToastUtils
import com.tellerel.ydjk.application.MainApplication
import com.tellerel.ydjk.base.BaseActivity
import com.tellerel.ydjk.base.util.DensityUtils
import com.tellerel.ydjk.base.util.DialogUtils
import com.tellerel.ydjk.base.util.StatusBarUtils
import com.tellerel.ydjk.base.util.StringUtils2
import com.tellerel.ydjk.model.RoleState
import com.tellerel.ydjk.home.enterprise.dialog.SingeStringDialog
import com.tellerel.ydjk.home.health.getAgeFromIdCard
import com.tellerel.ydjk.home.health.getGenderFromIdCard
import com.tellerel.ydjk.home.health.savePatientData
import com.tellerel.ydjk.home.server.entity.RoleBean
import com.tellerel.ydjk.me.benefits.request.AddPatientRequest
import com.tellerel.ydjk.me.benefits.request.DeletePatientRequest
import com.tellerel.ydjk.me.benefits.request.EditPatientRequest
import com.tellerel.ydjk.me.server.response.GetUpdateResponse
import com.tellerel.ydjk.view.ToolBarComponent

import net.garrobex.ResultCallback
import track.TrackManager

class PatientSubmitActivity : BaseActivity() {

    /**
     * Set only when the launching intent carries a non-null RoleBean. It chooses between the edit
     * and add requests on save and gates the delete button.
     */
    private var isEditMode = false
    /**
     * Holds the 1-based relation index as text, for example "2" for relationOptions[1]. It stays
     * empty until a relation is chosen or filled in, and validateForm refuses to save while it is
     * empty.
     */
    private var realNameStatus = ""
    lateinit var singStringDialog: SingeStringDialog
    /**
     * Derived from the ID number and only assigned behind an API 26 check. On older devices it
     * stays empty, so validateForm always stops at the age check there.
     */
    private var age = ""
    /**
     * Positions here are the values stored in realNameStatus, so reordering entries changes what
     * saved indexes mean.
     */
    private val relationOptions = arrayOf("本人", "配偶", "父母", "子女", "其他家人","朋友")
    private var roleBean: RoleBean? = null

    companion object {
        /**
         * The extra key must match the one read in onLayoutReady. A null bean opens the form in
         * add mode.
         */
        fun createIntent(bean: RoleBean?, context: Context): Intent {
            val intent = Intent(context, PatientSubmitActivity::class.java)
            intent.putExtra("roleBean", bean)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_patient_submit)
        StatusBarUtils.setStatusBarLightMode(this, true)

        StatusBarUtils.fitStatusBar(this, findViewById<ToolBarComponent>(R.id.toolbar))
        findViewById<ToolBarComponent>(R.id.toolbar).configureActionBar(
            "家庭成员",
            com.ixverel.wyblesdk.R.color.black,
            com.talriro.video.base.R.color.transparent,
            "",
            0
        )
        val params = ArrayMap<String, String>()
        TrackManager.getInstance().trackEventWithParams(this, "ydjk_consumer_home_patient", params)
    }

    override fun onLayoutReady() {
        super.onLayoutReady()

        // 获取传入的成员数据
        if (intent.hasExtra("roleBean")) {
            // The nullable cast lets a null extra leave the screen in add mode.
            roleBean = intent.getSerializableExtra("roleBean") as RoleBean?
            
        }

        roleBean?.apply {
            // 传入了数据，设置为编辑模式
            isEditMode = true
            // 自动填充表单
            fillForm(this)
        }

        // 初始化视图组件
        initView()
        // 设置监听器
        setListeners()

    }
    /**
     * switchOn drives the thumb position and track background. enableDefault mirrors it as "1" or
     * "0" and is what validateForm stores on the bean.
     */
    private var switchOn = false
    private var enableDefault = "0"

    /**
     * Flips the state, restyles the track, then builds fresh thumb layout params: a 24dp square
     * pinned right when on and left when off, vertically centred, with 2dp side margins. Because a
     * new params object is built on each call, only one of the two alignment rules is ever
     * present.
     */
    fun toggleSwitch() {

        switchOn = !switchOn

        // 设置开关的背景
        if (switchOn) {

            enableDefault = "1"
            findViewById<RelativeLayout>(R.id.switch_container).setBackgroundResource(R.drawable.gh_cm_26c165_solid_radius16_shape_bg)
        }
        else{
            enableDefault = "0"
            findViewById<RelativeLayout>(R.id.switch_container).setBackgroundResource(R.drawable.m_personal_set_switch_common_track_unselected)
        }

        // 移动开关滑块的位置
        val params = RelativeLayout.LayoutParams(

            DensityUtils.dp2px(this,24f),

            DensityUtils.dp2px(this,24f)
        )

        // 设置滑块位置
        if (switchOn) {

            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        }
        params.addRule(RelativeLayout.CENTER_VERTICAL)
        params.leftMargin= DensityUtils.dp2px(this,2f)
        params.rightMargin= DensityUtils.dp2px(this,2f)

        findViewById<android.widget.ImageView>(R.id.switch_ios_thumb).layoutParams = params

    }

    private fun initView() {

        // Built here because the relation click listener set up in setListeners uses this lateinit
        // field, so initView must run first.
        singStringDialog = SingeStringDialog(relationOptions)
        singStringDialog.setListener(object : SingeStringDialog.OnValueSelectListener {

            override fun onValueSelected(value: Int) {

                // The dialog reports a 1-based position, so 1 maps to relationOptions[0]. The same
                // number is kept in realNameStatus.
                val selectedText = relationOptions[value - 1]


                // 更新文本视图显示
                findViewById<TextView>(R.id.tv_relation).apply {
                    text = selectedText
                }
                realNameStatus=value.toString()

            }
        })
    }

    private fun setListeners() {

        // 保存按钮点击事件
        findViewById<TextView>(R.id.tv_save_btn).setOnClickListener {
            // validateForm also writes the form into roleBean, which updateMember and saveMember
            // then read with !!, so it must succeed first.
            if (validateForm()) {
                // 保存患者数据
                if (isEditMode) {
                    updateMember()
                }else{
                    saveMember()
                }

            }
        }

        // 关系选择点击事件
        findViewById<TextView>(R.id.tv_relation).setOnClickListener {

            singStringDialog.showDialog(supportFragmentManager)
        }
        
        // 身份证号输入框文本变化监听
        findViewById<EditText>(R.id.tv_cardNo).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            
            // getAgeFromIdCard needs API 26, so the call below is guarded with an explicit SDK
            // check, as in fillForm.
            @RequiresApi(Build.VERSION_CODES.O)
            override fun afterTextChanged(s: Editable?) {   
                Log.e("TAGGedit",s.toString())
                // 当身份证号满18位时自动填充性别和年龄
                if (s != null) {
                    
                    // Only an exact 18-character value triggers derivation. Typing the 18th
                    // character fills sex and age; deleting one character clears both labels.
                    if (s.toString().length == 18) {
                        
                        val gender = getGenderFromIdCard(s.toString())
                        Log.e("TAG",gender.toString())
                        // Male sets sex to "1" and female to "2". Any other result blanks the
                        // label but keeps the previous sex value.
                        when (gender) {
                            "男" -> {
                                sex = "1"
                                findViewById<TextView>(R.id.tv_sex).text = "男"
                            }
                            "女" -> {
                                sex = "2"
                                findViewById<TextView>(R.id.tv_sex).text = "女"
                            }
                            else -> {
                               
                                findViewById<TextView>(R.id.tv_sex).text = ""
                            }
                        }

                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                            age  = getAgeFromIdCard(s.toString()).toString()
                        }




                        // An age of "0" leaves the age label as it was, while age itself stays "0"
                        // and passes validateForm's emptiness check.
                        if(age=="0"){

                        }else{
                            findViewById<TextView>(R.id.tv_age).text = age
                        }


                    } else {
                        // 身份证号不是18位时清空性别和年龄
                        findViewById<TextView>(R.id.tv_age).text = ""
                        // Only the labels are cleared here. The age and sex fields keep their last
                        // derived values.
                        findViewById<TextView>(R.id.tv_sex).text = ""
                    }

                }

            }
        })
        findViewById<RelativeLayout>(R.id.switch_container).setOnClickListener {
            toggleSwitch()
        }
       // Acts only in edit mode and only after the confirm button of the dialog; in add mode a
       // click does nothing.
       findViewById<TextView>(R.id.btn_delete).setOnClickListener {
            // 删除患者数据
            if (isEditMode) {
                // 删除患者数据

                DialogUtils.showConfirmDialog(this,"删除后该成员信息将无法恢复?","取消",null,"确认",View.OnClickListener {
                    deleteMember()
                })
            }


        }

    }

    /**
     * Sends the member id in a one-item list; roleBean is non-null because the button acts only in
     * edit mode. A num of "1" clears the saved patient, posts RoleState with true and closes. Any
     * other num shows the response message, and a null response does nothing.
     */
    private fun deleteMember() {
        var list = ArrayList<String>()
        list.add(roleBean!!.id)
        DeletePatientRequest(list).schedule(object : ResultCallback<GetUpdateResponse> {
            override fun onSuccess(response: GetUpdateResponse?) {
                response?.let {
                    Log.e("TAGG", it.num.toString())
                    if (it.num.equals("1")) {
                        WYToastUtils.show("删除成功")
                        // 清除保存的就诊人数据
                        savePatientData(null)
                        MainApplication.getSharedHelper().post(RoleState(null, true))

                        finish()
                    } else {
                        WYToastUtils.show("保存失败:" + it.message)
                    }
                }
            }



            override fun onFailed(throwable: Throwable) {
                WYToastUtils.show(throwable.message)
            }
        })
    }

    /**
     * Copies the bean into the form, skipping empty fields and a name equal to the literal
     * compared below. The relation is applied only for a positive index, for example "5" shows
     * relationOptions[4] and sets realNameStatus to "5".
     */
    private fun fillForm(patient: RoleBean) {
        patient.let {
            // 填充姓名
            if (StringUtils2.isNotEmpty(it.realName)&& it.realName!="信息待完善") {
                findViewById<EditText>(R.id.tv_realName).setText(it.realName)
            }
            
            // 填充身份证号
            if (StringUtils2.isNotEmpty(it.cardNo)) {
                // fillForm runs before setListeners, so no text watcher is attached yet. Sex and
                // age are therefore derived directly below with the same rules as the watcher.
                findViewById<EditText>(R.id.tv_cardNo).setText(it.cardNo)
                //根据身份证号填充性别和年龄
                if (it.cardNo.toString().length == 18) {
                    
                    val gender = getGenderFromIdCard(it.cardNo.toString())
                    Log.e("TAG",gender.toString())
                    when (gender) {
                        "男" -> {
                            sex = "1"
                            findViewById<TextView>(R.id.tv_sex).text = "男"
                        }
                        "女" -> {
                            sex = "2"
                            findViewById<TextView>(R.id.tv_sex).text = "女"
                        }
                        else -> {
                            findViewById<TextView>(R.id.tv_sex).text = ""
                        }
                    }

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                        age  = getAgeFromIdCard(it.cardNo).toString()
                    }

                    if(age=="0"){

                    }else{
                        findViewById<TextView>(R.id.tv_age).text = age
                    }


                }
            }
            
            // 填充手机号
            if (StringUtils2.isNotEmpty(it.phoneNo)) {
                findViewById<EditText>(R.id.tv_phoneNo).setText(it.phoneNo)
            }


            
            // 填充关系
            if (StringUtils2.isNotEmpty(it.realNameStatus)) {
                if(it.realNameStatus.toInt()>0){
                    realNameStatus = it.realNameStatus
                    findViewById<TextView>(R.id.tv_relation).text =  relationOptions[realNameStatus.toInt()-1]

                }
            }

            if (StringUtils2.isNotEmpty(it.height)) {
                findViewById<EditText>(R.id.tv_height).setText(it.height)
            }

            if (StringUtils2.isNotEmpty(it.weight)) {
                findViewById<EditText>(R.id.tv_weight).setText(it.weight)
            }
            // switchOn is set to the opposite of the stored flag because toggleSwitch flips it. A
            // stored "1" gives false, then on, the selected track and enableDefault "1"; any other
            // value ends off with "0".
            if (StringUtils2.isNotEmpty(it.enableDefualt)&& it.enableDefualt=="1") {
              switchOn=false
            }
            else{
                switchOn=true
            }
            // toggleSwitch on the next line overwrites this with "1" or "0".
            enableDefault =  it.enableDefualt
            toggleSwitch()
        }
    }
    /**
     * Holds the relation label text captured in validateForm and sent alongside the bean by the
     * add and edit requests.
     */
    private var relation = ""
    private var sex = ""


    /**
     * Checks in order: name, an ID of exactly 18 characters, phone, relation, age and sex,
     * toasting the first failure and returning false. Height and weight are not checked. Only
     * after every check passes does it create roleBean if absent and write all fields into it,
     * converting age and sex to Int, which throws if either is not numeric.
     */
    private fun validateForm(): Boolean {
        val name = findViewById<EditText>(R.id.tv_realName).text.toString()
        val idCard = findViewById<EditText>(R.id.tv_cardNo).text.toString()

        val height = findViewById<EditText>(R.id.tv_height).text.toString()
        val weight = findViewById<EditText>(R.id.tv_weight).text.toString()
        val phoneNo = findViewById<EditText>(R.id.tv_phoneNo).text.toString()
        relation = findViewById<TextView>(R.id.tv_relation).text.toString()

        if (name.isEmpty()) {
            WYToastUtils.show("请输入姓名")
            return false
        }
        if (idCard.isEmpty()||idCard.length!=18) {
            WYToastUtils.show("请检查身份证号")
            return false
        }

        if (phoneNo.isEmpty()) {
            WYToastUtils.show("请输入手机号")
            return false
        }
        if (realNameStatus.isEmpty()) {
            WYToastUtils.show("请选择关系")
            return false
        }
        if (age.isEmpty()) {
            WYToastUtils.show("未获取年龄，请检查身份证是否合法")
            return false
        }
        if (sex.isEmpty()) {
            WYToastUtils.show("未获取性别，请检查身份证是否合法")
            return false
        }
        if(roleBean==null){
            roleBean = RoleBean()
        }
            roleBean?.realName = name
            roleBean?.cardNo = idCard
            roleBean?.height = height
            roleBean?.weight = weight
            roleBean?.age = age.toInt()
            roleBean?.sex = sex.toInt()
            roleBean?.phoneNo = phoneNo
            roleBean?.realNameStatus = realNameStatus
            roleBean?.enableDefualt = enableDefault

        return true
    }

    private fun saveMember() {
        // Adds a new member. On num "1" it posts RoleState with false and closes; otherwise it
        // shows the response message.
        AddPatientRequest(roleBean!!,relation).schedule(object : ResultCallback<GetUpdateResponse> {
            override fun onSuccess(response: GetUpdateResponse?) {
                response?.let {
                    Log.e("TAGG", it.num.toString())
                    if (it.num.equals("1")) {
                        WYToastUtils.show("保存成功")

                        MainApplication.getSharedHelper().post(RoleState(null, false))
                        finish()
                    } else {
                        WYToastUtils.show("保存失败:" + it.message)
                    }
                }
            }

            override fun onFailed(throwable: Throwable) {
                WYToastUtils.show(throwable.message)
            }
        })
    }

    private fun updateMember() {
        // Same flow as saveMember but updates the existing member, whose fields validateForm has
        // just overwritten.
        EditPatientRequest(roleBean!!,relation).schedule(object : ResultCallback<GetUpdateResponse> {
            override fun onSuccess(response: GetUpdateResponse?) {
                response?.let {
                    Log.e("TAGG", it.num.toString())
                    if (it.num.equals("1")) {
                        WYToastUtils.show("保存成功")
                        MainApplication.getSharedHelper().post(RoleState(null, false))
                        finish()
                    } else {
                        WYToastUtils.show("保存失败:" + it.message)
                    }
                }
            }

            override fun onFailed(throwable: Throwable) {
                WYToastUtils.show(throwable.message)
            }
        })
    }

}
