/*
 * Stand-in for youth Banner 1.4 (not served), under the short names the app calls: s = image
 * loader, t = image list, u = indicator gravity (6 is centre), v = page click listener, x = start.
 * Pages are ImageViews in a ViewPager that turns every few seconds, with a row of dots.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.g.b_2;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    /**
     * Pages turn every 3 seconds here, where the library's default delay is 2 seconds.
     */
    private static final long DELAY_MS = 3000;
    private static final int CENTER = 6;
    private static final int RIGHT = 7;

    private final ViewPager pager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private b_2 listener;
    private int indicatorGravity = CENTER;

    /**
     * Turning goes on while the user drags a page, unlike the library, which stops autoplay on
     * touch down and resumes it on release.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (count > 1) {
                // After the last page this scrolls back to the first across all pages, unlike the
                // library, which pads the pager with a copy at each end so the turn keeps moving
                // forward.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
                handler.postDelayed(this, DELAY_MS);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicator, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /** setImageLoader */
    public Banner s(ImageLoader loader) {
        this.imageLoader = loader;
        return this;
    }

    /** setImages */
    public Banner t(List<?> list) {
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
        return this;
    }

    /** setIndicatorGravity: 5 left, 6 centre, 7 right */
    public Banner u(int gravity) {
        this.indicatorGravity = gravity;
        return this;
    }

    /** setOnBannerListener */
    public Banner v(b_2 listener) {
        this.listener = listener;
        return this;
    }

    /** start: shows the images from the first and turns the pages */
    public Banner x() {
        handler.removeCallbacks(turn);
        pager.setAdapter(new Pages());
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | (indicatorGravity == CENTER ? Gravity.CENTER_HORIZONTAL
                : indicatorGravity == RIGHT ? Gravity.END : Gravity.START);
        indicator.setLayoutParams(lp);
        indicator.removeAllViews();
        for (int i = 0; images.size() > 1 && i < images.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(dp(6), dp(6));
            dlp.leftMargin = dlp.rightMargin = dp(3);
            indicator.addView(dot, dlp);
        }
        selectDot(0);
        handler.postDelayed(turn, DELAY_MS);
        return this;
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(d);
        }
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView = imageLoader != null ? imageLoader.createImageView(getContext()) : new ImageView(getContext());
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.a(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
