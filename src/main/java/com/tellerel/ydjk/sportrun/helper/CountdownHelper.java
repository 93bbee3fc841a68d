/*
 * Plays a 3, 2, 1, Go countdown on a TextView. A combined fade-out and grow animation lasts one
 * second per cycle and repeats, and each repeat rewrites the text from a static counter. When the
 * animation ends, the view is hidden and the listener is notified.
 */
package com.tellerel.ydjk.sportrun.helper;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

public class CountdownHelper {

    /**
     * Static, so all calls share one counter; a countdown started while another runs resets it for
     * both.
     */
    private static int repeatCount = 4;

    public interface CountdownListener {
        void onFinish();
    }

    /**
     * 在给定的文本视图上播放倒计时动画，结束后回调
     */
    public static <T extends TextView> void startCountdown(T view, CountdownListener countdownListener) {
        animateCountdown(view, 4, countdownListener);
    }

    private static <T extends TextView> void animateCountdown(T view, final int capacity, final CountdownListener listener) {
        // With capacity 4 the view starts at "3" and both animations repeat 3 times. That gives
        // four one-second cycles showing 3, 2, 1 and Go.
        repeatCount = capacity - 1;
        view.setText(String.valueOf(repeatCount));
        view.setVisibility(View.VISIBLE);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1.3f, 0.1f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatCount(repeatCount);
        alphaAnimation.setRepeatCount(repeatCount);
        alphaAnimation.setDuration(1000);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                listener.onFinish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // The third repeat brings the counter to 0, which switches the final cycle to "Go"
                // instead of a number.
                repeatCount -= 1;
                if (repeatCount == 0) {
                    view.setText("Go");
                } else {
                    view.setText(String.valueOf(repeatCount));
                }

            }
        });
        // true makes both child animations share the set's interpolator, so fade and growth keep
        // the same timing curve.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        view.startAnimation(animationSet);
    }

}
