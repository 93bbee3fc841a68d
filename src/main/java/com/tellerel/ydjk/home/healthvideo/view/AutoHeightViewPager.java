/*
 * ViewPager whose height follows the page on screen. Callers register each page's root view with
 * setPageView and call resetHeight when the page changes. onMeasure measures the current page's
 * view and forces the pager to exactly that height, recording it in pageHeights so resetHeight can
 * apply it to the layout params.
 */
package com.tellerel.ydjk.home.healthvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.talriro.android.utils.WYLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class AutoHeightViewPager extends ViewPager {

    /**
     * The last height measured from a page view; it is reused when the current position has no
     * registered view.
     */
    private int measuredHeight = 0;
    private int currentPosition;

    /**
     * Filled with five zeros up front so get() works for positions 0 to 4 before any page has been
     * measured.
     */
    private List<Integer> pageHeights = new ArrayList<>();

    /**
     * Page views keyed by position; the number of entries also serves as the bound on which
     * positions are used.
     */
    private HashMap<Integer, View> pageViews = new LinkedHashMap<>();


    public AutoHeightViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 5; i++) {
            pageHeights.add(i, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
    }

    /**
     * The height is applied only when more page views are registered than current. With views for
     * pages 0 and 1, resetHeight(1) applies a height, while resetHeight(2) only records the
     * position.
     */
    public void resetHeight(int current) {
        WYLogUtils.d("AutoHeightViewPager", "resetHeight current："+current+"  height: " + pageHeights.get(currentPosition));
        currentPosition = current;
        if (pageViews.size() > current) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams == null) {
                // If the pager has no layout params yet, new ones are made with its width matching
                // the parent.
                layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, pageHeights.get(currentPosition));
            } else {
                layoutParams.height = pageHeights.get(currentPosition);
            }
            setLayoutParams(layoutParams);
        }
    }

    public void setPageView(View view, int index) {
        pageViews.put(index, view);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        WYLogUtils.d("AutoHeightViewPager", "onLayout:left: " + left+" top: " + top+" right: " + right+" bottom: " + bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // the current page is measured without a height limit and its height becomes the pager's exact height
        if (pageViews.size() > currentPosition) {
            View childView = pageViews.get(currentPosition);
            if (null != childView) {
                // A page whose content is 900px tall is measured at 900px, even if the parent
                // offered the pager only 400px.
                childView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                measuredHeight =  childView.getMeasuredHeight();
                WYLogUtils.d("AutoHeightViewPager", "onMeasure meaHeight："+measuredHeight);
                pageHeights.add(currentPosition, measuredHeight);
            }
        }
        // With no page views registered, the parent's height spec passes through unchanged.
        // Otherwise the 900px from the example above becomes an EXACTLY 900px spec, using the last
        // measured height even when it came from an earlier page.
        if (pageViews.size() != 0){
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
        }
        WYLogUtils.d("AutoHeightViewPager", "onMeasure heightMeasureSpec："+heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        WYLogUtils.d("AutoHeightViewPager", "onSizeChanged:width: " + w+" height: " + h+" oldw: " + oldw+" oldh: " + oldh);

        super.onSizeChanged(w, h, oldw, oldh);
    }
}
