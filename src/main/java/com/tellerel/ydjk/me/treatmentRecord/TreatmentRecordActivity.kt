/*
 * Shows a paged list of treatment records with pull-to-refresh and load-more, acting as the view
 * that TreatmentRecordPresenter reports back to. onCreate builds the views, then loadData requests
 * the first page, and results arrive through showRecords or showError. The fields page and
 * firstPage are shared state: refresh resets them, showRecords advances page after each result,
 * and firstPage decides whether results replace the list or are appended. Tapping a record opens a
 * web page chosen by its supplier.
 */
package com.tellerel.ydjk.me.treatmentRecord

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
import com.tellerel.ydjk.base.BaseActivity
import com.tellerel.ydjk.base.api.WebUrls
import com.tellerel.ydjk.me.OperateUrlUtils
import com.tellerel.ydjk.me.treatmentRecord.adapter.TreatmentRecordAdapter
import com.tellerel.ydjk.me.treatmentRecord.net.TreatmentRecordDetailRequest
import com.tellerel.ydjk.me.treatmentRecord.net.TreatmentRecordPageResponse
import com.tellerel.ydjk.me.treatmentRecord.model.TreatmentRecordBean
import com.tellerel.ydjk.me.treatmentRecord.presenter.TreatmentRecordPresenter
import com.tellerel.ydjk.me.treatmentRecord.view.TreatmentRecordView
import net.garrobex.ResultCallback

class TreatmentRecordActivity : BaseActivity(), TreatmentRecordView {
    private lateinit var presenter: TreatmentRecordPresenter
    private lateinit var mAdapter: TreatmentRecordAdapter

    /**
     * Set from the last result: false once a page comes back empty, which stops the load-more
     * listener from requesting again.
     */
    private var hasMoreData = false
    /**
     * Next page to request, starting at 1 and incremented in showRecords after every result, empty
     * or not.
     */
    private var page = 1
    private var pageSize = 20
    /**
     * True until the first result after launch or refresh arrives; it chooses between replacing
     * and appending in showRecords, and whether showError shows the empty view.
     */
    private var firstPage = true

    private fun loadData() {
        mAdapter.loadMoreEnd(false)
        presenter.loadTreatmentRecords(page, pageSize)
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(com.tellerel.ydjk.R.id.mRecyclerView).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mAdapter = TreatmentRecordAdapter(object : TreatmentRecordAdapter.OnItemListener {
            override fun onItemClick(bean: TreatmentRecordBean?) {
                Log.e("TAGG",bean.toString())
                bean?.let {
                    // Only the two listed suppliers react to a tap; any other supplier value does
                    // nothing.
                    when (bean.supplier) {
                        "zhongkang_fuzhen" -> {
                            // The outpatient order list opens only after this detail request
                            // succeeds with a non-null response, though the URL does not use the
                            // response; failures are ignored.
                            TreatmentRecordDetailRequest(
                                it.benefitsMealDetailRef,
                                it.getUserRef()
                            ).schedule(object :
                                    ResultCallback<TreatmentRecordPageResponse> {
                                    override fun onSuccess(respone: TreatmentRecordPageResponse?) {
                                        respone?.run {
                                            OperateUrlUtils.openUrl(this@TreatmentRecordActivity, WebUrls.appendChannelParam(WebUrls.outpatientOrderListUrl()+"?token="), false, "")
                                        }
                                    }

                                    override fun onFailed(throwable: Throwable) {
                                    }
                                })

                        }
                        "weiyi" -> {
                            // The record's consultOrderNo is appended directly to the consult
                            // detail URL before the channel parameter is added.
                            OperateUrlUtils.openUrl(this@TreatmentRecordActivity, WebUrls.appendChannelParam(WebUrls.consultOrderDetailUrl()+ it.consultOrderNo), false, "")
                        }

                    }
                }

            }
        })
        findViewById<RecyclerView>(com.tellerel.ydjk.R.id.mRecyclerView).adapter = mAdapter
        // Requests the current page value, which showRecords has already advanced past the last
        // loaded page.
        mAdapter.setOnLoadMoreListener({
            Log.e("TAGG","setOnLoadMoreListener")
            if (hasMoreData) {
                presenter.loadTreatmentRecords(page, pageSize)
            }
        }, findViewById<RecyclerView>(com.tellerel.ydjk.R.id.mRecyclerView))
    }

    private fun setupRefresh() {
        findViewById<SwipeRefreshLayout>(com.tellerel.ydjk.R.id.srf_layout).setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Refresh restarts from page 1 and marks the next result as a first page, so it
                // replaces the list rather than being appended.
                page = 1
                firstPage = true
                presenter.loadTreatmentRecords(page, pageSize)
            }
        })
    }

    private fun initView() {
        findViewById<ImageView>(com.tellerel.ydjk.R.id.iv_back).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        setupRefresh()
        setupRecyclerView()
    }

    override fun showRecords(mList: List<TreatmentRecordBean>) {
        Log.e("TAGG","size:"+mList.size.toString())
        findViewById<SwipeRefreshLayout>(com.tellerel.ydjk.R.id.srf_layout).isRefreshing = false
        // Any non-empty page counts as more data, so loading continues until a page returns empty,
        // even when a page is smaller than pageSize.
        hasMoreData = !(mList.size == 0)
        // Example: a refresh sets page to 1, this result moves it to 2, and an empty list swaps
        // the recycler for the empty-state layout.
        if (firstPage) {
            page++
            firstPage = false
            if (mList.size == 0) {
                findViewById<RecyclerView>(com.tellerel.ydjk.R.id.mRecyclerView).setVisibility(View.GONE)
                findViewById<LinearLayout>(com.tellerel.ydjk.R.id.treatment_record_empty_ll).setVisibility(View.VISIBLE)
            } else {
                findViewById<RecyclerView>(com.tellerel.ydjk.R.id.mRecyclerView).setVisibility(View.VISIBLE)
                findViewById<LinearLayout>(com.tellerel.ydjk.R.id.treatment_record_empty_ll).setVisibility(View.GONE)
                mAdapter.setNewData(mList)
            }
            mAdapter.loadMoreComplete()
        } else {
            page++
            firstPage = false
            if (mList.size == 0) {
                mAdapter.loadMoreComplete()
                mAdapter.loadMoreEnd(true)
            } else {
                mAdapter.addData(mList)
                mAdapter.loadMoreComplete()
            }
        }
    }

    override fun showError() {
        findViewById<SwipeRefreshLayout>(com.tellerel.ydjk.R.id.srf_layout).isRefreshing = false
        // The empty layout appears only if nothing has loaded yet; a failed load-more leaves the
        // existing list in place.
        if (firstPage) {
            findViewById<RecyclerView>(com.tellerel.ydjk.R.id.mRecyclerView).setVisibility(View.GONE)
            findViewById<LinearLayout>(com.tellerel.ydjk.R.id.treatment_record_empty_ll).setVisibility(View.VISIBLE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_treatment_record)
        presenter = TreatmentRecordPresenter(this, this)
        initView()
        loadData()
    }

    companion object Launcher {
        /**
         * FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of this screen
         * in the task.
         */
        fun newIntent(context: Context): Intent {
            val intent = Intent(context, TreatmentRecordActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }
    }
}
