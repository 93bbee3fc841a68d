/*
 * Shows a health report screen for the RoleBean carried in the Intent that createIntent builds.
 * onCreate sets up the toolbar and then calls inflater, initListener and initData in that order.
 * inflater wires three RecyclerViews to adapters kept in lateinit fields: a risk list, a
 * three-column medicine grid and a list of read reports. initData sends two requests, and their
 * success callbacks fill those adapters and several TextViews. Counts in those TextViews are
 * highlighted in orange with ForegroundColorSpan ranges worked out from the string layout.
 */
package com.tellerel.ydjk.home.health.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lorlerio.yidunhealthapp.R
import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.base.BaseActivity
import com.tellerel.ydjk.base.api.WebUrls
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder
import com.tellerel.ydjk.base.util.StatusBarUtils
import com.tellerel.ydjk.base.util.StringUtils2
import com.tellerel.ydjk.home.adaper.HealthReportMedicialAdapter
import com.tellerel.ydjk.home.adaper.HealthReportRiskAdapter
import com.tellerel.ydjk.home.health.adapter.HealthReadReprotAdapter
import com.tellerel.ydjk.home.health.openConsultationServices
import com.tellerel.ydjk.home.server.entity.RoleBean
import com.tellerel.ydjk.home.server.request.GetHealthReportRequest
import com.tellerel.ydjk.home.server.request.GetReportListRequest
import com.tellerel.ydjk.home.server.response.GetHealthReportResponse
import com.tellerel.ydjk.home.server.response.GetReadReportResponse
import com.tellerel.ydjk.me.OperateUrlUtils
import com.tellerel.ydjk.medication.MedicationActivity
import com.tellerel.ydjk.view.ToolBarComponent
import net.garrobex.ResultCallback

class HealthReportActivity : BaseActivity() {
    /**
     * These adapters are assigned only in inflater; if a request callback touches one before that
     * runs, Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var mRiskAdapter: HealthReportRiskAdapter
    lateinit var mMediAdapter: HealthReportMedicialAdapter
    lateinit var mReadAdapter: HealthReadReprotAdapter

    companion object Launcher {
        /**
         * The extra key "roleBean" must match the key onCreate reads back with
         * getSerializableExtra.
         */
        fun createIntent(context: Context, roleBean: RoleBean): Intent {
            val intent = Intent(context, HealthReportActivity::class.java)
            intent.putExtra("roleBean", roleBean)
            return intent
        }
    }

    private fun inflater()
    {
        //1、初始化健康风险
        val riskRecyclerView = findViewById<RecyclerView>(ViewIds.mRiskRecyclerView)
        riskRecyclerView.layoutManager =  LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false)
        mRiskAdapter= HealthReportRiskAdapter(riskListener())
        mRiskAdapter.setOnItemClickListener(riskItemClickListener)
        riskRecyclerView.adapter = mRiskAdapter

        //2、初始化用药
        var mediRecyclerView = findViewById<RecyclerView>(ViewIds.mMediRecyclerView)
        // Three columns per row; the hideLine loop in initData relies on this column count.
        mediRecyclerView.layoutManager =  GridLayoutManager(this,3,RecyclerView.VERTICAL,false)
        mMediAdapter= HealthReportMedicialAdapter(medicalListener())
        mediRecyclerView.adapter = mMediAdapter

        var readRecyclerView = findViewById<RecyclerView>(ViewIds.mRecyclerViewRead)
        readRecyclerView.layoutManager =  LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        mReadAdapter= HealthReadReprotAdapter(readListener())
        mReadAdapter.setOnItemClickListener(readItemClickListener)
        readRecyclerView.adapter = mReadAdapter
    }

    private fun initData(roleBean:RoleBean)
    {
        //健康报告
        GetHealthReportRequest(roleBean.id).loading(this).schedule(object : ResultCallback<GetHealthReportResponse> {
            // On a null response, or a null healthReportEntity, nothing on screen changes.
            override fun onSuccess(response: GetHealthReportResponse?) {
                response?.run{
                    // Fills the metric TextViews first, before the adapters and count strings
                    // below.
                    ShowHealthReport(this)
                    healthReportEntity?.run {
                        mRiskAdapter.setNewData(healthReportEntity?.patientHealthArchivesDataVos)


                        // The !! throws NullPointerException when the risk list is null. An empty
                        // list shows "0项".
                        findViewById<TextView>(ViewIds.tv_middleRiskNum).text = healthReportEntity?.patientHealthArchivesDataVos!!.size.toString()+"项"

                        var content = "您本月服用药物共 "+healthReportEntity?.userMedicationRemindersMedicines!!.size+" 种"
                        var spannableString = SpannableStringBuilder(content)
                        // For 5 medicines the content has length 12, so the span runs from
                        // 12-2-1=9 to 11. That colours the digit at index 9 and the space after
                        // it, but not the final "种".
                        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FF9B37")), content.length-2-healthReportEntity?.userMedicationRemindersMedicines!!.size.toString().length, content.length-1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        findViewById<TextView>(ViewIds.tv_user_medical_count).text = spannableString

                        // every third medicine closes a grid row, so its divider line is hidden
                        if(userMedicationRemindersMedicines.size>=3)
                        {
                            // With 7 medicines, indices 2 and 5 get hideLine = true, because (i+1)
                            // mod 3 is zero at 3 and 6.
                            for (i in 0..userMedicationRemindersMedicines.size - 1) {
                                if ((i + 1).mod(3) == 0) {
                                    userMedicationRemindersMedicines[i].hideLine = true
                                }
                            }
                        }
                        mMediAdapter.setNewData(healthReportEntity?.userMedicationRemindersMedicines)

                        val reportNumber = userMedicationRemindersMedicines.size
                        val resultStr:String = "共上传 "+reportNumber+" 份报告"
                        var stringBuilder = SpannableStringBuilder(resultStr)
                        // "共上传 " takes four characters, so the number starts at index 4. For a
                        // count of 12 the span is 4..6.
                        stringBuilder.setSpan(
                                ForegroundColorSpan(Color.parseColor("#FF9B37")),
                                4,
                                reportNumber.toString().length + 4,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        findViewById<TextView>(ViewIds.tv_uploadReport).text = stringBuilder

                    }
                }
            }

            // On failure the screen keeps its layout defaults.
            override fun onFailed(throwable: Throwable) {

            }
        })

        //解读报告    getReportList
        GetReportListRequest("").schedule(object : ResultCallback<GetReadReportResponse> {
            override fun onSuccess(response: GetReadReportResponse?) {
                response?.run{
                    Log.e("TAGG",ReadReportList?.size.toString())
                    /*解读报告有数据展示*/
                    if(ReadReportList?.size==0)
                    {
                        findViewById<TextView>(ViewIds.rv_report_tips).visibility = View.VISIBLE
                    }
                    else{
                        mReadAdapter.setNewData(response?.ReadReportList)
                        findViewById<TextView>(ViewIds.rv_report_tips).visibility = View.GONE
                    }

                }

            }

            override fun onFailed(throwable: Throwable) {
            }
        })
    }

    /*展示健康数据*/
    private fun ShowHealthReport(response: GetHealthReportResponse) {
        response?.run {
            healthReportEntity?.run {
                //运动步数
                findViewById<TextView>(ViewIds.tv_step).text = if (step.isNullOrEmpty()) "0" else step
                //BMI指数
                findViewById<TextView>(ViewIds.tv_bmi).text = if(bmi.isNullOrEmpty()) "0" else  StringUtils2.formatDouble(bmi.toDouble())
                //动脉压
                findViewById<TextView>(ViewIds.tv_arteryPressure).text = if(arteryPressure.isNullOrEmpty()) "0" else  arteryPressure
                //最高血糖
                findViewById<TextView>(ViewIds.tv_bloodSugarMaxValue).text = if(bloodSugarMaxValue.isNullOrEmpty()) "0" else bloodSugarMaxValue
                //最低血糖
                findViewById<TextView>(ViewIds.tv_bloodSugarMinValue).text = if(bloodSugarMinValue.isNullOrEmpty()) "0" else bloodSugarMinValue
                //平均血糖
                findViewById<TextView>(ViewIds.tv_bloodSugarAvgValue).text = if(bloodSugarMinValue.isNullOrEmpty()) "0" else StringUtils2.formatDouble(bloodSugarAvgValue)


                var content = "累计问诊"+consultNum+"次，开方"+prescriptionNum+"次"
                var mSpannableString = SpannableStringBuilder(content)
                // "累计问诊" is four characters, so the consult count spans from 4 to
                // 4+consultNum.length. For consultNum "3" and prescriptionNum "2" the text
                // "累计问诊3次，开方2次" has length 11, giving spans 4..5 and 9..10.
                mSpannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FF9B37")),4, 4+consultNum.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                // The end index is length-1, which leaves the trailing "次" out of the highlight.
                mSpannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FF9B37")), content.length-1-prescriptionNum.length, content.length-1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                findViewById<TextView>(ViewIds.tv_consultNum_prescriptionNum).text = mSpannableString

            }
        }
    }

    /**
     * Passed to the risk adapter's constructor and declares no members of its own.
     */
    class riskListener : HealthReportRiskAdapter.HealthReportRiskItemListener {

    }

    /**
     * A singleton click listener for the risk list; taps do nothing.
     */
    object riskItemClickListener : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
        }

    }

    class medicalListener : HealthReportMedicialAdapter.HealthReportMedicialItemListener {

    }

    class readListener : HealthReadReprotAdapter.OnItemListener {

    }

    object readItemClickListener : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
            // The !! throws if the adapter argument is null. The tapped item is looked up by
            // position in the adapter's data and only logged.
            var mReadAdapter = adapter!!.data[position]
            Log.e("mReadAdapter",mReadAdapter.toString())
        }

    }

    private fun initListener()
    {
        //用药提醒（跳转到web版）
        findViewById<TextView>(ViewIds.tv_medication_reminder).setOnClickListener{
            // Opens the web page for medication reminders.
            OperateUrlUtils.openUrl(this, WebUrls.medicationRemindersUrl(), false, "")
        }
        //用药提醒（跳转到原生界面）
        findViewById<LinearLayout>(ViewIds.ll_medication).setOnClickListener{
            // Opens the native medication screen with a plain Intent that carries no extras.
            startActivity(Intent(this,MedicationActivity::class.java))
        }

        //跳转到在线问诊界面
        findViewById<LinearLayout>(ViewIds.ll_consultation).setOnClickListener{
            // Starts the online consultation flow with this activity as the context.
            openConsultationServices(this)
        }


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_health_report)
        var view_toolbar = findViewById<ToolBarComponent>(ViewIds.toolbar)
        // The !! throws if the layout has no ToolBarComponent with this id.
        StatusBarUtils.fitToolbar(this, view_toolbar!!)
        StatusBarUtils.setStatusBarMode(this, true)
        view_toolbar!!.configureActionBar("健康报告",com.ixverel.wyblesdk.R.color.black,com.talriro.video.base.R.color.transparent,"",0)

        // Starting this activity without a "roleBean" extra makes the cast of null to RoleBean
        // throw, so callers should use createIntent.
        val roleBean = intent.getSerializableExtra("roleBean") as RoleBean
        // inflater must run before initData, because the request callbacks use the adapters it
        // creates.
        inflater()
        initListener()
        initData(roleBean)


    }
}
