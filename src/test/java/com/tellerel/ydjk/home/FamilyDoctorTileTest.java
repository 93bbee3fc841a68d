/*
 * Checks where the home page's family doctor tile leads as the user's server state grows. The
 * single test starts StandInServer itself, signs in, and waits for the doctor tiles. It taps the
 * second tile three times: with no order, after adding and paying a FAMILY_DOCTOR order, and after
 * adding a sign row for that order. Each tap's web address is compared with a different page under
 * AppConfig.h5BaseUrl. The tap helper clears earlier started intents so each comparison sees only
 * what its tap opened.
 */
package com.tellerel.ydjk.home;

import static com.tellerel.ydjk.TestSession.saveSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorlerio.yidunhealthapp.R;

import com.lorlerio.basesdk.base.user.UserInfo;
import com.lorlerio.basesdk.base.user.UserInfoManager;
import com.tellerel.ydjk.application.MainProcessInitializer;
import com.tellerel.ydjk.base.config.AppConfig;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ConsultHandlers;
import standin.StandInServer;

/**
 * The home page's family doctor tile: the product page without a family-doctor package; once the test
 * has paid for one, the doctor list, and the family doctor page after the user has signed.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyDoctorTileTest {

    @Test
    public void tileOpensProductThenDoctorListThenFamilyDoctorPage() throws Exception {
        System.setProperty("app.server", StandInServer.start());
        new MainProcessInitializer(RuntimeEnvironment.getApplication()).initProcess();
        saveSession("13800000051");
        // Sets an empty UserInfo, so the home page has user info without any of its fields filled.
        UserInfoManager.getInstance().setUserInfo(new UserInfo());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The list is checked for null before its adapter is read. The wait ends only when exactly
        // two tiles have loaded.
        waitFor(() -> home.findViewById(R.id.app_home_doctorRv) != null
                && ((RecyclerView) home.findViewById(R.id.app_home_doctorRv)).getAdapter().getItemCount() == 2);
        RecyclerView tiles = home.findViewById(R.id.app_home_doctorRv);
        // Measure and layout create the view holders. Without them
        // findViewHolderForAdapterPosition(1) returns null.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 1920);

        // With no order for this phone, the tile opens the product page.
        assertEquals(AppConfig.h5BaseUrl + "#/platform/familyDoctor/product", tap(home, tiles));

        StandInServer.store().add("orders", new JSONObject().put("id", "TFD1").put("user", "13800000051")
                .put("prodCode", "FAMILY_DOCTOR").put("payStatus", 1));
        // The tile's target is expected to change to the doctor list for the paid FAMILY_DOCTOR
        // order.
        ConsultHandlers.payOrder("TFD1");
        assertEquals(AppConfig.h5BaseUrl + "#/platform/familyDoctor/doctorList", tap(home, tiles));

        // The sign row names this user and the order TFD1. Once it exists, the tile opens the
        // family doctor page itself.
        StandInServer.store().add("familyDoctorSigns", new JSONObject().put("user", "13800000051").put("orderId", "TFD1"));
        assertEquals(AppConfig.h5BaseUrl + "#/platform/familyDoctor", tap(home, tiles));
    }

    /** Taps the family doctor tile; the address of the web page it opens. */
    private static String tap(HomeActivity home, RecyclerView tiles) throws Exception {
        shadowOf(home).clearNextStartedActivities(); // what the home page started before (location permission)
        // Position 1 is the second tile, the family doctor entry.
        tiles.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // Taking the intent consumes it. The url extra carries the web page's address.
        Intent web = shadowOf(home).getNextStartedActivity();
        return web.getStringExtra("url");
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Allows up to 1500 rounds of idling and 10 ms sleeps, about fifteen seconds.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
