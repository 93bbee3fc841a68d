/*
 * Binds each message entity to a row showing its time, title and content. A red dot marks unread
 * items (readStatue 0), and an arrow appears only when the message has a link.
 */
package com.tellerel.ydjk.personal.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder;
import com.tellerel.ydjk.personal.server.response.MessageEntity;

public class MessageAdapter extends BaseQuickAdapter<MessageEntity, BaseViewHolder> {
    public MessageAdapter() {
        super(R.layout.m_personal_message_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageEntity item) {
        // A null item leaves the recycled row as it was.
        if (item == null) {
            return;
        }
        TextView timeView = helper.itemView.findViewById(R.id.m_message_time_tv);
        helper.itemView.findViewById(R.id.m_message_content_wrap_ll);
        TextView titleView = helper.itemView.findViewById(R.id.m_message_title_tv);
        ImageView redTipView = helper.itemView.findViewById(R.id.m_message_red_tip_iv);
        TextView contentView = helper.itemView.findViewById(R.id.m_message_content_tv);
        View arrowView = helper.itemView.findViewById(R.id.m_message_click_tip_iv);
        helper.c(R.id.m_message_content_wrap_ll);

        timeView.setText(item.createTime);
        titleView.setText(item.title);
        contentView.setText(item.content);
        // Only readStatue 0 shows the dot. AllMessageFragment sets 1 on tap, so the redraw hides
        // it.
        redTipView.setVisibility(item.readStatue == 0 ? View.VISIBLE : View.GONE);
        // The arrow shows only for a non-empty linkUrl; empty and null both hide it.
        arrowView.setVisibility(TextUtils.isEmpty(item.linkUrl) ? View.GONE : View.VISIBLE);
    }
}
