package com.tellerel.ydjk.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.lorlerio.yidunhealthapp.R;

import com.talriro.android.utils.WYToastUtils;
import com.tellerel.ydjk.base.BaseActivity;
import com.tellerel.ydjk.base.util.StringUtils2;
import com.tellerel.ydjk.home.enterprise.DoctorListActivity;

public class SearchDoctorActivity extends BaseActivity {
    private EditText searchEdit;

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        searchEdit = findView(R.id.m_doctr_list_sarch_edit);
        findView(R.id.tv_btn_sarch).setOnClickListener(this);
        ((TextView) findView(com.tellerel.ydjk.huawei.R.id.m_app_actionbar_title)).setText("搜索");

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_btn_sarch) {
            if (StringUtils2.isEmpty(searchEdit.getText().toString())) {
                WYToastUtils.show("请输入内容");
                return;
            }
            DoctorListActivity.startWithKeyword(this,searchEdit.getText().toString());

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_doctor);
    }
}
