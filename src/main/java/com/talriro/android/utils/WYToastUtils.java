/*
 * Shows custom toasts by posting messages to one static Handler bound to the main looper. Callers
 * on any thread then end up building and showing the Toast on the main thread. Each public show
 * method checks its input and calls a sendHandler overload. That overload creates the handler
 * lazily and packs the text into obj, with a duration or an icon id in arg1. handleMessage picks
 * the layout and position from the message's what code. hideToast clears every pending message,
 * drops the handler and cancels the shared toast field. The timed variant triggers it by sending
 * itself a delayed WHAT_HIDE_TOAST. showDoubleLineToastInCenter is the exception: it builds its
 * toast directly on the caller's thread.
 */
package com.talriro.android.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 提示类
 */
public class WYToastUtils {

    public static final int WHAT_NORMAL = 11;
    public static final int WHAT_CENTER = 12;
    public static final int WHAT_DEFINE = 13;
    public static final int WHAT_DURATION = 14;
    public static final int WHAT_HIDE_TOAST = 15;
    /**
     * Created by the first sendHandler call and set back to null by hideToast; every queued toast
     * runs on it.
     */
    private static MyHandler handler;
    /**
     * Only the WHAT_DURATION and WHAT_DEFINE branches assign this, so hideToast can cancel only
     * those; WHAT_NORMAL and WHAT_CENTER toasts are local and run their full length.
     */
    private static Toast toast;

    /**
     * 隐藏toast
     */
    public static void hideToast(){
        // Removing every message type also drops toasts still waiting in the queue, not just the
        // hide message; nulling the handler makes the next show build a fresh one.
        if(handler != null){
            handler.removeMessages(WHAT_NORMAL);
            handler.removeMessages(WHAT_CENTER);
            handler.removeMessages(WHAT_DEFINE);
            handler.removeMessages(WHAT_DURATION);
            handler.removeMessages(WHAT_HIDE_TOAST);
            handler = null;
        }
        if (toast!= null){
            toast.cancel();
        }
    }

    /**
     * Runs on the calling thread without the handler, so it needs a thread with a Looper, in
     * practice the main thread; its local toast shadows the static field, so hideToast does not
     * cancel it.
     */
    public static void showDoubleLineToastInCenter(Context context, String row1Text, String row2Text){
        Context ctx = context;
        Toast toast = new Toast(ctx);
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout msg = (LinearLayout)inflater.inflate(R.layout.m_utils_custom_toast_layout, null);
        TextView row1TextTv = (TextView) msg.findViewById(R.id.m_utils_row1_text_tv);
        TextView row2TextTv = (TextView) msg.findViewById(R.id.m_utils_row2_text_tv);
        // An empty second row is set to GONE, leaving a single-line toast.
        if (!TextUtils.isEmpty(row2Text)) {
            row2TextTv.setText(row2Text);
            row2TextTv.setVisibility(View.VISIBLE);
        } else {
            row2TextTv.setVisibility(View.GONE);
        }
        row1TextTv.setText(row1Text);
        toast.setView(msg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 带图标的提示
     * @param ctx
     * @param resIcon 图标资源id
     * @param msg 提示文字
     */
    public static void showDefineToast(Context ctx, int resIcon, String msg) {
        if (ctx == null) {
            return;
        }
        // Returns only when there is neither an icon id above 0 nor a message; either one alone is
        // enough to show.
        if (resIcon <= 0 && TextUtils.isEmpty(msg)) {
            return;
        }
        sendHandler(ctx, resIcon, msg, WHAT_DEFINE);

    }


    /**
     * 提示居中
     */
    public static void showCenter(Context ctx, String msg) {
        if (ctx == null) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        sendHandler(ctx, msg, WHAT_CENTER);
    }

    /**
     * 提示居中
     */
    public static void showCenter(Context ctx, int resMsgId) {
        if (ctx == null) {
            return;
        }
        // getString throws Resources.NotFoundException for an unknown id; the empty-message check
        // then happens inside showCenter.
        String msg = ctx.getString(resMsgId);
        showCenter(ctx, msg);
    }

    /**
     * 提示
     */
    public static void show(Context ctx, int resMsgId) {
        if (ctx == null) {
            return;
        }
        String msg = ctx.getString(resMsgId);
        show(ctx, msg);
    }

    /**
     * 提示
     */
    public static void show(Context ctx, String msg) {
        if (ctx == null) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        sendHandler(ctx, msg, WHAT_NORMAL);
    }

    /**
     * 提示
     */
    public static void show(int resMsgId) {
        // These context-free overloads use the application from WYCoreUtils.getApp as the context.
        String msg = WYCoreUtils.getApp().getString(resMsgId);
        show(msg);
    }

    /**
     * 提示
     */
    public static void show(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        sendHandler(WYCoreUtils.getApp(), msg, WHAT_NORMAL);
    }

    /**
     * 提示一定的时间
     *
     * @param duration 显示时长（毫秒）
     */
    public static void show(String msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The duration travels in arg1 and later becomes the delay before the toast is hidden.
        sendHandler(WYCoreUtils.getApp(), msg, duration, WHAT_DURATION);
    }

    /**
     * 提示一定的时间
     *
     * @param duration 显示时长（毫秒）
     */
    public static void show(int resMsgId, int duration) {
        String msg = WYCoreUtils.getApp().getString(resMsgId);
        show(msg, duration);
    }

    /**
     * The three sendHandler overloads differ only in arg1, which carries a duration, nothing, or
     * an icon resource id; obj always holds the text.
     */
    private static void sendHandler(Context ctx, String msg, int duration, int what) {
        MyHandler h = handler;
        // The context is used only when the handler is first created; later calls reuse the
        // existing handler and its stored context.
        if (h == null) {
            h = new MyHandler(ctx);
            handler = h;
        }
        Message message = h.obtainMessage(what);
        message.arg1 = duration;
        message.obj = msg;
        h.sendMessage(message);
    }

    private static void sendHandler(Context ctx, String msg, int what) {
        MyHandler h = handler;
        if (h == null) {
            h = new MyHandler(ctx);
            handler = h;
        }
        Message message = h.obtainMessage(what);
        message.obj = msg;
        h.sendMessage(message);
    }

    private static void sendHandler(Context ctx, int resIcon, String msg, int what) {
        MyHandler h = handler;
        if (h == null) {
            h = new MyHandler(ctx);
            handler = h;
        }
        Message message = h.obtainMessage(what);
        message.arg1 = resIcon;
        message.obj = msg;
        h.sendMessage(message);
    }

    private static class MyHandler extends Handler {
        public Context mCcontext;

        public MyHandler(Context c) {
            // Binding to the main looper lets any thread post toasts; only the application context
            // is kept, so the static handler does not hold on to an Activity.
            super(Looper.getMainLooper());
            mCcontext = c.getApplicationContext();
        }

        public MyHandler(Context c, Looper looper) {
            super(looper);
            mCcontext = c;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_NORMAL: {
                    String toast = (String) msg.obj;
                    // The toast sits a third of getLcdHeight down from the top, e.g. 1920 gives an
                    // offset of 640.
                    int heightOffset = WYDisplayUtils.getLcdHeight(mCcontext) / 3;
                    Toast toast1 = new Toast(mCcontext);
                    LayoutInflater inflater = (LayoutInflater) mCcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final TextView tvMessage = (TextView) inflater.inflate(R.layout.m_utils_custom_toast_round_layout,null);
                    tvMessage.setText(toast);
                    toast1.setView(tvMessage);
                    toast1.setGravity(Gravity.TOP, 0, heightOffset);
                    toast1.setDuration(Toast.LENGTH_SHORT);
                    toast1.show();
                }
                break;
                case WHAT_CENTER: {
                    String toast = (String) msg.obj;
                    Toast toast1 = new Toast(mCcontext);
                    LayoutInflater inflater = (LayoutInflater) mCcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final TextView msgTV = (TextView) inflater.inflate(R.layout.m_utils_custom_toast_round_layout,null);
                    msgTV.setText(toast);
                    toast1.setView(msgTV);
                    toast1.setGravity(Gravity.CENTER, 0, 0);
                    toast1.setDuration(Toast.LENGTH_SHORT);
                    toast1.show();
                }
                break;
                case WHAT_DURATION: {
                    int duration = msg.arg1;
                    String toastMessage = (String) msg.obj;
                    int heightOffset = WYDisplayUtils.getLcdHeight(mCcontext) / 3;
                    // Assigning the static field lets the delayed WHAT_HIDE_TOAST cancel this
                    // toast through hideToast.
                    toast = new Toast(mCcontext);
                    LayoutInflater inflater = (LayoutInflater) mCcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final TextView tvMessage = (TextView) inflater.inflate(R.layout.m_utils_custom_toast_round_layout,null);
                    tvMessage.setText(toastMessage);
                    toast.setView(tvMessage);
                    toast.setGravity(Gravity.TOP, 0, heightOffset);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.show();
                    // The toast is shown as LENGTH_LONG and WHAT_HIDE_TOAST cuts it short after
                    // duration milliseconds, e.g. 1500 ends it after 1.5 seconds; that hide also
                    // drops any other toast messages queued by then.
                    sendEmptyMessageDelayed(WHAT_HIDE_TOAST, duration);
                }
                break;
                case WHAT_DEFINE: {
                    int heightOffset = 0;
                    int resIcon = msg.arg1;
                    String toastMsg = (String) msg.obj;
                    toast = new Toast(mCcontext);
                    // Icon above text in a vertical layout, centered, with 20 px padding on the
                    // m_utils_record_bg background.
                    LinearLayout ll = new LinearLayout(mCcontext);
                    ll.setOrientation(LinearLayout.VERTICAL);
                    ll.setPadding(20, 20, 20, 20);
                    ImageView icon = new ImageView(mCcontext);
                    icon.setImageResource(resIcon);
                    TextView text = new TextView(mCcontext);
                    text.setText(toastMsg);
                    text.setTextSize(15);
                    text.setTextColor(Color.WHITE);
                    text.setGravity(Gravity.CENTER);
                    ll.addView(icon);
                    ll.addView(text);
                    ll.setGravity(Gravity.CENTER);
                    ll.setBackgroundResource(R.drawable.m_utils_record_bg);
                    heightOffset = WYDisplayUtils.getLcdHeight(mCcontext) / 3;
                    toast.setView(ll);
                    toast.setGravity(Gravity.TOP, 0, heightOffset);
                    toast.show();
                }
                break;
                case WHAT_HIDE_TOAST:{
                    // hideToast runs here on the main thread and discards this handler, so the
                    // next show creates a new one.
                    WYToastUtils.hideToast();
                }
            }
        }
    }

}
