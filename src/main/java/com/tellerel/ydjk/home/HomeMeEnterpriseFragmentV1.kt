package com.tellerel.ydjk.home

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.ArrayMap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lorlerio.yidunhealthapp.R
import com.google.gson.Gson
import com.talriro.android.utils.WYLogUtils
import com.talriro.android.utils.WYToastUtils
import com.tellerel.ydjk.application.MainApplication
import com.tellerel.ydjk.base.BaseFragment
import com.tellerel.ydjk.base.api.WebUrls
import com.tellerel.ydjk.base.push.PushDispatcher
import com.tellerel.ydjk.base.push.PushListener
import com.tellerel.ydjk.base.util.DateUtils2
import com.tellerel.ydjk.base.util.DensityUtils
import com.tellerel.ydjk.base.util.ExternalLinkHelper
import com.tellerel.ydjk.base.util.StatusBarUtils
import com.tellerel.ydjk.base.util.StringUtils2
import com.tellerel.ydjk.base.message.entity.NotificationEntity
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder
import com.tellerel.ydjk.model.HomeModelC
import com.tellerel.ydjk.model.HomeModelE
import com.tellerel.ydjk.home.benefit.BenefitUseDetailActivity
import com.tellerel.ydjk.home.benefit.NewBenefitActivity
import com.tellerel.ydjk.home.mvp.HomeView
import com.tellerel.ydjk.home.enterprise.server.ProductMealListEntity
import com.tellerel.ydjk.home.health.HealthRecordActivity
import com.tellerel.ydjk.home.health.getCachedPatient
import com.tellerel.ydjk.home.presenter.BenefitPresenter
import com.tellerel.ydjk.home.server.entity.EnterpriseEntity
import com.tellerel.ydjk.home.server.entity.MealItem
import com.tellerel.ydjk.me.OperateUrlUtils
import com.tellerel.ydjk.me.activity.AboutActivity
import com.tellerel.ydjk.me.activity.PatientSubmitActivity
import com.tellerel.ydjk.me.adapter.MyBenefitAdapter
import com.tellerel.ydjk.me.adapter.MyFunAdapter
import com.tellerel.ydjk.me.adapter.MyPlatAdapter
import com.tellerel.ydjk.me.entity.AccountEntity
import com.tellerel.ydjk.me.entity.BussBenefitsEntity
import com.tellerel.ydjk.me.entity.FuncItem
import com.tellerel.ydjk.me.entity.MyFunctionEntity
import com.tellerel.ydjk.medication.MedicationActivity
import com.tellerel.ydjk.message.server.request.MessageListRequest
import com.tellerel.ydjk.personal.login.LoginHomeActivity
import com.tellerel.ydjk.personal.message.MessageTypeListActivity
import com.tellerel.ydjk.personal.server.response.GetMessageResponse
import com.tellerel.ydjk.personal.set.UserSetActivity
import com.tellerel.ydjk.test.DebugHelper
import com.tellerel.ydjk.web.WebActivity
import com.lorlerio.basesdk.base.user.UserSessionManager
import com.lorlerio.basesdk.base.user.UserInfoManager
import io.reactivex.functions.Consumer
import net.garrobex.ResultCallback
import track.TrackManager
import java.util.Date

class HomeMeEnterpriseFragmentV1 : BaseFragment(), View.OnClickListener, PushListener,
    HomeView {
    private var enterpriseEntity: EnterpriseEntity? = null
    private var avatarView: ImageView? = null
    private var nameView: TextView? = null
    private var phoneView: TextView? = null

    companion object Factory {
        @JvmStatic
        fun newInstance(enterpriseEntity: EnterpriseEntity?): HomeMeEnterpriseFragmentV1 {
            val fragment = HomeMeEnterpriseFragmentV1()
            val bundle = Bundle()
            bundle.putSerializable("key_me_enterprise", enterpriseEntity)
            fragment.arguments = bundle
            return fragment
        }
    }


    private fun subscribeRxBus() {
        addDisposable(
            MainApplication.getSharedHelper().toObservable<Any>()
                .subscribe(object : Consumer<Any> {
                    override fun accept(t: Any) {
                        if (t is HomeModelE) {
                            Log.e("TAGGGtCategory", t.toString())
                            presenter.loadBenefitCategory()
                        } else if (t is HomeModelC) {
                            presenter.loadCoupon("")
                            presenter.handleId("")
                        }
                    }
                })

        )
    }

    private fun fetchUnreadMessages() {
        if (!UserSessionManager.getInstance().isLoggedIn) {
            return
        }
        val request = MessageListRequest(0, 1, 1)
        request.hideToast().bindLifecycle(activity).schedule(object : ResultCallback<GetMessageResponse> {
            override fun onSuccess(messageResponse: GetMessageResponse) {
                val ivMsg = requireView().findViewById<ImageView>(R.id.messageIcon)
                ivMsg.setImageResource(if (messageResponse.totalCount > 0) R.drawable.m_arrow_ring_has_dot else R.drawable.m_arrow_ring_has_dot2)
            }

            override fun onFailed(throwable: Throwable) {}
        })
    }

    private fun bindUserInfo() {
        setPhoneText(UserInfoManager.getInstance().userInfo.phoneNoMask)
        avatarView!!.setImageResource(R.drawable.m_user_head_male)

        var loginTime = UserInfoManager.getInstance().userInfo.firstLoginTime
        var registerTime = UserInfoManager.getInstance().userInfo.createTime
        var loginDate = DateUtils2.parse(loginTime, "yyyy-MM-dd HH:mm:ss")
        var registerDate = DateUtils2.parse(registerTime, "yyyy-MM-dd HH:mm:ss")

        // only shown once a login time is known
        if (!(loginTime == null || loginTime.length == 0)) {
            var days = DateUtils2.daysBetween(Date(), loginDate)

            var desc = "晴禾医伴已陪伴你" + days + "天，愿您身体康健"

            var spannableString = SpannableStringBuilder(desc)

            var orangeSpan : ForegroundColorSpan  = ForegroundColorSpan(Color.parseColor("#FF8F3F"))
            var sizeSpan : AbsoluteSizeSpan = AbsoluteSizeSpan(DensityUtils.spToPx(mContext, 25.0f))

            var roomsString = "晴禾医伴已陪伴你"
            var offset: Int = roomsString.length
            var rLength = days.toString().length
            spannableString.setSpan(StyleSpan(Typeface.BOLD), offset, rLength+offset, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(orangeSpan, offset, rLength+offset, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(sizeSpan, offset, rLength+offset, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            var dayTitleView = requireView().findViewById<TextView>(R.id.tv_day_title)
            dayTitleView.setText(spannableString);
        }
        Log.e("TAGGG", loginDate?.time.toString() + ":" + registerDate?.time.toString())

    }

    private fun bindEnterpriseInfo() {
        nameView!!.text = enterpriseEntity!!.userName
        phoneView!!.text = enterpriseEntity!!.userPhone
        // 1-男 2-女
        if ("1" == enterpriseEntity!!.sex) {
            avatarView!!.setImageResource(R.drawable.m_user_head_male)
        } else if ("2" == enterpriseEntity!!.sex) {
            avatarView!!.setImageResource(R.drawable.m_user_head_female)
        } else {
            avatarView!!.setImageResource(R.drawable.m_user_head_male)
        }
    }

    private fun setClickListeners() {
        avatarView!!.setOnClickListener(this)
        findView<View>(R.id.home_personal_user_set).setOnClickListener(this)
        findView<View>(R.id.home_personal_user_msg_rl).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.settingsLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                TrackManager.getInstance().trackEventWithParams(
                    mContext,
                    "ydjk_consumer_my_settings",
                    ArrayMap()
                )
                openWebView( WebUrls.healthGoldUrl() )
            }
        })

        requireView().findViewById<LinearLayout>(R.id.packageLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                TrackManager.getInstance().trackEventWithParams(
                    mContext,
                    "ydjk_consumer_my_package",
                    ArrayMap()
                )

                openWebView( WebUrls.couponListUrl() )

            }
        })
    }

    private var json = "{\n" +
            "  \"mineTool\":{\n" +
            "    \"title\": \"功能位\",\n" +
            "    \"items\": [\n" +
            "      {\n" +
            "        \"title\": \"健康档案\",\n" +
            "        \"url\": \"home_health_record\",\n" +
            "        \"event\": \"ydjk_consumer_my_record\",\n" +
            "        \"jumpurl\": \"jz://com.caiyi.accounting/com.caiyi.accounting.jz.setup.QuickSwitchActivity\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"title\": \"问诊记录\",\n" +
            "        \"url\": \"home_medicial_record\",\n" +
            "        \"event\": \"ydjk_consumer_my_entry\",\n" +
            "        \"jumpurl\": \"jz://com.caiyi.accounting/com.caiyi.accounting.jz.ocr.ImportAccountIntroActivity?from=0\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"title\": \"我的处方\",\n" +
            "        \"url\": \"home_my_prescription\",\n" +
            "        \"event\": \"ydjk_consumer_my_prescription\",\n" +
            "        \"jumpurl\": \"jz://com.caiyi.accounting/com.caiyi.accounting.jz.ocr.ImportAccountIntroActivity?from=1\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"title\": \"我的报告\",\n" +
            "        \"url\": \"home_my_report\",\n" +
            "        \"event\": \"ydjk_consumer_my_report\",\n" +
            "        \"jumpurl\": \"jz://com.caiyi.accounting/com.caiyi.accounting.jz.ocr.ImportAccountIntroActivity?from=1\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"title\": \"我的设备\",\n" +
            "        \"url\": \"home_my_equipment\",\n" +
            "        \"event\": \"ydjk_consumer_my_equipment\",\n" +
            "        \"jumpurl\": \"jz://com.caiyi.accounting/com.caiyi.accounting.jz.ocr.ImportAccountIntroActivity?from=1\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"title\": \"我的订单\",\n" +
            "        \"url\": \"home_my_order\",\n" +
            "        \"event\": \"ydjk_consumer_my_order\",\n" +
            "        \"jumpurl\": \"jz://com.caiyi.accounting/com.caiyi.accounting.jz.ocr.ImportAccountIntroActivity?from=1\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"title\": \"家庭成员\",\n" +
            "        \"url\": \"home_my_family\",\n" +
            "        \"event\": \"ydjk_consumer_my_personnel\",\n" +
            "        \"jumpurl\": \"jz://com.caiyi.accounting/com.caiyi.accounting.jz.ocr.ImportAccountIntroActivity?from=1\"\n" +
            "      },\n" +
            "\n" +
            "\n" +
            "      {\n" +
            "        \"title\": \"用药提醒\",\n" +
            "        \"url\": \"home_medicial_remind\",\n" +
            "        \"event\": \"ydjk_consumer_my_reminder\",\n" +
            "        \"jumpurl\": \"jz://com.caiyi.accounting/com.caiyi.accounting.jz.ocr.ImportAccountIntroActivity?from=1\"\n" +
            "      }\n" +
            "\n" +
            "    ]\n" +
            "  },\n" +
            "  \"mineplat\":{\n" +
            "    \"title\": \"平台\",\n" +
            "    \"items\": [\n" +
            "      {\n" +
            "        \"title\": \"兑换中心\",\n" +
            "        \"url\": \"home_evaluate_exchange\",\n" +
            "        \"jumpurl\": \"jz://com.caiyi.accounting/com.caiyi.accounting.jz.ocr.ImportAccountIntroActivity?from=0\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"title\": \"我的客服\",\n" +
            "        \"url\": \"home_kefu_license\",\n" +
            "        \"jumpurl\": \"jz://com.caiyi.accounting/com.caiyi.accounting.jz.ocr.ImportAccountIntroActivity?from=1\"\n" +
            "      },\n" +
            "      {\n" +
            "        \"title\": \"关于\",\n" +
            "        \"url\": \"home_platform_license\",\n" +
            "        \"jumpurl\": \"jz://com.caiyi.accounting/com.caiyi.accounting.jz.ocr.ImportAccountIntroActivity?from=1\"\n" +
            "      }\n" +
            "    ]\n" +
            "  }\n" +
            "}"

    lateinit var mAdapterFunction: MyFunAdapter
    lateinit var mAdapterPlat: MyPlatAdapter
    lateinit var mAdapterBeneifit: MyBenefitAdapter

    private fun setupRecyclerViews() {
        // my function
        requireView().findViewById<RecyclerView>(R.id.mRecyclerViewFunC).setLayoutManager(GridLayoutManager(mContext, 4))
        mAdapterFunction = MyFunAdapter(object : MyFunAdapter.OnFunItemListener {})
        mAdapterFunction.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                val item =  adapter.data.get(position) as FuncItem

                if( StringUtils2.isNotEmpty(item.event) ) {
                    TrackManager.getInstance().trackEventWithParams(
                        mContext,
                        item.event,
                        ArrayMap()
                    )
                }

                when (item.url ) {
                    "home_health_record" ->
                    {
                        var patient = getCachedPatient()
                        if( patient != null && patient.realName.equals("信息待完善") ) {
                            startActivity(PatientSubmitActivity.createIntent(patient, mContext))
                            return
                        }
                        startActivity(HealthRecordActivity.newIntent(mContext))

                    }

                    "home_medicial_record" ->
                    {
                        openWebView( WebUrls.consultListUrl() )
                    }
                    "home_my_prescription" ->
                    {
                        openWebView( WebUrls.prescriptionListUrl() )
                    }
                    "home_my_report" ->
                    {
                        openWebView( WebUrls.reportUrl() )
                    }
                    "home_my_equipment" ->
                    {
                        OperateUrlUtils.openUrl(context, WebUrls.appDeviceLink(), false, "")
                    }
                    "home_my_order" ->
                    {
                        openWebView( WebUrls.transOrderUrl() )
                    }
                    "home_my_family" ->
                    {
                        openWebView( WebUrls.patientListUrl() )
                    }
                    "home_medicial_remind" ->
                    {
                        startActivity(Intent(mContext, MedicationActivity::class.java))
                    }
                    else ->
                    {
                    }
                }


            }
        })

        requireView().findViewById<RecyclerView>(R.id.mRecyclerViewFunC).setAdapter(mAdapterFunction)

        // my plat
        requireView().findViewById<RecyclerView>(R.id.mRecyclerViewPlat).setLayoutManager(LinearLayoutManager(
            mContext,
            LinearLayoutManager.VERTICAL, false
        ))
        mAdapterPlat = MyPlatAdapter(object : MyPlatAdapter.OnPlatItemListener {})
        mAdapterPlat.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                val item =  adapter.data.get(position) as FuncItem
                when (item.url ) {
                    "home_evaluate_exchange" ->
                    {
                        openWebView( WebUrls.exchangeUrl() )
                    }
                    "home_evaluate_center" ->
                    {
                    }

                    "home_evaluate_server" ->
                    {
                        ExternalLinkHelper.openLink(context, "https://work.weixin.qq.com/kfid/YOUR_KFID")
                    }
                    "home_platform_license" ->
                    {
                        startActivity(AboutActivity.createIntent(mContext))
                    }
                    "home_platform_version" ->
                    {
                        DebugHelper.onDebugTap(context)
                    }
                    "home_kefu_license" ->
                    {
                        ExternalLinkHelper.openLink(activity, "https://work.weixin.qq.com/kfid/YOUR_KFID")
                    }
                    "home_evaluate_protecal" ->
                    {
                        openWebView( WebUrls.agreementUrl() )
                    }
                    else ->
                    {
                    }
                }

            }
        })

        requireView().findViewById<RecyclerView>(R.id.mRecyclerViewPlat).setAdapter(mAdapterPlat)

        // my benefit
        requireView().findViewById<RecyclerView>(R.id.mRecyclerViewBenefit).setLayoutManager(LinearLayoutManager(
            mContext,
            LinearLayoutManager.HORIZONTAL, false
        ))
        mAdapterBeneifit = MyBenefitAdapter(object : MyBenefitAdapter.OnBenefitItemListener {})
        mAdapterBeneifit.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                Log.e("mAdapterBeneifit", adapter.data.get(position).toString())
                var item = adapter.data.get(position) as BussBenefitsEntity

                    var params = ArrayMap<String, String>()
                    TrackManager.getInstance().trackEventWithParams(
                    mContext,
                    "ydjk_consumer_my_package",
                        params
                )

                if( item.sourceCode == null ) {
                    WYToastUtils.show("参数异常请稍后重试")
                    return
                }

                if (this@HomeMeEnterpriseFragmentV1::newBenefitItem.isInitialized) {
                            if (item.prodCode == newBenefitItem.prodCode || item.sourceCode == newBenefitItem.prodCode) {

                                mContext.startActivity(
                                    NewBenefitActivity.buildIntent(
                                    item.sourceCode,
                                    "1",
                                        mContext
                                    )
                                )

                            } else {

                                mContext.startActivity(
                                    BenefitUseDetailActivity.createIntent(
                                    "",
                                    item.sourceCode,
                                    "",
                                    item.sourceCode,
                                        mContext
                                    )
                                )

                            }
                        } else {

                            mContext.startActivity(
                                BenefitUseDetailActivity.createIntent(
                                "",
                                item.sourceCode,
                                "",
                                item.sourceCode,
                                    mContext
                                )
                            )

                        }

            }
        })

        requireView().findViewById<RecyclerView>(R.id.mRecyclerViewBenefit).setAdapter(mAdapterBeneifit)


    }

    private fun initMenuData() {

        var gson: Gson = Gson()

        var myFunctionEntity: MyFunctionEntity = gson.fromJson(json, MyFunctionEntity::class.java)
        myFunctionEntity?.let {
            it.mineTool?.let {
                mAdapterFunction.setNewData(it.items)
            }

            it.mineplat?.let {
                mAdapterPlat.setNewData(it.items)
            }
        }

        presenter.loadAccount("")
        presenter.loadCoupon("")
        presenter.handleId("")
        presenter.loadBenefitCategory()
    }

    private fun setPhoneText(phone: String?) {
        nameView!!.text = phone
    }

    private fun openWebView(info: String?) {
        WYLogUtils.d("HomeMeEnterpriseFrag", "startWebview: $info")
        if (StringUtils2.isEmpty(UserSessionManager.getInstance().token)) {
            val intent = Intent()
            intent.setClass(mContext, LoginHomeActivity::class.java)
            startActivity(intent)
            return
        }

        val intent = Intent()
        intent.setClass(mContext, WebActivity::class.java)
        intent.putExtra("url", info)
        startActivity(intent)
    }

    override fun onPushMessage(msg: NotificationEntity): Boolean {
        fetchUnreadMessages()
        return false
    }

    lateinit var presenter: BenefitPresenter

    override fun onError(msg: String?) {
        if( msg.isNullOrEmpty() ) {
            presenter.loadBussBenefits()
        } else {
            presenter.checkNewBenefit(msg)
        }
    }

    override fun onComplete() {

    }

    lateinit var newBenefitItem: MealItem
    override fun showMealItem(item: MealItem) {
        if (item.status == 1) {
            presenter.loadBussBenefits()
        }
        newBenefitItem = item

        presenter.loadProductMeals(item.prodCode)
    }

    private var benefits: MutableList<BussBenefitsEntity> = mutableListOf()


    override fun showBenefits(items: MutableList<BussBenefitsEntity>?) {
        if (items != null) {
            this.benefits.removeAll { it.status != -3 }
            items.forEach {
                this.benefits.add(it)
            }

            if (this::newBenefitItem.isInitialized) {
                if (newBenefitItem.status == 0) {
                    mAdapterBeneifit.setNewData(this.benefits)
                } else {
                    mAdapterBeneifit.setNewData(items)
                }

                mAdapterBeneifit.setSelectedProdCode(newBenefitItem.prodCode)

            } else {
                mAdapterBeneifit.setNewData(items)
            }
        }
    }

    override fun showToast(msg: String?) {
        requireView().findViewById<TextView>(R.id.tv_package).setText(msg)
    }

    override fun showAccount(accountEntity: AccountEntity) {
        requireView().findViewById<TextView>(R.id.tv_health_money).setText(accountEntity.amount.toInt().toString())
    }

    override fun showProductMeals(entities: MutableList<ProductMealListEntity>?) {
        if (entities == null || entities.size == 0) {
            presenter.loadBussBenefits()
        } else {

            presenter.loadBussBenefits()

            var item = BussBenefitsEntity()
            item.prodCode=entities[0].prodCode//	产品唯一标识
            item.mealName=entities[0].mealName//	 套餐名称
            item.sourceCode = entities[0].sourceCode //业务编码

            var builder = StringBuilder()
            for(d in entities[0].details) {
                builder.append(d.productName + " ")
            }
            item.mealDesc= builder.toString()//套餐描述


            if( newBenefitItem != null && newBenefitItem.status == 0 ) {
                item.status= -3
                this.benefits.removeAll { it.status == -3 }
                this.benefits.add(item)
            }


            mAdapterBeneifit.setNewData(this.benefits)
        }
    }

    override fun initOnCreate() {
        super.initOnCreate()

        if (arguments != null) {
            enterpriseEntity = requireArguments().getSerializable("key_me_enterprise") as EnterpriseEntity?
        }
    }

    override fun initOnViewCreated() {
        super.initOnViewCreated()

        presenter = BenefitPresenter(activity, this)

        avatarView =findView(R.id.home_personal_user_avatar_iv) as ImageView?
        nameView =findView(R.id.home_personal_user_name) as TextView?
        phoneView =findView(R.id.home_personal_user_phone) as TextView?

        StatusBarUtils.applyTitleStyle(mContext, requireView().findViewById<TextView>(R.id.m_app_actionbar_title))
        requireView().findViewById<TextView>(R.id.m_app_actionbar_title).apply {
            text = "我的"
        }


        if (enterpriseEntity != null) {
            bindEnterpriseInfo()
        } else {
            // 个人账号信息
            bindUserInfo()
        }

        setClickListeners()
        PushDispatcher.getInstance().addListener(this)

        setupRecyclerViews()
        initMenuData()

        subscribeRxBus()

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.home_personal_user_avatar_iv,
            R.id.home_personal_user_set -> {
                startActivity(Intent(activity, UserSetActivity::class.java))
                TrackManager.getInstance().trackEventWithParams(
                    mContext,
                    "ydjk_consumer_my_settings",
                    ArrayMap()
                )
            }

            R.id.home_personal_user_msg_rl -> {
                TrackManager.getInstance().trackEventWithParams(
                    mContext,
                    "ydjk_consumer_my_message",
                    ArrayMap()
                )

                startActivity(Intent(activity, MessageTypeListActivity::class.java))
            }

            else -> {
            }
        }
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.home_me_enterprise_fragment_v1, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

        PushDispatcher.getInstance().removeListener(this)
    }

    override fun onStart() {
        super.onStart()

        // an enterprise member's page keeps the member's name
        if (enterpriseEntity == null && UserSessionManager.getInstance().isLoggedIn()) {
            setPhoneText(UserInfoManager.getInstance().userInfo.phoneNoMask)
        }

        fetchUnreadMessages()

        TrackManager.getInstance().trackEventWithParams(
            mContext,
            "ydjk_consumer_my_show",
            ArrayMap()
        )
    }

}
