/*
 * Shows the current user's doctors in a vertical list filled from a GetMyDoctorRequest. onCreate
 * sets the layout and toolbar, builds the adapter through initView, and then starts the request.
 * The order matters: the success callback writes into mAdapter, a lateinit field that must already
 * be assigned. Tapping an item only logs it through LogItemClickListener.
 */
package com.tellerel.ydjk.me.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tellerel.ydjk.base.BaseActivity
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.home.server.request.GetMyDoctorRequest
import com.tellerel.ydjk.me.adapter.MyDoctorAdapter
import com.tellerel.ydjk.me.server.response.GetMyDoctorResponse
import com.ixverel.wyblesdk.R
import kotlinx.android.synthetic.main.activity_my_dictor.*
import net.garrobex.ResultCallback

class MyDictorActivity : BaseActivity() {
    /**
     * Assigned in setupRecyclerView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: MyDoctorAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(cn.lorlerio.yidunhealthapp.R.layout.activity_my_dictor)
        toolbar
            .configureActionBar("健康包",R.color.white,cn.lorlerio.yidunhealthapp.R.color.m_app_color_3F86FF,"",0)
        initView()
        // Runs after initView, so mAdapter exists when the response arrives.
        loadMyDoctors()
    }

    /**
     * Implements OnDoctorItemListener with no overrides, so the adapter gets a listener that adds
     * no behaviour of its own.
     */
    class EmptyClickListener : MyDoctorAdapter.OnDoctorItemListener {
    }

    /**
     * 初始化控件
     */
    private fun setupRecyclerView() {
        mRecyclerView
            .setLayoutManager( LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false))
        mAdapter = MyDoctorAdapter(EmptyClickListener())
        mAdapter.setOnItemClickListener(LogItemClickListener)
        mRecyclerView.adapter = mAdapter

    }


    /**
     * 请求当前用户的医生列表
     */
    private fun loadMyDoctors(){
        val request:GetMyDoctorRequest = GetMyDoctorRequest()
        request.schedule(object : ResultCallback<GetMyDoctorResponse> {
            // A null response leaves the list as it was.
            override fun onSuccess(t: GetMyDoctorResponse?) {
                if (t != null) {
                    // setNewData replaces the adapter's whole list with the doctors in the
                    // response.
                    mAdapter.setNewData(t.myDoctorEntitys)
                }
            }

            override fun onFailed(throwable: Throwable) {
            }

        })
    }

    /**
     * 初始化
     */
    private fun initView() {
        setupRecyclerView()
    }


}

/**
 * A single shared object, so every adapter that uses it logs through the same handler.
 */
internal object LogItemClickListener : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) {
        // pos indexes the adapter's data list, and the item found there is logged at error level
        // under the tag "TAGGmAdapter".
        val get: Any? = adapter.data[pos]
        Log.e("TAGGmAdapter",get!!.toString())
    }
}
