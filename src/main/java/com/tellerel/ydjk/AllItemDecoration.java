package com.tellerel.ydjk;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid's gap: half of space pixels on every side of each item, so neighbours stand space apart.
 */
public class AllItemDecoration extends RecyclerView.ItemDecoration {
    private final int half;

    public AllItemDecoration(int space, Context context) {
        // Integer halving drops an odd pixel: space 9 gives 4 per side, so an 8 px gap.
        this.half = space / 2;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // The outer edges of the grid get the half gap too.
        outRect.set(half, half, half, half);
    }
}
