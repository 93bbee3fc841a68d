/*
 * Walks the app's start-up screens from the splash through the guide pages and the privacy consent
 * to the home screen, reading each started intent rather than launching it. The first test covers
 * a first start and, in the same process, a later one; the second covers declining. The later
 * start skips the guide only because the consent given earlier is still recorded.
 */
package com.tellerel.ydjk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;
import cn.lorlerio.yidunhealthapp.R;

import com.ixverel.wyblesdk.client.WYBleManger;
import com.tellerel.ydjk.home.HomeActivity;
import com.tellerel.ydjk.privacy.PrivacyManager;
import com.tellerel.ydjk.splash.ActGuidePageActivity;
import com.tellerel.ydjk.splash.FragmentAdapter;
import com.tellerel.ydjk.splash.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Lets the Rx countdown (real threads) finish while the main looper runs. */
    private static Intent waitForStart(android.app.Activity activity) throws InterruptedException {
        // Up to 60 rounds of 100 ms looper time plus 100 ms real sleep, about 12 s, returning the
        // first started intent; on timeout it returns null and the caller's getComponent throws.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void firstStartShowsGuideAndConsentThenHomeAfterAgree_laterStartGoesThroughSplash() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On a first start the splash starts the guide while it is being set up and finishes
        // itself.
        Intent guideIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActGuidePageActivity.class.getName(), guideIntent.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActGuidePageActivity guide = Robolectric.buildActivity(ActGuidePageActivity.class, guideIntent).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_viewpage);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps straight to the third page without animation; the idle lets the page change reach
        // its listeners.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        View consent = guide.findViewById(R.id.privacyComponent);
        // The consent panel stays hidden until the last page's image is tapped.
        assertEquals(View.GONE, consent.getVisibility());
        // The third fragment's view is reached through the adapter because the pager hosts it.
        View lastImage = ((FragmentAdapter) pager.getAdapter()).getItem(2).requireView().findViewById(R.id.m_guide_image);
        lastImage.performClick();
        assertEquals(View.VISIBLE, consent.getVisibility());
        assertFalse(PrivacyManager.getInstance().isPolicyAccepted());

        // Agreeing records the consent and initializes push and the BLE manager at once; the home
        // screen follows only after the countdown, hence waitForStart.
        guide.findViewById(R.id.tv_agree).performClick();
        assertTrue(PrivacyManager.getInstance().isPolicyAccepted());
        assertTrue(JPushInterface.isInited());
        assertTrue(WYBleManger.getInstance().isInitialized());
        assertEquals(HomeActivity.class.getName(), waitForStart(guide).getComponent().getClassName());

        // The consent is now stored, so this splash stays open and reaches the home screen after
        // its countdown instead of starting the guide.
        ActivityController<SplashActivity> later = Robolectric.buildActivity(SplashActivity.class).setup();
        assertFalse(later.get().isFinishing());
        assertEquals(HomeActivity.class.getName(), waitForStart(later.get()).getComponent().getClassName());
    }

    @Test
    public void declineClosesTheApp() {
        ActGuidePageActivity guide = Robolectric.buildActivity(ActGuidePageActivity.class).setup().get();
        // Declining finishes the guide and leaves the policy not accepted.
        guide.findViewById(R.id.tv_disagree).performClick();
        assertTrue(guide.isFinishing());
        assertFalse(PrivacyManager.getInstance().isPolicyAccepted());
    }
}
