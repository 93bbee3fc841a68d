/*
 * Exercises the me tab and the my-doctors screen against StandInServer. The first test signs in
 * with a UserInfo set in memory, opens HomeActivity's me tab, and waits for the coins, packages,
 * and one benefit to load from the server. It then posts a HomeModelE event and checks that the
 * benefits are not duplicated. Finally it clicks each entry of the function list and then the
 * platform list, matching every started intent against the next expected fragment. The last entry
 * is built as AboutActivity to read its version text. The second test waits for MyDictorActivity
 * to list two doctors and checks the first name.
 */
package com.tellerel.ydjk.me;

import static com.tellerel.ydjk.TestSession.saveSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorlerio.yidunhealthapp.R;

import com.lorlerio.basesdk.base.user.UserInfo;
import com.lorlerio.basesdk.base.user.UserInfoManager;
import com.tellerel.ydjk.application.MainApplication;
import com.tellerel.ydjk.application.MainProcessInitializer;
import com.tellerel.ydjk.home.HomeActivity;
import com.tellerel.ydjk.model.HomeModelE;
import com.tellerel.ydjk.me.activity.AboutActivity;
import com.tellerel.ydjk.me.activity.MyDictorActivity;
import com.tellerel.ydjk.me.adapter.MyBenefitAdapter;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The me tab shows the signed-in user's coins, coupons and newcomer package and opens its screen or
 * page from each entry; about shows the version; my doctors lists the stand-in server's doctors.
 */
@RunWith(RobolectricTestRunner.class)
public class MePagesTest {

    @Test
    public void meTabShowsUserAndOpensEachEntry() throws Exception {
        System.setProperty("app.server", StandInServer.start());
        new MainProcessInitializer(RuntimeEnvironment.getApplication()).initProcess();
        saveSession("13900000013");
        UserInfo user = new UserInfo();
        user.phoneNoMask = "139****0013";
        user.createTime = user.firstLoginTime = "2024-01-01 08:00:00";
        // The masked phone set here is what the me tab shows as the user's name.
        UserInfoManager.getInstance().setUserInfo(user);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_me).performClick();
        // All three values come from server responses. The wait ends only when every one has
        // arrived.
        await(() -> "200".equals(text(home, R.id.tv_health_money)) && "2".equals(text(home, R.id.tv_package))
                && ((RecyclerView) home.findViewById(R.id.mRecyclerViewBenefit)).getAdapter().getItemCount() == 1);
        assertEquals("139****0013", text(home, R.id.home_personal_user_name));
        assertEquals("新人礼包", ((MyBenefitAdapter) ((RecyclerView) home.findViewById(R.id.mRecyclerViewBenefit)).getAdapter()).getData().get(0).mealName);
        // a package bought from its page reloads my benefits, which are not listed twice
        MainApplication.getSharedHelper().post(new HomeModelE());
        // The expected state matches the state before the event, so a condition wait would return
        // at once. The test instead idles for a fixed 150 rounds, about 1.5 seconds, to let any
        // reload finish.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.mRecyclerViewBenefit)).getAdapter().getItemCount());

        // The fragments follow click order: every function-list entry first, then the platform
        // list. The index n runs across both lists.
        String[] opens = {"HealthRecordActivity", "/consult/consultList", "/prescription/list", "/user/report",
                "MeEquiPmentActivity", "/trans/order", "/user/patient/list", "MedicationActivity",
                "/exchange", "work.weixin.qq.com", "AboutActivity"};
        int n = 0;
        for (int list : new int[] {R.id.mRecyclerViewFunC, R.id.mRecyclerViewPlat}) {
            RecyclerView entries = home.findViewById(list);
            entries.measure(0, 0);
            entries.layout(0, 0, 1080, 1920);
            for (int i = 0; i < entries.getAdapter().getItemCount(); i++, n++) {
                entries.findViewHolderForAdapterPosition(i).itemView.performClick();
                Intent next = shadowOf(home).getNextStartedActivity();
                // An intent with no component, such as one opened by its data, is matched by its
                // data string. Any other intent is matched by class name plus the url extra. A
                // missing extra only appends "null", so a check like "AboutActivity" still
                // matches.
                String opened = next.getComponent() == null ? next.getDataString()
                        : next.getComponent().getClassName() + next.getStringExtra("url");
                assertTrue(opened, opened.contains(opens[n]));
                // The last expected entry is the about screen, whose version text is checked.
                if (n == opens.length - 1) {
                    Activity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
                    assertEquals("For Android V3.0.0.2", text(about, R.id.tv_version));
                }
            }
        }
        // Fewer entries than expected fail here. More entries would already fail at opens[n] with
        // an index error.
        assertEquals(opens.length, n);
    }

    private static String text(Activity page, int id) {
        TextView view = page.findViewById(id);
        // Returns an empty text when the view is absent, so wait conditions checked before the me
        // tab inflates do not throw.
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void myDoctorsListsServerDoctors() throws Exception {
        System.setProperty("app.server", StandInServer.start());
        new MainProcessInitializer(RuntimeEnvironment.getApplication()).initProcess();
        saveSession("13900000001");

        MyDictorActivity doctors = Robolectric.buildActivity(MyDictorActivity.class).setup().get();
        RecyclerView list = doctors.findViewById(R.id.mRecyclerView);
        // Waits for exactly the two doctors the server holds before laying out the list.
        await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("王建国", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_doctor_name)).getText().toString());
    }

    /**
     * Up to 500 rounds of idling and 10 ms sleeps, followed by a final assertion.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }
}
