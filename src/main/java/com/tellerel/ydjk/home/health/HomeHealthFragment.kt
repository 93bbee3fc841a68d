/*
 * Shows the health-signs screen for one chosen patient role: it fetches the role list, settles on
 * a current role, then asks the presenter for that role's health goal, sport data, patient health
 * data and module tab list. Results come back through the HealthView callbacks, which stop the
 * pull-to-refresh spinner, bind header views and cache the goal and patient data in fields. The
 * module list decides which of four child fragments fills module_container; each is built for the
 * current role on first show and gets the cached data shortly after. Events from the shared
 * application helper, the role popup and pull-to-refresh start the reloads, so presenter must be
 * assigned before any of them fires.
 */
package com.tellerel.ydjk.home.health

import android.os.Bundle
import android.util.ArrayMap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import track.TrackManager
import cn.lorlerio.yidunhealthapp.R
import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.application.MainApplication
import com.tellerel.ydjk.base.BaseFragment
import com.tellerel.ydjk.base.api.WebUrls
import com.tellerel.ydjk.base.util.StatusBarUtils
import com.tellerel.ydjk.model.BooleanHolderD
import com.tellerel.ydjk.model.HomeModelA
import com.tellerel.ydjk.model.HomeModelB
import com.tellerel.ydjk.model.HomeModelH
import com.tellerel.ydjk.model.HomeModelJ
import com.tellerel.ydjk.model.RoleState
import com.tellerel.ydjk.home.component.HealthGoleComponent
import com.tellerel.ydjk.home.health.adapter.HealthTabAdapter
import com.tellerel.ydjk.home.health.entity.HealthModuleTabBean
import com.tellerel.ydjk.home.health.patient.ChoosePatientPopup
import com.tellerel.ydjk.home.health.presenter.HealthPresenter
import com.tellerel.ydjk.home.health.tabFragment.BloodPressureFragment
import com.tellerel.ydjk.home.health.tabFragment.BloodSugerFragment
import com.tellerel.ydjk.home.health.tabFragment.StepFragment
import com.tellerel.ydjk.home.health.tabFragment.WeightFragment
import com.tellerel.ydjk.home.health.view.HealthView
import com.tellerel.ydjk.home.server.entity.HealthGoalBean
import com.tellerel.ydjk.home.server.entity.HistoryHealthData
import com.tellerel.ydjk.home.server.entity.PatientHealthData
import com.tellerel.ydjk.home.server.entity.RoleBean
import com.tellerel.ydjk.home.server.entity.ScopeHealthData
import com.tellerel.ydjk.home.server.entity.SportDataBean
import com.tellerel.ydjk.me.OperateUrlUtils
import com.tellerel.ydjk.view.dialog.DialogManager
import com.lorlerio.basesdk.base.user.UserSessionManager
import io.reactivex.functions.Consumer

/**
 *体征
 */
class HomeHealthFragment : BaseFragment(), HealthView {
    /**
     * Assigned in initOnViewCreated; every load request goes through it, so any use before that
     * throws.
     */
    lateinit var presenter: HealthPresenter
    /**
     * Created in initTabList; showHealthModules needs it to be set before a module list arrives.
     */
    private lateinit var mAdapter: HealthTabAdapter
    /**
     * Each module fragment stays null until its tab is first shown and is set back to null
     * whenever a new module list arrives.
     */
    var bloodPressureFragment: BloodPressureFragment ?=null//血压板块
    var bloodSugarFragment: BloodSugerFragment ?=null//血糖板块
    var stepFragment: StepFragment ?=null//运动板块
    var weightFragment: WeightFragment ?=null//体重板块
    /**
     * Only this fragment receives goal and patient data forwarded from the presenter callbacks; it
     * stays null until a module with a known type is shown.
     */
    var currentFragment: Fragment? = null//当前板块

    /**
     * Comes from the cached patient, the role popup or the fetched role list; while null, module
     * switching and data loads do nothing.
     */
    var currentRole: RoleBean? = null//当前选择的用户
    /**
     * Last list received in showRoleList, handed to the role popup when it opens.
     */
    var roleList: List<RoleBean> ?= null
    /**
     * Goal and patient data are cached so a module fragment shown later still gets them through
     * pushTabData.
     */
    private var healthGoal: HealthGoalBean? = null
    private var patientData: PatientHealthData? = null
    private var rolePopup: ChoosePatientPopup? = null
    /**
     * Starts true and is set true again by a RoleState event with flag set; showRoleList sets it
     * false, and onStart reloads role data only while it is false.
     */
    var rolesLoaded= true
    /**
     * Position of the selected tab in the adapter; showHealthModules uses it to pick which module
     * to show.
     */
    var selectedTabIndex = 0

    /**
     * 订阅事件
     */
    private fun subscribeEvents() {
        // HomeModelH and HomeModelA reload sport and patient health for the current role only;
        // BooleanHolderD, RoleState, HomeModelB and HomeModelJ fetch the role list again.
        addDisposable(MainApplication.getSharedHelper().observeEvents().subscribe(object :
                Consumer<Any> {
            override fun accept(o: Any?) {
                Log.e("TAGGevent", o.toString())
                if (o is HomeModelH) {
                    if (currentRole != null) {
                        presenter.loadSportData(currentRole!!.id)
                        presenter.loadPatientHealth(currentRole!!.id)
                    }
                } else if (o is HomeModelA) {
                    if (currentRole != null) {
                        presenter.loadSportData(currentRole!!.id)
                        presenter.loadPatientHealth(currentRole!!.id)
                    }
                } else if (o is BooleanHolderD) {
                    loadCurrentRole()

                    // Set after the role request is issued, so the next module list starts from
                    // its first tab.
                    selectedTabIndex = 0
                } else if (o is RoleState) {
                    // A true flag stops onStart from reloading role data until the next role list
                    // arrives.
                    if (o.flag) {
                        rolesLoaded = true

                    }
                    loadCurrentRole()
                } else if (o is HomeModelB) {
                    loadCurrentRole()

                } else if (o is HomeModelH) {
                    loadCurrentRole()
                }else if (o is HomeModelJ) {
                    loadCurrentRole()
                }
            }
        }))
    }

    /**
     * Returns at once with no current role. Otherwise hides every created module, then creates on
     * first use and shows the one for bean.type: 1 blood pressure, 10 step, 5 weight, 11 blood
     * sugar. Any other type leaves all modules hidden and currentFragment unchanged.
     */
    private fun showModuleFragment(bean: HealthModuleTabBean) {
        if (currentRole == null) {
            return
        }

        // Each module fragment is built with the role current at creation; a later role change
        // reaches it only after showHealthModules drops and rebuilds it.
        val transaction = childFragmentManager.beginTransaction()
        hideAllModules(transaction)

        when (bean.type) {
            1 -> {
                if (bloodPressureFragment == null) {
                    bloodPressureFragment = BloodPressureFragment(currentRole!!)
                    transaction.add(R.id.module_container, bloodPressureFragment!!)
                }
                transaction.show(bloodPressureFragment!!)
                currentFragment = bloodPressureFragment
            }
            10 -> {
                if (stepFragment == null) {
                    stepFragment = StepFragment(currentRole!!)
                    transaction.add(R.id.module_container, stepFragment!!)
                }
                transaction.show(stepFragment!!)
                currentFragment = stepFragment
            }
            5 -> {
                if (weightFragment == null) {
                    weightFragment = WeightFragment(currentRole!!)
                    transaction.add(R.id.module_container, weightFragment!!)
                }
                transaction.show(weightFragment!!)
                currentFragment = weightFragment
            }
            11 -> {
                if (bloodSugarFragment == null) {
                    bloodSugarFragment = BloodSugerFragment(currentRole!!)
                    transaction.add(R.id.module_container, bloodSugarFragment!!)
                }
                transaction.show(bloodSugarFragment!!)
                currentFragment = bloodSugarFragment
            }
        }

        // The commit is scheduled rather than run at once, so the cached data is pushed 200 ms
        // later, once the fragment has been added.
        transaction.commitAllowingStateLoss()
        // If the view is already gone, nothing is posted and no data is pushed.
        view?.postDelayed(object : Runnable {
            override fun run() {
                pushTabData(bean.type)
            }
        }, 200)
    }


    /**
     * Does nothing when logged out. The role list is requested, and currentRole is taken from the
     * cache right away; showRoleList later matches the fetched list against this role by id.
     */
    private fun loadCurrentRole() {
        if (!UserSessionManager.getInstance().isLoggedIn) {
            return
        }

        presenter.loadRoleList("")
        currentRole = getCachedPatient()

    }

    /**
     * Adds a hide for each module fragment that exists; null ones are skipped.
     */
    private fun hideAllModules(transaction: FragmentTransaction) {
        if (bloodPressureFragment != null) {
            transaction.hide(bloodPressureFragment!!)
        }
        if (bloodSugarFragment != null) {
            transaction.hide(bloodSugarFragment!!)
        }
        if (stepFragment != null) {
            transaction.hide(stepFragment!!)
        }
        if (weightFragment != null) {
            transaction.hide(weightFragment!!)
        }

    }

    /**
     * Binds the role picker, pull-to-refresh, BMI tip, health record link and weight upload link;
     * it must run after the view exists because each lookup uses requireView.
     */
    private fun  bindClickListeners(){
        requireView().findViewById<LinearLayout>(ViewIds.ll_role).setOnClickListener(View.OnClickListener {

            // A new popup is built on every tap. Picking a patient stores and broadcasts the role,
            // then requests goal, sport, patient health and modules for it.
            rolePopup = ChoosePatientPopup(mContext, object : ChoosePatientPopup.OnPatientSelectListener {
                override fun onPatientSelected(item: RoleBean) {
                    if (rolePopup != null) {
                        rolePopup!!.dismiss()
                    }
                    currentRole= item
                    savePatientData(currentRole)

                    MainApplication.getSharedHelper().post(RoleState(currentRole!!,false))
                    showRoleInfo()
                    currentRole?.run {
                        presenter.loadHealthGoal(id)
                        presenter.loadSportData(id)
                        presenter.loadPatientHealth(id)
                        presenter.loadHealthModules("")
                    }
                }
            })
            // With no role list yet, the popup is shown without one being set.
            roleList?.run {
                rolePopup!!.setRoleList(this)
            }
            rolePopup!!.showBelow(requireView().findViewById<LinearLayout>(ViewIds.ll_role))
            // The window is dimmed to 0.4 while the popup is open, and the dismiss listener
            // restores full alpha.
            setActivityAlpha(requireActivity(), 0.4f)
            rolePopup!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    setActivityAlpha(requireActivity(), 1f)

                }
            })
        })
        // Refresh reloads the current role's data; each presenter callback turns the spinner off,
        // so it stops on the first result or error.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.refreshLayoutSR).setOnRefreshListener {

            loadRoleData()
        }
        requireView().findViewById<ImageView>(ViewIds.iv_bmi_tip).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                DialogManager.showBmiDialog(mContext, "BMI", "", BmiDialogCallback())
            }
        })
        requireView().findViewById<TextView>(ViewIds.tv_health_record).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(HealthRecordActivity.newIntent(mContext))
            }
        })
        requireView().findViewById<ImageView>(ViewIds.iv_add_weight).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                currentRole?.let {
                    // model=5 matches the weight module's tab type, and the current role's id is
                    // sent as patientId; nothing opens without a role.
                    val content = "${WebUrls.healthDataUploadUrl()}?type=tizhong&model=5&patientId=${it.id}"
                    OperateUrlUtils.openUrl(mContext, WebUrls.appendChannelParam(content), false, "")
                }

            }
        })
    }

    /**
     * Click handling: type 101, the appended edit entry, opens the card URL when a role exists,
     * and any other type switches the module. Selection then moves to the tapped item only if it
     * is neither selected already nor unable, so the edit entry never becomes selected.
     */
    private fun initTabList() {
        requireView().findViewById<RecyclerView>(ViewIds.rv_health_tab)
            .setLayoutManager(LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false))
        mAdapter = HealthTabAdapter(HealthTabCallback())
        mAdapter.setOnItemClickListener { adapter, view, position ->
            Log.e("TAGGmAdapter", adapter.data.get(position).toString())
            if ((adapter.data.get(position) as HealthModuleTabBean?)!!.type == 101) {
                if (currentRole != null) {
                    val content = WebUrls.typeCardUrl()
                    OperateUrlUtils.openUrl(mContext, WebUrls.appendChannelParam(content), false, "")
                }
            } else {
                this@HomeHealthFragment?.showModuleFragment(adapter.data.get(position) as HealthModuleTabBean)
            }
            if (!(adapter.data.get(position) as HealthModuleTabBean?)!!.select
                && !(adapter.data.get(position) as HealthModuleTabBean?)!!.unable
            ) {
                // Clears every flag before marking the tapped one, so at most one tab shows as
                // selected.
                for (i in adapter.data.indices) {
                    (adapter.data.get(i) as HealthModuleTabBean?)!!.select = false
                }
                (adapter.data.get(position) as HealthModuleTabBean?)!!.select = true
                selectedTabIndex = position
                adapter.notifyDataSetChanged()
            }
        }
        requireView().findViewById<RecyclerView>(ViewIds.rv_health_tab).setAdapter(mAdapter)
    }

    /* Handles view creation and setup */
    private fun setupViews() {
        //设置初始化数值
        requireView().findViewById<HealthGoleComponent>(ViewIds.health_goal_component).resetProgress()
        //初始化Tab列表
        initTabList()
        //绑定点击监听器
        bindClickListeners()
    }

    /**
     * Needs a login and a current role; it issues the four per-role requests but does not fetch
     * the role list again.
     */
    private fun loadRoleData() {
        if (!UserSessionManager.getInstance().isLoggedIn) {
            return
        }
        if (currentRole != null) {
            currentRole?.run {
                presenter.loadHealthGoal(id)
                presenter.loadSportData(id)
                presenter.loadPatientHealth(id)
                presenter.loadHealthModules("")
            }
        }
    }

    /**
     * Null data changes nothing. Empty height or weight is written back as "0.0" into the object
     * itself, and the caller caches that same object, so the modules also see "0.0".
     */
    private fun bindPatientData(data: PatientHealthData?) {
        if (data != null) {
            if (data.height.isNullOrEmpty()) {
                data.height = "0.0"
            }
            if (data.weight.isNullOrEmpty()) {
                data.weight = "0.0"
            }
            requireView().findViewById<TextView>(ViewIds.tv_weight).setText(data.weight)
            requireView().findViewById<TextView>(ViewIds.tv_height).setText(data.height)
            // Status "1" to "4" puts "BMI " plus bmi on the matching label and hides the other
            // three; e.g. status "3" with bmi "22.5" shows only tv_base_status_3 reading "BMI
            // 22.5". Other statuses leave the labels as they were.
            if (data.weightIndicator != null) {
                when (data.weightIndicator.status) {
                    "1" -> {
                        requireView().findViewById<TextView>(ViewIds.tv_base_status_1).text = "BMI " + data.bmi
                        requireView().findViewById<TextView>(ViewIds.tv_base_status_1).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(ViewIds.tv_base_status_2).visibility = View.INVISIBLE
                        requireView().findViewById<TextView>(ViewIds.tv_base_status_3).visibility = View.INVISIBLE
                        requireView().findViewById<TextView>(ViewIds.tv_base_status_4).visibility = View.INVISIBLE
                    }
                    "2" -> {
                        requireView().findViewById<TextView>(ViewIds.tv_base_status_2).text = "BMI " + data.bmi
                        requireView().findViewById<TextView>(ViewIds.tv_base_status_1).visibility = View.INVISIBLE
                        requireView().findViewById<TextView>(ViewIds.tv_base_status_2).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(ViewIds.tv_base_status_3).visibility = View.INVISIBLE
                        requireView().findViewById<TextView>(ViewIds.tv_base_status_4).visibility = View.INVISIBLE
                    }
                    "3" -> {
                        requireView().findViewById<TextView>(ViewIds.tv_base_status_3).text = "BMI " + data.bmi
                        requireView().findViewById<TextView>(ViewIds.tv_base_status_1).visibility = View.INVISIBLE
                        requireView().findViewById<TextView>(ViewIds.tv_base_status_2).visibility = View.INVISIBLE
                        requireView().findViewById<TextView>(ViewIds.tv_base_status_3).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(ViewIds.tv_base_status_4).visibility = View.INVISIBLE
                    }
                    "4" -> {
                        requireView().findViewById<TextView>(ViewIds.tv_base_status_4).text = "BMI " + data.bmi
                        requireView().findViewById<TextView>(ViewIds.tv_base_status_1).visibility = View.INVISIBLE
                        requireView().findViewById<TextView>(ViewIds.tv_base_status_2).visibility = View.INVISIBLE
                        requireView().findViewById<TextView>(ViewIds.tv_base_status_3).visibility = View.INVISIBLE
                        requireView().findViewById<TextView>(ViewIds.tv_base_status_4).visibility = View.VISIBLE
                    }
                    else -> {
                    }
                }
            } else {
                // Without an indicator, all four labels are hidden, and the first one is reset to
                // "BMI 0".
                requireView().findViewById<TextView>(ViewIds.tv_base_status_1).text = "BMI 0"
                requireView().findViewById<TextView>(ViewIds.tv_base_status_1).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(ViewIds.tv_base_status_2).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(ViewIds.tv_base_status_3).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(ViewIds.tv_base_status_4).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Sends the cached goal and patient data to the module matching type, skipping whichever is
     * still null. It relies on that module fragment already existing, as showModuleFragment
     * ensures; other types do nothing.
     */
    private fun pushTabData(type: Int) {
        when (type) {
            1 -> {
                healthGoal?.let {
                    bloodPressureFragment!!.setHealthGoal(it)
                }
                patientData?.let {
                    bloodPressureFragment!!.showPatientHealthData(it)
                }
            }
            5 -> {
                patientData?.let {
                    weightFragment!!.showPatientHealth2(it)
                }
                healthGoal?.let {
                    weightFragment!!.showHealthGoal2(it)
                }
            }
            10 -> {
                healthGoal?.let {
                    stepFragment!!.setHealthGoal(it)
                }
                patientData?.let {
                    stepFragment!!.setPatientHealth(it)
                }
            }
            11->{
                healthGoal?.let {
                    bloodSugarFragment!!.updateHealthGoal(it)
                }
                patientData?.let {
                    bloodSugarFragment!!.bindPatientHealth(it)
                }
            }
        }
    }

    /**
     * Shows the role's name. An age of 0 clears the age/sex line; otherwise sex 1 gives "男", 2
     * gives "女" and any other value gives nothing, then three spaces and the age, e.g. sex 2 and
     * age 35 give "女   35".
     */
    private fun showRoleInfo() {
        if (currentRole != null) {
            requireView().findViewById<TextView>(ViewIds.tv_role).text = currentRole!!.realName
            if (currentRole!!.age == 0) {
                requireView().findViewById<TextView>(ViewIds.tv_age_sex).text = ""
                return
            }
            requireView().findViewById<TextView>(ViewIds.tv_age_sex).text =
                (if (currentRole!!.sex == 1) "男" else if (currentRole!!.sex == 2) "女" else "") + "   " +
                        currentRole!!.age.toString()
        }
    }

//API回调
    override fun showHealthGoal(b: HealthGoalBean?) {
        // A null goal only stops the spinner. Otherwise the goal component is bound, the goal is
        // cached, and after 300 ms it goes to whichever module is current at that moment.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.refreshLayoutSR).isRefreshing = false
        if (b != null) {
            requireView().findViewById<HealthGoleComponent>(ViewIds.health_goal_component).bindTargetData(b, currentRole)
            healthGoal = b
            view?.postDelayed(object : Runnable {
                override fun run() {
                    if (currentFragment != null) {
                        if (currentFragment is WeightFragment) {
                            weightFragment?.showHealthGoal2(b)
                        }
                        if (currentFragment is BloodSugerFragment) {

                            bloodSugarFragment?.updateHealthGoal(b)
                        }
                        if (currentFragment is BloodPressureFragment) {

                            bloodPressureFragment?.setHealthGoal(b)
                        }
                        if (currentFragment is StepFragment) {

                            stepFragment?.setHealthGoal(b)
                        }
                    }
                }
            }, 300)
        }
    }

    /**
     * Sport data only feeds the goal component and is not cached or forwarded to modules.
     */
    override fun showSportData(bean: SportDataBean?) {
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.refreshLayoutSR).isRefreshing = false
        if (bean != null) {
            requireView().findViewById<HealthGoleComponent>(ViewIds.health_goal_component).bindSportData(bean)
        }
    }

    /**
     * The header is bound first because bindPatientData fills empty height and weight; the same
     * object is then cached and forwarded to the current module right away, with no delay.
     */
    override fun showPatientHealth(o: PatientHealthData?) {
        Log.e("TAGGshowPatientHealthData", o.toString())
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.refreshLayoutSR).isRefreshing = false
        if (o != null) {
            bindPatientData(o)
            patientData = o
            if (currentFragment != null) {
                if (currentFragment is WeightFragment) {
                    (currentFragment as WeightFragment).showPatientHealth2(o)
                }
                if (currentFragment is BloodSugerFragment) {
                    (currentFragment as BloodSugerFragment).bindPatientHealth(o)
                }
                if (currentFragment is BloodPressureFragment) {
                    (currentFragment as BloodPressureFragment).showPatientHealthData(o)
                }
                if (currentFragment is StepFragment) {
                    (currentFragment as StepFragment).setPatientHealth(o)
                }
            }
        }
    }

    /**
     * Scope health results are ignored here.
     */
    override fun showScopeHealth(list: List<ScopeHealthData>?) {
    }

    /**
     * An error only stops the spinner; cached data and modules stay as they are.
     */
    override fun showError() {
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.refreshLayoutSR).isRefreshing = false
    }

    /**
     * Marks the tab at selectedTabIndex, then appends an unable edit entry of type 101 and hands
     * the list to the adapter. For an empty list the index becomes 0 and points at that edit
     * entry, whose type matches no module, so the container stays empty. E.g. three modules with
     * index 4: the index resets to 0, the first module is selected and shown, and the edit entry
     * sits at index 3.
     */
    override fun showHealthModules(list:MutableList<HealthModuleTabBean>?) {
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.refreshLayoutSR).isRefreshing = false
        list?.run {
            // A list shorter than the selected tab's position starts again from the first module.
            if (selectedTabIndex >= size) selectedTabIndex = 0
            if (list.size > 0) {
                get(selectedTabIndex)?.select = true
            }
        }
        // The entry is appended after the selection step, so a valid index from a non-empty list
        // still points at a real module.
        val bean = HealthModuleTabBean().apply {
            name = "编辑"
            unable = true
            type = 101
        }
        list?.add(bean)
        // A null list reaches the adapter too, but the existing module fragments are kept.
        mAdapter.setNewData(list)
        Log.e("TAGGshowHealthModule", list?.size.toString())
        if (list != null) {
            // A new module list removes every cached module fragment and empties the container,
            // so each one is rebuilt for the current role on the next show.
            val transaction = childFragmentManager.beginTransaction()
            listOfNotNull(bloodPressureFragment, bloodSugarFragment, stepFragment, weightFragment).forEach { transaction.remove(it) }
            transaction.commitAllowingStateLoss()
            bloodPressureFragment = null
            bloodSugarFragment = null
            stepFragment = null
            weightFragment = null
            currentFragment = null
            requireView().findViewById<FrameLayout>(ViewIds.module_container).removeAllViews()
            // Fragment references were cleared above, so this re-adds a fresh module fragment for
            // the tab at selectedTabIndex.
            showModuleFragment(list[selectedTabIndex])
        }
    }

    override fun showHistoryHealth(list: List<HistoryHealthData>?) {
    }

    /**
     * Sets rolesLoaded false, so the next onStart reloads the current role's data. A null list
     * changes nothing else, and an empty list is stored without changing the current role.
     */
    override fun showRoleList( roles: MutableList<RoleBean>?) {
        Log.e("TAGGshowRoleList", roles.toString())
        rolesLoaded = false
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.refreshLayoutSR).isRefreshing = false
        roles?.run {
            Log.e("TAGGshowRoleList1", roles.toString())
            roleList= roles
                // return inside this inline run leaves showRoleList itself.
                if (roles.size == 0) {
                    return
                }
                // A role with the same id as the current one wins; the fresh object from the list
                // replaces the cached one before its data is requested.
                if (currentRole != null) {
                    for (i in roles.indices) {
                        if (roles.get(i).id == currentRole!!.id) {
                            currentRole= roles.get(i)
                            roles.get(i).isSelect = true
                            showRoleInfo()
                            presenter.loadHealthGoal(roles.get(i).id)
                            presenter.loadSportData(roles.get(i).id)
                            presenter.loadPatientHealth(roles.get(i).id)
                            presenter.loadHealthModules("")
                            return
                        }
                    }
                    // If the current role's id is missing from the new list, the role is chosen
                    // as without a current one.
                    currentRole = null
                }
                // Reached with no current role: a single role is taken as is.
                if (roles.size == 1) {
                    currentRole = roles.get(0)
                    roles.get(0).isSelect = true
                    showRoleInfo()
                    presenter.loadHealthGoal(roles.get(0).id)
                    presenter.loadSportData(roles.get(0).id)
                    presenter.loadPatientHealth(roles.get(0).id)
                    presenter.loadHealthModules("")
                } else {
                    Log.e("TAGGshowRoleList2", roles.toString())
                    // When hasDefaultRole reports none, the first role is marked default, so the
                    // loop below selects it; e.g. roles A, B, C with no default select A.
                    if (!hasDefaultRole(roles)) {
                        roles.get(0).enableDefualt = "1"
                    }
                    for (i in roles.indices) {
                        if (roles.get(i).enableDefualt == "1") {
                            currentRole= roles.get(i)
                            roles.get(i).isSelect = true
                            showRoleInfo()
                            presenter.loadHealthGoal(roles.get(i).id)
                            presenter.loadSportData(roles.get(i).id)
                            presenter.loadPatientHealth(roles.get(i).id)
                            presenter.loadHealthModules("")
                            break
                        }
                    }
            }
        }
    }


    /**
     * Inflates the screen layout; all setup happens later in initOnViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_health, container, false)
    }

    /**
     * The adapter is created in setupViews before loadCurrentRole sends the first request, so
     * showHealthModules finds it ready.
     */
    override fun initOnViewCreated() {
        super.initOnViewCreated()
        subscribeEvents()
        presenter = HealthPresenter(activity, this)
        StatusBarUtils.fitStatusBar(mContext,requireView().findViewById<TextView>(ViewIds.status_bar_view))
        setupViews()
        loadCurrentRole()

    }

    /**
     * Reloads the current role's data only while rolesLoaded is false, and reports a show event
     * with empty parameters on every start.
     */
    override fun onStart() {
        super.onStart()
        if (!rolesLoaded) {
            loadRoleData()
        }
        val args= ArrayMap<String,String>()
        TrackManager.getInstance().trackEventWithParams(mContext, "ydjk_consumer_health_show",args)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sets the window alpha. FLAG_DIM_BEHIND is cleared only for exactly 1.0 and added for any
     * other value; the attributes are assigned back so the window applies the change.
     */
    fun setActivityAlpha(activity: FragmentActivity, alpha: Float) {
        val params: WindowManager.LayoutParams = activity.getWindow().attributes
        params.alpha = alpha
        if (alpha == 1.0f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        activity.getWindow().attributes = params
    }

}
