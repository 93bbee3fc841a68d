/*
 * Sends home-screen benefit requests and passes each result to a HomeView. Each load or check
 * method builds one request and schedules it with a ResultCallback. On success, the response
 * becomes a single view call, while most failures are dropped without any view call. Only
 * loadBenefitCategory binds its request to the activity lifecycle. The presenter keeps no state
 * between calls, so they need no particular order.
 */
package com.tellerel.ydjk.home.presenter

import androidx.fragment.app.FragmentActivity
import com.tellerel.ydjk.home.mvp.HomeView
import com.tellerel.ydjk.home.enterprise.server.GetProductMealRequest
import com.tellerel.ydjk.home.enterprise.server.GetProductMealResponse
import com.tellerel.ydjk.home.server.entity.GetNewBenefitStatusResponse
import com.tellerel.ydjk.home.server.entity.MealItem
import com.tellerel.ydjk.home.server.request.GetHasProductRequest
import com.tellerel.ydjk.home.server.request.GetNewBenefitResponse
import com.tellerel.ydjk.home.server.request.GetNewBeneiftCategoryRequest
import com.tellerel.ydjk.me.benefits.request.BussBenefitsListRequest
import com.tellerel.ydjk.me.benefits.request.GetAccountRequest
import com.tellerel.ydjk.me.benefits.request.GetCouponNumRequest
import com.tellerel.ydjk.me.server.response.GetAccountResponse
import com.tellerel.ydjk.me.server.response.GetBussBenefitsListResponse
import com.tellerel.ydjk.me.server.response.GetCouponResponse
import net.garrobex.ResultCallback

class BenefitPresenter constructor(
    private val activity: FragmentActivity?,
    private val view: HomeView
) {
    /**
     * The request takes a list, so the single id is wrapped in a one-element list. A non-empty
     * result shows its first entry as a MealItem, an empty result shows null, and a failure leaves
     * the view untouched.
     */
    fun checkNewBenefit(id: String?) {
        val idList = ArrayList<String?>()
        idList.add(id)
        GetHasProductRequest(idList)
            .schedule(object : ResultCallback<GetNewBenefitStatusResponse> {
                override fun onSuccess(response: GetNewBenefitStatusResponse) {
                    if (response.newBenefitEntity!!.list.isNotEmpty()) {
                        view.showMealItem(response.newBenefitEntity!!.list[0] as MealItem)
                    } else {
                        view.showMealItem(null)
                    }
                }

                override fun onFailed(throwable: Throwable) {}
            })
    }

    fun loadBenefitCategory() {
        GetNewBeneiftCategoryRequest().bindLifecycle(activity)
            .schedule(object : ResultCallback<GetNewBenefitResponse> {
                // The view gets prodCode on success and "" on failure, so an empty string means
                // either an empty code or a failed request.
                override fun onSuccess(response: GetNewBenefitResponse) {
                    if (response.prodCode.isEmpty()) {
                        view.onError("")
                    } else {
                        view.onError(response.prodCode)
                    }
                }

                override fun onFailed(throwable: Throwable) {
                    view.onError("")
                }
            })
    }

    fun loadBussBenefits() {
        BussBenefitsListRequest().loading(activity)
            .schedule(object : ResultCallback<GetBussBenefitsListResponse> {
                // On failure the view receives no list, only the onComplete signal.
                override fun onSuccess(response: GetBussBenefitsListResponse) {
                    view.showBenefits(response.bussBenefitsEntities)
                }

                override fun onFailed(throwable: Throwable) {
                    view.onComplete()
                }
            })
    }

    /**
     * Uses the same one-id list as checkNewBenefit. An empty mList is reported as null, so zero
     * meals gives showProductMeals(null).
     */
    fun loadProductMeals(id: String?) {
        val idList = ArrayList<String?>()
        idList.add(id)
        GetProductMealRequest(idList).schedule(object :
            ResultCallback<GetProductMealResponse> {
            override fun onFailed(throwable: Throwable?) {
            }

            override fun onSuccess(response: GetProductMealResponse?) {
               // A null response leads to no view call at all.
               if(response!=null){
                   if(response.mList.size>0){
                       view.showProductMeals(response.mList)
                   }else{
                       view.showProductMeals(null)
                   }
               }


            }

        })
    }

    fun handleId(id: String) {
    }

    fun loadCoupon(id: String) {
        GetCouponNumRequest("").schedule(object : ResultCallback<GetCouponResponse> {
            // The count is converted to text and shown as a toast, so num 3 shows "3"; a null
            // response or a failure shows nothing.
            override fun onSuccess(response: GetCouponResponse?) {
                if(response!=null){
                    view.showToast(response!!.num.toString())
                }

            }

            override fun onFailed(throwable: Throwable) {
            }

        })
    }

    fun loadAccount(id: String) {
        GetAccountRequest("").schedule(object : ResultCallback<GetAccountResponse> {
            // A non-null response hands accountEntity to showAccount; a failure leaves the view
            // untouched.
            override fun onSuccess(response: GetAccountResponse?) {
                if(response!=null){
                    view.showAccount(response!!.accountEntity)
                }
            }

            override fun onFailed(throwable: Throwable) {
            }

        })

    }
}
