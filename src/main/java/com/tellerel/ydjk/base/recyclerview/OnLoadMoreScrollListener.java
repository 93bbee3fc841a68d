/*
 * Fires a load-more callback when a RecyclerView comes to rest with its final adapter item laid
 * out. Subclasses supply onLoadMore. onScrolled is empty, so loading triggers only on scroll-state
 * changes, never during motion.
 */
package com.tellerel.ydjk.base.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OnLoadMoreScrollListener extends RecyclerView.OnScrollListener {


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Short-circuit order matters: with no children, isLastItemVisible is skipped, so
        // getChildAt never receives index -1.
        boolean isCanLoadMore = (recyclerView.getLayoutManager().getChildCount() > 0
                && newState == RecyclerView.SCROLL_STATE_IDLE
                && isLastItemVisible(recyclerView));
        if (isCanLoadMore) {
            onLoadMore(recyclerView);
        }
    }

    public abstract void onLoadMore(RecyclerView recyclerView);

    /**
     * Example: with 20 items, dataCount is 19; if the last attached child sits at layout position
     * 19, this returns true.
     */
    public boolean isLastItemVisible(RecyclerView recyclerView) {
        //获得界面中最后一个item
        View child = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
        //获得item的位置
        int lastPosition = recyclerView.getChildLayoutPosition(child);
        //数据集中最后一个item的position,与界面显示的最后一个position进行比较
        int dataCount = recyclerView.getLayoutManager().getItemCount() - 1;
        return (dataCount == lastPosition);
    }
}
