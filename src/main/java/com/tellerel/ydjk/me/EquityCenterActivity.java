/*
 * Screen that adds nothing to BaseActivity except inflating its fixed layout when created.
 */
package com.tellerel.ydjk.me;

import android.os.Bundle;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.BaseActivity;

/**
 * 权益中心
 */
public class EquityCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equity_center);
    }
}
