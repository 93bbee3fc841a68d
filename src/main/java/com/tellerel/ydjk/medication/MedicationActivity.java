/*
 * Shows the user's medication reminders as a paged, pull-to-refresh list, with an empty state, a
 * total count and buttons to create new reminders. A refresh resets pageIndex to 0 and loads a
 * page. The adapter's load-more callback requests the next page, and handleMedicationList decides
 * whether to replace or append rows, which page comes next and whether more remain. Row buttons
 * open the editor for a reminder, delete it after a confirmation dialog, or flip its on/off state
 * and send the whole reminder back to the server. A successful delete reloads from the first page,
 * and every onStart reloads as well.
 */
package com.tellerel.ydjk.medication;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lorlerio.yidunhealthapp.R;

import com.talriro.android.utils.WYToastUtils;
import com.tellerel.ydjk.VerticalItemDecoration;
import com.tellerel.ydjk.base.BaseActivity;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.base.util.DialogUtils;
import com.tellerel.ydjk.base.util.StatusBarUtils;
import com.tellerel.ydjk.medication.request.DeleteMedicationsRequest;
import com.tellerel.ydjk.medication.request.GetUserMedicationListRequest;
import com.tellerel.ydjk.medication.request.UpdateReminderRequest;
import com.tellerel.ydjk.medication.server.response.GetUserMedicationList;
import com.tellerel.ydjk.medication.server.response.MedicineListEntity;
import com.tellerel.ydjk.medication.server.response.MedicineListResponse;
import com.tellerel.ydjk.personal.server.response.BaseResponse;
import com.tellerel.ydjk.view.ToolBarComponent;

import net.garrobex.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class MedicationActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private MedicationAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private TextView totalCountView;

    private View wrapLayout;
    private LinearLayout emptyLayout;

    /**
     * Page number sent with the next request. It is 0 after a refresh, becomes 1 once a non-empty
     * first page arrives, and grows by one for each appended page.
     */
    private int pageIndex = 0;

    /**
     * The delete request takes an array of ids, so the single id is wrapped in one. On success the
     * list reloads from the first page, so the rows and total count match the server. On failure
     * only a toast appears and the row stays.
     */
    private void deleteMedication(String id) {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(id);
        //删除用药提醒
        new DeleteMedicationsRequest(ids.toArray(new String[ids.size()]))
                .schedule(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        MedicationActivity.this.onRefresh();
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        WYToastUtils.show("删除失败");
                    }
                });

    }

    /**
     * Shows either the list block or the empty block, never both at once.
     */
    private void toggleEmptyView(boolean hasList) {
        if (hasList) {
            emptyLayout.setVisibility(View.GONE);
            wrapLayout.setVisibility(View.VISIBLE);
        } else {
            wrapLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always requests the page held in pageIndex; loadMore only tells handleMedicationList how to
     * apply the result. Both callbacks stop the refresh spinner. A failure leaves the rows and
     * pageIndex untouched.
     */
    public void loadMedications(final boolean loadMore) {
        final GetUserMedicationListRequest doctorUserHomeListRequest = new GetUserMedicationListRequest(pageIndex);
        doctorUserHomeListRequest.schedule(new ResultCallback<GetUserMedicationList>() {
            @Override
            public void onSuccess(GetUserMedicationList getUserMedicationList) {
                refreshLayout.setRefreshing(false);
                handleMedicationList(loadMore, getUserMedicationList);
            }

            @Override
            public void onFailed(Throwable throwable) {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Applies one page. Example: a refresh requests page 0, and a non-empty result replaces the
     * rows and sets pageIndex to 1. A later load more requests page 1, appends its rows and sets
     * pageIndex to 2.
     */
    protected void handleMedicationList(boolean loadMore, GetUserMedicationList data) {

        if (data != null && null != data.messageEntityList) {
            // An empty page ends load-more when appending; on a refresh it means the user has no
            // reminders, so the empty view is shown.
            if (0 == data.messageEntityList.size()) {
                if (loadMore) {
                    adapter.loadMoreEnd(false);
                } else {
                    toggleEmptyView(false);
                }
            } else {
                // A refresh has just fetched page 0, so the next page is 1. A load more fetched
                // pageIndex, so the next one is pageIndex + 1.
                pageIndex = loadMore ? pageIndex + 1 : 1;
                toggleEmptyView(true);
                if (loadMore) {
                    adapter.addData(data.messageEntityList);
                } else {
                    adapter.setNewData(data.messageEntityList);
                }
                // The server's nextPage flag decides whether the footer keeps offering more or
                // shows the end.
                if (data.nextPage) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd(false);
                }
            }
        } else {
            // With no response or no list, load more is only marked complete, so scrolling can try
            // again. A refresh falls back to the empty view.
            if (loadMore) {
                adapter.loadMoreComplete();
            } else {
                toggleEmptyView(false);
            }
        }
        // The count is shown whenever a response exists, even one without a list; e.g. totalCount
        // 3 becomes "3个".
        if (data != null) totalCountView.setText(data.totalCount + "个");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both create buttons open the editor with no extras, unlike the row edit button, which
        // passes the reminder's id and UserRef.
        if (v.getId() == R.id.app_carete_user_medication || v.getId() == R.id.app_medication_carete) {
            Intent editUserIntent = new Intent(this, EditMedicationActivity.class);
            startActivity(editUserIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication);
        ToolBarComponent toolBar = findView(com.tellerel.ydjk.huawei.R.id.toolbar);
        emptyLayout = findView(R.id.app_medication_emptyLl);
        wrapLayout = findView(R.id.app_medication_wrapLl);

        totalCountView = findView(R.id.app_medication_all_count);
        refreshLayout = findView(R.id.swipeRefreshLayout);

        findView(R.id.app_carete_user_medication).setOnClickListener(this);

        RecyclerView recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new VerticalItemDecoration(18, this));
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#E2F3FF"));
        toolBar.configureActionBarWithBack("用药提醒", com.ixverel.wyblesdk.R.color.black,
                R.color.m_app_color_E2F3FF, "", 0, false);
        findView(R.id.app_medication_carete).setOnClickListener(this);
        adapter = new MedicationAdapter();

        // The adapter routes taps on the views registered in MedicationAdapter.convert here; the
        // view id picks the action.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The reminder is looked up by position before branching, and the delete dialog's
                // listener keeps this same object.
                MedicineListResponse medicineListResponse = MedicationActivity.this.adapter.getData().get(position);
                if (view.getId() == R.id.app_medication_del2) {
                    DialogUtils.showConfirmDialog(MedicationActivity.this,
                            "是否删除该用药提醒?",
                            "取消", null, "确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteMedication(medicineListResponse.getId());
                                }
                            });
                }
                if (view.getId() == R.id.app_medication_edit) {
                    //编辑用药提醒
                    Intent intent = new Intent(MedicationActivity.this, EditMedicationActivity.class);
                    intent.putExtra("id", medicineListResponse.getId());
                    intent.putExtra("UserRef", medicineListResponse.getUserRef());
                    startActivity(intent);
                }
                if(view.getId() == R.id.m_personal_user_set_switch_re){
                    List<MedicineListResponse.MedicineListDTO> medicineList = medicineListResponse.getMedicineList();
                    // A missing medicine list is treated as empty, so the update sends no
                    // medicines instead of failing in the loop.
                    if (medicineList == null) {
                        medicineList = new ArrayList<>();
                    }

                    ArrayList<MedicineListEntity> medicineListDTOS = new ArrayList<>();
                    for (MedicineListResponse.MedicineListDTO medicineListDTO : medicineList) {
                        // Quantity and sort number are turned into strings by concatenation, which
                        // is the form the entity takes them in.
                        MedicineListEntity entity = new MedicineListEntity(
                                medicineListDTO.getMedicineName(),
                                medicineListDTO.getMedicineNum() + "",
                                medicineListDTO.getMedicineUnit(),
                                medicineListDTO.getSortNo() + ""
                        );

                        medicineListDTOS.add(entity);
                    }
                    //是否开启 0不开启，1开启
                    medicineListResponse.setIsOpen(medicineListResponse.getIsOpen().equals("1") ? "0" : "1");
                    //编辑一条用药提醒
                    UpdateReminderRequest request = new UpdateReminderRequest(
                            medicineListResponse.getReminderTime(),
                            medicineListResponse.getReminderMonday() + "",
                            medicineListResponse.getReminderTuesday() + "",
                            medicineListResponse.getReminderWednesday() + "",
                            medicineListResponse.getReminderThursday() + "",
                            medicineListResponse.getReminderFriday() + "",
                            medicineListResponse.getReminderSaturday() + "",
                            medicineListResponse.getReminderSunday() + "",
                            medicineListResponse.getIsOpen(),
                            medicineListDTOS,
                            medicineListResponse.getId(),
                            medicineListResponse.getUserRef()
                    );
                    // On success only this row is redrawn, and it reads the already flipped isOpen
                    // to move the switch; the list is not reloaded.
                    request.loading(MedicationActivity.this)
                            .schedule(new ResultCallback< GetUserMedicationList>() {
                                @Override
                                public void onSuccess(GetUserMedicationList baseResponse) {
                                    WYToastUtils.show("修改成功");
                                    MedicationActivity.this.adapter.notifyItemChanged(position);
                                }

                                @Override
                                public void onFailed(Throwable throwable) {
                                    WYToastUtils.show("修改失败");
                                }
                            });
                }

            }
        });

        recyclerView.setAdapter(adapter);
        // Fires as the list nears its end, and appends the page held in pageIndex.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMedications(true);
            }
        }, recyclerView);
        refreshLayout.setOnRefreshListener(this);
        // Loads the first page as soon as the views and listeners are ready.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting first makes the request fetch the first page whatever was loaded before.
        pageIndex = 0;
        loadMedications(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on each return to this screen, including after EditMedicationActivity
        // closes, so changes made there show up. On first launch it runs right after onCreate's
        // own refresh.
        onRefresh();
    }

}
