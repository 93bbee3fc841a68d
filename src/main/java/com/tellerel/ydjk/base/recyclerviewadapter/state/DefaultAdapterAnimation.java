/*
 * Ties the animation states to the shared state item layout and its three view ids from the app
 * resource tables, and adds no behaviour of its own.
 */
package com.tellerel.ydjk.base.recyclerviewadapter.state;

import com.tellerel.ydjk.res.ViewIds;
import com.tellerel.ydjk.base.WebViewRegistry;

/**
 * 默认动画项布局
 */
public final class DefaultAdapterAnimation extends AdapterAnimation {

    @Override
    public int getLayoutId() {
        return WebViewRegistry.stateItemLayout;
    }

    @Override
    protected int getFirstViewId() {
        return ViewIds.stateFirstView;
    }

    @Override
    protected int getSecondViewId() {
        return ViewIds.stateSecondView;
    }

    @Override
    protected int getThirdViewId() {
        return ViewIds.stateThirdView;
    }
}
