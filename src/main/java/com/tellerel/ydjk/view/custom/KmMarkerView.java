/*
 * Marker view fixed to the custom_marker_view layout that shows the entry's c() value followed by
 * " 公里" in its tvContent view, then delegates to the base class.
 */
package com.tellerel.ydjk.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import cn.lorlerio.yidunhealthapp.R;

import com.github.mikephil.charting.data.j;

/**
 * 在 KmMarkerView 标记
 */
@SuppressLint("ViewConstructor")
public class KmMarkerView extends com.github.mikephil.charting.components.f_2 {

    private final TextView contentView;

    public KmMarkerView(Context context) {
        super(context, R.layout.custom_marker_view);
        contentView = findViewById(R.id.tvContent);
    }

    @Override
    public void a(j e, e.d.a.a.d.c highlight) {
        //　e 为点击位置上的Entry数据源，highlight 高亮信息类
        // 自己设置TextView
        contentView.setText(e.c() + " 公里");
        super.a(e, highlight);
    }

    /**
     * getWidth() / 2 is integer division, so a 201-pixel-wide marker gets an x offset of -100, and
     * its full height becomes a negative y offset.
     */
    @Override
    public com.github.mikephil.charting.utils.d_2 getOffset() {
        // 这里是 偏移量
        return new com.github.mikephil.charting.utils.d_2(-(getWidth() / 2), -getHeight());
    }
}
