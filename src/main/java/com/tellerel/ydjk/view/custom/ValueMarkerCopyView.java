/*
 * Marker view that inflates a given layout, finds tvContent and, on each a(...) call, writes the
 * entry's number without a unit, optionally prefixed by a time string, before calling the base
 * class. Its getOffset returns minus half the width and minus the full height.
 */
package com.tellerel.ydjk.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import cn.lorlerio.yidunhealthapp.R;

import com.github.mikephil.charting.data.h;
import com.github.mikephil.charting.data.j;
import com.tellerel.ydjk.home.health.ExtensionMethodKt;

/**
 * 在 ValueMarkerCopyView 标记
 */
@SuppressLint("ViewConstructor")
public class ValueMarkerCopyView extends com.github.mikephil.charting.components.f_2 {

    private final TextView contentView;

    /**
     * Only 0 changes the output, adding the formatted e.f() and "/" in front; 1, 2, 3 and every
     * other value print the same bare number.
     */
    private int type;// 0 时显示时间和数值

    public ValueMarkerCopyView(Context context, int layoutResource, int type) {
        super(context, layoutResource);
        contentView = findViewById(R.id.tvContent);
        this.type = type;
    }

    @Override
    public void a(j e, e.d.a.a.d.c highlight) {
        //　e 为点击位置上的Entry数据源，highlight 高亮信息类
        // 自己设置TextView
        if (e instanceof h) {
            // Logs at error level on every call, before the cast.
            Log.e("TAGGMyMarkerView", e.toString() + "type = " + type);
            // An h entry supplies its number from g(); any other entry uses c().
            h e1 = (h) e;
            if (type == 0) {
                String string = ExtensionMethodKt.formatMinutesToTime(e.f());
                // With type 0 and g() of 62.5, the text is the formatted e.f(), then "/62.5".
                contentView.setText(string + "/" + e1.g());
            } else if (type == 1) {
                contentView.setText("" + e1.g());
            } else if (type == 2) {
                contentView.setText("" + e1.g());
            } else if (type == 3) {
                contentView.setText("" + e1.g());
            } else {
                contentView.setText("" + e1.g());
            }
        } else {
            Log.e("TAGGMyMarkerView1", e.toString() + "type = " + type);

            if (type == 0) {
                String string = ExtensionMethodKt.formatMinutesToTime(e.f());
                contentView.setText(string + "/" + e.c());
            } else if (type == 1) {
                contentView.setText("" + e.c());
            } else if (type == 2) {
                contentView.setText("" + e.c());
            } else if (type == 3) {
                contentView.setText("" + e.c());
            } else {
                contentView.setText("" + e.c());
            }

        }
        super.a(e, highlight);
    }

    @Override
    public com.github.mikephil.charting.utils.d_2 getOffset() {
        // 这里是 偏移量
        return new com.github.mikephil.charting.utils.d_2(-(getWidth() / 2), -getHeight());
    }
}
