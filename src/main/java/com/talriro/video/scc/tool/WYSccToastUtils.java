/*
 * Shows toast messages. showLong and showShort show text only when isDebug is true. showHighToast
 * always shows, using a custom layout.
 */
package com.talriro.video.scc.tool;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talriro.video.scc.R;

/**
 Description: 显示Toast的公共类【debug模式才show,release模式不show】
 */
public class WYSccToastUtils {

    /**
     * A static boolean starts as false, so showLong and showShort display nothing unless it is
     * true.
     */
    private static boolean isDebug;

    public static void showLong(Context context, String string) {
        if (isDebug) {
            Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
        }
    }
    public static void showShort(Context context, String string) {
        if (isDebug) {
            Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Puts msg into tv_toast of the gh_scc_toast layout and shows it centred but shifted 800
     * pixels up; length goes straight to setDuration, such as Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void showHighToast(Context context, String msg, int length){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.gh_scc_toast, null);
        TextView toastTxt = (TextView) layout.findViewById(R.id.tv_toast);
        toastTxt.setText(msg);
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, -800);
        toast.setDuration(length);
        toast.show();
    }

}
