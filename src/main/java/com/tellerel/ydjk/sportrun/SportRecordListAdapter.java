/*
 * Binds each RunRecord to an item_sport_record row and forwards taps on a row to a
 * RecordClickListener. RunRecordListActivity implements that listener to open the run's details,
 * and each text uses the same RunMetrics formatting as the details screen.
 */
package com.tellerel.ydjk.sportrun;

import android.view.View;
import android.widget.TextView;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder;
import com.tellerel.ydjk.sportrun.model.RunRecord;
import com.tellerel.ydjk.sportrun.helper.RunMetrics;

public class SportRecordListAdapter
        extends BaseQuickAdapter<RunRecord, BaseViewHolder>
        implements BaseQuickAdapter.f_2 {

    public interface RecordClickListener {
        void onRecordClick(RunRecord pathRecord);
    }

    private RecordClickListener listener;

    public SportRecordListAdapter(RecordClickListener listener) {
        super(R.layout.item_sport_record);
        this.listener = listener;
    }

    /**
     * Looks up the record at the tapped position. Any exception during the lookup, such as a
     * position out of range, leaves it null, and then nothing is forwarded.
     */
    @Override
    public void a(
            BaseQuickAdapter adapter,
            View view, int position) {
        RunRecord pathRecord = null;
        try {
            pathRecord =
                        (RunRecord) adapter.getData().get(position);
        }catch (Exception e){

        }

        if (null != pathRecord && null != listener) {
            listener.onRecordClick(pathRecord);
        }
    }

    /**
     * Null records are skipped. The start time is shown as stored, and distance, duration and pace
     * go through the RunMetrics formatters.
     */
    @Override
    protected void g(BaseViewHolder helper, RunRecord record) {
        if (null == record) {
            return;
        }
        helper.c(R.id.m_sport_record_item_root);
        t(this);
        TextView timestampText =
                helper.itemView.findViewById(R.id.m_sport_record_item_timestamp_tv);
        TextView mileageText =
                helper.itemView.findViewById(R.id.m_sport_record_item_mileage_tv);
        TextView costTimeText =
                helper.itemView.findViewById(R.id.m_sport_record_item_costTime_tv);
        TextView pacingText =
                helper.itemView.findViewById(R.id.m_sport_record_item_pacing_tv);
        timestampText.setText(record.getStartTime());
        mileageText.setText(RunMetrics.formatDecimal(record.getDistance()));
        costTimeText.setText(RunMetrics.formatDuration(record.getDuration()));
        pacingText.setText(RunMetrics.formatPace(record.getPacing()));
    }
}
