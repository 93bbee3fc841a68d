/*
 * Shows the detail of one health risk. onCreate reads the "id" extra and schedules a
 * GetHealthRiskRequest with it. When the response carries an entity, the callback stores it in
 * riskForecastEntity and calls bindRiskDetail, which fills the name, description, suggestion text
 * and image views. The suggested department is a JSON array string that is read the same way
 * twice: once to label tv_advice1, and once, when that label is tapped, to open the doctor list
 * for its first department. The property must be assigned before bindRiskDetail or the tap handler
 * reads it; the callback order and the isInitialized check ensure this.
 */
package com.tellerel.ydjk.home.health.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lorlerio.yidunhealthapp.R
import com.talvetor.talriro.glide.loader.ImageLoader2
import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.base.BaseActivity
import com.tellerel.ydjk.base.util.StatusBarUtils
import com.tellerel.ydjk.home.enterprise.DoctorListActivity
import com.tellerel.ydjk.home.health.openConsultationServices
import com.tellerel.ydjk.home.server.entity.RiskForecastEntity
import com.tellerel.ydjk.home.server.request.GetHealthRiskRequest
import com.tellerel.ydjk.home.server.response.GetRiskForecastResponse
import com.tellerel.ydjk.view.ToolBarComponent
import net.garrobex.ResultCallback
import org.json.JSONArray

class RiskDetailActivity : BaseActivity() {

    /**
     * This is set only from the success callback, and reading it earlier throws. Every reader
     * therefore runs after that assignment or checks isInitialized first.
     */
    lateinit var riskForecastEntity: RiskForecastEntity

    companion object {
        /**
         * The type argument is stored under the "id" extra, which is the key onCreate reads back
         * to build the request.
         */
        fun createIntent(context: Context, type: String): Intent {
            val intent = Intent(context, RiskDetailActivity::class.java)
            intent.putExtra("id", type)
            return intent
        }
    }

    private fun bindRiskDetail() {
        findViewById<TextView>(ViewIds.tv_diseaseDesc).text = riskForecastEntity!!.diseaseDesc

        findViewById<TextView>(ViewIds.tv_diseaseName).text = riskForecastEntity!!.diseaseName

        findViewById<TextView>(ViewIds.tv_medicalSuggest).text = riskForecastEntity!!.medicalSuggest

        ImageLoader2.getInstance().createRequest(this@RiskDetailActivity).apply {
            setUrl(riskForecastEntity!!.dietSuggest)
            setImageView(findViewById<ImageView>(ViewIds.iv_dietSuggest))
        }
        ImageLoader2.getInstance().createRequest(this@RiskDetailActivity).apply {
            setUrl(riskForecastEntity!!.exerciseSuggest)
            setImageView(findViewById<ImageView>(ViewIds.iv_exerciseSuggest))
        }
        // The suggested department comes as a JSON array; only its first entry is shown
        val medicalDept = riskForecastEntity!!.medicalDeptSuggest
        // A value that does not start with "[" is not parsed and tv_advice1 is hidden. The tap
        // handler applies the same test and then does nothing.
        if (medicalDept.startsWith("[")) {
            try {
                val jsonArray = JSONArray(medicalDept)
                // Only the first department is used; an empty array makes getJSONObject(0) throw,
                // which the surrounding try absorbs.
                val jsonObject = jsonArray.getJSONObject(0)
                // The contains test guards getString, which throws when the key is absent. Without
                // the key, the label is set to an empty string.
                findViewById<TextView>(ViewIds.tv_advice1).text = if (jsonObject.toString().contains("departmentName")) jsonObject
                    .getString("departmentName") else ""
            } catch (e: Exception) {

            }
        } else {
            findViewById<TextView>(ViewIds.tv_advice1).visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_risk_detail)
        StatusBarUtils.immersive(this@RiskDetailActivity)
        findViewById<ToolBarComponent>(ViewIds.toolbar).apply {
            configureActionBar("风险详情", com.ixverel.wyblesdk.R.color.black, com.talriro.video.base.R.color.transparent, "", 0)
            StatusBarUtils.setToolbarPadding(this@RiskDetailActivity, this);
            StatusBarUtils.setDarkMode(this@RiskDetailActivity, true)

        }
        // With no extra, no request is made and the property stays unset, so the tap guard below
        // keeps the department link inert.
        val id = intent.getStringExtra("id")
        if (id != null) {
            GetHealthRiskRequest(id).schedule(object : ResultCallback<GetRiskForecastResponse> {
                override fun onSuccess(response: GetRiskForecastResponse?) {
                    response?.let {
                        // A response without an entity returns from onSuccess and leaves the views
                        // at their layout defaults.
                        val riskForecastEntity = it.riskForecastEntity ?: return
                        this@RiskDetailActivity.riskForecastEntity = riskForecastEntity
                        bindRiskDetail()
                    }
                }

                override fun onFailed(throwable: Throwable) {

                }
            })
        }
        findViewById<TextView>(ViewIds.tv_advice1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Taps before a successful response has arrived are ignored, since the lateinit
                // property is not yet set.
                if (!this@RiskDetailActivity::riskForecastEntity.isInitialized) return
                val riskForecastEntity = this@RiskDetailActivity.riskForecastEntity
                val medicalDepartment = riskForecastEntity.medicalDeptSuggest
                if (medicalDepartment.startsWith("[")) {
                    try {
                        val jsonArray = JSONArray(medicalDepartment)
                        val jsonObject = jsonArray.getJSONObject(0)
                        // Each of the three fields falls back to an empty string when its key is
                        // absent. A parse failure or an empty array jumps to the catch, and no
                        // screen is opened.
                        val deptId = if (jsonObject.toString()
                                .contains("deptId")
                        ) jsonObject.getString("deptId") else ""
                        val departmentUuid = if (jsonObject.toString()
                                .contains("departmentUuid")
                        ) jsonObject.getString("departmentUuid") else ""
                        val departmentName = if (jsonObject.toString()
                                .contains("departmentName")
                        ) jsonObject.getString("departmentName") else ""
                        DoctorListActivity.startWithDepartment(
                            this@RiskDetailActivity, deptId,
                            departmentUuid, departmentName
                        )
                    } catch (e: Exception) {
                    }
                }
            }
        })
        // This does not depend on the loaded risk data, so it works even if the request never
        // succeeds.
        findViewById<TextView>(ViewIds.tv_consult).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openConsultationServices(this@RiskDetailActivity)
            }
        })
    }


}
