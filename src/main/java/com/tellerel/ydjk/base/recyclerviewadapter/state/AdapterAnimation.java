/*
 * Switches an item layout between four display states by showing at most one of three child views
 * and hiding the rest. Subclasses supply the layout and the three view ids. The stored mode picks
 * which state animate applies to a BaseViewHolder. The enabled flag is reported separately through
 * isEnabled.
 */
package com.tellerel.ydjk.base.recyclerviewadapter.state;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder;

public abstract class AdapterAnimation {
    /**
     * Starts at mode 1, where all three views are hidden. animate acts only on modes 1 to 4, and
     * setMode stores any value without checking it.
     */
    private int mode = 1;
    private boolean enabled = false;

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    protected abstract int getFirstViewId();

    @IdRes
    protected abstract int getSecondViewId();

    @IdRes
    protected abstract int getThirdViewId();

    public void animate(BaseViewHolder itemView) {
        // Each case sets the third, second and first views in that order, and any other mode
        // leaves every view unchanged. Example: mode 3 hides the third view, shows the second and
        // hides the first.
        switch (mode) {
            // 全部隐藏
            case 0x01:
                // 隐藏第三个view
                applyThirdView(itemView, false);
                // 隐藏第二个view
                applySecondView(itemView, false);
                // 隐藏第一个view
                applyFirstView(itemView, false);
                break;
            // 显示第三个，隐藏其余的view
            case 0x02:
                // 显示第三个view
                applyThirdView(itemView, true);
                // 隐藏第二个view
                applySecondView(itemView, false);
                // 隐藏第一个view
                applyFirstView(itemView, false);
                break;
            // 显示第二个，隐藏第一个，隐藏第三个view
            case 0x03:
                // 隐藏第三个view
                applyThirdView(itemView, false);
                // 显示第二个，隐藏其余的view
                applySecondView(itemView, true);
                // 隐藏第一个view
                applyFirstView(itemView, false);
                break;
            // 显示第一个，隐藏第二个、第三个view
            case 0x04:
                // 隐藏第三个view
                applyThirdView(itemView, false);
                // 隐藏第二个view
                applySecondView(itemView, false);
                // 显示第一个，隐藏其余的布局
                applyFirstView(itemView, true);
                break;
        }
    }

    /**
     * 设置第一个view的状态，未设置第一个view时不处理
     */
    private void applyFirstView(BaseViewHolder itemView, boolean state) {
        int firstViewId = getFirstViewId();
        // An id of 0 means the layout has no first view, so that view is skipped. In that case
        // mode 4 hides the other two views and shows nothing.
        if (firstViewId != 0) {
            itemView.setViewVisible(firstViewId, state);
        }
    }

    /**
     * 设置第二个view的状态
     */
    private void applySecondView(BaseViewHolder itemView, boolean state) {
        itemView.setViewVisible(getSecondViewId(), state);
    }

    /**
     * 设置第三个view的状态
     */
    private void applyThirdView(BaseViewHolder itemView, boolean state) {
        itemView.setViewVisible(getThirdViewId(), state);
    }


    /**
     * 获取模式
     */
    public int getMode() {
        return mode;
    }

    /**
     * 设置模式
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 是否开启动画
     */
    public final boolean isEnabled() {
        // With no first view, the animation counts as enabled whatever setEnabled stored.
        if (getFirstViewId() == 0) {
            return true;
        }
        return enabled;
    }

    /**
     * 设置开启动画
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
