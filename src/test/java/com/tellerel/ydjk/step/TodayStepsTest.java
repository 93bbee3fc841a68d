/*
 * Covers today's step count through StepManager in two ways. With the manufacturer set to HUAWEI,
 * tapping the step ring on the home screen's health tab shows a dialog and then a consent request
 * with code 20001; once that is answered, the recorded steps are uploaded to StandInServer. With
 * the default build, StepManager.getStep shows input dialogs: an empty entry reports false:0 and
 * uploads nothing, while 8000 reports true:8000. Both paths then read the day's activity back
 * through HealthPresenter.loadSportData into the view from rings, using await, which idles the
 * main looper until a result arrives.
 */
package com.tellerel.ydjk.step;

import static com.tellerel.ydjk.TestSession.saveSession;
import static com.tellerel.ydjk.home.health.HealthReadingsTest.chooseMember;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import cn.lorlerio.yidunhealthapp.R;

import com.huawei.hms.hihealth.HealthStore;
import com.lorlerio.basesdk.base.user.UserInfo;
import com.lorlerio.basesdk.base.user.UserInfoManager;
import com.tellerel.ydjk.application.MainProcessInitializer;
import com.tellerel.ydjk.home.HomeActivity;
import com.tellerel.ydjk.home.health.entity.HealthModuleTabBean;
import com.tellerel.ydjk.home.health.presenter.HealthPresenter;
import com.tellerel.ydjk.home.health.view.HealthView;
import com.tellerel.ydjk.home.server.entity.HealthGoalBean;
import com.tellerel.ydjk.home.server.entity.HistoryHealthData;
import com.tellerel.ydjk.home.server.entity.PatientHealthData;
import com.tellerel.ydjk.home.server.entity.RoleBean;
import com.tellerel.ydjk.home.server.entity.ScopeHealthData;
import com.tellerel.ydjk.home.server.entity.SportDataBean;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * With no phone step source, today's steps are typed in, uploaded, and come back as the goal rings'
 * activity of the day; an empty entry is refused. On a HUAWEI phone the rings' sync asks the health
 * service's consent from the home screen and uploads the steps it counted.
 */
@RunWith(RobolectricTestRunner.class)
public class TodayStepsTest {

    /** The step source is chosen once a process, by the phone's brand: each test starts without one. */
    @Before
    @After
    public void forgetStepSource() throws Exception {
        Field instance = StepManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null target sets the static field, so the next getStep chooses its source again for
        // the current manufacturer.
        instance.set(null, null);
    }

    @Test
    public void healthServiceStepsReachTheRingsAndTheServer() throws Exception {
        // The manufacturer is set before anything touches StepManager, so the source chosen is the
        // HUAWEI one.
        ShadowBuild.setManufacturer("HUAWEI");
        // Records 6543 steps in HealthStore for an interval that starts and ends at the current
        // time.
        HealthStore.recordSteps(System.currentTimeMillis(), System.currentTimeMillis(), 6543);
        System.setProperty("app.server", StandInServer.start());
        new MainProcessInitializer(RuntimeEnvironment.getApplication()).initProcess();
        saveSession("13800002223");
        UserInfoManager.getInstance().setUserInfo(new UserInfo());
        // Makes p8, with ext8, the chosen member, so the upload below is expected under patientRef
        // p8.
        chooseMember("13800002223", "p8", "ext8");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_health).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the step ring takes the tap once the member's goals are back (role list, then goals)
        for (int i = 0; i < 500 && !home.findViewById(R.id.ll_step).hasOnClickListeners(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        home.findViewById(R.id.ll_step).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 允许
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult consent = shadowOf(home).getNextStartedActivityForResult();
        while (consent.requestCode != 20001) { // the home screen also asks for permissions
            consent = shadowOf(home).getNextStartedActivityForResult();
        }
        // the health service's consent page answers with the intent it was opened with (HMS stand-in)
        shadowOf(home).receiveResult(consent.intent, Activity.RESULT_OK, consent.intent);

        JSONObject upload = null;
        // Polls up to 500 rounds, about 5 seconds, keeping the last healthData row for this user;
        // if none arrives, upload stays null and the next line fails.
        for (int i = 0; i < 500 && upload == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            for (JSONObject row : StandInServer.store().table("healthData")) {
                if ("13800002223".equals(row.optString("user"))) upload = row;
            }
        }
        // Joins the three fields into one string, so a failure shows all three at once: patient
        // p8, indicator type 10 and value 6543.
        assertEquals("p8 10 6543", upload.getString("patientRef") + " " + upload.getInt("indicatorType") + " " + upload.getString("value"));

        AtomicReference<Object> result = new AtomicReference<>();
        // A new presenter with the recording view reads p8's activity back from the server,
        // separate from the home screen's own rings.
        new HealthPresenter(home, rings(result)).loadSportData("p8");
        assertEquals(6543, ((SportDataBean) await(result)).getSteps());
        // no hint of the flow ("授权状态查询中", "步数查询中") is left open
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown instanceof AlertDialog && shown.isShowing());
    }

    @Test
    public void typedStepsReachTheGoalRings() throws Exception {
        System.setProperty("app.server", StandInServer.start());
        new MainProcessInitializer(RuntimeEnvironment.getApplication()).initProcess();
        saveSession("13800002222");
        // A plain Activity is enough to host StepManager's dialogs; no home screen is built in
        // this test.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The row count before the attempt, used to show that the refused entry uploads nothing.
        int rows = StandInServer.store().table("healthData").size();
        AtomicReference<Object> result = new AtomicReference<>();
        StepManager.getStep(activity, "p9", "ext9", (success, steps) -> result.set(success + ":" + steps));
        // Confirms with nothing typed, which reports false with 0 steps.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("false:0", await(result));
        assertEquals(rows, StandInServer.store().table("healthData").size());

        result.set(null);
        StepManager.getStep(activity, "p9", "ext9", (success, steps) -> result.set(success + ":" + steps));
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText("8000");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("true:8000", await(result));

        result.set(null);
        new HealthPresenter(activity, rings(result)).loadSportData("p9");
        SportDataBean today = await(result);
        assertEquals(8000, today.getSteps());
        // For 8000 steps the server's data carries 320 for activity heat and 80 for exercise
        // duration.
        assertEquals(320, today.getActivityHeat());
        assertEquals(80, today.getExerciseDuration());
    }

    /** The goal rings' side of the health tab: keeps today's activity it is shown. */
    private static HealthView rings(AtomicReference<Object> result) {
        // Only showSportData and showError record anything. An error stores the string "error", so
        // a caller that casts await's result to SportDataBean fails with a ClassCastException.
        return new HealthView() {
            @Override public void showError() { result.set("error"); }
            @Override public void showHealthGoal(HealthGoalBean entity) { }
            @Override public void showHealthModules(List<HealthModuleTabBean> list) { }
            @Override public void showHistoryHealth(List<HistoryHealthData> list) { }
            @Override public void showPatientHealth(PatientHealthData data) { }
            @Override public void showRoleList(List<RoleBean> list) { }
            @Override public void showScopeHealth(List<ScopeHealthData> list) { }
            @Override public void showSportData(SportDataBean data) { result.set(data); }
        };
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(AtomicReference<Object> ref) throws Exception {
        // Waits at most 500 rounds, about 5 seconds, and returns null if nothing arrived; the
        // unchecked cast only takes effect when the caller assigns the result.
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return (T) ref.get();
    }
}
