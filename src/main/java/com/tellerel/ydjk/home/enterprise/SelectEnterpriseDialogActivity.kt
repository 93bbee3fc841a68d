/*
 * Shows a half-screen bottom dialog where the user picks an enterprise and then one of its benefit
 * packages, and returns both to the caller as an activity result. initData3 sizes the window,
 * reads the preselected values and starts both loads, while onLayoutReady binds two lists that
 * take turns being visible: tapping the company row shows enterprises, tapping the package row
 * shows benefits. Picking an enterprise first logs into it on the server and then switches to its
 * benefits. Picking a benefit finishes with RESULT_OK. indexCode is the shared key linking the
 * current enterprise to the benefits request.
 */
package com.tellerel.ydjk.home.enterprise

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.lorlerio.yidunhealthapp.R
import com.talvetor.talriro.common.server.okhttp.JSONResponse
import com.talriro.android.utils.WYToastUtils
import com.tellerel.ydjk.base.BaseActivity
import com.tellerel.ydjk.base.util.DensityUtils
import com.tellerel.ydjk.base.util.StringUtils2
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder
import com.tellerel.ydjk.home.EnterpriseCallback
import com.tellerel.ydjk.home.enterprise.adaper.SelectEnterpriseAdapter
import com.tellerel.ydjk.home.enterprise.adaper.SelectEnterpriseThaliAdapter
import com.tellerel.ydjk.home.server.entity.EnterpriseEntity
import com.tellerel.ydjk.home.server.request.GetUserEnterpriseListRequest
import com.tellerel.ydjk.home.server.request.LoginEnterpriseRequest
import com.tellerel.ydjk.home.server.response.GetUserEnterpriseListResponse
import com.tellerel.ydjk.me.benefits.request.EnterpriseBenefitsRequest
import com.tellerel.ydjk.me.entity.BussBenefitsEntity
import com.tellerel.ydjk.me.server.response.GetEnterpriseBenefitsResponse

import net.garrobex.ResultCallback

class SelectEnterpriseDialogActivity : BaseActivity(), EnterpriseCallback, View.OnClickListener {


    private lateinit var mEnterAdapter: SelectEnterpriseAdapter
    private lateinit var mEnterpriseRv: RecyclerView
    private lateinit var mEnterpriseThaliRv: RecyclerView
    private lateinit var rightIv: ImageView
    private lateinit var mEnterThaliAdapter: SelectEnterpriseThaliAdapter
    private lateinit var companyView: RelativeLayout

    /**
     * enterprise and thaliBenefits start as the caller's values and mark the preselected rows;
     * enterprise is replaced when the user picks another one in onEnterprise.
     */
    private var enterprise: EnterpriseEntity? = null
    private var thaliBenefits: BussBenefitsEntity? = null
    private lateinit var companyName: TextView
    private lateinit var thaliName: TextView
    /**
     * Stays empty until an enterprise supplies its indexCode; the package row refuses to load
     * benefits while it is empty.
     */
    private var indexCode: String = ""

    private fun loadBenefits(indexCode: String) {
        // Replaces the benefits list with the response and highlights the package passed in by
        // matching its id, or an empty id when none was passed; a null response leaves the list as
        // it was.
        EnterpriseBenefitsRequest(indexCode).schedule(object : ResultCallback<GetEnterpriseBenefitsResponse> {
            override fun onSuccess(response: GetEnterpriseBenefitsResponse?) {
                if (response != null) {
                    mEnterThaliAdapter.setNewData(response.bussBenefitsEntities)
                    // Called after setNewData so the highlight applies to the freshly set rows.
                    mEnterThaliAdapter.setSelectedId(thaliBenefits?.id ?: "")
                }
            }

            override fun onFailed(throwable: Throwable) {
                WYToastUtils.show(throwable.message)
            }
        })
    }

    private fun loadEnterprises() {
        GetUserEnterpriseListRequest().schedule(object : ResultCallback<GetUserEnterpriseListResponse> {
            override fun onSuccess(response: GetUserEnterpriseListResponse) {
                mEnterAdapter.updateEntities(response.mOpsList)
                // With exactly one enterprise there is nothing to switch to, so the arrow is
                // hidden and the company row stops reacting to taps; with more the row keeps its
                // current state.
                if (response.mOpsList.size == 1) {
                    rightIv.visibility = View.GONE
                    companyView.isEnabled = false
                    companyView.isClickable = false
                }
                mEnterAdapter.setSelectedId(enterprise?.id ?: "")
            }

            override fun onFailed(throwable: Throwable?) {
            }
        })
    }

    override fun initData3() {
        super.initData3()
        val dialogWindow = window
        val lp = dialogWindow.attributes
        // For example, a 2000 px tall screen gives a 1000 px window anchored to the bottom edge.
        lp.height = DensityUtils.getScreenHeight(this) / 2
        lp.gravity = Gravity.BOTTOM
        dialogWindow.attributes = lp
        setContentView(R.layout.m_app_activity_select_enterprise_dialog)
        // Cast to nullable types, so a null result leaves the field null and the blocks below are
        // skipped.
        enterprise = getExtra("key_enterprise", false, null) as EnterpriseEntity?
        thaliBenefits = getExtra("key_enterprise_thali", false, null) as BussBenefitsEntity?
        enterprise?.let {
            // companyName and thaliName are lateinit views assigned in onLayoutReady, which must
            // have run by now or these reads throw.
            indexCode = it.indexCode ?: ""
            companyName.text = it.name ?: ""
        }

        thaliBenefits?.let {
            thaliName.text = it.mealName ?: ""
        }
        // Both lists are requested together; benefits use the indexCode just read, which stays
        // empty when no enterprise was passed.
        loadEnterprises()
        loadBenefits(indexCode)
    }

    override fun onLayoutReady() {
        super.onLayoutReady()
        mEnterpriseThaliRv = findView(R.id.m_app_select_enterprise_thali_recycler)
        rightIv = findView(R.id.m_app_select_enterprise_company_right)
        mEnterpriseThaliRv.layoutManager = LinearLayoutManager(this)
        mEnterThaliAdapter = SelectEnterpriseThaliAdapter()
        mEnterpriseThaliRv.adapter = mEnterThaliAdapter
        mEnterThaliAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // The cast assumes every row in this adapter is a BussBenefitsEntity.
                val entity = adapter?.data?.get(position) as BussBenefitsEntity
                val intent = Intent()
                intent.putExtra("key_current_enterprise_thali", entity)
                // Sends whichever enterprise is current, either the one passed in or the one
                // picked in onEnterprise.
                intent.putExtra("key_current_enterprise", enterprise)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })



        mEnterpriseRv = findView(R.id.m_app_select_enterprise_recycler)
        mEnterpriseRv.layoutManager = LinearLayoutManager(this)
        mEnterAdapter = SelectEnterpriseAdapter()
        mEnterpriseRv.adapter = mEnterAdapter
        // Choosing a row in this list calls back into onEnterprise.
        mEnterAdapter.setListener(this)

        findView<ImageView>(R.id.m_app_select_enterprise_close).setOnClickListener(this)
        companyName = findView<TextView>(R.id.m_app_select_enterprise_company_name)
        thaliName = findView<TextView>(R.id.m_app_select_enterprise_thali_name)
        companyView = findView<RelativeLayout>(R.id.m_app_select_enterprise_companyView)
        companyView.setOnClickListener(this)
        findView<RelativeLayout>(R.id.m_app_select_enterprise_thali_View).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.m_app_select_enterprise_close -> {
                finish()
            }
            R.id.m_app_select_enterprise_thali_View -> {
                mEnterpriseRv.visibility = View.GONE
                mEnterpriseThaliRv.visibility = View.VISIBLE
                // The lists are swapped before this check, so with no indexCode the benefits list
                // is shown with its old rows plus a toast.
                if (StringUtils2.isEmpty(indexCode)) {
                    WYToastUtils.show("企业参数0")
                    return
                }
                loadBenefits(indexCode)
            }
            R.id.m_app_select_enterprise_companyView -> {
                mEnterpriseRv.visibility = View.VISIBLE
                mEnterpriseThaliRv.visibility = View.GONE
                // Reloaded on every tap, which also reapplies the highlight for the current
                // enterprise.
                loadEnterprises()
            }
        }
    }

    override fun onEnterprise(entity: EnterpriseEntity) {
        // indexCode and enterprise change before the login returns, so later package-row taps and
        // results use the new enterprise even if the login fails.
        indexCode = entity.indexCode
        enterprise = entity
        LoginEnterpriseRequest(entity.indexCode).loading(this).schedule(object : ResultCallback<JSONResponse> {
            override fun onSuccess(response: JSONResponse) {
                // The name and list switch happen only after the server accepts the login.
                companyName.text = entity.name
                mEnterpriseRv.visibility = View.GONE
                mEnterpriseThaliRv.visibility = View.VISIBLE
                loadBenefits(entity.indexCode)
            }

            override fun onFailed(throwable: Throwable?) {
            }
        })
    }

}
