/*
 * Shows one list of benefits in a RecyclerView, and the benefitType argument picks which list.
 * When the view is created, it builds a BenefitPresenter, asks it for the matching list, sets up
 * the adapter and subscribes to the app-wide event stream. The presenter then calls showBenefits
 * or appendBenefits, and both hand the whole list to the adapter. A RefreshBenefitEvent runs the
 * same load again, and tapping a row opens a detail screen chosen by the same type.
 */
package com.tellerel.ydjk.home.benefit.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lorlerio.yidunhealthapp.R
import com.tellerel.ydjk.application.MainApplication
import com.tellerel.ydjk.base.BaseFragment
import com.tellerel.ydjk.event.RefreshBenefitEvent
import com.tellerel.ydjk.home.adaper.BenefitProductAdapter
import com.tellerel.ydjk.home.benefit.BenefitUseDetailActivity
import com.tellerel.ydjk.home.benefit.BeniefitDetailActivity
import com.tellerel.ydjk.home.benefit.presenter.BenefitListView
import com.tellerel.ydjk.home.benefit.presenter.BenefitPresenter
import com.tellerel.ydjk.me.entity.BussBenefitsEntity
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_benefit.*

class BenefitFragment() : BaseFragment(), BenefitListView {
    // The type is kept in the arguments, so a page the system re-creates keeps its list.
    constructor(benefitType: Int) : this() { arguments = Bundle().apply { putInt("benefitType", benefitType) } }
    // This is read again on every access. requireArguments throws if the fragment was made with
    // the no-argument constructor and never given arguments. If a Bundle exists but lacks the key,
    // getInt gives 0.
    val benefitType: Int get() = requireArguments().getInt("benefitType")
    private lateinit var presenter: BenefitPresenter
    private lateinit var mAdapter: BenefitProductAdapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_benefit, container, false)
    }

    override fun initOnViewCreated() {
        super.initOnViewCreated()
        // The presenter must exist before the load request below. Any benefitType other than 0 or
        // 1 starts no load and leaves the list empty.
        presenter = BenefitPresenter(requireActivity(), this)
        // 0: benefits not bought yet, 1: benefits already owned
        when (benefitType) {
            0 -> {
                presenter.loadBenefitList("1")
            }
            1 -> {
                presenter.loadPartnerBenefits("")
            }
        }
        // mAdapter is lateinit and is only assigned here, after the load has already started. A
        // result delivered before this line would throw when showBenefits touches mAdapter.
        initRecyclerView()
        subscribeEvents()

    }

    private fun subscribeEvents() {
        // Every object posted on the shared helper reaches this consumer and is logged. Only a
        // RefreshBenefitEvent reloads, using the same type-to-request mapping as
        // initOnViewCreated.
        addDisposable(MainApplication.getSharedHelper().toObservable<Any>().subscribe(object : Consumer<Any> {
            @Throws(Exception::class)
            override fun accept(o: Any?) {
                Log.e("TAGGevent", o.toString())
                if (o is RefreshBenefitEvent) {
                    when (benefitType) {
                        0 -> {
                            presenter.loadBenefitList("1")
                        }
                        1 -> {
                            presenter.loadPartnerBenefits("")
                        }
                    }
                }
            }
        }))
    }


    private fun initRecyclerView() {
        mRecyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        mAdapter = BenefitProductAdapter(benefitType, ItemListener())
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as BussBenefitsEntity
            when (benefitType) {

                0 -> {
                    // Type 0 opens BeniefitDetailActivity, and type 1 opens
                    // BenefitUseDetailActivity. Both receive the row's address ref, source code
                    // and merchant code.
                    startActivity(BeniefitDetailActivity.Launcher.createIntent(item.baseAddressRef, item.sourceCode, item.merchantCode, mContext))
                }
                1 -> {
                    val intent = BenefitUseDetailActivity.createIntent(item.baseAddressRef, item.sourceCode, item.merchantCode, item.sourceCode, mContext)
                    startActivity(intent)
                }

            }
        }
        mRecyclerView.adapter = mAdapter
    }

    override fun showBenefits(benefitList: List<BussBenefitsEntity>?) {
        mAdapter.setNewData(benefitList)
    }

    override fun appendBenefits(benefitList: List<BussBenefitsEntity>?) {
        // Like showBenefits, this passes the whole received list to setNewData.
        mAdapter.setNewData(benefitList)
    }

    // The presenter calls this on a failed request, and the rows already shown stay as they were.
    override fun onLoadFinished() {

    }

    private class ItemListener : BenefitProductAdapter.BenefitProductItemListener {

    }

}
