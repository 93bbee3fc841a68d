/*
 * Item decoration that converts a dp gap to pixels once, at construction, and then puts that gap
 * below each child of a vertical RecyclerView except the adapter's last item.
 */
package com.tellerel.ydjk;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list's gap: space dp below every item but the last.
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public VerticalItemDecoration(int spaceDp, Context context) {
        // The conversion is fixed at construction. For example, 10 dp at density 2.75 gives 27.5,
        // which rounds to 28 px.
        this.space = Math.round(spaceDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // A null adapter means no item counts as last, so every item gets the gap.
        boolean last = adapter != null && position == adapter.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : space);
    }
}
