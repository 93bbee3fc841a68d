/*
 * Grid layout manager that works out its own measured size from item measurements instead of
 * taking the size from its parent. For each item, onMeasure calls measureChild, which writes the
 * item's width and height, margins included, into the shared measuredSizes array. In vertical
 * orientation, one item height is added per row (whenever i is a multiple of spanCount), and the
 * width comes from the first item. Horizontal orientation swaps the two axes. An EXACTLY spec on
 * either axis then replaces the computed value with the spec size.
 */
package com.talvetor.yihuantong.widget.selectimg;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {
  /**
   * Scratch array reused for every measurement: [0] holds width and [1] holds height, each with
   * margins. A skipped measurement leaves the previous values in place.
   */
  private int[] measuredSizes = new int[2];

  protected FullyGridLayoutManager() {
    super(null, 1);
  }

  // 测量View
  private void measureChild(
      RecyclerView.Recycler recycler, int position, int parentWidthSpec, int parentHeightSpec, int[] itemSizes) {
    // Positions at or past the item count are skipped. An IndexOutOfBoundsException from the
    // recycler is swallowed and leaves itemSizes unchanged. The view measured is always the one at
    // adapter position 0.
    if (position < getItemCount()) {
      try {
        View itemView = recycler.getViewForPosition(0);
        if (itemView != null) {
          RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
          // The child spec is built from the parent spec, minus this manager's padding, and the
          // item's layout-param size.
          int childWidthSpec =
              ViewGroup.getChildMeasureSpec(
                  parentWidthSpec, getPaddingLeft() + getPaddingRight(), params.width);
          int childHeightSpec =
              ViewGroup.getChildMeasureSpec(
                  parentHeightSpec, getPaddingTop() + getPaddingBottom(), params.height);
          // 测量 itemView
          itemView.measure(childWidthSpec, childHeightSpec);

          // item 的宽高加上外边距，赋值给 itemSizes
          itemSizes[0] = itemView.getMeasuredWidth() + params.leftMargin + params.rightMargin;
          // Vertical margins are added the same way as the horizontal ones above.
          itemSizes[1] = itemView.getMeasuredHeight() + params.bottomMargin + params.topMargin;

          // 回收
          recycler.recycleView(itemView);
        }
      } catch (IndexOutOfBoundsException e) {
        // no op
      }
    }
  }

  @SuppressLint("methodCount")
  @Override
  public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
    int widthMode = View.MeasureSpec.getMode(widthSpec);
    int heightMode = View.MeasureSpec.getMode(heightSpec);
    int widthSize = View.MeasureSpec.getSize(widthSpec);
    int heightSize = View.MeasureSpec.getSize(heightSpec);

    int width = 0;
    int height = 0;

    int itemCount = getItemCount();

    int spanCount = getSpanCount();

    // For example, vertical, spanCount 3, 7 items each 100 px tall: rows start at i = 0, 3 and 6,
    // so height is 300.
    for (int i = 0; i < itemCount; i++) {
      measureChild(
          recycler,
          i,
          View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
          View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
          measuredSizes);
      // 计算 measuredItemWidht  measuredItemHeight
      if (getOrientation() == HORIZONTAL) {

        if (i % spanCount == 0) {
          width += measuredSizes[0];
        }
        if (i == 0) {
          height = measuredSizes[1];
        }
      } else {

        if (i % spanCount == 0) {
          height += measuredSizes[1];
        }
        if (i == 0) {
          width = measuredSizes[0];
        }
      }
    }

    // 根据widthMode
    switch (widthMode) {
      // With EXACTLY the spec size wins; AT_MOST and UNSPECIFIED keep the summed value unchanged.
      case View.MeasureSpec.EXACTLY:
        width = widthSize;
      case View.MeasureSpec.AT_MOST:
      case View.MeasureSpec.UNSPECIFIED:
    }

    // 根据heightMode
    switch (heightMode) {
      // Same rule as for width.
      case View.MeasureSpec.EXACTLY:
        height = heightSize;
      case View.MeasureSpec.AT_MOST:
      case View.MeasureSpec.UNSPECIFIED:
    }
    setMeasuredDimension(width, height);
  }
}
