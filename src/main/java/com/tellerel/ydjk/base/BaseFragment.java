/*
 * Base fragment that keeps the attached context in two fields, tracks its hidden state and calls
 * the initViews hook once the view is created. RxJava subscriptions added through addDisposable
 * are disposed when the view is destroyed, not when the fragment is.
 */
package com.tellerel.ydjk.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tellerel.ydjk.base.devkit.DevKitFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseFragment extends DevKitFragment {

    /**
     * Mirrors the last value passed to onHiddenChanged.
     */
    public boolean hidden = false;
    /**
     * context and mContext hold the same object, both set in onAttach.
     */
    protected Context context;
    protected Context mContext;
    private CompositeDisposable disposables;

    /**
     * 解除页面的subscription注册的订阅
     */
    private void disposeSubscriptions() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            // Reset to null so a later view gets a fresh CompositeDisposable, since a disposed one
            // would dispose any new subscription at once.
            disposables = null;
        }
    }

    @Override
    protected void initOnCreate() {
        super.initOnCreate();
    }

    @Override
    protected void initOnViewCreated() {
        super.initOnViewCreated();
        // Runs after the superclass's own initOnViewCreated step.
        initViews();
    }

    /**
     * Looks up and binds the page's views, once its view is created.
     */
    protected void initViews() {
    }

    /**
     * 添加订阅，视图销毁时统一解除
     */
    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        disposeSubscriptions();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
