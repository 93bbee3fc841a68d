/*
 * Binds one comment per row: its text, the nickname, a row of star images and the day the comment
 * was made. The number of stars equals the treatmentEffect value. The date string is parsed with
 * the pattern yyyy-MM-dd HH:mm:ss, cut down to its day and shown as yyyy-MM-dd followed by a
 * label.
 */
package com.tellerel.ydjk.home.enterprise.adaper;

import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder;
import com.tellerel.ydjk.base.util.DensityUtils;
import com.tellerel.ydjk.base.util.StringUtils2;
import com.tellerel.ydjk.home.enterprise.entity.CommentEntity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Comment list row. It draws one star image for each point of treatmentEffect and shows the date of the
 * comment.
 */
public class CommentListAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {
  public CommentListAdapter() {
    super(R.layout.item_comment_list);
  }

  @Override
  protected void convert(BaseViewHolder holder, CommentEntity entity) {
    LinearLayout linearLayout = holder.getView(R.id.item_comment_star);
    // Recycled rows keep the stars from their previous binding, so they are removed before new
    // ones are added. A treatmentEffect of zero or below leaves the row empty.
    linearLayout.removeAllViews();
    for (int i = 0; i < entity.treatmentEffect; i++) {

      // Each star is an 11dp square converted to pixels for this screen, so a treatmentEffect of 3
      // gives three 11dp images side by side.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
              DensityUtils.dip2px(mContext, 11.0F), DensityUtils.dip2px(mContext, 11.0F));

      ImageView imageView = new ImageView(mContext);
      imageView.setImageResource(R.drawable.app_doctor_comment_star);
      imageView.setLayoutParams(params);

      linearLayout.addView(imageView);
    }
    // Logs the resulting star count at error level on every bind.
    Log.e("CommentListAdapter", "convert: " + linearLayout.getChildCount());
    ImageView imageView = holder.getView(R.id.item_comment_head);
    TextView textView = holder.getView(R.id.item_comment_time);

    holder.setText(R.id.item_comment_text,entity.content);
    holder.setText(R.id.item_comment_name, entity.nickName);

    // When date is empty, the time view is not written in this bind.
    if (StringUtils2.isNotEmpty(entity.date)) {
      String ageStr = entity.date;
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      try {
        Date birthday = simpleDateFormat.parse(ageStr);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(birthday);

        // The clock fields are zeroed, but the output pattern has only year, month and day. Any
        // time within one day therefore prints the same string.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        String timeStr = simpleDateFormat1.format(calendar.getTime());
        textView.setText(timeStr + " 问诊");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
