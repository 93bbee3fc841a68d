/*
 * Adds a left gap before the first thumbnail and, when itemCount exceeds 10, a right gap after the
 * last; every other item gets no offset.
 */
package com.talriro.android.camera.video;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 设置VideoHolder的左、右边距：第一个视频和最后一个视频预留一定间隙
 */

public class VideoThumbSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int itemCount;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //1、拿到子view的位置
        int position = parent.getChildAdapterPosition(view);
        //2、判断子Item是否为第一个或者倒数第一个
        int lastIndex = itemCount;
        if (position == 0) {//第一个Item
            outRect.left = spacing;
            outRect.right = 0;
        }else if (lastIndex > 10 && (position == --lastIndex)) {//最后一个Item
            outRect.left = 0;
            outRect.right = spacing;
        }else {
            outRect.left = 0;
            outRect.right = (0);
        }
    }
}
