/*
 * Shows the health record screen for one chosen patient: a header with name and gender, a grid of
 * four module tabs that swaps step, weight, blood pressure and blood sugar fragments in one
 * container, and panels driven by the patient's archive records. The start-up order is onCreate,
 * which sets the layout and subscribes to the shared event stream, then onLayoutReady, which
 * creates the presenter, restores any cached patient and asks for the role list. The presenter's
 * callbacks fill currentRole, healthGoal and patientData, and initTabs rebuilds the fragments for
 * the current role. Goals and patient data reach fragments through delayed posts, because fragment
 * transactions are committed asynchronously.
 */
package com.tellerel.ydjk.home.health

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lorlerio.yidunhealthapp.R
import com.tellerel.ydjk.application.MainApplication
import com.tellerel.ydjk.base.BaseActivity
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder
import com.tellerel.ydjk.base.util.StatusBarUtils
import com.tellerel.ydjk.base.util.StringUtils2
import com.tellerel.ydjk.model.HomeModelB
import com.tellerel.ydjk.model.RoleState
import com.tellerel.ydjk.home.health.activity.HealthReportActivity
import com.tellerel.ydjk.home.health.activity.RiskDetailActivity
import com.tellerel.ydjk.home.health.adapter.HealthAbnormalAdapter
import com.tellerel.ydjk.home.health.adapter.HealthRecordTabAdapter
import com.tellerel.ydjk.home.health.adapter.HealthRiskAdapter
import com.tellerel.ydjk.home.health.entity.HealthModuleTabBean
import com.tellerel.ydjk.home.health.patient.ChoosePatientPopup
import com.tellerel.ydjk.home.health.presenter.HealthPresenter
import com.tellerel.ydjk.home.health.tabFragment.BloodPressureRecordFragment
import com.tellerel.ydjk.home.health.tabFragment.BloodSugerRecordFragment
import com.tellerel.ydjk.home.health.tabFragment.StepRecordFragment
import com.tellerel.ydjk.home.health.tabFragment.WeightRecordFragment
import com.tellerel.ydjk.home.health.view.HealthView
import com.tellerel.ydjk.home.server.entity.HealthGoalBean
import com.tellerel.ydjk.home.server.entity.HealthRecordEntity
import com.tellerel.ydjk.home.server.entity.HistoryHealthData
import com.tellerel.ydjk.home.server.entity.PatientHealthData
import com.tellerel.ydjk.home.server.entity.RoleBean
import com.tellerel.ydjk.home.server.entity.ScopeHealthData
import com.tellerel.ydjk.home.server.entity.SportDataBean
import com.tellerel.ydjk.home.server.request.GetPatientHealthArchivesRequest
import com.tellerel.ydjk.home.server.response.GetPatientHealArchivesResponse
import com.tellerel.ydjk.view.ToolBarComponent
import com.tellerel.ydjk.view.dialog.DialogManager
import net.garrobex.ResultCallback
import io.reactivex.functions.Consumer

class HealthRecordActivity : BaseActivity(), HealthView {
    /**
     * newIntent builds an explicit intent with no extras, so the patient is always chosen inside
     * the activity.
     */
    companion object Launcher {
        fun newIntent(context: Context): Intent {
            val intent = Intent(context, HealthRecordActivity::class.java)
            return intent
        }
    }

    /**
     * Assigned only in onLayoutReady, so any path that reaches the presenter, including a
     * HomeModelB event, must run after that or the lateinit access throws.
     */
    lateinit var presenter: HealthPresenter
    private lateinit var tabAdapter: HealthRecordTabAdapter
    /**
     * abnormalAdapter and riskAdapter are filled with the same list instance by updateRiskList.
     */
    lateinit var abnormalAdapter: HealthAbnormalAdapter
    lateinit var riskAdapter: HealthRiskAdapter

    /**
     * Each module fragment is created lazily by switchModule and set back to null by initTabs; the
     * private setters keep every replacement inside this activity.
     */
    var bloodPressureFragment: BloodPressureRecordFragment? = null
        private set
    var bloodSugarFragment: BloodSugerRecordFragment? = null
        private set
    var stepFragment: StepRecordFragment? = null
        private set
    var weightFragment: WeightRecordFragment? = null
        private set
    /**
     * The module most recently shown by switchModule; showHealthGoal checks its type to decide
     * which fragment gets a new goal at once.
     */
    var currentFragment: Fragment? = null
        private set
    /**
     * Null until a cached patient or the role list supplies one; switchModule and loadArchives
     * return early while it is null.
     */
    var currentRole: RoleBean? = null
    var roleList: List<RoleBean>? = null
        private set
    private var rolePopup: ChoosePatientPopup? = null
    private var healthGoal: HealthGoalBean? = null
    /**
     * Written by showPatientHealth, possibly with null, and read only when a module is shown, so
     * new data reaches fragments on the next switchModule.
     */
    var patientData: PatientHealthData? = null
        private set
    /**
     * Position in the four-entry tab list that initTabs re-shows after every rebuild, so it must
     * stay within 0 to 3.
     */
    var selectedTabIndex = 0
    /**
     * Hides every existing module fragment, adds the one for bean.type on first use, shows it and
     * commits, so at most one module is visible. A fragment gets the role in its constructor, so a
     * changed patient only reaches the modules after initTabs recreates them.
     */
    private fun switchModule(bean: HealthModuleTabBean) {
        val role = currentRole?: return
        val transaction = supportFragmentManager.beginTransaction()
        hideAllFragments(transaction)

        // Types 1 to 4 match the tabs built in initTabs; any other type leaves all modules hidden
        // and currentFragment unchanged.
        when (bean.type) {
            1 -> {
                if (stepFragment == null) {
                    stepFragment = StepRecordFragment(role)
                    transaction.add(R.id.module_containers, stepFragment!!)
                }
                transaction.show(stepFragment!!)
                currentFragment = stepFragment
            }
            2 -> {
                if (weightFragment == null) {
                    weightFragment = WeightRecordFragment(role)
                    transaction.add(R.id.module_containers, weightFragment!!)
                }
                transaction.show(weightFragment!!)
                currentFragment = weightFragment
            }
            3 -> {
                if (bloodPressureFragment == null) {
                    bloodPressureFragment = BloodPressureRecordFragment(role)
                    transaction.add(R.id.module_containers, bloodPressureFragment!!)
                }
                transaction.show(bloodPressureFragment!!)
                currentFragment = bloodPressureFragment

                // 显示时把已有的目标和健康数据下发给血压页
                healthGoal?.let { bloodPressureFragment!!.setHealthGoal(it) }
                patientData?.let { bloodPressureFragment!!.updatePatientHealthData(it) }
            }
            4 -> {
                if (bloodSugarFragment == null) {
                    bloodSugarFragment = BloodSugerRecordFragment(role)
                    transaction.add(R.id.module_containers, bloodSugarFragment!!)
                }
                transaction.show(bloodSugarFragment!!)
                currentFragment = bloodSugarFragment
            }
        }
        // The commit runs later on the main thread, so a new fragment may not be attached when
        // this method returns; that is why goal and data are sent again after a delay.
        transaction.commitAllowingStateLoss()

        // 200 毫秒后再向当前页下发一次数据
        findViewById<TextView>(R.id.tv_role).postDelayed({
            // For types 1, 2 and 4 this delayed call is the only delivery of goal and patient data
            // during a switch; blood pressure gets them twice.
            applyGoalToFragment(bean.type)
        }, 200)
    }

    /**
     * Only fragments that were created are hidden; the caller then shows exactly one.
     */
    private fun hideAllFragments(transaction: FragmentTransaction) {
        bloodPressureFragment?.let { transaction.hide(it) }
        bloodSugarFragment?.let { transaction.hide(it) }
        stepFragment?.let { transaction.hide(it) }
        weightFragment?.let { transaction.hide(it) }
    }

    /**
     * Uses !! on the fragment for the type, so it relies on switchModule having created that
     * fragment before the delayed call runs. Each value is sent only when it is non-null, and each
     * module has its own setter name for patient data.
     */
    private fun applyGoalToFragment(type: Int) {
        when (type) {
            1 -> {
                healthGoal?.let { stepFragment!!.setHealthGoal(it) }
                patientData?.let { stepFragment!!.setPatientHealthData(it) }
            }
            2 -> {
                // 注意：Weight 需要 setPatientData
                patientData?.let { weightFragment!!.setPatientData(it) }
                healthGoal?.let { weightFragment!!.setHealthGoal(it) }
            }
            3 -> {
                healthGoal?.let { bloodPressureFragment!!.setHealthGoal(it) }
                patientData?.let { bloodPressureFragment!!.updatePatientHealthData(it) } // 注意 Pressure 用的是 onPatientHealthData
            }
            4 -> {
                healthGoal?.let { bloodSugarFragment!!.setHealthGoal(it) }
                patientData?.let { bloodSugarFragment!!.setPatientHealthData(it) }
            }
        }
    }
    /**
     * Every event on the shared stream is logged, but only a HomeModelB triggers a reload; the
     * subscription is handed to addDisposable.
     */
    private fun subscribeEvents() {
        addDisposable(MainApplication.getSharedHelper().toObservable<Any>().subscribe { event ->
            Log.e("TAGGevent",event.toString())
            if (event is HomeModelB) {
                // Reloading the role list sends the flow back through showRoleList, which
                // reselects the patient and fires all the loads again.
                presenter.loadRoleList("")    }
        })
    }

    /**
     * The recycler views are set up before the listeners, and setupListeners needs no adapter.
     */
    private fun initView() {
        findViewById<com.tellerel.ydjk.view.ToolBarComponent>(R.id.toolbar)
            .configureActionBar("健康档案", com.ixverel.wyblesdk.R.color.black, com.talriro.video.base.R.color.transparent , "", 0)
        setupRecyclerViews()
        setupListeners()
    }

    private fun setupListeners() {
        //切换就诊人弹窗
        findViewById<LinearLayout>(R.id.ll_role).setOnClickListener {
            // A new popup is built on each tap. Picking a patient saves it, posts a RoleState on
            // the shared stream, refreshes the header and requests goal, sport data, patient
            // health and modules, with the archives fetched 100 ms later.
            rolePopup = ChoosePatientPopup(this, object : ChoosePatientPopup.OnPatientSelectListener{
                override fun onPatientSelected(item: RoleBean) {
                    rolePopup?.dismiss()
                    currentRole = item
                    savePatientData(currentRole)
                    MainApplication.getSharedHelper().post(RoleState(currentRole!!,false))
                    refreshRoleView()
                    currentRole?.let {
                        presenter.loadHealthGoal(it.id)

                        presenter.loadSportData(it.id)
                        presenter.loadPatientHealth(it.id)
                        // The module response ends in showHealthModules, whose initTabs call
                        // recreates the fragments with the newly chosen role.
                        presenter.loadHealthModules("")
                        findViewById<com.tellerel.ydjk.view.ToolBarComponent>(R.id.toolbar)?.postDelayed({
                            loadArchives()
                        },100)
                    }
                }
            })
          // Before the role list arrives roleList is null, and the popup is shown without entries.
          roleList?.let {
              rolePopup!!.setRoleList(it)
          }
            rolePopup!!.showBelow(findViewById<LinearLayout>(R.id.ll_role))
            // Dims the window to 0.4 while the popup is open; the dismiss listener sets it back to
            // 1.0.
            setWindowAlpha(this, 0.4f)
            rolePopup!!.setOnDismissListener {
                setWindowAlpha(this, 1.0f)
            }

        }
        // 健康报告入口
        findViewById<TextView>(R.id.btn_look_report).setOnClickListener {
            // Nothing opens until a role is chosen.
            currentRole?.let { startActivity(HealthReportActivity.createIntent(this, it)) }

        }
        //一键添加
        findViewById<View>(R.id.ic_guide_view).setOnClickListener {
            // Does nothing while patientData is null. Otherwise the first missing value picks the
            // dialog mode: an empty height gives 1, a systolic pressure of 0 gives 2, a blood
            // sugar of 0f gives 3, and a complete record gives 1. For example, height "170" with
            // systolic 0 gives mode 2. The callbacks are empty, so dialog results are not handled
            // here.
            patientData?.let {
                // 判断是否有身高
                if (StringUtils2.isEmpty(it.height)) {
                    DialogManager.showHealthRecordDialog(this, 1, null, object : DialogManager.ResultCallback {
                        override fun onResult(ob: Any?, obj: Any?) { }
                    })
                } else if (it.systolicPressure == 0) {
                    DialogManager.showHealthRecordDialog(this, 2, null, object : DialogManager.ResultCallback {
                        override fun onResult(ob: Any?, obj: Any?) { }
                    })
                } else if (it.bloodSugar == 0f) {
                    DialogManager.showHealthRecordDialog(this, 3, null, object : DialogManager.ResultCallback {
                        override fun onResult(ob: Any?, obj: Any?) { }
                    })
                } else {
                    DialogManager.showHealthRecordDialog(this, 1, null, object : DialogManager.ResultCallback {
                        override fun onResult(ob: Any?, obj: Any?) { }
                    })
                }
            }
        }

    }

    /**
     * Sets up three lists: module tabs in a five-column grid, abnormal entries in a vertical list
     * and risk entries in a three-column grid.
     */
    private fun setupRecyclerViews() {
        // Tab
        findViewById<RecyclerView>(R.id.rv_module_tabs).layoutManager = GridLayoutManager(this, 5)
        tabAdapter = HealthRecordTabAdapter(object : HealthRecordTabAdapter.HealthRecordTabItemListener{
        })
        tabAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any?, BaseViewHolder>, view: View?, position: Int) {
                Log.e("TAGGmAdapter",adapter.data[position].toString())
                // The switch happens before the select and unable check, so tapping the current or
                // an unable tab still re-shows its module and resends its data; only the highlight
                // update is skipped.
                switchModule(adapter.data[position] as HealthModuleTabBean)
                if((adapter.data[position] as HealthModuleTabBean).select ||(adapter.data[position] as HealthModuleTabBean).unable){
                    return
                }
                for (index in 0 until adapter.data.size) {
                    (adapter.data[index] as HealthModuleTabBean).select = false
                }
                (adapter.data[position] as HealthModuleTabBean).select = true
                // Exactly one tab ends up with select true, and its position is kept for the next
                // initTabs rebuild.
                selectedTabIndex = position
                adapter.notifyDataSetChanged()
            }
        })

        findViewById<RecyclerView>(R.id.rv_module_tabs).adapter = tabAdapter
        //异常指标列表
        findViewById<RecyclerView>(R.id.recycler_abnormal).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        abnormalAdapter = HealthAbnormalAdapter(object : HealthAbnormalAdapter.OnItemListener{
        })
        abnormalAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any?, BaseViewHolder>, view: View?, position: Int) {
            }
        })
        findViewById<RecyclerView>(R.id.recycler_abnormal).adapter = abnormalAdapter
//风险列表
        findViewById<RecyclerView>(R.id.recycler_risk).layoutManager =
            GridLayoutManager(this, 3)
        riskAdapter = HealthRiskAdapter(object : HealthRiskAdapter.HealthRiskItemListener{
        })
        riskAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            // riskAdapter's data comes from updateRiskList, so each item is a HealthRecordEntity
            // and its riskForecastId opens the detail screen.
            override fun onItemClick(adapter: BaseQuickAdapter<Any?, BaseViewHolder>, view: View?, position: Int) {
               // 根据风险预测的id跳转详情

                startActivity(RiskDetailActivity.createIntent(this@HealthRecordActivity,(riskAdapter.data[position] as HealthRecordEntity).riskForecastId))
            }
        })
        findViewById<RecyclerView>(R.id.recycler_risk).adapter = riskAdapter
    }

    /**
     * A sex value of 0 or 1 gives the male icon and any larger value the female one; nothing
     * changes while no role is set.
     */
    private fun refreshRoleView() {
        currentRole?.let {
            findViewById<TextView>(R.id.tv_role).text = it.realName
            if (it.sex <= 1) {
                findViewById<ImageView>(R.id.iv_gender).setImageResource(
                    R.drawable.m_health_record_male
                )
            } else {
                findViewById<ImageView>(R.id.iv_gender).setImageResource(
                    R.drawable.m_health_record_female
                )
            }
        }
    }

    /**
     * Fetches the current patient's archives and keeps only indicator types 1, 5 and 11, which
     * drive the guide, health and abnormal panels and the risk lists.
     */
    private fun loadArchives() {
        val role = currentRole?: return
        val request = GetPatientHealthArchivesRequest(role.id)
        request.schedule(object : ResultCallback<GetPatientHealArchivesResponse> {
            override fun onSuccess(response: GetPatientHealArchivesResponse?) {
                response?.let {

                    val healthRecordEntities =
                        ArrayList<HealthRecordEntity>()
                    var health = it.healthRecordList
                    if (health != null ) {
                        for (item in health){
                            // Entries with any other indicator type are dropped before counting,
                            // so they never affect which panel shows.
                            if(item.indicatorType == 1 || item. indicatorType == 5  ||item. indicatorType == 11 ){
                                healthRecordEntities.add(item)
                            }
                        }
                    }
                    // No kept entries shows only the guide panel, and one or two show the guide
                    // and abnormal panels together. Three or more switch on how many entries have
                    // isNormal "0".
                    when(healthRecordEntities.size){
                        0 -> {
                            findViewById<View>(R.id.ic_guide_view).visibility = View.VISIBLE
                            findViewById<View>(R.id.ic_health_view).visibility = View.GONE
                            findViewById<View>(R.id.ic_abnormal_view).visibility = View.GONE
                        }
                        1,2 -> {
                            findViewById<View>(R.id.ic_guide_view).visibility = View.VISIBLE
                            findViewById<View>(R.id.ic_health_view).visibility = View.GONE
                            findViewById<View>(R.id.ic_abnormal_view).visibility = View.VISIBLE
                        }
                        else -> {
                            var abnormalCount = 0
                            healthRecordEntities.forEach {
                                if (!it.isNormal.isNullOrEmpty()  &&
                                    it.isNormal .equals("0")) {
                                    abnormalCount++
                                }
                            }
                            // Only exactly three such entries show the health panel alone. Three
                            // entries with one "1" give a count of 2 and show the abnormal panel,
                            // and so do four entries that all have "0".
                            if (abnormalCount == 3){
                                findViewById<View>(R.id.ic_guide_view).visibility = View.GONE
                                findViewById<View>(R.id.ic_health_view).visibility = View.VISIBLE
                                findViewById<View>(R.id.ic_abnormal_view).visibility = View.GONE
                            }else {
                                findViewById<View>(R.id.ic_guide_view).visibility = View.GONE
                                findViewById<View>(R.id.ic_health_view).visibility = View.GONE
                                findViewById<View>(R.id.ic_abnormal_view).visibility = View.VISIBLE
                            }

                        }

                    }

                    // Runs for every non-null response, including one with no kept entries, so the
                    // risk card visibility always follows the latest fetch.
                    updateRiskList(healthRecordEntities)
                }
            }

            // A failure leaves the panels and lists as they were.
            override fun onFailed(throwable: Throwable) {
            }

        })
    }
    /**
     * Keeps the entries whose isNormal is "1", in order. With no input entries the adapters keep
     * their earlier data, but the risk card is still hidden.
     */
    private fun updateRiskList(healthRecordEntities: ArrayList<HealthRecordEntity>) {
        val riskRecordList: MutableList<HealthRecordEntity> = ArrayList()
        if (healthRecordEntities.size > 0) {
            for (listBean in healthRecordEntities) {
                if (!listBean.isNormal.isNullOrEmpty() &&
                    listBean.isNormal .equals("1")) {
                    if (riskRecordList.size == 0) {
                        // Marks only the first kept entry; for example, input [a "0", b "1", c
                        // "1"] gives [b, c] with b marked first.
                        listBean.isFirst = true
                    }
                    riskRecordList.add(listBean)
                }
            }
            // Both adapters receive the same list object.
            abnormalAdapter.setNewData(riskRecordList)
            riskAdapter.setNewData(riskRecordList)
        }
        findViewById<CardView>(R.id.cv_risk).visibility =
            if (riskRecordList.size == 0) View.GONE else View.VISIBLE
    }
    /**
     * Rebuilds the fixed four tabs, with step marked selected, then drops every module fragment so
     * the next show creates fresh ones bound to the current role.
     */
    private fun initTabs() {
        val moduleTabs = ArrayList<HealthModuleTabBean>()
        val step = HealthModuleTabBean().apply {
            name = "步数"
            select = true
            type = 1
        }
        moduleTabs.add(step)
        val weight = HealthModuleTabBean().apply { name = "体重"; type = 2 }
        moduleTabs.add(weight)
        val pressure = HealthModuleTabBean().apply { name = "血压"; type = 3 }
        moduleTabs.add(pressure)
        val sugar = HealthModuleTabBean().apply { name = "血糖"; type = 4 }
        moduleTabs.add(sugar)
        // 刷新 Tab UI
        tabAdapter.setNewData(moduleTabs)

        val transaction = supportFragmentManager.beginTransaction()
        // All old fragments are removed in one transaction; the add in switchModule goes into a
        // later transaction, so it runs after the removal.
        listOfNotNull(bloodPressureFragment, bloodSugarFragment, stepFragment, weightFragment).forEach { transaction.remove(it) }
        transaction.commitAllowingStateLoss()
        bloodPressureFragment=null
        bloodSugarFragment=null
        stepFragment=null
        weightFragment=null
        currentFragment=null
        // The old module fragments are removed and their fields nulled, so the next switchModule
        // builds and adds new instances instead of reusing stale ones.
        findViewById<FrameLayout>(R.id.module_containers).removeAllViews()
        // Re-shows the module at selectedTabIndex; if currentRole is null, switchModule returns
        // and the container stays empty.
        switchModule(moduleTabs.get(selectedTabIndex))
    }
    /**
     * The presenter must exist before the cached patient is matched and before any role list
     * callback.
     */
    override fun onLayoutReady() {
        super.onLayoutReady()

        // 初始化
        presenter = HealthPresenter(this, this)
        // The cached patient is a placeholder that showRoleList swaps for the matching entry from
        // the fresh list.
        getCachedPatient()?.let {
            currentRole = it
        }
        presenter.loadRoleList("")
        // initTabs uses tabAdapter, so the role list callback must not arrive before this call has
        // set the adapters up.
        initView()
    }
    override fun showError() {
    }

    /**
     * Chooses the patient by priority: the cached one if it is still in the list, else the only
     * entry, else the default-flagged entry. Each pick marks isSelect, refreshes the header and
     * starts the same set of loads as a manual choice.
     */
    override fun showRoleList(list: MutableList<RoleBean>?) {
      if(list != null){
          roleList = list
          // An empty list returns before initTabs, so no tabs are built; a null list skips all
          // selection and still rebuilds the tabs.
          if(list.size == 0){
              return
          }
          // When a cached patient exists, it is replaced by the matching entry from the fresh list
          // so the fields are current. If no entry matches, the patient is chosen as without a
          // cached one.
          currentRole?.let {
              // Matches are made by id only.
              for (index in 0 until list.size) {
                  if (list[index].id == currentRole!!.id) {
                      currentRole = list[index]
                      list[index].isSelect = true
                      refreshRoleView()
                      presenter.loadHealthGoal(list[index].id)

                      presenter.loadSportData(list[index].id)
                      presenter.loadPatientHealth(list[index].id)
                      presenter.loadHealthModules("")
                      findViewById<com.tellerel.ydjk.view.ToolBarComponent>(R.id.toolbar)?.postDelayed({
                          loadArchives()
                      },100)
                      // This return leaves showRoleList itself, so initTabs here is skipped and
                      // the tabs are built when showHealthModules arrives.
                      return
                  }
              }
              currentRole = null
          }
          // On the single-entry and default paths, initTabs runs at the end and runs again when
          // the module response arrives.
          if(list.size == 1){
              currentRole = list[0]
              list[0].isSelect =true
              refreshRoleView()
              presenter.loadHealthGoal(list[0].id)

              presenter.loadSportData(list[0].id)
              presenter.loadPatientHealth(list[0].id)
              presenter.loadHealthModules("")
              findViewById<com.tellerel.ydjk.view.ToolBarComponent>(R.id.toolbar)?.postDelayed({
                  loadArchives()
              },100)
          } else {
              // When hasDefaultRole reports none, the first entry is marked "1" so the loop below
              // has an entry to pick.
              if(!hasDefaultRole(list)){
                  list[0].enableDefualt = "1"

              }
              for (index in 0 until list.size) {
                  // Takes the first entry flagged "1"; for flags "0", "1", "1" the second entry is
                  // chosen.
                  if (list[index].enableDefualt.equals("1")) {
                      currentRole = list[index]
                      list[index].isSelect = true
                      refreshRoleView()
                      presenter.loadHealthGoal(list[index].id)

                      presenter.loadSportData(list[index].id)
                      presenter.loadPatientHealth(list[index].id)
                      presenter.loadHealthModules("")
                      findViewById<com.tellerel.ydjk.view.ToolBarComponent>(R.id.toolbar)?.postDelayed({
                          loadArchives()
                      },100)
                      break
                  }
              }
          }
      }
        // Recreates the fragments so they take the role just chosen.
        initTabs()
    }

    override fun showScopeHealth(list: MutableList<ScopeHealthData>?) {
    }

    override fun showHistoryHealth(list: MutableList<HistoryHealthData>?) {
    }

    /**
     * A null goal is ignored and the previous goal kept. After 300 ms the new goal is sent only to
     * the module currently shown; the other modules get it on their next switchModule.
     */
    override fun showHealthGoal(goal: HealthGoalBean?) {
        goal?.let{ bean ->
            healthGoal = bean
            // 下发给当前显示的 Fragment
            findViewById<TextView>(R.id.tv_role)?.postDelayed({
                // The type check picks which field gets the goal, so a hidden module is not
                // updated here.
                currentFragment?.let {
                    if(it is  WeightRecordFragment){
                        weightFragment?.setHealthGoal(bean)
                    }
                    if(it is  BloodSugerRecordFragment){
                        bloodSugarFragment?.setHealthGoal(bean)
                    }
                    if(it is  BloodPressureRecordFragment){
                        bloodPressureFragment?.setHealthGoal(bean)
                    }
                    if(it is  StepRecordFragment){
                        stepFragment?.setHealthGoal(bean)
                    }
                }// 300ms 后执行
            }, 300)

        }

    }

    /**
     * Stored without being pushed, so an open module sees new data only after it is shown again.
     */
    override fun showPatientHealth(data: PatientHealthData?) {
        patientData = data
    }

    override fun showSportData(bean: SportDataBean?) {

    }

    /**
     * The list argument is ignored; the same four fixed tabs are always rebuilt.
     */
    override fun showHealthModules(list: MutableList<HealthModuleTabBean>?) {
        initTabs()
    }

    /**
     * Sets the layout and status bar before onLayoutReady runs the rest of the setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_health_record)

        // 状态栏适配
        StatusBarUtils.fitTitleBar(this, findViewById<ToolBarComponent>(R.id.toolbar))
        StatusBarUtils.setStatusBarLightMode(this,true)
        // The subscription starts before the presenter exists, so a HomeModelB event before
        // onLayoutReady would reach an unset presenter.
        subscribeEvents()
    }

    /**
     * Sets the window alpha and switches FLAG_DIM_BEHIND to match, then applies the changed
     * attributes to the given activity's window.
     */
    fun setWindowAlpha(activity: FragmentActivity, alpha: Float) {
        val lp: WindowManager.LayoutParams = activity.window.getAttributes()
        lp.alpha = (alpha)
        // Only an alpha of exactly 1f clears the dim flag; any other value adds it, as the popup's
        // 0.4f does.
        if (alpha == 1f) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        activity.window.setAttributes(lp)
    }
}
