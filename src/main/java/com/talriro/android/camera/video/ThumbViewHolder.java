/*
 * Holds one thumbnail ImageView and fixes its width when the holder is created, so every item in
 * the strip has the width the adapter was given.
 */
package com.talriro.android.camera.video;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.talriro.picture.lib.PictureIdRes;

class ThumbViewHolder extends RecyclerView.ViewHolder {

    public ImageView thumbView;

    ThumbViewHolder(View itemView, float width){
        super(itemView);

        thumbView = itemView.findViewById(PictureIdRes.iv_thumb);

        // The cast requires the ImageView's parent in the item layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) thumbView.getLayoutParams();
        Log.d("hcx_VideoHolder", "VideoHolder: set thumb width to " + width);
        // 设置缩略图宽度
        params.width = (int)width;
        thumbView.setLayoutParams(params);
        Log.d("hcx_VideoHolder", "VideoHolder: thumb width is " + thumbView.getLayoutParams().width);
    }

}
