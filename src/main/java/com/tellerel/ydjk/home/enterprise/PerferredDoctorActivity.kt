/*
 * Lists recommended doctors for one department and describes that department. The department id
 * and hospital ids come in as intent extras set by newIntent. onLayoutReady reads them, creates a
 * DoctorListPresenter bound to this activity as its DoctorListView, asks it for doctors and for
 * the department entry, then builds the toolbar, the record button and the list. Results come back
 * through showExpertDoctors, which fills the adapter, and showPreferredDoctor, which writes the
 * definition and symptom texts with a coloured, enlarged label. Tapping a doctor opens
 * DoctorInfoActivity with that doctor's entity.
 */
package com.tellerel.ydjk.home.enterprise

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.tellerel.ydjk.base.BaseActivity
import com.tellerel.ydjk.base.util.DensityUtils
import com.tellerel.ydjk.base.util.StatusBarUtils
import com.tellerel.ydjk.base.util.StringUtils2
import com.tellerel.ydjk.mvp.DoctorListView
import com.tellerel.ydjk.mvp.presenter.DoctorListPresenter
import com.tellerel.ydjk.home.enterprise.adaper.DoctorPerferredAdataper
import com.tellerel.ydjk.home.enterprise.entity.ExpertConsultDoctorListEntity
import com.tellerel.ydjk.home.server.entity.PerferredDoctorEntity
import com.tellerel.ydjk.me.treatmentRecord.TreatmentRecordActivity
import com.tellerel.ydjk.view.ToolBarComponent
import com.ixverel.wyblesdk.R

/**
 * 精选名医
 */
class PerferredDoctorActivity : BaseActivity(), DoctorListView {
    /**
     * Created in onLayoutReady; results come back through the DoctorListView callbacks this class
     * implements.
     */
    private lateinit var presenter: DoctorListPresenter
    /**
     * Assigned in setupRecyclerView; showExpertDoctors writes into it, so it has to exist before
     * the doctor list is delivered.
     */
    private lateinit var adapter: DoctorPerferredAdataper
    private fun setupRecyclerView() {
        findViewById<RecyclerView>(cn.lorlerio.yidunhealthapp.R.id.mRecyclerView).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter =
            DoctorPerferredAdataper(this)
        adapter.setOnItemClickListener { adapter, view, position ->
            val mList = adapter.getData().get(position) as ExpertConsultDoctorListEntity
            Log.e("TAGGmAdapter", Gson().toJson(mList))
            val mVideoIntent =
                Intent(this@PerferredDoctorActivity, DoctorInfoActivity::class.java)
            // The tapped doctor's entity is passed under the "expertListEntity" key.
            mVideoIntent.putExtra("expertListEntity", mList)
            startActivity(mVideoIntent)
        }
        findViewById<RecyclerView>(cn.lorlerio.yidunhealthapp.R.id.mRecyclerView).adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(cn.lorlerio.yidunhealthapp.R.layout.activity_perferred_doctor)
        StatusBarUtils.setStatusBar(this)
    }

    override fun onLayoutReady() {
        super.onLayoutReady()

        val depmId = intent.getStringExtra("depmId")
        val hospitalIds = intent.getStringExtra("hospitalIds")
        presenter = DoctorListPresenter(this, this)
        // Concatenating with an empty string turns the nullable hospital ids into a non-null
        // String, so a missing extra is sent as the text "null". depmId!! throws if that extra is
        // absent; newIntent always supplies both.
        presenter.searchExpertDoctors(hospitalIds + "", depmId!!, 1, 10)
        presenter.loadPreferredDoctor(depmId)
        initView()
    }

    override fun showExpertDoctors(mList: List<ExpertConsultDoctorListEntity>) {
        adapter.setNewData(mList);
    }

    private fun initView() {
        findViewById<ToolBarComponent>(cn.lorlerio.yidunhealthapp.R.id.toolbar_perferredDoctor).configureSimpleActionBar(
            "精选名医",
            R.color.black, "", 0
        )
        findViewById<ImageView>(cn.lorlerio.yidunhealthapp.R.id.iv_treatmentRecord)
            .setOnClickListener {
                //就诊记录
                startActivity(
                    TreatmentRecordActivity
                        .newIntent(this)
                )
            }
        setupRecyclerView()
    }

    override fun showPreferredDoctor(perferredDoctorEntity: PerferredDoctorEntity?) {
        // Safe calls keep a null entity from throwing here, and an empty description is replaced
        // by "--".
        val mString: CharSequence =
            "定义：" + (if (StringUtils2.isNotEmpty(perferredDoctorEntity?.departmentDesc)) perferredDoctorEntity?.departmentDesc else "--")
        val spannableStringBuilder = SpannableStringBuilder(mString)
        val mSpan =
            ForegroundColorSpan(Color.parseColor("#3F86FF"))
        // Indexes 0 to 3 cover exactly the three characters of the label "定义：", so only the label
        // turns blue and, below, grows to 16dp. The value keeps the TextView's own style.
        spannableStringBuilder.setSpan(
            mSpan,
            0,
            3,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // AbsoluteSizeSpan with one argument takes pixels, so dp2px converts 16dp for this
        // screen's density first.
        val textSizeSpan = AbsoluteSizeSpan(DensityUtils.dp2px(this, 16f))
        spannableStringBuilder.setSpan(
            textSizeSpan,
            0,
            3,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(cn.lorlerio.yidunhealthapp.R.id.tv_departmentDesc).setText(spannableStringBuilder)
        val mString1: CharSequence =
            "包含病症：" + (if (StringUtils2.isNotEmpty(perferredDoctorEntity?.symptom)) perferredDoctorEntity?.symptom else "--")
        val spannableStringBuilder1 = SpannableStringBuilder(mString1)
        // The label "包含病症：" is five characters, so the end index here is 5. The same colour span
        // object is also set on this second builder.
        spannableStringBuilder1.setSpan(
            mSpan,
            0,
            5,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val textSizeSpan1 = AbsoluteSizeSpan(DensityUtils.dp2px(this, 16f))
        spannableStringBuilder1.setSpan(
            textSizeSpan1,
            0,
            5,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(cn.lorlerio.yidunhealthapp.R.id.tv_symptom).setText(spannableStringBuilder1)

    }

    companion object {
        /**
         * Both ids go under the keys that onLayoutReady reads back.
         */
        fun newIntent(context: Context, depmId: String, hospitalIds: String): Intent {
            val intent = Intent(context, PerferredDoctorActivity::class.java)
            intent.putExtra("depmId", depmId)
            intent.putExtra("hospitalIds", hospitalIds)
            return intent;
        }
    }
}
