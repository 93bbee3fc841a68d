/*
 * Lists one year's runs in pages, together with that year's totals. onCreate sets the year to the
 * current one, then loads the first page and the totals. The arrow buttons move selectedYear
 * between 2020 and the current year, reload both, and are briefly disabled through the handler.
 * The adapter's load-more callback asks for the next page while hasMore is set, and tapping a
 * record opens RunDetailsActivity for it.
 */
package com.tellerel.ydjk.sportrun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlerio.yidunhealthapp.R;

import com.talriro.android.utils.WYListUtils;
import com.tellerel.ydjk.base.BaseActivity;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.sportrun.Service.HistoryResult;
import com.tellerel.ydjk.sportrun.Service.RunHistoryRequest;
import com.tellerel.ydjk.sportrun.Service.TotalStats;
import com.tellerel.ydjk.sportrun.Service.TotalStatsRequest;
import com.tellerel.ydjk.sportrun.model.RecordPage;
import com.tellerel.ydjk.sportrun.model.RunRecord;
import com.tellerel.ydjk.sportrun.helper.RunMetrics;

import net.garrobex.ResultCallback;

import java.util.Calendar;

public class RunRecordListActivity extends BaseActivity
        implements View.OnClickListener,
        SportRecordListAdapter.RecordClickListener {
    private TextView yearText;
    private ImageView yearDecButton;
    private ImageView yearIncButton;
    private TextView totalTimeText;
    private TextView totalNumText;
    private TextView totalCalorieText;
    private RecyclerView recordList;
    private SportRecordListAdapter adapter;
    private View emptyView;
    private ImageView backButton;
    /**
     * The next page to request. It is reset to 1 when a year reloads and advanced only after a
     * non-empty page arrives.
     */
    private int page = 1;
    /**
     * Copied from the last non-empty page's hasNextPage; the load-more callback checks it before
     * requesting more.
     */
    private boolean hasMore;
    private int selectedYear;
    /**
     * Static upper bound for the increase button. initYear replaces the initial value with the
     * current year before any click is possible.
     */
    private static int maxYear = 2023;
    // 96：暂时禁用年份切换按钮，2 秒后通过 97 恢复
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 96:
                    yearIncButton.setClickable(false);
                    yearDecButton.setClickable(false);
                    // Message 97 re-enables both arrows 2000 ms later.
                    sendEmptyMessageDelayed(97,2000);
                    break;
                case 97:
                    yearIncButton.setClickable(true);
                    yearDecButton.setClickable(true);
                    break;
            }
        }
    };

    /**
     * With loadMore false, the first page replaces the adapter data instead of being appended.
     */
    private void reloadFirstPage() {
        page = 1;
        loadRecords(false);
    }

    private void loadYearTotals() {
        int year = selectedYear;
        // The totals are requested for selectedYear as a string. A failure is ignored, so the
        // previous year's totals remain on screen.
        TotalStatsRequest request = new TotalStatsRequest(String.valueOf(year));
        request.schedule(new ResultCallback<TotalStats>() {
            @Override
            public void onSuccess(TotalStats totalStats) {
                showYearTotals(totalStats);
            }

            @Override
            public void onFailed(Throwable throwable) {

            }
        });
    }

    private void setupRecyclerView() {
        recordList.setLayoutManager(
                new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new SportRecordListAdapter(this);
        recordList.setAdapter(adapter);
        // The next page is requested only while the last page reported more; otherwise the
        // callback does nothing.
        adapter.v(new BaseQuickAdapter.i() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    loadRecords(true);
                }
            }
        }, recordList);
    }

    private void initYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        selectedYear = calendar.get(Calendar.YEAR);
        maxYear = selectedYear;
        yearText.setText(String.valueOf(selectedYear));
    }
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, RunRecordListActivity.class);
        // CLEAR_TOP lets the details screen return to this instance instead of stacking a new
        // list.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private void loadRecords(boolean loadMore) {
        int year = selectedYear;
        // Pages hold 10 records; page and loadMore decide between replacing and appending.
        RunHistoryRequest request = new RunHistoryRequest(String.valueOf(year), page, 10);
        request.loading(this)
                .schedule(new ResultCallback<HistoryResult>() {
                    @Override
                    public void onSuccess(HistoryResult entity) {
                        if (null == entity) {
                            // A null result and a failed request are both treated like an empty
                            // page.
                            showRecords(loadMore, null);
                            return;
                        }
                        showRecords(loadMore, entity.detail);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        showRecords(loadMore, null);
                    }
                });
    }

    private void showRecords(boolean loadMore, RecordPage recordPage) {
        if (null == recordPage
                || WYListUtils.isEmpty(recordPage.records)) {
            // An empty first page swaps the list for the empty view. An empty extra page leaves
            // the list, page and hasMore unchanged.
            if(loadMore){
                adapter.loadMoreComplete();
            } else {
                recordList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            return;
        }
        // For example, after the first page arrives page becomes 2, and the next load-more asks
        // for page 2.
        page += 1;
        hasMore = recordPage.hasNextPage;
        recordList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        if (loadMore) {
            adapter.addData(recordPage.records);
        } else {
            adapter.setNewData(recordPage.records);
        }
        if (hasMore) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    private void showYearTotals(TotalStats totals) {
        if (null == totals) {
            return;
        }
        totalNumText.setText(String.valueOf(totals.totalNumberOfTimes));
        totalCalorieText.setText(String.valueOf(totals.totalHeat));
        // For example, 3 runs with a result of 0 show "< 1", while 0 runs show "0".
        int costMinutes = RunMetrics.toHours(totals.totalDuration);
        // Shows "< 1" when there were runs whose total rounds below one hour, so a real run
        // never reads as 0.
        totalTimeText.setText(
                totals.totalNumberOfTimes > 0 &&
                        costMinutes < 1 ? "< 1" : String.valueOf(costMinutes));
    }

    private void initListener() {
        backButton.setOnClickListener(this);
        yearDecButton.setOnClickListener(this);
        yearIncButton.setOnClickListener(this);
    }

    private void initView() {
        backButton = findViewById(R.id.m_sport_record_list_back_iv);
        yearText = findViewById(R.id.m_sport_record_list_year_tv);
        yearDecButton = findViewById(R.id.m_sport_record_list_year_dec_iv);
        yearIncButton = findViewById(R.id.m_sport_record_list_year_inc_iv);
        totalTimeText = findViewById(R.id.m_sport_record_list_total_time_tv);
        totalNumText = findViewById(R.id.m_sport_record_list_total_num_tv);
        totalCalorieText = findViewById(R.id.m_sport_record_list_total_calorie_tv);
        recordList = findViewById(R.id.m_sport_record_list_rcv);
        emptyView = findViewById(R.id.m_sport_record_list_empty);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_record_list_layout);
        initView();
        initListener();
        setupRecyclerView();
        initYear();
        reloadFirstPage();
        loadYearTotals();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null!=handler){
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRecordClick(RunRecord pathRecord) {
        startActivity(RunDetailsActivity.createIntent(this, pathRecord));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.m_sport_record_list_back_iv) {
            finish();
        } else if (id == R.id.m_sport_record_list_year_dec_iv) {
            // 2020 is the earliest year that can be selected.
            if (selectedYear <= 2020) {
                return;
            }
            // A pending 96 is replaced by one sent at once, which disables both arrows before the
            // reload starts.
            handler.removeMessages(96);
            handler.sendEmptyMessageDelayed(96, 0);
            selectedYear--;
            yearText.setText(String.valueOf(
                    selectedYear));
            reloadFirstPage();
            loadYearTotals();
        } else if (id == R.id.m_sport_record_list_year_inc_iv) {
            // maxYear, set to the current year in initYear, caps the increase.
            if (selectedYear >= maxYear) {
                return;
            }
            handler.removeMessages(96);
            handler.sendEmptyMessageDelayed(96, 0);
            selectedYear++;
            yearText.setText(String.valueOf(
                    selectedYear));
            reloadFirstPage();
            loadYearTotals();
        }
    }
}
