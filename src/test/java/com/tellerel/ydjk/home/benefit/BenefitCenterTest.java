/*
 * Robolectric tests of buying and using benefit packages against the server StandInServer starts,
 * once for the class. login initialises the process and saves a session for a given phone number.
 * Each test uses its own number, so rows in the shared store are told apart by user. page waits
 * for the centre's two BenefitFragment pages, click lays out a list and taps a row, and waitFor
 * polls the main looper. Payment is completed from the test through ConsultHandlers.payOrder
 * rather than through the app.
 */
package com.tellerel.ydjk.home.benefit;

import static com.tellerel.ydjk.TestSession.saveSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.application.MainProcessInitializer;
import com.tellerel.ydjk.base.config.AppConfig;
import com.tellerel.ydjk.home.activity.PayOrderActivity;
import com.tellerel.ydjk.home.benefit.fragment.BenefitFragment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ConsultHandlers;
import standin.StandInServer;

/**
 * A package from the benefit center ordered through to the payment step; once paid by the test it shows
 * under "mine" and its use page opens. A bought package's newcomer page lists its benefits.
 */
@RunWith(RobolectricTestRunner.class)
public class BenefitCenterTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server and its store live for the whole class, so data written by one test remains
        // for the other.
        System.setProperty("app.server", StandInServer.start());
    }

    private static Application login(String phone) throws Exception {
        // Initialising again for each test gives each test a fresh process setup before its
        // session is saved.
        Application app = RuntimeEnvironment.getApplication();
        new MainProcessInitializer(app).initProcess();
        saveSession(phone);
        return app;
    }

    @Test
    public void packageOrderedAndPaidShowsUnderMineAndOpensItsUse() throws Exception {
        Application app = login("13800000011");
        BenefitCenterActivity center = Robolectric.buildActivity(BenefitCenterActivity.class,
                BenefitCenterActivity.Companion.createIntent(app)).setup().get();
        // every package not bought yet, the newcomer gift pack and the family doctor package among them
        RecyclerView toBuy = page(center, 0);
        // The first page lists four packages not yet bought; the test taps the second row.
        waitFor(() -> toBuy.getAdapter().getItemCount() == 4);
        click(toBuy, 1);
        // Each new screen is built from the Intent the previous screen started, so the extras it
        // passed are kept.
        BeniefitDetailActivity detail = Robolectric.buildActivity(BeniefitDetailActivity.class,
                shadowOf(center).getNextStartedActivity()).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_salePrice)).getText().toString().startsWith("29.9"));
        detail.findViewById(R.id.ll_order).performClick();
        // Ordering opens a bottom sheet shown as a DialogFragment; the test ticks its check box
        // and then taps its button.
        waitFor(() -> detail.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
        View sheet = detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get().getView();
        sheet.findViewById(R.id.m_product_checked).performClick();
        sheet.findViewById(R.id.m_product_btn_tv).performClick();

        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        waitFor(() -> ((TextView) pay.findViewById(R.id.tv_salePrice)).getText().toString().startsWith("29.9"));
        // After choosing the payment method and tapping pay, the pay screen finishing is taken as
        // the sign that the order was placed.
        pay.findViewById(R.id.layout_pay_ali_wechat_selected).performClick();
        pay.findViewById(R.id.layout_item_pay_price).performClick();
        waitFor(pay::isFinishing);
        // Finds this user's order in the server's orders table and marks it paid on the server
        // side.
        JSONObject order = StandInServer.store().table("orders").stream()
                .filter(o -> o.optString("user").equals("13800000011")).findFirst().get();
        ConsultHandlers.payOrder(order.getString("id"));

        // A new centre is built so that its lists load again after the payment; the controller is
        // kept for the recreate at the end.
        ActivityController<BenefitCenterActivity> againScreen = Robolectric.buildActivity(BenefitCenterActivity.class,
                BenefitCenterActivity.Companion.createIntent(app)).setup();
        BenefitCenterActivity again = againScreen.get();
        RecyclerView mine = page(again, 1);
        waitFor(() -> mine.getAdapter().getItemCount() == 1);
        click(mine, 0);
        BenefitUseDetailActivity use = Robolectric.buildActivity(BenefitUseDetailActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        RecyclerView uses = use.findViewById(R.id.mRecyclerViewUsed);
        // The bought package's use page lists two benefits, and its used section is visible.
        waitFor(() -> uses.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, use.findViewById(R.id.fl_used).getVisibility());
        // a benefit opens its page on the app's H5 host
        click(uses, 0);
        waitFor(() -> shadowOf(use).peekNextStartedActivity() != null);
        // The started URL must begin with the H5 base, then /#/consult/C, the order id and a query
        // mark.
        assertTrue(shadowOf(use).getNextStartedActivity().getStringExtra("url")
                .startsWith(AppConfig.h5BaseUrl + "/#/consult/C" + order.getString("id") + "?"));
        // the system re-creates the center (as after a rotation): "mine" still lists the package
        againScreen.recreate();
        // The page has to be looked up again, because recreate builds a new activity with new
        // fragments.
        RecyclerView mineAgain = page(againScreen.get(), 1);
        waitFor(() -> mineAgain.getAdapter().getItemCount() == 1);
    }

    @Test
    public void ownedPackageShowsItsBenefits() throws Exception {
        Application app = login("13800000012");
        // Puts a paid MEAL_FAMILY order directly into the store and pays it, so this test does not
        // go through the purchase screens.
        StandInServer.store().add("orders", new JSONObject().put("id", "TB1").put("user", "13800000012")
                .put("prodCode", "MEAL_FAMILY").put("payStatus", 1));
        ConsultHandlers.payOrder("TB1");
        // Sets active to 0 on the user's first benefit, so tapping it should only give a message.
        StandInServer.store().table("benefits").stream().filter(b -> b.optString("user").equals("13800000012"))
                .findFirst().get().put("active", 0);
        NewBenefitActivity activity = Robolectric.buildActivity(NewBenefitActivity.class,
                NewBenefitActivity.Navigator.buildIntent("MEAL_FAMILY", "2", app)).setup().get();
        RecyclerView used = activity.findViewById(R.id.mRecyclerViewUsed);
        waitFor(() -> used.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_used).getVisibility());
        // An owned package shows its used section and hides the buy section.
        assertEquals(View.GONE, activity.findViewById(R.id.fl_buy).getVisibility());
        // a benefit that is not active yet only says so
        click(used, 0);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // About one more second of looper rounds after the first toast, so any later toast,
        // activity start or dialog would already have appeared when the assertions below run.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("功能开发中，敬请期待", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Passes if no dialog was ever shown or if the latest one is closed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static RecyclerView page(BenefitCenterActivity center, int index) throws Exception {
        Callable<List<Fragment>> pages = () -> center.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BenefitFragment).collect(Collectors.toList());
        // Index 0 is the list of packages to buy and index 1 is the list of owned packages.
        waitFor(() -> pages.call().size() == 2);
        return pages.call().get(index).getView().findViewById(R.id.mRecyclerView);
    }

    private static void click(RecyclerView rows, int position) {
        rows.measure(0, 0);
        // Measuring and laying out at a fixed 1080 by 1920 makes the RecyclerView create its row
        // views. position is a child index, which matches the adapter position only while the list
        // starts at its top.
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(position).performClick();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 1000 rounds of running the main looper and sleeping 10 ms. The last call reports
        // "timed out" if the condition never held.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }
}
