/*
 * Lists the doctors that match a keyword or a department, or all doctors when neither is given.
 * The start helpers put extras that onCreate copies into fields. searchDoctors sends one
 * GetExpertDoctorPageRequest built from those fields. The reply fills DoctorAdapter and toggles
 * the empty view. onLayoutReady picks the title from the same fields. A tap passes the tapped
 * entity to DoctorInfoActivity.
 */
package com.tellerel.ydjk.home.enterprise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.BaseActivity;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder;
import com.tellerel.ydjk.base.util.StringUtils2;
import com.tellerel.ydjk.home.enterprise.entity.ExpertConsultDoctorListEntity;
import com.tellerel.ydjk.home.enterprise.server.GetExpertDoctorPageRequest;
import com.tellerel.ydjk.home.enterprise.server.GetExpertSearchDoctorResponse;

import net.garrobex.ResultCallback;

import java.util.ArrayList;

/**
 * 医生列表: the doctors found by a keyword (SearchDoctorActivity) or of one department
 * (RiskDetailActivity), or all doctors; a tap opens DoctorInfoActivity.
 */
public class DoctorListActivity extends BaseActivity {
    /**
     * These fields start as "", and valueOf maps a missing extra to "", so the request and the
     * title never see null. For example, after startWithKeyword, deptId and departmentName stay
     * "".
     */
    private String keyword = "";
    private String deptId = "";
    private String departmentName = "";
    private final DoctorAdapter adapter = new DoctorAdapter();

    public static void startWithKeyword(Context context, String keyword) {
        context.startActivity(new Intent(context, DoctorListActivity.class).putExtra("keyword", keyword));
    }

    /**
     * deptId goes into the search as its department filter, and departmentName becomes the title.
     */
    public static void startWithDepartment(Context context, String deptId, String departmentUuid, String departmentName) {
        context.startActivity(new Intent(context, DoctorListActivity.class).putExtra("deptId", deptId)
                .putExtra("departmentUuid", departmentUuid).putExtra("departmentName", departmentName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are copied before super.onCreate, so they are in place before the base
        // class's setup and before onLayoutReady reads them.
        keyword = valueOf(getIntent().getStringExtra("keyword"));
        deptId = valueOf(getIntent().getStringExtra("deptId"));
        departmentName = valueOf(getIntent().getStringExtra("departmentName"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_list);
        RecyclerView list = findView(R.id.mRecyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The position indexes the adapter's current data, and the entity goes under
        // "expertListEntity", the key DoctorInfoActivity reads.
        adapter.setOnItemClickListener((a, view, position) -> startActivity(new Intent(this, DoctorInfoActivity.class)
                .putExtra("expertListEntity", adapter.getData().get(position))));
        searchDoctors();
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        TextView title = findView(R.id.m_app_actionbar_title);
        if (title != null) {
            // The title is the department name first, then the keyword, then "医生列表". For example,
            // keyword "心" with no department gives the title "心".
            title.setText(StringUtils2.isNotEmpty(departmentName) ? departmentName : StringUtils2.isNotEmpty(keyword) ? keyword : "医生列表");
        }
    }

    private void searchDoctors() {
        // Only keyword and deptId vary between starts, and every other argument is fixed. The
        // search runs once, from onCreate.
        new GetExpertDoctorPageRequest("platform", "CN", 1, 20, keyword, "", "", deptId, "", "", "", "", "",
                new ArrayList<>(), "", new ArrayList<>(), "").loading(this)
                .schedule(new ResultCallback<GetExpertSearchDoctorResponse>() {
                    @Override
                    public void onSuccess(GetExpertSearchDoctorResponse response) {
                        // setNewData replaces the list, and tv_empty shows exactly when the reply
                        // holds no doctors.
                        adapter.setNewData(response.mList);
                        findView(R.id.tv_empty).setVisibility(response.mList.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        // On failure the empty view shows, and the list keeps its data, which is
                        // nothing on this single load.
                        findView(R.id.tv_empty).setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Maps a null extra to "", so a missing extra and an empty one act the same.
     */
    private static String valueOf(String extra) {
        return extra == null ? "" : extra;
    }

    private static class DoctorAdapter extends BaseQuickAdapter<ExpertConsultDoctorListEntity, BaseViewHolder> {
        DoctorAdapter() {
            super(R.layout.item_doctor_list);
        }

        @Override
        protected void convert(BaseViewHolder holder, ExpertConsultDoctorListEntity entity) {
            holder.setText(R.id.item_doctor_name, entity.doctorName);
            holder.setText(R.id.item_doctor_duties, entity.doctorPosition);
            // Hospital and department share one line, as on the doctor's own page.
            holder.setText(R.id.item_doctor_hospital_name, entity.hospitalName + " " + entity.departmentName);
            holder.setText(R.id.item_doctor_good_at, "擅长：" + entity.adeptDisease);
        }
    }
}
