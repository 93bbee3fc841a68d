/*
 * Benefit center screen with two tabs, "buy benefits" and "my benefits", each backed by a
 * BenefitFragment shown in a ViewPager. Once the layout is ready, the screen sets up the back
 * button and title, then fills the tab entries and the fragment list in the same order. It
 * attaches a pager adapter that reads both lists by index, and links tab clicks and page swipes so
 * each follows the other. All view lookups go through findViewCached, which keeps found views in a
 * lazily created map.
 */
package com.tellerel.ydjk.home.benefit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.lorlerio.yidunhealthapp.R
import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.base.BaseActivity
import com.tellerel.ydjk.base.util.StatusBarUtils
import com.tellerel.ydjk.order.OrderNavigator
import com.tellerel.ydjk.home.benefit.fragment.BenefitFragment
import com.tellerel.ydjk.view.tablayout.CommonTabLayout
import com.tellerel.ydjk.view.tablayout.SimpleTabEntity
import com.tellerel.ydjk.view.tablayout.tab.CustomTabEntity
import com.tellerel.ydjk.view.tablayout.tab.OnTabSelectListener

class BenefitCenterActivity : BaseActivity() {

    /**
     * Maps a view id to its looked-up view. It stays null until the first findViewCached call.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private val tabTitles = arrayOf("购买权益", "我的权益")
    private val tabEntities = ArrayList<CustomTabEntity>()
    private val fragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_benefit_center)
        StatusBarUtils.setTranslucent(this)
        OrderNavigator.navigateToOrders(this)
    }

    override fun onLayoutReady() {
        super.onLayoutReady()

        // 初始化顶部返回按钮
        findViewCached<ImageView>(ViewIds.backButton).setOnClickListener {
            finish()
        }

        // 顶部标题
        findViewCached<TextView>(ViewIds.m_app_actionbar_title).text = "权益中心"

        // 初始化 TabLayout 数据
        tabEntities.add(SimpleTabEntity(tabTitles[0], 0, 0))
        tabEntities.add(SimpleTabEntity(tabTitles[1], 0, 0))

        // 设置 Tab 数据
        findViewCached<CommonTabLayout?>(ViewIds.activeTab)?.setTabData(tabEntities)

        // 初始化 Fragment 列表
        fragments.add(BenefitFragment(0)) // 购买权益
        // Index 0 is the buy page and index 1 is the user's own benefits, matching the tab order
        // above. The adapter pairs fragments[i] with tabEntities[i], so both lists must stay the
        // same length and order.
        fragments.add(BenefitFragment(1)) // 我的权益

        // 设置 ViewPager 适配器
        val adapter = BenefitPagerAdapter(supportFragmentManager)
        // The inner adapter reads the activity's lists directly, so they must be filled before the
        // adapter is attached.
        findViewCached<ViewPager>(ViewIds.activeVp).adapter = adapter

        // 监听 Tab 和 ViewPager 的联动
        bindListeners()
    }

    /**
     * Keeps the tab strip and the pager in sync both ways. A tab click moves the pager, and a
     * swipe selects the matching tab.
     */
    private fun bindListeners() {
        findViewCached<CommonTabLayout>(ViewIds.activeTab).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                findViewCached<ViewPager>(ViewIds.activeVp).currentItem = position
            }
            override fun onTabReselect(position: Int) {
                findViewCached<ViewPager>(ViewIds.activeVp).currentItem = position
            }
        })
        findViewCached<ViewPager>(ViewIds.activeVp).addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                findViewCached<CommonTabLayout>(ViewIds.activeTab).currentTab = position
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    // 按 id 缓存查找到的视图
    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findViewCached(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A null lookup result is stored as null, so that id is searched again on the next call
        // rather than being cached.
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        // The cast is unchecked, so asking for the wrong T fails only where the caller uses the
        // result as that type.
        return view as T
    }

    // ViewPager 适配器
    private inner class BenefitPagerAdapter(fm: androidx.fragment.app.FragmentManager) : androidx.fragment.app.FragmentPagerAdapter(fm) {
        override fun getCount() = fragments.size
        override fun getItem(position: Int) = fragments[position]
        override fun getPageTitle(position: Int): CharSequence = tabEntities[position].tabTitle
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, BenefitCenterActivity::class.java).apply {
                // With CLEAR_TOP, an existing instance in the task is brought forward and the
                // activities above it are finished.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }
    }
}
