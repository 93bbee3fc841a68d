/*
 * Item decoration for a grid that splits a horizontal spacing evenly across columns. It adds a
 * bottom gap under every row except the last. The span count is read from the GridLayoutManager on
 * each call.
 */
package com.talvetor.yihuantong.widget.selectimg;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
  private int spacing;
  private int spanCount;
  private int bottomSpace;

  public GridDividerItemDecoration() {
  }

  public GridDividerItemDecoration(int spacing, int bottomSpace) {
    this.spacing = spacing;
    this.bottomSpace = bottomSpace;
  }

  private int resolveSpanCount(RecyclerView parent) {
    // Stays -1 when the layout manager is not a grid.
    int spanCount = -1;
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

    if (layoutManager instanceof GridLayoutManager) {
      spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
    }
    return spanCount;
  }

  private boolean isLastRow(int position, RecyclerView parent) {

    int spanCount = resolveSpanCount(parent);

    if (parent.getLayoutManager() instanceof GridLayoutManager) {
      double totalCount = parent.getAdapter().getItemCount();
      // For example, with 7 items and spanCount 3 there are 3 rows. Position 6 gives ceil(7/3) =
      // 3, the last row; position 5 gives 2, not the last.
      double totalRow = Math.ceil((totalCount / spanCount));
      double currentRow = Math.ceil(((position + 1) / (double) spanCount));
      return currentRow >= totalRow;
    }
    return true;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    // Refreshed on each call, so a changed span count is picked up.
    spanCount = resolveSpanCount(parent);
    int column = position % spanCount;
    // 按列计算左右偏移
    outRect.left = column * spacing / spanCount; // 左边的偏移量 x/n
    outRect.right = spacing - (column + 1) * spacing / spanCount; // 右边的偏移量 n*x/n;

    // 不是最后一行，设置底部间隔
    if (!isLastRow(position, parent)) {
      outRect.bottom = bottomSpace;
    }
  }
}
