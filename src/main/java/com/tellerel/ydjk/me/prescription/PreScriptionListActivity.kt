/*
 * Shows the user's prescriptions as a paged list of 20 per page, fetched through
 * PrescriptionItemPresenter, which reports back through showItems or showError. onCreate builds
 * the presenter, wires the back button, pull-to-refresh and the adapter, then asks for page 1. The
 * page counter and isFirstPage are shared by the refresh, load-more and result callbacks. Each
 * result advances the page, and a refresh resets it to 1 so that the next result replaces the list
 * rather than extending it.
 */
package com.tellerel.ydjk.me.prescription

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.lorlerio.yidunhealthapp.R

import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.base.BaseActivity
import com.tellerel.ydjk.base.api.WebUrls
import com.tellerel.ydjk.me.OperateUrlUtils
import com.tellerel.ydjk.me.treatmentRecord.model.PrescriptionBean
import com.tellerel.ydjk.me.treatmentRecord.presenter.PrescriptionItemPresenter
import com.tellerel.ydjk.me.treatmentRecord.view.PrescriptionItemView

class PreScriptionListActivity : BaseActivity(), PrescriptionItemView {

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if this activity is already in the task, the activities above
     * it are cleared rather than a second copy being stacked.
     */
    companion object Launcher {
        fun createIntent(context: Context): Intent {
            return Intent(context, PreScriptionListActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }
    }

    private lateinit var mAdapter: PreScriptionListAdapter

    /**
     * Set from the most recent result: true when it had items. The load-more listener only
     * requests another page while this is true.
     */
    private var hasData = false
    /**
     * True from onCreate or a refresh until the next result arrives. It decides whether a result
     * replaces or extends the list, and whether an error shows the empty layout.
     */
    private var isFirstPage = true
    /**
     * The 1-based page number of the next request. It starts at 1, becomes 2 after the first
     * result, and becomes 3 after the next result.
     */
    private var page = 1
    private var pageSize = 20

    // Views already looked up by id
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Each access goes through findCachedViewById, so findViewById runs only once for each id.
     */
    private val recyclerView: RecyclerView
        get() = findCachedViewById(ViewIds.mRecyclerView) as RecyclerView

    private val srfLayout: SwipeRefreshLayout
        get() = findCachedViewById(ViewIds.srfLayout) as SwipeRefreshLayout

    private val emptyLayout: LinearLayout
        get() = findCachedViewById(ViewIds.prescriptionEmptyLl) as LinearLayout

    private val backButton: ImageView
        get() = findCachedViewById(ViewIds.backButton) as ImageView

    private fun loadData() {
        mAdapter.loadMoreEnd(false)
        presenter.loadPrescriptionItems(page, pageSize)
    }


    /**
     * onItemClick receives the bean for the row whose action view was tapped. Only the "weiyi"
     * supplier opens a page, made from the drug order URL followed by the prescriptionId. Every
     * other supplier, including null, does nothing.
     */
    private fun initRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mAdapter = PreScriptionListAdapter(object : PreScriptionListAdapter.OnItemListener {
            override fun onItemClick(item: PrescriptionBean?) {
                item?.apply {
                    when (supplier) {
                        "weiyi" -> {
                            OperateUrlUtils.openUrl(this@PreScriptionListActivity, WebUrls.appendChannelParam(WebUrls.drugOrderUrl() + item.prescriptionId), false, "")
                        }
                        "zhongkang_fuzhen" -> {
                            // no action for this supplier
                        }
                    }
                }
            }

        })
        recyclerView.adapter = mAdapter
        mAdapter.setOnLoadMoreListener({
            Log.e("TAGG", "setOnLoadMoreListener")
            // After an empty page, hasData is false, so further load-more triggers send no request
            // until a refresh or a non-empty result.
            if (hasData) {
                presenter.loadPrescriptionItems(page, pageSize)
            }
        }, recyclerView)
    }

    private fun initRefreshLayout() {
        // Resets paging so that the next showItems treats its result as the first page.
        srfLayout.setOnRefreshListener {
            page = 1
            isFirstPage = true
            presenter.loadPrescriptionItems(page, pageSize)
        }
    }

    private fun initView() {
        backButton.setOnClickListener {
            finish()
        }
        initRefreshLayout()
        initRecyclerView()
    }

    private lateinit var presenter: PrescriptionItemPresenter
    /**
     * Worked example: the first call brings 20 items, so the list is set and page becomes 2.
     * Scrolling then requests page 2, and its items are appended. If page 2 comes back empty,
     * hasData becomes false and load-more is ended.
     */
    override fun showItems(mList: List<PrescriptionBean>) {
        Log.e("TAGG", "size:${mList.size}")
        srfLayout.isRefreshing = false
        hasData = mList.size != 0
        if (isFirstPage) {
            page++
            isFirstPage = false
            // A first page with no items shows the empty layout in place of the list.
            if (mList.size == 0) {
                recyclerView.visibility = View.GONE
                emptyLayout.visibility = View.VISIBLE
            } else {
                recyclerView.visibility = View.VISIBLE
                emptyLayout.visibility = View.GONE
                mAdapter.setNewData(mList)
            }
            mAdapter.loadMoreComplete()
        } else {
            page++
            isFirstPage = false
            if (mList.size == 0) {
                mAdapter.loadMoreComplete()
                mAdapter.loadMoreEnd(true)
            } else {
                mAdapter.addData(mList)
                mAdapter.loadMoreComplete()
            }
        }

    }

    /**
     * An error clears the refresh spinner. Only a first-page error swaps in the empty layout, so a
     * failed later page leaves the loaded rows on screen.
     */
    override fun showError() {
        srfLayout.isRefreshing = false
        if (isFirstPage) {
            recyclerView.visibility = View.GONE
            emptyLayout.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pre_scription_list)
        presenter = PrescriptionItemPresenter(this, this)
        initView()
        loadData()

    }

    /**
     * Creates the map on the first call. It then returns the stored view for the id, or looks the
     * view up with findViewById and stores it under that id.
     */
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
