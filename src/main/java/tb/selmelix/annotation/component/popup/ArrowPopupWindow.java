/*
 * Wraps a content view in an ArrowBubbleLayout and shows it beside an anchor view, on the side
 * given by a Gravity, with the arrow pointing back at the anchor. initBubble must run before any
 * show method, because showing reads the bubble field and measures the content view it installs.
 */
package tb.selmelix.annotation.component.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 气泡窗口
 */

public final class ArrowPopupWindow extends PopupWindow
{

    private Context context;
    private ArrowBubbleLayout bubble;

    private ArrowPopupWindow(Context context)
    {
        this.context = context;

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setClippingEnabled(false);

        // 0x000000 has alpha 0, so the window background is fully transparent and only the
        // bubble's own drawing is visible.
        ColorDrawable cd = new ColorDrawable(0x000000);
        setBackgroundDrawable(cd);
    }

    private void initBubble(View content)
    {
        bubble = new ArrowBubbleLayout(context);
        bubble.setBackgroundColor(Color.TRANSPARENT);
        bubble.addView(content);
        setContentView(bubble);
    }

    private void showAtTop(View anchor)
    {
        showAtGravityWithOffset(anchor, Gravity.TOP, getMeasuredWidth() / 2);
    }

    private void dismissIfShowing()
    {
        if(isShowing())
        {
            this.dismiss();
        }
    }

    private int measureContentHeight() {
        getContentView().measure(0, 0);
        return getContentView().getMeasuredHeight();
    }

    private int getMeasuredWidth() {
        getContentView().measure(0, 0);
        return getContentView().getMeasuredWidth();
    }

    private void setSize(int w, int h) {
        setWidth(w);
        setHeight(h);
    }

    private void showAtGravity(View anchor, int gravity) {
        int width = getMeasuredWidth();
        showAtGravityWithOffset(anchor, gravity, width / 2);
    }

    private void showAtGravityWithOffset(View anchor, int gravity, float arrowPivotX) {
        // A window that is already showing stays where it is and is not moved to the new anchor.
        if(isShowing()) { return; }

        // A gravity other than the four exact values keeps ARROW_RIGHT here and matches no case in
        // the placement switch below, so nothing is shown.
        int arrowPosition = ArrowPosition.ARROW_RIGHT;

        switch(gravity) {
            case Gravity.BOTTOM:
                arrowPosition = ArrowPosition.ARROW_BOTTOM;
                break;
            case Gravity.TOP:
                arrowPosition = ArrowPosition.ARROW_TOP;
                break;
            case Gravity.LEFT:
                arrowPosition = ArrowPosition.ARROW_LEFT;
                break;
            case Gravity.RIGHT:
                arrowPosition = ArrowPosition.ARROW_RIGHT;
                break;
        }

        // arrowPivotX becomes the arrow's distance along its edge. Callers pass half the measured
        // width, so a top or bottom arrow is centred when that half is at least 60.
        bubble.setArrowPosition(arrowPosition, arrowPivotX);

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // For an anchor at (300, 500) sized 80 x 40 and a bubble measuring 200 x 120, TOP shows at
        // (300, 380), LEFT at (100, 480) and RIGHT at (380, 480). BOTTOM uses showAsDropDown.
        switch(gravity) {
            case Gravity.BOTTOM:
                showAsDropDown(anchor);
                break;
            case Gravity.TOP:
                showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - measureContentHeight());
                break;
            case Gravity.LEFT:
                showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - getMeasuredWidth(), location[1] - anchor.getHeight() / 2);
                break;
            case Gravity.RIGHT:
                showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth(), location[1] - anchor.getHeight() / 2);
                break;
        }
    }
}
