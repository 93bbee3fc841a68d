/*
 * Hosts the family doctor screen: after inflating its layout, it styles the status bar and then
 * configures the toolbar.
 */
package com.tellerel.ydjk.home.familydoctor

import android.os.Bundle

import cn.lorlerio.yidunhealthapp.R

import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.base.BaseActivity
import com.tellerel.ydjk.base.util.StatusBarUtils
import com.tellerel.ydjk.view.ToolBarComponent

class FamilyDoctorActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_doctor)

        StatusBarUtils.setStatusBar(this)

        // The toolbar is looked up after setContentView, because findViewById only finds it once
        // the layout is inflated. It gets a title, two colour resources, an empty string and 0.
        val tool_bar_component: ToolBarComponent = findViewById(ViewIds.tool_bar_component)
        tool_bar_component
                .configureActionBar(
                    "家庭医生",
                    R.color.white,
                    R.color.m_app_color_3F86FF,
                    "", 0)
    }
}
