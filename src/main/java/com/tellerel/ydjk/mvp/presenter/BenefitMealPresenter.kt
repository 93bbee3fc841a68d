/*
 * Presenter that issues three benefit requests and passes their results to a BenefitMealView. The
 * detail and check requests are started with loading(activity), but the status query is not. Each
 * success callback extracts one field and calls the matching view method. Every onFailed handler
 * is empty, so a failed request never reaches the view.
 */
package com.tellerel.ydjk.mvp.presenter

import android.app.Activity
import com.tellerel.ydjk.mvp.BenefitMealView
import com.tellerel.ydjk.home.server.entity.GetNewBenefitStatusResponse
import com.tellerel.ydjk.home.server.request.CheckBenefitMealRequest
import com.tellerel.ydjk.home.server.request.GetBenefitMealDetailRequest
import com.tellerel.ydjk.home.server.request.GetHasProductRequest
import com.tellerel.ydjk.home.server.response.GetBenefitCheckResponse
import com.tellerel.ydjk.home.server.response.GetBenefitMealDetailResponse
import net.garrobex.ResultCallback

class BenefitMealPresenter(private val activity: Activity, val view: BenefitMealView) {

    //获取权益详情
    fun loadBenefitMealDetail(baseAddressRef: String, prodCode: String, merchantCode: String) {
        GetBenefitMealDetailRequest(baseAddressRef, prodCode, merchantCode)
                .loading(activity).schedule(object : ResultCallback<GetBenefitMealDetailResponse> {
                    override fun onSuccess(response: GetBenefitMealDetailResponse) {
                        val benefitMealEntity = response.benefitMealEntity
                        // Only a non-null benefitMealEntity reaches onMealDetail. A null entity,
                        // like a failure, leaves the view untouched.
                        benefitMealEntity?.let { view.onMealDetail(it) }
                    }

                    override fun onFailed(throwable: Throwable) {
                    }
                })
    }
    fun queryHasProduct(prodCode: String,type: String) {
        //查询权益状态，type 为 "1" 时先去掉编码中的反斜杠、方括号和引号
        if(type.isNotEmpty()&&type=="1"){
            val list = ArrayList<String>()
            // Example: a prodCode of ["P01"] loses its brackets and quotes, so the request list
            // holds P01.
            list.add("${prodCode.replace("\\","").replace("[","").replace("]","").replace("\"","")}")
            GetHasProductRequest(list).schedule(object : ResultCallback<GetNewBenefitStatusResponse> {
                override fun onSuccess(heathMallEntity: GetNewBenefitStatusResponse) {
                    // Only the first entry's status is forwarded, as a string, and an empty list
                    // sends nothing. newBenefitEntity is asserted non-null, so a null value throws
                    // inside this callback.
                    if(heathMallEntity.newBenefitEntity!!.list.isNotEmpty()){
                        view.onMealStatus("${heathMallEntity.newBenefitEntity!!.list[0].status}")
                    }
                }

                override fun onFailed(throwable: Throwable) {
                }
            })
        }else{
            val list = ArrayList<String>()
            // For any type other than "1", prodCode is sent unchanged, and the response is handled
            // the same way as in the branch above.
            list.add("${prodCode}")
            GetHasProductRequest(list).schedule(object : ResultCallback<GetNewBenefitStatusResponse> {
                override fun onSuccess(heathMallEntity: GetNewBenefitStatusResponse) {
                    if(heathMallEntity.newBenefitEntity!!.list.isNotEmpty()){
                        view.onMealStatus("${heathMallEntity.newBenefitEntity!!.list[0].status}")
                    }
                }

                override fun onFailed(throwable: Throwable) {
                }
            })
        }

    }
    //判断是否可参与的权益
    fun checkBenefitMeal(baseAddressRef: String, sourceCode: String, merchantCode: String, prodCode: String) {
        CheckBenefitMealRequest(merchantCode, prodCode)
                .loading(activity).schedule(object : ResultCallback<GetBenefitCheckResponse> {
                    override fun onSuccess(response: GetBenefitCheckResponse) {
                        val check = response.check
                        // The raw check value reaches onCheckResult whether or not it equals "1".
                        // A null check throws at the !! assertion.
                        if (check.equals("1")) {
                            view.onCheckResult(check!!)
                        } else {
                            view.onCheckResult(check!!)
                        }
                    }

                    override fun onFailed(throwable: Throwable) {
                    }
                })
    }

}
