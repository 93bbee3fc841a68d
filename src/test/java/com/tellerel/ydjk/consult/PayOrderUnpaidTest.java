/*
 * Buys the MEAL_FAMILY package through PayOrderActivity against StandInServer and then reads the
 * order the server stored. The test waits for the price to load, picks the payment option, and
 * presses pay. It then expects the activity to finish, a completion toast, and one order for the
 * phone with the chosen wayCode and payStatus 1, which marks an order that was never paid. The
 * shared helpers live here too: waitFor also serves DoctorSearchTest, and toastText digs the text
 * out of the app's custom toast views.
 */
package com.tellerel.ydjk.consult;

import static com.tellerel.ydjk.TestSession.saveSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.application.MainProcessInitializer;
import com.tellerel.ydjk.home.activity.PayOrderActivity;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** A package bought through PayOrderActivity with Alipay: the order is made and, with no payment, ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderUnpaidTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("app.server", StandInServer.start());
    }

    @Test
    public void orderReachesPaymentAndEndsUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new MainProcessInitializer(app).initProcess();
        saveSession("13800000001");

        ActivityController<PayOrderActivity> controller = Robolectric.buildActivity(PayOrderActivity.class,
                PayOrderActivity.Companion.newIntent("MEAL_FAMILY", "2", app)).setup();
        PayOrderActivity activity = controller.get();
        TextView price = activity.findViewById(R.id.tv_salePrice);
        // The price text starts with 29.9 only once the product has loaded from the server, so
        // pressing pay before then would be premature.
        waitFor(() -> price.getText().toString().startsWith("29.9"));

        activity.findViewById(R.id.layout_pay_ali_wechat_selected).performClick(); // Alipay
        activity.findViewById(R.id.layout_item_pay_price).performClick();
        // isFinishing fits Callable<Boolean> as a method reference. The screen closes once the
        // order flow has handed off.
        waitFor(activity::isFinishing);

        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("支付完成，请稍后查看", toastText(ShadowToast.getLatestToast().getView()));
        // Takes the first order stored for this phone. get() throws if the server stored none.
        JSONObject order = StandInServer.store().table("orders").stream()
                .filter(o -> o.optString("user").equals("13800000001")).findFirst().get();
        assertEquals("MEAL_FAMILY", order.getString("prodCode"));
        assertEquals("AliPay_APP", order.getString("wayCode"));
        assertEquals(1, order.getInt("payStatus"));
    }

    /** The app's toasts carry their own view: its first text. */
    static String toastText(android.view.View view) {
        // Searches depth first, children in order, and returns the first non-empty text. For a
        // group holding an ImageView and then a TextView "ok", the ImageView gives null and is
        // skipped, so "ok" is returned. A bare TextView returns its text even when empty, and null
        // means no text was found.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String text = toastText(((android.view.ViewGroup) view).getChildAt(i));
                if (text != null && !text.isEmpty()) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * Runs up to 1000 rounds, each idling the main looper and then sleeping 10 ms, about ten
     * seconds in all. Idling runs the main-thread work that was posted, and the real sleep lets
     * background requests progress.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Evaluates the condition once more after the loop, so a condition that turns true during
        // the final sleep still passes.
        assertTrue("timed out", condition.call());
    }
}
