/*
 * Serves pages to a ViewPager from a list of BannerItem, where each item already carries its own
 * view. instantiateItem adds that view to the pager and returns it as the page key, so
 * isViewFromObject can compare by identity. The same call wires a click to the listener with the
 * item's link and position. destroyItem removes the view again by position.
 */
package com.tellerel.ydjk.base.view.banner;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private List<BannerItem> items = new ArrayList<>();

    private OnBannerClickListener clickListener;

    public void setItems(List<BannerItem> items) {
        // The items are copied into this adapter's own list, so later changes to the caller's list
        // do not reach the pager until setItems is called again.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setClickListener(OnBannerClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is found by position, not by the passed object, so the list must not change
        // between adding and removing pages without setItems.
        container.removeView(items.get(position).imageView);//删除页卡
    }


    @Override
    public int getCount() {  //这个方法用来返回页数
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        final BannerItem item = items.get(position);

        View image = item.imageView;
        container.addView(image);//添加页卡
        // The position is captured per page, so it is the adapter position, including any extra
        // pages the caller put in the list.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null){
                    clickListener.onItemClick(item.link, position);
                }
            }
        });
        return image;
    }


}
