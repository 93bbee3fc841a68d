/*
 * Shows a two-column bottom picker of expert-consult departments. The left column lists categories
 * fetched from the server. Tapping a category fills the right column from that category's own
 * subDepartments list, with no further request. Tapping a sub-department reports the remembered
 * category and the sub-department to the DepartmentPickedListener and closes the dialog. The
 * adapters call back through Callback2, so a category must be tapped before a sub-department for
 * selectedDepartment to be set.
 */
package com.tellerel.ydjk.home.enterprise.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlerio.yidunhealthapp.R;
import com.tellerel.ydjk.base.view.BaseBottomDialog;
import com.tellerel.ydjk.home.enterprise.Callback2;
import com.tellerel.ydjk.home.enterprise.adaper.ExpertConsultDeptOneAdapter;
import com.tellerel.ydjk.home.enterprise.adaper.ExpertConsultDeptTwoAdapter;
import com.tellerel.ydjk.home.enterprise.entity.DepartmentCategoryEntity;
import com.tellerel.ydjk.home.enterprise.entity.DepartmentListResponse;
import com.tellerel.ydjk.home.enterprise.entity.SubDepartmentEntity;
import com.tellerel.ydjk.home.enterprise.server.GetExpertConsultDeptRequest;

import net.garrobex.ResultCallback;

import java.util.Collections;

/**
 *科室列表
 */
public class DepartmentDialog extends BaseBottomDialog implements View.OnClickListener, Callback2<DepartmentCategoryEntity, SubDepartmentEntity> {
    private ExpertConsultDeptOneAdapter levelOneAdapter;
    private ExpertConsultDeptTwoAdapter levelTwoAdapter;
    /**
     * Category from the last left tap; onChildSelected passes it as the parent.
     */
    private DepartmentCategoryEntity selectedDepartment;
    private DepartmentPickedListener listener;
    /**
     * Reverses the category list in place before display, so the left column shows the server's
     * order backwards. A failed request is ignored and the column stays as it was.
     */
    private void loadDepartments() {
        new GetExpertConsultDeptRequest().schedule(new ResultCallback<DepartmentListResponse>() {
            @Override
            public void onSuccess(DepartmentListResponse response) {
                Collections.reverse(response.categories);
                levelOneAdapter.setItems(response.categories);
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }
    /**
     * Replaces the right column with the category's children; no request is made.
     */
    private void showChildren(DepartmentCategoryEntity department) {
        levelTwoAdapter.setItems(department.subDepartments);
    }

    /**
     * Uses the same argument keys as the city picker: cityCode goes under "fatherId" and presets
     * the left selection, and districtCode goes under "sonId" and presets the right selection.
     */
    public static DepartmentDialog newInstance(String cityCode, String districtCode) {
        DepartmentDialog dialog = new DepartmentDialog();
        Bundle args = new Bundle();
        args.putString("sonId", districtCode);
        args.putString("fatherId", cityCode);
        dialog.setArguments(args);
        return dialog;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_depart_info;
    }

    /**
     * Builds both adapters before loadDepartments, so the success callback finds levelOneAdapter
     * assigned.
     */
    @Override
    protected void initView(View view) {
        TextView title = view.findViewById(com.tellerel.ydjk.huawei.R.id.m_app_actionbar_title);
        Bundle arguments = getArguments();
        String areaKey = arguments.getString("sonId");
        String areaCode = arguments.getString("fatherId");
        RecyclerView areaRecyclerOne = view.findViewById(R.id.m_appointment_area_recycler_one);
        areaRecyclerOne.setLayoutManager(new LinearLayoutManager(getActivity()));
        levelOneAdapter = new ExpertConsultDeptOneAdapter(getActivity(), this);
        areaRecyclerOne.setAdapter(levelOneAdapter);

        View back = view.findViewById(com.tellerel.ydjk.huawei.R.id.m_app_actionbar_back);
        back.setOnClickListener(this);

        levelOneAdapter.setSelectedId(areaCode);
        RecyclerView areaRecyclerTwo = view.findViewById(R.id.m_appointment_area_recycler_two);
        areaRecyclerTwo.setLayoutManager(new LinearLayoutManager(getActivity()));
        levelTwoAdapter = new ExpertConsultDeptTwoAdapter(getActivity(), this);
        levelTwoAdapter.setSelectedId(areaKey);
        areaRecyclerTwo.setAdapter(levelTwoAdapter);
        title.setText("选择科室");
        loadDepartments();
    }

    /**
     * Remembers the category for onChildSelected, then swaps the right column to its children.
     */
    @Override
    public void onParentSelected(DepartmentCategoryEntity data) {
        selectedDepartment = data;
        showChildren(data);
    }
    /**
     * Reports the pair only when a listener exists, but closes the dialog either way.
     */
    @Override
    public void onChildSelected(SubDepartmentEntity data) {
        if (listener != null){
            listener.onDepartmentPicked(selectedDepartment, data);
        }
        dismiss();
    }

    public void setListener(DepartmentPickedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.tellerel.ydjk.huawei.R.id.m_app_actionbar_back) {
            dismiss();
        }
    }
    /**
     * setListener takes the raw type, so parent arrives as the DepartmentCategoryEntity stored on
     * the last left tap.
     */
    public interface DepartmentPickedListener<T> {
        void onDepartmentPicked(T parent, SubDepartmentEntity child);
    }
}
