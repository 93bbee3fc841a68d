package com.tellerel.ydjk.home.benefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.lorlerio.yidunhealthapp.R;

import com.lorlerio.basesdk.base.user.UserSessionManager;
import com.lorlerio.basesdk.base.user.UserToken;
import com.tellerel.ydjk.application.MainProcessInitializer;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ConsultHandlers;
import standin.StandInServer;

/** The benefit center lists the packages not bought yet; a bought package's newcomer page lists its benefits. */
@RunWith(RobolectricTestRunner.class)
public class BenefitCenterTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("app.server", StandInServer.start());
    }

    private static Application login(String phone) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new MainProcessInitializer(app).initProcess();
        UserToken token = new UserToken();
        token.setToken(StandInServer.store().newToken(phone));
        UserSessionManager.getInstance().saveToken(token);
        return app;
    }

    @Test
    public void toBuyTabListsUnboughtPackages() throws Exception {
        Application app = login("13800000011");
        BenefitCenterActivity activity = Robolectric.buildActivity(BenefitCenterActivity.class,
                BenefitCenterActivity.Companion.createIntent(app)).setup().get();
        ViewPager pager = activity.findViewById(R.id.activeVp);
        waitFor(() -> list(pager.getChildAt(0)) != null && list(pager.getChildAt(0)).getAdapter().getItemCount() == 2);
    }

    @Test
    public void ownedPackageShowsItsBenefits() throws Exception {
        Application app = login("13800000012");
        StandInServer.store().add("orders", new JSONObject().put("id", "TB1").put("user", "13800000012")
                .put("prodCode", "MEAL_FAMILY").put("payStatus", 1));
        ConsultHandlers.payOrder("TB1");
        NewBenefitActivity activity = Robolectric.buildActivity(NewBenefitActivity.class,
                NewBenefitActivity.Navigator.buildIntent("MEAL_FAMILY", "2", app)).setup().get();
        RecyclerView used = activity.findViewById(R.id.mRecyclerViewUsed);
        waitFor(() -> used.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_used).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_buy).getVisibility());
    }

    private static RecyclerView list(View page) {
        return page == null ? null : page.findViewById(R.id.mRecyclerView);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }
}
