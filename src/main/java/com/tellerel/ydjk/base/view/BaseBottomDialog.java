/*
 * Shows a dialog as a full-width panel pinned to the bottom of the screen. onCreate removes the
 * title, and onCreateView inflates the subclass layout and passes it down the bindView, initView,
 * initViews chain. onStart then sizes and places the window. Both short show calls go through the
 * two-argument show with getDialogTag, which skips showing if the fragment is already added,
 * visible or being removed. Subclasses must supply getLayoutId and may override the dim, height,
 * tag and touch-outside hooks.
 */
package com.tellerel.ydjk.base.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.talriro.android.utils.WYLogUtils;
import com.tellerel.ydjk.base.StringResourceIds;

public abstract class BaseBottomDialog extends DialogFragment {


    /**
     * 显示Dialog
     */
    public void showDialog(FragmentManager fragmentManager){
        // The tag comes from getDialogTag, so a subclass can override it to keep its own instances
        // apart in the fragment manager.
        show(fragmentManager,getDialogTag());
    }

    public void show(FragmentManager fragmentManager){
        showDialog(fragmentManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置无标题
        setStyle(DialogFragment.STYLE_NO_TITLE, StringResourceIds.firstResId);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null){
            // A window feature has to be requested before any content is set, so this happens
            // here, ahead of the inflation below.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        //touch outside
        getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        View view = inflater.inflate(getLayoutId(), container,false);
        bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window == null){
            return;
        }
        //底部显示
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The default getDialogHeight returns MATCH_PARENT, which is -1, so the test fails and the
        // height becomes WRAP_CONTENT. Only a positive pixel value gives a fixed height.
        if (getDialogHeight() > 0) {
            //如果有设置高度
            params.height = getDialogHeight();
        }else{
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // 设置显示位置
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Guards against a second show of the same instance, which would add the fragment
            // twice.
            if (isAdded() || isVisible() || isRemoving()) {
                return;
            }
            super.show(manager, tag);
        } catch (Exception e){
            // Any failure from showing, such as a commit after the fragment manager has saved
            // state, is logged here and not rethrown.
            WYLogUtils.WYLogException("base_bottom_dialog",e.getMessage(),e);
        }
    }


    public boolean isCanceledOnTouchOutside(){
        return true;
    }

    public float getDimAmount(){
        return 0.5f;
    }

    public String getDialogTag(){
        return "base_bottom_dialog";
    }

    /**
     * Defaults to -1 (MATCH_PARENT), which onStart treats as no height set.
     */
    public int getDialogHeight(){
        return ViewGroup.LayoutParams.MATCH_PARENT;

    }
    /**
     * bind data
     * @param view view
     */
    public void bindView(View view) {
        initView(view);
    }

    protected void initView(View view) {
        initViews(view);
    }

    /**
     * Empty hook where subclasses find and fill their views.
     */
    protected void initViews(View view) {
    }


    /**
     * get layout id
     * @return resId
     */
    @LayoutRes
    protected abstract int getLayoutId();
}
