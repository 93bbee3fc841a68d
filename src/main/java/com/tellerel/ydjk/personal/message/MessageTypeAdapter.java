package com.tellerel.ydjk.personal.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorlerio.yidunhealthapp.R;

import com.talvetor.talriro.glide.request.ImageRequestBuilder;
import com.talvetor.talriro.glide.loader.ImageLoader2;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder;
import com.tellerel.ydjk.personal.server.response.MessageTypeEntity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MessageTypeAdapter extends BaseQuickAdapter<MessageTypeEntity, BaseViewHolder> {
    private final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public MessageTypeAdapter() {
        super(R.layout.item_message_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageTypeEntity item) {
        ImageView imageView = (ImageView) helper.getView(R.id.item_message_type_icon);

        ImageRequestBuilder imageRequestBuilder = ImageLoader2.getInstance().createRequest(context);
        imageRequestBuilder.setUrl(item.getSysPMTypeIcon());
        imageRequestBuilder.setImageView(imageView);
        TextView tvCount = (TextView) helper.getView(R.id.item_message_type_count);

        String time = item.getLatestMessageTime();
        try {
            Date date = dateTimeFormat.parse(time);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            helper.setText(R.id.item_message_type_time, dateFormat.format(calendar.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
            helper.setText(R.id.item_message_type_time, item.getLatestMessageTime());
        }

        if(item.getUnreadMessageCount() > 0) {
            if(item.getUnreadMessageCount() > 99) {
                tvCount.setText("99+");
            } else {
                tvCount.setText(item.getUnreadMessageCount() + "");
            }
        }

        tvCount.setVisibility((item.getUnreadMessageCount() > 0) ? View.VISIBLE : View.GONE);
        helper.setText(R.id.item_message_type_name, item.getSysPMTypeName());
        helper.setText(R.id.item_message_type_info_msg, item.getLatestMessageContent());
    }
}
