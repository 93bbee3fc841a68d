/*
 * Shows one doctor's profile and the patients' comments on that doctor. The doctor entity comes in
 * as the Serializable extra "expertListEntity", which DoctorListActivity puts there on a tap. Its
 * fields fill the action bar title and the profile views. Its doctorId then drives one
 * GetExpertConsultCommentRequest, whose reply goes into a CommentListAdapter.
 */
package com.tellerel.ydjk.home.enterprise;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.BaseActivity;
import com.tellerel.ydjk.home.enterprise.adaper.CommentListAdapter;
import com.tellerel.ydjk.home.enterprise.entity.ExpertCommentListEntity;
import com.tellerel.ydjk.home.enterprise.entity.ExpertConsultDoctorListEntity;
import com.tellerel.ydjk.home.enterprise.server.GetExpertConsultCommentRequest;

import net.garrobex.ResultCallback;

/**
 * 医生主页: the doctor of extra "expertListEntity" (from a doctor list) and the patients' comments.
 */
public class DoctorInfoActivity extends BaseActivity {
    private ExpertConsultDoctorListEntity doctor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is read before super.onCreate, so the field is set before anything that runs
        // inside the base class's onCreate.
        doctor = (ExpertConsultDoctorListEntity) getIntent().getSerializableExtra("expertListEntity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_info);
        ((TextView) findView(R.id.m_app_actionbar_title)).setText(doctor.doctorName);
        ((TextView) findView(R.id.item_doctor_name)).setText(doctor.doctorName);
        ((TextView) findView(R.id.item_doctor_duties)).setText(doctor.doctorPosition);
        ((TextView) findView(R.id.item_doctor_hospital_name)).setText(doctor.hospitalName + " " + doctor.departmentName);
        ((TextView) findView(R.id.item_doctor_good_at)).setText("擅长：" + doctor.adeptDisease);
        ((TextView) findView(R.id.tv_doctor_desc)).setText(doctor.doctorDesc);
        RecyclerView comments = findView(R.id.mRecyclerView);
        comments.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is a local, so the request callback below captures it and fills it once the
        // reply arrives.
        CommentListAdapter adapter = new CommentListAdapter();
        comments.setAdapter(adapter);
        new GetExpertConsultCommentRequest(doctor.doctorId).schedule(new ResultCallback<ExpertCommentListEntity>() {
            @Override
            public void onSuccess(ExpertCommentListEntity result) {
                // setNewData replaces the adapter's data with the comments in reply order. A
                // failed load leaves the list as it was set up here, empty.
                adapter.setNewData(result.comments);
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }
}
