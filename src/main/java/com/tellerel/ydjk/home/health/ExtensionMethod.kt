/*
 * Helpers for the health home screen. They keep the chosen patient in MMKV as Gson JSON, read age
 * and a parity digit from an 18-character ID number, and do BMI and time-of-day math. They also
 * dim the window and build lists of back-to-back time ranges for chart queries. The largest piece,
 * jumpMealBenefitUrl, runs in a lifecycle coroutine. It suspends on fetchBenefitPreInfo and
 * fetchMerchantProduct, which wrap callback requests in suspendCoroutine. It then shows a toast or
 * dialog, opens a URL through OperateUrlUtils, or hands off to openBenefitOrderUrl.
 * getCachedPatient and savePatientData share one MMKV key and must change together.
 */
package com.tellerel.ydjk.home.health

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.ArrayMap
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.gson.Gson
import com.talriro.android.utils.WYToastUtils
import com.tellerel.ydjk.base.api.WebUrls
import com.tellerel.ydjk.base.util.CacheManager
import com.tellerel.ydjk.base.util.DateUtils2
import com.tellerel.ydjk.base.util.ListUtils2
import com.tellerel.ydjk.base.util.StringUtils2
import com.tellerel.ydjk.home.server.entity.BenefitMealEntity
import com.tellerel.ydjk.home.server.entity.Detail
import com.tellerel.ydjk.home.server.entity.MerchantProduct
import com.tellerel.ydjk.home.server.entity.RoleBean
import com.tellerel.ydjk.home.server.entity.ScopeHealthData
import com.tellerel.ydjk.home.server.entity.ScopeTimeData
import com.tellerel.ydjk.home.server.request.GetBenefitPreInfoRequest
import com.tellerel.ydjk.home.server.request.GetMerchantProductlRequest
import com.tellerel.ydjk.home.server.request.GetOpsListRequest
import com.tellerel.ydjk.home.server.request.GetOrderBenefitTargetUrlRequest
import com.tellerel.ydjk.home.server.response.GetBenefitMealDetailResponse
import com.tellerel.ydjk.home.server.response.GetBenefitTargetUrlResponse
import com.tellerel.ydjk.home.server.response.GetMerchantResponse
import com.tellerel.ydjk.home.server.response.GetOpsListResponse
import com.tellerel.ydjk.me.OperateUrlUtils
import com.tellerel.ydjk.me.prescription.PreScriptionListActivity
import com.tellerel.ydjk.view.dialog.DialogManager
import net.garrobex.ResultCallback
import track.TrackManager
import com.tellerel.ydjk.pay.PaymentCallback as DialogCallback
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch

/**
 * Returns true when no entry has a non-empty healthIndicatorVos list. The first indicator of each
 * non-empty entry is collected only so the list's size can be tested. For example, two entries
 * with lists [] and [a] give a one-item list, so the result is false. An empty input list gives
 * true.
 */
fun isHealthDataEmpty(patientHealthData: List<ScopeHealthData>): Boolean {
    val strings = ArrayList<Any?>()
    for (i in patientHealthData.indices) {
        if (patientHealthData[i].healthIndicatorVos.isNotEmpty()) {
            val scopeHealthData = patientHealthData[i]
            strings.add(scopeHealthData.healthIndicatorVos[0])
        }
    }
    return strings.isEmpty()
}


/**
 * Reads the JSON that savePatientData writes under the same key. A missing key and the empty value
 * written for a null bean both return null. Gson throws on malformed JSON instead of returning
 * null.
 */
fun getCachedPatient() : RoleBean? {
    val json = CacheManager.getInstance().mmkv().decodeString("_ncUserpatientData")
    if (json.isNullOrEmpty()) {
        return null
    }
    return Gson().fromJson(json, RoleBean::class.java)
}


fun savePatientData(bean: RoleBean?) {

    val cacheManager = CacheManager.getInstance()

    val mmkv = cacheManager.mmkv()

    // A null bean is stored as an empty value, not removed, so the next getCachedPatient sees an
    // empty string and returns null.
    if (bean==null) {
        mmkv.encode("_ncUserpatientData", "")
    } else {
        mmkv.encode("_ncUserpatientData", Gson().toJson(bean))
    }
}
/**
 * Takes the event name from the "event" query parameter and sends it to TrackManager with an empty
 * parameter map.
 */
fun routeByEventUrl(mContext: Context, url: String) {
    val uri = Uri.parse(url)
    var event = uri.getQueryParameter("event")
    // When the URL has both parentheses, the text between the first "(" and the first ")" replaces
    // the query value. For example, "x(open_home)" yields "open_home". The first "(" must come
    // before the first ")" for the substring range to be valid.
    if(url.contains("(") && url.contains(")")){
        event = url.substring(url.indexOf("(") + 1,url.indexOf(")"))
    }
    // With no event found by either route, nothing is tracked.
    if(StringUtils2.isEmpty(event)){
        return
    }
    TrackManager.getInstance().trackEventWithParams(mContext,event,ArrayMap<String,String>())
}

/**
 * false maps to GONE, never INVISIBLE. The early returns skip the assignment when the view already
 * shows the requested state. An INVISIBLE view passed false still falls through and becomes GONE.
 */
fun View.setViewVisible(visible: Boolean) {
    if (this.visibility == View.VISIBLE && visible) {
        return
    }
    if (this.visibility == View.GONE && !visible) {
        return
    }
    this.visibility = if (visible) View.VISIBLE else View.GONE
}


/**
 * 获取年龄
 *
 */
fun getAgeFromIdCard(cardNo : String): Int {

    // require(false) always throws IllegalArgumentException, so any input that is not exactly 18
    // characters stops here, and the code below can index up to position 17.
    if(cardNo.length!=18){
        require(false, lazyMessage = { "身份证号码不正确" });
    }
    var age: Int = 0;
    // The birth date is read from the eight characters at indices 6 to 13.
    var dateStr = cardNo.substring(6, 14);
    var myIdCardDate : Date = SimpleDateFormat("").parse(dateStr)
    var cal = Calendar.getInstance();
    if (cal.before(myIdCardDate)) {
    } else {
        // The current year, month and day must be read before cal.time is overwritten with the
        // birth date on the next step, because the same Calendar is reused.
        var yearNow = cal.get(Calendar.YEAR) // 当前年
        var monthNow = cal.get(Calendar.MONTH); // 当前月
        var dayOfMonth = cal.get(Calendar.DAY_OF_MONTH); // 当前天

        cal.time = myIdCardDate

        var yearBirth = cal.get(Calendar.YEAR) // 出生年
        var monthBirth = cal.get(Calendar.MONTH); // 出生月
        var dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH); // 出生日
        // Age starts as the plain year difference and drops by one if this year's birthday has not
        // yet arrived. For example, a difference of 34 with the current month before the birth
        // month gives 33. The same month with today's day before the birth day also gives 33. The
        // same month on or after the birth day keeps 34. Months are zero-based, but both sides use
        // the same base.
        age = yearNow - yearBirth;
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                // monthNow==monthBirth
                if (dayOfMonth < dayOfMonthBirth) {
                    age--;// 当前日期在生日之前，年龄减一
                } else {
                    // 在生日之后
                }
            } else {
                // 当前月份在生日之前，年龄减一
                age--;
            }
        }
    }
    return age;
}

/**
 * 获取性别
 *
 */
fun getGenderFromIdCard(cardNo : String): String {
    // Same 18-character precondition as getAgeFromIdCard. Any other length throws
    // IllegalArgumentException.
    if(cardNo.length!=18){
        require(false, lazyMessage = { "身份证号码不正确" });
    }
    // Decides by the parity of the character at index 16. Char.toInt() gives the character code,
    // and '0' is code 48, which is even, so the code's parity matches the digit's. For example,
    // '7' is code 55, which is odd.
    return if (cardNo.elementAt(16).toInt()%2 == 0) "" else "";
}



/**
 * True if any role has enableDefualt equal to "1". The loop never breaks, so every item is
 * scanned. An empty list gives false.
 */
fun hasDefaultRole(roleBeanList : List<RoleBean>):Boolean  {
    var hasDefault = false
    for (item in roleBeanList) {
        if (item.enableDefualt =="1") {
            hasDefault = true
        }
    }
    return hasDefault
}

/**
 * Both values are epoch milliseconds. Only an end time strictly after now counts as not expired,
 * so an end time equal to now is treated as expired.
 */
fun isNotExpired(contractEndTime: Long): Boolean {

    val nowTime = Date().time
   return  (contractEndTime - nowTime)>0
}



/**
 * Turns the callback-based GetBenefitPreInfoRequest into a suspend call. The coroutine resumes
 * with the response's benefitMealEntity on success and with null on failure, so callers treat null
 * as "no pre-info".
 */
private suspend fun fetchBenefitPreInfo(benefitsPreRef: String, callback: DialogCallback) = suspendCoroutine<BenefitMealEntity?> { cont ->
    var request = GetBenefitPreInfoRequest(benefitsPreRef)
    request.schedule(object : ResultCallback<GetBenefitMealDetailResponse> {
        override fun onSuccess(response: GetBenefitMealDetailResponse?) {
            Log.e("TAGG5", "555")
            response?.let {
                Log.e("TAGG6", "6666")
                val data = it.benefitMealEntity

                cont.resume(data)

            }
        }

        override fun onFailed(throwable: Throwable) {
            Log.e("TAGG6", "7777")
            cont.resume(null)
        }
    })
}


/**
 * Returns at once, without launching, for inactive items. Otherwise it runs a coroutine whose
 * branches are tried in order: missing card number, status -1 or -2, an active waiting period,
 * expiry, then routing on subjectCode, skuid and supplier. The last route ends in a
 * merchant-product lookup and an order-URL request.
 */
fun jumpMealBenefitUrl(lifecycleScope: LifecycleCoroutineScope, item: Detail, merchant: Boolean, mContext: Context) {

    if (item.active ==0) {
        WYToastUtils.show("功能开发中，敬请期待")
        return
    }
    lifecycleScope.launch {
        // A null or empty cardNo stops here with a toast. No request is made.
        if (item.cardNo==null || item.cardNo.isEmpty()) {
            WYToastUtils.show("")
        } else if (item.status==-1 || item.status ==-2) {
            val statusMap =  HashMap<String,String>()
            statusMap["-1"] = ""
            statusMap["-2"] = ""
            val mealTypeDesc =  HashMap<String,String>()
            mealTypeDesc["0"] = ""
            mealTypeDesc["1"] = ""
            mealTypeDesc["2"] = ""
            mealTypeDesc["3"] = ""


            var codeModeDesc = ""
            // A negative mealType leaves the description empty. For 0 to 3, mealType 2, for
            // instance, looks up key "2". A key not in the map also gives an empty description,
            // because of the isNullOrEmpty check.
            if (item.mealType>= 0) {
                codeModeDesc = mealTypeDesc.get(item.mealType.toString()).let {
                    if (it.isNullOrEmpty()) "" else mealTypeDesc.get(item.mealType.toString()) + ""
                }
            }
            WYToastUtils.show(codeModeDesc+"}"+statusMap.get(item.status.toString())+",本权益已失效")

        }
        else {
            // The waiting-period check runs only when isAwait is 1 and awaitPeriod is positive. It
            // needs benefitsPreRef to be non-null, because of the !! operator.
            if (item.isAwait ==1 && item.awaitPeriod>0) {

                val awaitBenefit = fetchBenefitPreInfo(item.benefitsPreRef!!,  object : DialogCallback {
                    override fun onResult(type: Any, data: Any) {
                        data.toString()
                    }
                })
                // If the pre-info lookup fails and returns null, control falls through to the
                // normal routing below, as if there were no waiting period.
                if (awaitBenefit!=null) {

                    var cdate =  DateUtils2.getDateByString(awaitBenefit.orderCreateTime, "yyyy-MM-dd HH:mm:ss")
                    val nowTime = Date().time
                    // awaitPeriod is in days and is turned into milliseconds. For example, 3 days
                    // adds 3 × 86,400,000 = 259,200,000 ms to the order creation time. While now
                    // is before that point, the merchant link opens and return@launch skips all
                    // later routing.
                    if (nowTime<cdate.time+item.awaitPeriod * 24 * 60 * 60 * 1000) {
                        var ref = "" + item.merchantCode+"&prodCode=${item.prodCode}&skuid=${item.skuid}"
                        OperateUrlUtils.openUrl(mContext, ref, false, "")
                        return@launch
                    }
                }

            }
            Log.e("TAGG4", Date().time.toString())
            // The expiry toast needs contractEndTime above zero, so a zero end time never counts
            // as expired here. The same subjectCode value then reaches the service-phone dialog in
            // the next branch instead.
            if (item.subjectCode == "" && item.contractEndTime>0 && !isNotExpired(item.contractEndTime)) {
                WYToastUtils.show("权益已到期，暂无法使用")
            }
            else if (item.subjectCode == "") {
                DialogManager.showTwoButtonDialog(mContext,"","${item.servicePhone}","","", object : DialogCallback {
                    override fun onResult(type: Any, data: Any) {
                        when(type.toString()) {
                            "" -> {
                                val intent = Intent(Intent.ACTION_CALL)
                                intent.data = Uri.parse("${item.servicePhone}")
                            }
                            "" -> {
                                DialogManager.dismissTwoButtonDialog()
                            }
                        }

                    }
                })
            }
            else if (item.skuid == "") {
                if (item.supplier == "") {
                    OperateUrlUtils.openUrl(
                            mContext,
                            "",
                            true, "")
                } else {
                    OperateUrlUtils.openUrl(
                            mContext,
                            "",
                            false, "")
                }

            }
            else if (item.subjectCode === "") {
                if (item.supplier == "") {
                    OperateUrlUtils.openUrl(
                            mContext,
                            "",
                            true, "")
                } else {
                    OperateUrlUtils.openUrl(
                            mContext,
                            "",
                            false, "")
                }
            }
            else {
                if (item.subjectCode === "") {
                    if (item.supplier == "") {
                        OperateUrlUtils.openUrl(
                                mContext,
                                "",
                                true, "")
                    } else {
                        OperateUrlUtils.openUrl(
                                mContext,
                                "",
                                false, "")
                    }
                } else {
                    // Suspends until the merchant product request finishes. merchantCode must be
                    // non-null, and mContext must be an Activity for the loading call inside
                    // fetchMerchantProduct.
                    val res = fetchMerchantProduct(item.merchantCode!!, item.skuid, mContext, object : DialogCallback {
                        override fun onResult(type: Any, data: Any) {
                            Log.e("TAGGresult", data.toString())
                        }
                    })
                    if (res!=null) {
                        Log.e("TAGGresults", res.targetUrl)
                        // Only serviceType "0" builds and opens a product URL. It appends prodCode
                        // and skuid to targetUrl, then returns from the coroutine. A null result
                        // or any other serviceType falls through to the dialogs and the order-URL
                        // request.
                        if (res.serviceType == "0") {
                            var url = ""
                            var spe = ""
                            if (res.targetUrl.contains("?")) {
                                url = "${res.targetUrl}${spe}prodCode=${item.prodCode}&skuid=${item.skuid}"
                            } else {
                                url = "${res.targetUrl}${spe}prodCode=${item.prodCode}&skuid=${item.skuid}"
                            }
                            // For the "coupon" category, extOrderRef is appended only when it is
                            // non-empty. Otherwise the URL has just prodCode and skuid.
                            if (item.categoryRef == "coupon") {
                                if (StringUtils2.isEmpty(item.extOrderRef)) {
                                    url = "${res.targetUrl}${spe}prodCode=${item.prodCode}&skuid=${item.skuid}"
                                } else {
                                    url =
                                        "${res.targetUrl}${spe}prodCode=${item.prodCode}&skuid=${item.skuid}&extOrderRef=${item.extOrderRef}"
                                }
                            }

                            if (url.contains("/benefits/group")) {
                                url += ""
                            }
                            OperateUrlUtils.openUrl(

                                    mContext,
                                    url, false, "")
                            return@launch
                        }
                    }
                    // The quota dialog depends on timeRemain. Zero or less shows a dialog that can
                    // open the prescription list. A positive value shows a dialog whose buttons
                    // only dismiss it.
                    if (item.skuid =="") {
                        if (item.timeRemain<=0) {
                            // 使用完了
                            DialogManager.showTwoButtonDialog(mContext,"","${item.timeLimit}次, 目前还剩0次, 请购买后使用","","", object : DialogCallback {
                                override fun onResult(type: Any, data: Any) {
                                    when(type.toString()) {
                                        "" -> {
                                            mContext.startActivity(PreScriptionListActivity.createIntent(mContext))
                                        }
                                        "" -> {
                                            DialogManager.dismissTwoButtonDialog()
                                        }
                                    }

                                }
                            })
                        }
                        else {
                            DialogManager.showTwoButtonDialog(mContext,"","${item.timeLimit}"+item.timeRemain,"","", object : DialogCallback {
                                override fun onResult(type: Any, data: Any) {
                                    DialogManager.dismissTwoButtonDialog()
                                }
                            })
                        }

                    }
                    // Whether or not a dialog was shown above, execution goes on to request the
                    // order target URL. The opened page and the dialog can therefore both appear.
                    Log.e("TAGG", "getorder")
                    openBenefitOrderUrl(
                            item.merchantCode!!,
                            item.skuid,
                            item.cardNo,
                            item.prodCode, mContext,item, object : DialogCallback {
                        override fun onResult(type: Any, data: Any) {
                        }
                    })
                }

            }
        }
    }
}

/**
 * Wraps GetMerchantProductlRequest in suspendCoroutine. context is cast to Activity for the
 * loading indicator, so a non-Activity context throws ClassCastException. The coroutine is resumed
 * before the callback is notified.
 */
private suspend fun fetchMerchantProduct(merchantCode: String, skuid: String, context: Context, callback: DialogCallback) = suspendCoroutine<MerchantProduct?> { cont ->
    GetMerchantProductlRequest(merchantCode, skuid).loading(context as Activity)
            .schedule(object : ResultCallback<GetMerchantResponse> {
        override fun onSuccess(response: GetMerchantResponse) {
            val data = response.merchantProduct
            cont.resume(data)
            // On success the callback gets the product object only when it is non-null. On failure
            // it gets "error" and the throwable's message.
            if (data != null) {
                callback.onResult(data,"")
            }
        }

        override fun onFailed(throwable: Throwable) {
            cont.resume(null)
            callback.onResult("error","throwable" + throwable.message)
        }
    })
}

/**
 * Fetches the operations list for a fixed key and opens the URL of its first entry. The list must
 * have at least one entry. A failed request is ignored.
 */
fun openMealOrderList(act : Activity) {
    GetOpsListRequest("my_meal_order_3.0").schedule(object : ResultCallback<GetOpsListResponse> {
        override fun onSuccess(response: GetOpsListResponse) {
            OperateUrlUtils.openUrl(act,response.mOpsList[0].url,false,"")
        }
        override fun onFailed(throwable: Throwable) {

        }
    })
}
/**
 * Splits a minute count into whole hours and whole leftover minutes, both truncated toward zero,
 * and zero-pads each part. For example, 605.7 gives 10 hours and 5.7 minutes, which becomes 5, so
 * the result is "10:05".
 */
fun formatMinutesToTime(minutes: Float): String {
    val hours = (minutes / 60).toInt()
    val remainingMinutes = (minutes % 60).toInt() // 将浮点数取整

    // Exactly 24 whole hours, meaning 1440 up to but not including 1500 minutes, returns a fixed
    // string instead. Larger values are still formatted, so 1500 gives "25:00".
    if (hours==24) {
       return "23.59"
    }
    val formattedHours = if (hours < 10) "0$hours" else "$hours"
    val formattedMinutes = if (remainingMinutes < 10) "0$remainingMinutes" else "$remainingMinutes"

    return "$formattedHours:$formattedMinutes"
}

/**
 * The operations list is used only as a switch. If any entry's URL contains "shukunAI", the URL
 * from WebUrls.shukunConsultUrl() opens rather than the entry's own URL. An empty list, no match
 * or a failed request each show a toast.
 */
fun openConsultationServices(act: Activity) {
    // Captured and changed inside the callback, so it is set only after the request completes,
    // never when this function returns.
    var finded = false
    GetOpsListRequest("home_consultationServices_3.0").loading(act).schedule(object : ResultCallback<GetOpsListResponse> {
        override fun onSuccess(response: GetOpsListResponse) {
            if (ListUtils2.isEmpty(response.mOpsList)) {
                WYToastUtils.show("")
            }
            else {
                for (item in response.mOpsList) {
                    val url =  item.url
                    if (url.contains("shukunAI")) {
                        finded = true
                    }
                }
                if (finded) {
                    OperateUrlUtils.openUrl(act,WebUrls.shukunConsultUrl(),false,"")
                } else {
                    WYToastUtils.show("")
                }

            }
        }
        override fun onFailed(throwable: Throwable) {
            WYToastUtils.show("")

        }
    })
}

/**
 * Requests the order target URL for the benefit and appends a separator and cardNo before opening
 * it. mContext is cast to Activity? for the loading indicator. A failed request is ignored.
 */
fun openBenefitOrderUrl(
    merchantCode: String,
    skuid: String,
    cardNo: String,
    prodCode: String, mContext: Context, item: Detail, onCallbackAny : DialogCallback) {

    Log.e("TAGG", "GetOrderBenefitTargetUrlRequest")
    GetOrderBenefitTargetUrlRequest(merchantCode, skuid, cardNo, prodCode).loading(mContext as Activity?)
            .schedule(object : ResultCallback<GetBenefitTargetUrlResponse> {
                override fun onSuccess(response: GetBenefitTargetUrlResponse) {

                    var url: String? = response.url
                    if (url != null) {
                        var spe = ""
                        if (url.contains('?')) {
                            spe = ""
                        } else {
                            spe = ""
                        }
                        url += spe + cardNo
                        // URLs containing the fixed service host checked here open directly with
                        // false. All other URLs go through the supplier check below.
                        if (url.contains("https://service-gpt.shukun.net")) {
                            OperateUrlUtils.openUrl(mContext, url, false, "")
                        } else  {
                            // A path starting with "package-other/coupon" shows a toast but does
                            // not stop the URL from being opened next.
                            if (url.startsWith("package-other/coupon")) {
                                WYToastUtils.show("")
                            }
                            if (item.supplier=="") {
                                OperateUrlUtils.openUrl(mContext, url, true, "")
                            } else {
                                OperateUrlUtils.openUrl(mContext, url, false, "")
                            }
                        }

                    } else {
                        // A response with a null URL shows this toast and opens nothing.
                        WYToastUtils.show("套餐权益不存在")
                    }
                }

                override fun onFailed(throwable: Throwable) {
                }
            })
}


/**
 * Divides weight by height squared. A zero height returns 0 rather than Infinity or NaN. Height in
 * metres puts results on the scale used by getBmiCategory; for example, 70 / (1.75 × 1.75) = 70 /
 * 3.0625 ≈ 22.86.
 */
fun calculateBmi(weight: Float, height: Float): Float {
    if (height == 0f) {
        return 0f

    }

    val bmi = weight / (height * height)
    return bmi
}

/**
 * Sets the window's alpha. Exactly 1 clears FLAG_DIM_BEHIND, and any other value adds it.
 */
fun setWindowAlpha(activity: FragmentActivity, alpha: Float) {
    val params: WindowManager.LayoutParams = activity.window.attributes
    params.alpha = alpha
    if (alpha == 1f) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    } else {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
    // Assigning the attributes back is what makes the window apply the changed alpha. Changing the
    // params object alone does not update the window.
    activity.window.attributes = params
}

/**
 * The bands are below 18.5, 18.5 up to 23.9, and 24 up to 27.9. Any value the first three do not
 * catch, including NaN, reaches the else branch. For example, 22.86 falls in the second band.
 */
fun getBmiCategory(bmi: Float): String {
    return when {
        bmi < 18.5 -> ""
        bmi >= 18.5 && bmi < 23.9 -> ""
        bmi >= 24f && bmi < 27.9 -> ""
        else -> ""
    }
}

/**
 * Builds Gson JSON of consecutive ScopeTimeData ranges starting at dStart, each formatted
 * "yyyy-MM-dd HH:mm:ss". dEnd only chooses between two modes. tagType 1 and 2 step by day and
 * tagType 3 steps by month. Any other tagType returns an empty string.
 */
fun buildTimeScopesJson(tagType : Int , dStart: Date, dEnd: Date): String {
    if (tagType==1) {

        // The reference instant is the current time after DateUtils2.setDayZeroTime. When dEnd is
        // after it, ranges run only until a range start passes that instant.
        val cDay = Calendar.getInstance()
        DateUtils2.setDayZeroTime(cDay)
        val todayEnd = cDay.time


        var list = ArrayList<ScopeTimeData>()

        if (dEnd.time>todayEnd.time) {
            var cursor = Calendar.getInstance()
            cursor.setTime(dStart)
            // A range whose start equals the reference instant is still included, because only a
            // strictly later start breaks the loop. For example, dStart two days before the
            // reference gives three one-day ranges. A dStart already after the reference gives
            // "[]".
            while (true) {
                var startTime =  cursor.time
                if (startTime.time > todayEnd.time) {
                    break;
                }
                var curDayStart = cursor.time
                // Calendar.getTime returns a new Date, so curDayStart keeps its value after the
                // cursor moves. Each range ends exactly where the next begins.
                cursor.add(Calendar.DAY_OF_MONTH, 1)
                var curDayEnd = cursor.time

                list.add(ScopeTimeData(DateUtils2.formatDate(curDayStart,
                        "yyyy-MM-dd HH:mm:ss"),DateUtils2.formatDate(curDayEnd,
                        "yyyy-MM-dd HH:mm:ss")))
            }
            val s = Gson().toJson(list)
            Log.e("",s)
            return s
        } else {
            // When dEnd is not after the reference instant, exactly seven one-day ranges are built
            // from dStart, whatever dEnd is.
            var cursor = Calendar.getInstance()
            cursor.setTime(dStart)
            var i = 0
            while ( i <= 6) {
                var curDayStart = cursor.time
                cursor.add(Calendar.DAY_OF_MONTH, 1)
                var curDayEnd = cursor.time
                list.add(ScopeTimeData(DateUtils2.formatDate(curDayStart,
                        "yyyy-MM-dd HH:mm:ss"),DateUtils2.formatDate(curDayEnd,
                        "yyyy-MM-dd HH:mm:ss")))
                i++
            }


            val s = Gson().toJson(list)
            Log.e("",s)
            return s
        }

    }
    else if (tagType==2) {
        // The month view uses the same reference instant and the same day-by-day stepping as
        // tagType 1. Only the fixed-count branch differs.
        val cMonth = Calendar.getInstance()
        DateUtils2.setDayZeroTime(cMonth)
        val todayEnd = cMonth.time
        var list = ArrayList<ScopeTimeData>()




        if (dEnd.time>todayEnd.time) {
            var cursor = Calendar.getInstance()
            cursor.setTime(dStart)
            while (true) {
                var startTime =  cursor.time
                if (startTime.time > todayEnd.time) {
                    break;
                }
                var curDayStart = cursor.time
                cursor.add(Calendar.DAY_OF_MONTH, 1)
                var curDayEnd = cursor.time

                list.add(ScopeTimeData(DateUtils2.formatDate(curDayStart,
                        "yyyy-MM-dd HH:mm:ss"),DateUtils2.formatDate(curDayEnd,
                        "yyyy-MM-dd HH:mm:ss")))
            }
            val s = Gson().toJson(list)
            Log.e("",s)
            return s


        } else {
            var cursor = Calendar.getInstance()
            cursor.setTime(dStart)
            var i = 0
            // The count comes from dStart's month. For example, a 30-day month gives 30 one-day
            // ranges, since the loop runs for i from 0 to 29.
            val maxDay = cursor.getActualMaximum(Calendar.DAY_OF_MONTH);
            Log.e("",maxDay.toString())
            while ( i <= maxDay -1) {
                var curDayStart = cursor.time
                cursor.add(Calendar.DAY_OF_MONTH, 1)
                var curDayEnd = cursor.time
                list.add(ScopeTimeData(DateUtils2.formatDate(curDayStart,
                        "yyyy-MM-dd HH:mm:ss"),DateUtils2.formatDate(curDayEnd,
                        "yyyy-MM-dd HH:mm:ss")))
                i++
            }


            val s = Gson().toJson(list)
            Log.e("",s)
            return s

        }
    }
    else if (tagType==3) {
        // The year view steps the cursor by one month per range, in both branches.
        val cMonth = Calendar.getInstance()
        DateUtils2.setDayZeroTime(cMonth)
        val todayEnd = cMonth.time
        var list = ArrayList<ScopeTimeData>()




        if (dEnd.time>todayEnd.time) {
            var cursor = Calendar.getInstance()
            cursor.setTime(dStart)
            while (true) {
                var startTime =  cursor.time
                if (startTime.time > todayEnd.time) {
                    break;
                }
                var curDayStart = cursor.time
                cursor.add(Calendar.MONTH, 1)
                var curDayEnd = cursor.time

                list.add(ScopeTimeData(DateUtils2.formatDate(curDayStart,
                        "yyyy-MM-dd HH:mm:ss"),DateUtils2.formatDate(curDayEnd,
                        "yyyy-MM-dd HH:mm:ss")))
            }
            val s = Gson().toJson(list)
            Log.e("",s)
            return s


        } else {
            var cursor = Calendar.getInstance()
            cursor.setTime(dStart)
            var i = 0
            // getActualMaximum(MONTH) is the highest zero-based month index, 11 in the Gregorian
            // calendar, and the loop includes it, so 12 monthly ranges are built.
            val maxMonth = cursor.getActualMaximum(Calendar.MONTH);
            Log.e("",maxMonth.toString())
            while ( i <= maxMonth) {
                var curDayStart = cursor.time
                cursor.add(Calendar.MONTH, 1)
                var curDayEnd = cursor.time
                list.add(ScopeTimeData(DateUtils2.formatDate(curDayStart,
                        "yyyy-MM-dd HH:mm:ss"),DateUtils2.formatDate(curDayEnd,
                        "yyyy-MM-dd HH:mm:ss")))
                i++
            }


            val s = Gson().toJson(list)
            Log.e("",s)
            return s

        }
    }

    return ""
}
/**
 * Always builds seven ranges from dStart, whatever dEnd is, and returns them as JSON. The step is
 * one day for tagType 0, seven days for 1, one month for 2 and one year for 3. Any other tagType
 * returns an empty string.
 */
fun buildTimeScopesJsonByWeek(tagType : Int , dStart: Date, dEnd: Date): String {
    if (tagType==0) {
        var list = ArrayList<ScopeTimeData>()
        var cursor = Calendar.getInstance()
        cursor.setTime(dStart)
        var i = 0
        while ( i <= 6) {

            var curDayStart = cursor.time
            cursor.add(Calendar.DAY_OF_MONTH, 1)
            var curDayEnd = cursor.time
            // Only the one-day ranges end one second early. curDayEnd is a separate Date, so this
            // does not move the cursor. For example, a start of 00:00:00 ends at 23:59:59 the same
            // day, while the other tag types end exactly at the next start.
            curDayEnd.time = curDayEnd.time -1000

            list.add(ScopeTimeData(DateUtils2.formatDate(curDayStart,
                    "yyyy-MM-dd HH:mm:ss"),DateUtils2.formatDate(curDayEnd,
                    "yyyy-MM-dd HH:mm:ss")))
            i++
        }
        val s = Gson().toJson(list)
        Log.e("",s)
        return s
    }
    else if (tagType==1){

        var list = ArrayList<ScopeTimeData>()
        var cursor = Calendar.getInstance()
        cursor.setTime(dStart)
        var i = 0
        while ( i <= 6) {
            var curDayStart = cursor.time
            cursor.add(Calendar.DAY_OF_MONTH, 7)
            var curDayEnd = cursor.time
            list.add(ScopeTimeData(DateUtils2.formatDate(curDayStart,
                    "yyyy-MM-dd HH:mm:ss"),DateUtils2.formatDate(curDayEnd,
                    "yyyy-MM-dd HH:mm:ss")))
            i++
        }
        val s = Gson().toJson(list)
        Log.e("",s)
        return s
    }
    else if (tagType==2) {

        var list = ArrayList<ScopeTimeData>()
        var cursor = Calendar.getInstance()
        cursor.setTime(dStart)
        var i = 0
        while ( i <= 6) {
            var curDayStart = cursor.time
            cursor.add(Calendar.MONTH, 1)
            var curDayEnd = cursor.time
            list.add(ScopeTimeData(DateUtils2.formatDate(curDayStart,
                    "yyyy-MM-dd HH:mm:ss"),DateUtils2.formatDate(curDayEnd,
                    "yyyy-MM-dd HH:mm:ss")))
            i++
        }
        val s = Gson().toJson(list)
        Log.e("TAGGmonth",s)
        return s
    }
    else if (tagType==3) {

        var list = ArrayList<ScopeTimeData>()
        var cursor = Calendar.getInstance()
        cursor.setTime(dStart)
        var i = 0
        while ( i <= 6) {
            var curDayStart = cursor.time
            cursor.add(Calendar.YEAR, 1)
            var curDayEnd = cursor.time
            list.add(ScopeTimeData(DateUtils2.formatDate(curDayStart,
                    "yyyy-MM-dd HH:mm:ss"),DateUtils2.formatDate(curDayEnd,
                    "yyyy-MM-dd HH:mm:ss")))
            i++
        }
        val s = Gson().toJson(list)
        Log.e("",s)

        return s
    }
    return ""
}

/**
 * Same seven-range stepping as buildTimeScopesJsonByWeek, but it returns the list itself, and
 * every tag type ends each range one second before the next starts. An unknown tagType gives an
 * empty list.
 */
fun buildTimeScopes(tagType : Int , dStart: Date, dEnd: Date): List<ScopeTimeData> {

    if (tagType==0) {

        var list = ArrayList<ScopeTimeData>()
        var cursor = Calendar.getInstance()
        cursor.setTime(dStart)
        var i = 0
        while ( i <= 6) {

            var curDayStart = cursor.time
            cursor.add(Calendar.DAY_OF_MONTH, 1)
            var curDayEnd = cursor.time
            curDayEnd.time = curDayEnd.time -1000
            list.add(ScopeTimeData(DateUtils2.formatDate(curDayStart,
                    "yyyy-MM-dd HH:mm:ss"),DateUtils2.formatDate(curDayEnd,
                    "yyyy-MM-dd HH:mm:ss")))
            i++
        }
        return list
    }
    else if (tagType==1){

        var list = ArrayList<ScopeTimeData>()
        var cursor = Calendar.getInstance()
        cursor.setTime(dStart)
        var i = 0
        while ( i <= 6) {
            var curDayStart = cursor.time
            cursor.add(Calendar.DAY_OF_MONTH, 7)
            var curDayEnd = cursor.time
            // For the weekly ranges, a start at 00:00:00 ends at 23:59:59 on the sixth day after
            // it.
            curDayEnd.time = curDayEnd.time -1000
            list.add(ScopeTimeData(DateUtils2.formatDate(curDayStart,
                    "yyyy-MM-dd HH:mm:ss"),DateUtils2.formatDate(curDayEnd,
                    "yyyy-MM-dd HH:mm:ss")))
            i++
        }
        return list
    }
    else if (tagType==2) {

        var list = ArrayList<ScopeTimeData>()
        var cursor = Calendar.getInstance()
        cursor.setTime(dStart)
        var i = 0
        while ( i <= 6) {
            var curDayStart = cursor.time
            cursor.add(Calendar.MONTH, 1)
            var curDayEnd = cursor.time
            curDayEnd.time = curDayEnd.time -1000
            list.add(ScopeTimeData(DateUtils2.formatDate(curDayStart,
                    "yyyy-MM-dd HH:mm:ss"),DateUtils2.formatDate(curDayEnd,
                    "yyyy-MM-dd HH:mm:ss")))
            i++
        }
        return list
    }
    else if (tagType==3) {

        var list = ArrayList<ScopeTimeData>()
        var cursor = Calendar.getInstance()
        cursor.setTime(dStart)
        var i = 0
        while ( i <= 6) {
            var curDayStart = cursor.time
            cursor.add(Calendar.YEAR, 1)
            var curDayEnd = cursor.time
            curDayEnd.time = curDayEnd.time -1000
            list.add(ScopeTimeData(DateUtils2.formatDate(curDayStart,
                    "yyyy-MM-dd HH:mm:ss"),DateUtils2.formatDate(curDayEnd,
                    "yyyy-MM-dd HH:mm:ss")))
            i++
        }


        return list
    }
    return emptyList()

}


/**
 * Maps a component id to a card name. Only "1", "0" and "3" are mapped, and every other id,
 * including "2", returns an empty string.
 */
fun getConsultCardName(componentId: String): String {

    return when(componentId) {
        "1" -> {
            return "consult_expert__card_phone"
        }
        "0" -> {
            return "consult_expert__card_image_text"
        }
        "3" -> {
            return "consult_expert__card_video"
        }
        else -> {
            return ""
        }
    }
}
