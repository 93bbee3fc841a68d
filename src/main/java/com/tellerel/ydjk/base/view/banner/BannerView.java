/*
 * Shows an endlessly looping image carousel: a ViewPager fills the layout, with a row of dot
 * indicators near the bottom edge. setImageList pads the images with a copy of the last one in
 * front and a copy of the first one at the end. It gives this list to BannerAdapter, opens on page
 * 1, starts AutoScrollHandler and rebuilds the dots. When a page is selected, the listener jumps
 * without animation from either padding page to its real twin and lights the matching dot. The
 * handler moves forward one page per interval until its messages are cleared when the view is
 * detached.
 */
package com.tellerel.ydjk.base.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.talvetor.talriro.glide.loader.ImageLoader2;
import com.talvetor.talriro.glide.request.ImageRequestBuilder;
import com.tellerel.ydjk.base.DrawableResourceIds;
import com.tellerel.ydjk.base.util.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BannerView extends RelativeLayout {

    private Context context;

    /**
     * The interval is 10 * 1000 ms, so 10 seconds. It is static, so every banner shares it.
     */
    private static Long autoScrollInterval = 10 * 1000L;

    private ViewPager viewPager;

    private AutoScrollHandler handler;

    private BannerAdapter adapter;

    private LinearLayout indicatorLayout;

    /**
     * The number of real images. The padded list holds pageCount + 2 entries.
     */
    private int pageCount = 0;

    private List<BannerItem> items = new ArrayList<>();

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }



    private void init() {
        initViewPager();

    }

    private void initIndicators() {
        // A new image list replaces the row of dots made for the last one.
        removeView(indicatorLayout);
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < pageCount; i++) {
            TextView view = new TextView(context);
            view.setHeight(DensityUtils.dipToPx(context,4.0F));
            view.setWidth(DensityUtils.dipToPx(context,12.0F));
            // The first dot starts lit because setImageList opens on page 1, the first real image.
            if (i == 0) {
                view.setBackgroundResource(DrawableResourceIds.secondResId);
            } else {
                view.setBackgroundResource(DrawableResourceIds.firstResId);
            }
            MarginLayoutParams params = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
            params.leftMargin = DensityUtils.dipToPx(context, 2.0F);
            params.rightMargin = DensityUtils.dipToPx(context, 2.0F);
            indicatorLayout.addView(view,params);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = DensityUtils.dipToPx(context,12.0F);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(ALIGN_PARENT_BOTTOM);
        this.addView(indicatorLayout,params);
    }

    private void initViewPager() {
        viewPager = new ViewPager(context);
        adapter = new BannerAdapter();
        viewPager.setAdapter(adapter);
        this.addView(viewPager,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Worked example with images A, B, C: items is [C, A, B, C, A], size 5. Selecting
                // index 4 (the copy of A) jumps to 1 (real A). Selecting index 0 (the copy of C)
                // jumps to 3 = size - 2 (real C). The false flag skips the animation, so the swap
                // is not seen.
                if (i == items.size() - 1){
                    viewPager.setCurrentItem(1,false);
                } else if(i == 0){
                    viewPager.setCurrentItem(items.size() - 2,false);
                }

                //刷新指示器
                for (int j = 0; j < pageCount; j++) {
                    TextView view = (TextView) indicatorLayout.getChildAt(j);
                    // Dot j belongs to page j + 1 because of the leading copy. On page 3 (real C),
                    // dot 2 is lit.
                    if (j == viewPager.getCurrentItem() -1) {
                        view.setBackgroundResource(DrawableResourceIds.secondResId);
                    } else{
                        view.setBackgroundResource(DrawableResourceIds.firstResId);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The handler is created last, after viewPager exists, because each tick reads it.
        handler = new AutoScrollHandler(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //removeCallbacksAndMessages()一次性取消所有未被消耗的回调和消息。
        //取消所有的消息可以使用removeCallbacksAndMessages(null)。
        handler.removeCallbacksAndMessages(null);
    }

    public void setClickListener(OnBannerClickListener clickListener) {
        // The index passed to the listener is the padded position, so a click on the first real
        // image reports 1.
        adapter.setClickListener(clickListener);
    }

    /**
     * Expects at least one image; an empty list fails at items.get(last). Each call restarts the
     * scroll timer and replaces the indicator row.
     */
    public void setImageList(List<BannerItem> items) {
        this.items.clear();
        //将最后一个item，放在第一页，用于实现无限轮播
        int last = items.size() -1;
        ImageView view = new ImageView(context);
        ImageRequestBuilder builder = ImageLoader2.getInstance().createRequest(context);
        builder.setUrl(items.get(last).imageUrl);
        builder.setImageView(view);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        BannerItem lastItem = new BannerItem();
        lastItem.imageUrl = items.get(last).imageUrl;
        lastItem.link = items.get(last).link;
        Log.e("TAG", "setImageList: "+ items.get(last).imageUrl );
        lastItem.imageView = view;
        this.items.add(lastItem);
        // Each page gets its own fresh ImageView, even for the copies, because a View can have
        // only one parent. The adapter adds every item's view to the pager.
        for (int i = 0; i < items.size(); i++) {
            ImageView loading = new ImageView(context);
            ImageRequestBuilder requestBuilder = ImageLoader2.getInstance().createRequest(context);
            requestBuilder.setUrl(items.get(i).imageUrl);
            requestBuilder.setImageView(loading);
            loading.setScaleType(ImageView.ScaleType.FIT_XY);
            BannerItem item = new BannerItem();
            item.imageUrl = items.get(i).imageUrl;
            item.link = items.get(i).link;
            item.imageView = loading;
            this.items.add(item);
        }

        //将第一个item，在最后面插入一个，用于实现无限轮播
        ImageView firstView = new ImageView(context);
        ImageRequestBuilder firstBuilder= ImageLoader2.getInstance().createRequest(context);
        firstBuilder.setUrl(items.get(0).imageUrl);
        firstBuilder.setImageView(firstView);
        firstView.setScaleType(ImageView.ScaleType.FIT_XY);
        BannerItem firstItem = new BannerItem();
        firstItem.imageUrl = items.get(0).imageUrl;
        firstItem.link = items.get(0).link;
        firstItem.imageView = firstView;
        this.items.add(firstItem);

        // Only after the padded list is set is page 1 valid for setCurrentItem.
        adapter.setItems(this.items);
        // Starting on page 1 leaves the leading copy to the left, so the first swipe backwards
        // also loops.
        viewPager.setCurrentItem(1,false);//设置当前显示
        // Clears any pending tick, so repeated calls do not stack more than one timer.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1,autoScrollInterval);//延时启动滚动
        // This must be set before initIndicators, which builds one dot per real image.
        pageCount = items.size();
        initIndicators();//设置指示器
    }

    /**
     * The handler is static and holds the view only through a WeakReference, so queued messages do
     * not keep the view alive.
     */
    private static class AutoScrollHandler extends Handler{
        private WeakReference<BannerView> viewRef;

        public AutoScrollHandler(BannerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //打开定时器执行下一次滚动
            sendEmptyMessageDelayed(1, autoScrollInterval);
            if (viewRef == null){
                return;
            }
            BannerView view = viewRef.get();
            if (view == null || view.viewPager == null){
                return;
            }
            // This is an animated step. Reaching the trailing copy fires onPageSelected, which
            // swaps to the real first page.
            view.viewPager.setCurrentItem(view.viewPager.getCurrentItem()+1);
        }
    }

}
