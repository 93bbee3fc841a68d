package com.tellerel.ydjk.step;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.lorlerio.basesdk.base.user.UserSessionManager;
import com.lorlerio.basesdk.base.user.UserToken;
import com.tellerel.ydjk.application.MainProcessInitializer;
import com.tellerel.ydjk.home.health.entity.HealthModuleTabBean;
import com.tellerel.ydjk.home.health.presenter.HealthPresenter;
import com.tellerel.ydjk.home.health.view.HealthView;
import com.tellerel.ydjk.home.server.entity.HealthGoalBean;
import com.tellerel.ydjk.home.server.entity.HistoryHealthData;
import com.tellerel.ydjk.home.server.entity.PatientHealthData;
import com.tellerel.ydjk.home.server.entity.RoleBean;
import com.tellerel.ydjk.home.server.entity.ScopeHealthData;
import com.tellerel.ydjk.home.server.entity.SportDataBean;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/**
 * With no phone step source, today's steps are typed in, uploaded, and come back as the goal rings'
 * activity of the day; an empty entry is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class TodayStepsTest {

    @Test
    public void typedStepsReachTheGoalRings() throws Exception {
        System.setProperty("app.server", StandInServer.start());
        new MainProcessInitializer(RuntimeEnvironment.getApplication()).initProcess();
        UserToken token = new UserToken();
        token.setToken(StandInServer.store().newToken("13800002222"));
        UserSessionManager.getInstance().saveToken(token);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        int rows = StandInServer.store().table("healthData").size();
        AtomicReference<Object> result = new AtomicReference<>();
        StepManager.getStep(activity, "p9", "ext9", (success, steps) -> result.set(success + ":" + steps));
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
        new HealthPresenter(activity, new HealthView() {
            @Override public void showError() { result.set("error"); }
            @Override public void showHealthGoal(HealthGoalBean entity) { }
            @Override public void showHealthModules(List<HealthModuleTabBean> list) { }
            @Override public void showHistoryHealth(List<HistoryHealthData> list) { }
            @Override public void showPatientHealth(PatientHealthData data) { }
            @Override public void showRoleList(List<RoleBean> list) { }
            @Override public void showScopeHealth(List<ScopeHealthData> list) { }
            @Override public void showSportData(SportDataBean data) { result.set(data); }
        }).loadSportData("p9");
        SportDataBean today = await(result);
        assertEquals(8000, today.getSteps());
        assertEquals(320, today.getActivityHeat());
        assertEquals(80, today.getExerciseDuration());
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(AtomicReference<Object> ref) throws Exception {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return (T) ref.get();
    }
}
