/*
 * Robolectric tests of health readings and the health archive against the server StandInServer
 * starts, once for the class. signIn initialises the process, saves a session and saves family
 * member p1 as chosen. record fills the record dialog and checks how many rows were added to the
 * server's healthData table. Shown stands in for the presenter's view: it stores whatever callback
 * arrives, and await polls until something is stored. step advances the main looper's clock in 10
 * ms slices, so delayed posts also run.
 */
package com.tellerel.ydjk.home.health;

import static com.tellerel.ydjk.TestSession.saveSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlerio.basesdk.base.user.UserInfo;
import com.lorlerio.basesdk.base.user.UserInfoManager;
import com.tellerel.ydjk.application.MainProcessInitializer;
import com.tellerel.ydjk.home.HomeActivity;
import com.tellerel.ydjk.home.health.activity.HealthReportActivity;
import com.tellerel.ydjk.home.health.activity.RiskDetailActivity;
import com.tellerel.ydjk.home.health.entity.HealthModuleTabBean;
import com.tellerel.ydjk.home.health.presenter.HealthPresenter;
import com.tellerel.ydjk.home.health.view.HealthView;
import com.tellerel.ydjk.home.server.entity.HealthGoalBean;
import com.tellerel.ydjk.home.server.entity.HistoryHealthData;
import com.tellerel.ydjk.home.server.entity.PatientHealthData;
import com.tellerel.ydjk.home.server.entity.RoleBean;
import com.tellerel.ydjk.home.server.entity.ScopeHealthData;
import com.tellerel.ydjk.home.server.entity.SportDataBean;
import com.tellerel.ydjk.res.ViewIds;
import com.tellerel.ydjk.view.dialog.DialogManager;

import cn.lorlerio.yidunhealthapp.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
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

import standin.StandInServer;

/**
 * A logged-in user records two blood pressure readings and a weight through the record dialog; the health
 * tab's presenter gets them back as history and latest values, and the archive opens the risk and report
 * screens. An empty field is refused by the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthReadingsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The store is shared by every test in the class, so each test signs in with a different
        // phone number.
        System.setProperty("app.server", StandInServer.start());
    }

    @Test
    public void recordedReadingsComeBackInHistorySummaryAndArchive() throws Exception {
        Activity activity = signIn("13800001113");
        // Two blood pressure records with all three fields are sent, more than a second apart. The
        // checks below expect 128 first in the history and 135 as the latest reading.
        record(activity, 2, ViewIds.etHighPressure, "128", ViewIds.etLowPressure, "82", ViewIds.etPulse, "70");
        Thread.sleep(1100);
        record(activity, 2, ViewIds.etHighPressure, "135", ViewIds.etLowPressure, "88", ViewIds.etPulse, "76");
        Thread.sleep(1100);
        record(activity, 1, ViewIds.etHeight, "170", ViewIds.etWeight, "65");

        AtomicReference<Object> shown = new AtomicReference<>();
        HealthPresenter presenter = new HealthPresenter(activity, new Shown(shown));
        // A range from 2000 to 2100 takes in every record. Values come back as strings in the
        // history but as numbers in the latest data.
        presenter.loadHistoryHealth("1", "p1", "2000-01-01 00:00:00", "2100-01-01 00:00:00");
        List<HistoryHealthData> history = await(shown);
        assertEquals(2, history.size());
        assertEquals("128", history.get(0).getSystolicPressure());
        assertEquals("82", history.get(0).getDiastolicPressure());
        assertEquals("76", history.get(1).getPulseRate());

        // Cleared so that await waits for the next callback and does not return the list already
        // stored.
        shown.set(null);
        presenter.loadPatientHealth("p1");
        PatientHealthData latest = await(shown);
        assertEquals(135, latest.getSystolicPressure());
        assertEquals(88, latest.getDiastolicPressure());
        assertEquals("65", latest.getWeight());

        // the archive lists 135/88 as a risk; it opens the risk detail and the report
        ActivityController<HealthRecordActivity> archiveScreen = Robolectric.buildActivity(HealthRecordActivity.class).setup();
        HealthRecordActivity archive = archiveScreen.get();
        RecyclerView risks = archive.findViewById(R.id.recycler_risk);
        // Up to 300 steps for the risk list to fill. It is then measured at an exact width of 1080
        // with unspecified height, so every row is laid out before the first is tapped.
        for (int i = 0; i < 300 && risks.getAdapter().getItemCount() == 0; i++) step();
        risks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        risks.layout(0, 0, 1080, risks.getMeasuredHeight());
        risks.getChildAt(0).performClick();
        // open checks that the next started activity is of the given class, then builds it from
        // that Intent.
        Activity risk = open(archive, RiskDetailActivity.class);
        waitText(risk, ViewIds.tv_diseaseName);
        archive.findViewById(R.id.btn_look_report).performClick();
        waitText(open(archive, HealthReportActivity.class), ViewIds.tv_arteryPressure);
        // the system re-creates the archive with its module page (as after a rotation)
        assertTrue(archive.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f.getId() == R.id.module_containers));
        // Recreating must complete without an exception; nothing is asserted afterwards.
        archiveScreen.recreate();
    }

    @Test
    public void reportWaitsForAFamilyMember() throws Exception {
        new MainProcessInitializer(RuntimeEnvironment.getApplication()).initProcess();
        saveSession("13800001114");
        // With no member saved as chosen, tapping the report button should start no activity.
        ExtensionMethodKt.savePatientData(null);
        HealthRecordActivity archive = Robolectric.buildActivity(HealthRecordActivity.class).setup().get();
        archive.findViewById(R.id.btn_look_report).performClick();
        assertNull(shadowOf(archive).getNextStartedActivity());
    }

    @Test
    public void archiveChoosesAMemberWhenTheCachedOneIsGoneWithOneModulePage() throws Exception {
        signIn("13800001116");
        // The saved member p9 is not on the server, which lists only p1, 张三, added by signIn.
        cacheGoneMember();
        HealthRecordActivity archive = Robolectric.buildActivity(HealthRecordActivity.class).setup().get();
        TextView member = archive.findViewById(R.id.tv_role);
        for (int i = 0; i < 300 && !"张三".equals(member.getText().toString()); i++) step();
        // 100 more steps after the name appears let later updates run, so the checks see the final
        // state.
        for (int i = 0; i < 100; i++) step();
        assertEquals("张三", member.getText().toString());
        // Exactly one fragment must sit in module_containers after the member is switched.
        assertEquals(1, archive.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.module_containers).count());
    }

    @Test
    public void healthTabShowsOneModuleAfterAReloadAndIsRecreated() throws Exception {
        signIn("13800001115");
        cacheGoneMember();
        UserInfoManager.getInstance().setUserInfo(new UserInfo());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.home_tab_health).performClick();
        step();
        Fragment tabs = home.get().getSupportFragmentManager().findFragmentById(R.id.home_activity_home);
        Fragment health = tabs.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeHealthFragment).findFirst().get();
        // Waits up to 300 steps for the health tab to add its child fragment before reading the
        // member's name.
        for (int i = 0; i < 300 && health.getChildFragmentManager().getFragments().isEmpty(); i++) step();
        assertEquals("张三", ((TextView) health.requireView().findViewById(ViewIds.tv_role)).getText().toString());
        // the fourth module is chosen, then modules are edited down to one
        RecyclerView modules = health.requireView().findViewById(ViewIds.rv_health_tab);
        modules.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        modules.layout(0, 0, 1080, modules.getMeasuredHeight());
        // Taps the fourth module row, then cuts the server's module list down to its first entry.
        modules.getChildAt(3).performClick();
        for (int i = 0; i < 30; i++) step();
        JSONArray all = StandInServer.store().data.getJSONArray("healthModules");
        StandInServer.store().data.put("healthModules", new JSONArray().put(all.get(0)));
        try {
            // coming back to the page reloads the module list, which replaces the module page
            home.pause().stop().start().resume();
            for (int i = 0; i < 100; i++) step();
        } finally {
            // The full list is put back even if the lifecycle calls throw, because the other tests
            // share the store.
            StandInServer.store().data.put("healthModules", all);
        }
        assertEquals(2, modules.getAdapter().getItemCount());
        // After the reload the tab still holds a single child fragment and its module list shows
        // two items.
        assertEquals(1, health.getChildFragmentManager().getFragments().size());
        home.recreate();
    }

    @Test
    public void emptyPulseIsRefused() throws Exception {
        Activity activity = signIn("13800001112");
        int before = StandInServer.store().table("healthData").size();
        DialogManager.INSTANCE.showHealthRecordDialog(activity, 2, null, (a, b) -> { });
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ViewIds.etHighPressure)).setText("128");
        ((EditText) dialog.findViewById(ViewIds.etLowPressure)).setText("82");
        // Only the two pressure fields are filled. Committing must show the pulse prompt, keep the
        // dialog open and add no row.
        dialog.findViewById(ViewIds.tvCommit).performClick();
        step();
        assertEquals("请输入脉率", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertTrue(dialog.isShowing());
        assertEquals(before, StandInServer.store().table("healthData").size());
    }

    /** Logged in with a family member p1 chosen, as the home screen saves it. */
    private static Activity signIn(String phone) throws Exception {
        new MainProcessInitializer(RuntimeEnvironment.getApplication()).initProcess();
        saveSession(phone);
        chooseMember(phone, "p1", "ext1");
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The user's family member 张三 on the server, chosen as the home screen saves it. */
    public static void chooseMember(String phone, String id, String extPatientId) throws Exception {
        // The patient row is marked default on the server, and the same member is saved locally as
        // the chosen one.
        StandInServer.store().add("patients", new JSONObject().put("user", phone).put("id", id)
                .put("extPatientId", extPatientId).put("realName", "张三").put("enableDefualt", "1"));
        RoleBean member = new RoleBean();
        member.setId(id);
        member.setExtPatientId(extPatientId);
        member.setRealName("张三");
        ExtensionMethodKt.savePatientData(member);
    }

    /** A family member saved as chosen that the server no longer lists. */
    private static void cacheGoneMember() {
        RoleBean gone = new RoleBean();
        gone.setId("p9");
        gone.setRealName("李四");
        ExtensionMethodKt.savePatientData(gone);
    }

    /** Fills the record dialog of the given type (fields as id, text pairs) and sends it. */
    private static void record(Activity activity, int type, Object... fields) throws Exception {
        int before = StandInServer.store().table("healthData").size();
        DialogManager.INSTANCE.showHealthRecordDialog(activity, type, null, (a, b) -> { });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // fields alternate view id and text; each pair fills one EditText.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) dialog.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        dialog.findViewById(ViewIds.tvCommit).performClick();
        // Waits up to 300 steps for the dialog to close once the commit succeeds.
        for (int i = 0; i < 300 && dialog.isShowing(); i++) step();
        // A blood pressure record (type 2) adds three rows and the others add two. Type 2 with
        // 128, 82 and 70 moves the count from n to n + 3.
        assertEquals(before + (type == 2 ? 3 : 2), StandInServer.store().table("healthData").size());
    }

    private static void step() throws Exception {
        // idleFor moves the looper clock forward by 10 ms, so delayed posts also run; the sleep
        // then lets background threads progress.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        Thread.sleep(10);
    }

    private static Activity open(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void waitText(Activity screen, int id) throws Exception {
        TextView view = screen.findViewById(id);
        for (int i = 0; i < 300 && view.getText().length() == 0; i++) step();
        assertTrue(view.getText().length() > 0);
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(AtomicReference<Object> ref) throws Exception {
        // Up to 500 rounds; it returns null if nothing arrived. The unchecked cast means the
        // caller must expect the type of the callback that came last.
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return (T) ref.get();
    }

    /** The view the presenter reports to: keeps what it is shown. */
    private static class Shown implements HealthView {
        final AtomicReference<Object> shown;
        Shown(AtomicReference<Object> shown) { this.shown = shown; }
        /**
         * Every callback writes into the same reference, so await returns whichever one arrived
         * last; an error shows up as the string "error".
         */
        @Override public void showError() { shown.set("error"); }
        @Override public void showHealthGoal(HealthGoalBean entity) { shown.set(entity); }
        @Override public void showHealthModules(List<HealthModuleTabBean> list) { shown.set(list); }
        @Override public void showHistoryHealth(List<HistoryHealthData> list) { shown.set(list); }
        @Override public void showPatientHealth(PatientHealthData data) { shown.set(data); }
        @Override public void showRoleList(List<RoleBean> list) { shown.set(list); }
        @Override public void showScopeHealth(List<ScopeHealthData> list) { shown.set(list); }
        @Override public void showSportData(SportDataBean data) { shown.set(data); }
    }
}
