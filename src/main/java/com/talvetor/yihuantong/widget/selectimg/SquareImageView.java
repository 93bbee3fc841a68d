/*
 * Image view that measures its height from the width spec.
 */
package com.talvetor.yihuantong.widget.selectimg;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 以宽度作为高度的正方形ImageView
 */
public class SquareImageView extends AppCompatImageView {

  public SquareImageView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The width spec is reused for height, so an exact width of 120 px yields 120 by 120.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }
}
