/*
 * Robolectric tests that drive HomeActivity against the server StandInServer starts. The server
 * address goes into the system property app.server before the process is initialised, which
 * happens before each test. Waiting is done by polling through waitFor, which runs the main looper
 * and sleeps until a condition holds. Views are found by their shown text through find, hasText
 * and inDialog. The three tests cover the home page with its tabs, banner, articles and newcomer
 * dialog; a logged-out redirect to login; and the located city together with the city picker.
 */
package com.tellerel.ydjk.home;

import static com.tellerel.ydjk.TestSession.saveSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.lorlerio.yidunhealthapp.R;

import com.lorlerio.basesdk.base.user.UserInfo;
import com.lorlerio.basesdk.base.user.UserInfoManager;
import com.lorlerio.basesdk.base.user.UserSessionManager;
import com.tellerel.ydjk.application.MainProcessInitializer;
import com.tellerel.ydjk.base.config.AppConfig;
import com.tellerel.ydjk.home.health.HomeHealthFragment;
import com.tellerel.ydjk.personal.login.LoginHomeActivity;
import com.tellerel.ydjk.web.WebActivity;
import com.tellerel.ydjk.web.WebFragment;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The home page shows the stand-in's ops content; the tabs switch; a banner and an article open their H5
 * pages; the located city shows and the city picker changes it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @Before
    public void start() throws Exception {
        // The property is set before initProcess so that the initialisation runs with this
        // address. It is repeated for each test because both calls sit in the @Before method.
        System.setProperty("app.server", StandInServer.start());
        new MainProcessInitializer(RuntimeEnvironment.getApplication()).initProcess();
    }

    @Test
    public void homePageShowsOpsContentTabsSwitchAndBannerOpensWebPage() throws Exception {
        // The session and a blank UserInfo are set before the activity is built, so the screen
        // starts as a logged-in user's.
        saveSession("13800000041");
        UserInfoManager.getInstance().setUserInfo(new UserInfo());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits until the article list exists and holds exactly two rows, then waits for two texts
        // that come from the server's content.
        waitFor(() -> home.findViewById(R.id.m_home_health_info_child_fragment_rcv) != null
                && ((RecyclerView) home.findViewById(R.id.m_home_health_info_child_fragment_rcv)).getAdapter().getItemCount() == 2);
        waitFor(() -> hasText(home.getWindow().getDecorView(), "快速问诊"));
        waitFor(() -> hasText(home.getWindow().getDecorView(), "精选名医"));

        // The banner's first child is the ViewPager. Its first page opens article 1 in
        // WebActivity, using the app's H5 base URL.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.home_activity_banner)).getChildAt(0);
        waitFor(() -> banner.getAdapter() != null);
        assertEquals(2, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(AppConfig.h5BaseUrl + "/#/article/1", web.getStringExtra("url"));
        RecyclerView articles = home.findViewById(R.id.m_home_health_info_child_fragment_rcv);
        // The first article row opens article 3, not article 1, so the rows and the banner pages
        // are linked to different articles.
        articles.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(AppConfig.h5BaseUrl + "/#/article/3", shadowOf(home).getNextStartedActivity().getStringExtra("url"));

        // After each tab tap, the test waits until the visible child fragment of the home
        // container is of the expected type.
        home.findViewById(R.id.home_tab_health).performClick();
        waitFor(() -> shown(home) instanceof HomeHealthFragment);
        home.findViewById(R.id.home_tab_shop).performClick();
        waitFor(() -> shown(home) instanceof WebFragment);
        home.findViewById(R.id.home_tab_me).performClick();
        waitFor(() -> shown(home) instanceof HomeMeParentFragment);

        // a new user is offered the newcomer package: its action reads dark on the white dialog and opens it
        waitFor(() -> inDialog("立即领取") != null);
        TextView take = (TextView) inDialog("立即领取");
        // Color.luminance gives 0 for black and 1 for white, so a value below 0.5 means the text
        // is dark against the white dialog.
        assertTrue(Color.luminance(take.getCurrentTextColor()) < 0.5f);
        take.performClick();
        // Tapping the action starts an activity whose prodCode extra names the newcomer package.
        assertEquals("NEW_USER_PACKAGE", shadowOf(home).getNextStartedActivity().getStringExtra("prodCode"));
    }

    @Test
    public void loggedOutUserIsSentToLoginFromTheHealthTab() {
        // With the session cleared, a tap on the health tab should start LoginHomeActivity.
        UserSessionManager.getInstance().clear();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_health).performClick();
        // One idle of the main looper runs the posted work, so the redirect is recorded before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void locatedCityShowsAndThePickerChangesIt() throws Exception {
        // Permission is granted and a network fix at latitude 30, longitude 120 is simulated
        // before the activity is built. The screen is then expected to show 杭州市.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.0);
        fix.setLongitude(120.0);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> home.findViewById(R.id.m_app_home_service_select_location) != null
                && "杭州市".contentEquals(((TextView) home.findViewById(R.id.m_app_home_service_select_location)).getText()));
        TextView city = home.findViewById(R.id.m_app_home_service_select_location);

        // Picks a city from a province column, then one from the 热门城市 column, and checks the label
        // after each pick.
        pick(city, "江苏省", "南京市");
        assertEquals("南京市", city.getText().toString());
        waitFor(() -> inDialog("南京市") == null); // the picker closes
        pick(city, "热门城市", "深圳市");
        assertEquals("深圳市", city.getText().toString());
    }

    /**
     * Opens the city picker, taps a left-column entry once the preselected province's cities (headed by
     * "不限") are in, as a user sees them, then a city of it, and waits for the shown city. The loading
     * dialog is no sign of them: another request's end closes the shared dialog too.
     */
    private static void pick(TextView city, String column, String name) throws Exception {
        city.performClick();
        // Both the column entry and the 不限 heading must be shown, so the test taps only once the
        // cities have loaded.
        waitFor(() -> inDialog(column) != null && inDialog("不限") != null);
        inDialog(column).performClick();
        waitFor(() -> inDialog(name) != null);
        inDialog(name).performClick();
        // Ends only when the label on the home screen shows the picked name, not when the dialog
        // closes.
        waitFor(() -> name.contentEquals(city.getText()));
    }

    /** The clickable row (which a touch on the text reaches) of a text shown in a dialog, or null. */
    private static View inDialog(String text) {
        // Searches the shown dialogs in the order Robolectric returns them and takes the first one
        // that holds the text.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = find(d.getWindow().getDecorView(), text);
            // Walks up from the matching text view to the first clickable ancestor. If none is
            // clickable, the walk stops at the top view.
            for (; v != null && !v.isClickable() && v.getParent() instanceof View; v = (View) v.getParent()) { }
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View find(View v, String text) {
        // Depth-first and in child order, so the first visible match wins; views that are not
        // shown are skipped.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Fragment shown(HomeActivity home) {
        // The tab fragments are children of the fragment in home_activity_home. The first one that
        // is visible is taken as the tab on screen.
        Fragment tabs = home.getSupportFragmentManager().findFragmentById(R.id.home_activity_home);
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    private static boolean hasText(View v, String text) {
        // A matching TextView decides the result itself through isShown, so hidden copies of the
        // text do not count.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.isShown();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Up to 1500 rounds of running the main looper and sleeping 10 ms, which is at least 15
        // seconds. The sleep gives other threads time to deliver responses.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks the condition once more, so a timeout fails the test here.
        assertTrue(done.getAsBoolean());
    }
}
