package com.tellerel.ydjk.home.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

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
import com.tellerel.ydjk.step.record.HealthRecordItem;
import com.tellerel.ydjk.step.record.HealthRecordRequest;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import net.garrobex.ResultCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * A logged-in user records blood pressure readings with the record dialog's request; the health tab's
 * presenter then gets them back as the day's history and the patient's latest values.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthReadingsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("app.server", StandInServer.start());
    }

    @Test
    public void recordedBloodPressureComesBackInHistoryAndSummary() throws Exception {
        new MainProcessInitializer(RuntimeEnvironment.getApplication()).initProcess();
        // logged in as LoginSmsActivity saves it, with a token the server gave the phone
        UserToken token = new UserToken();
        token.setToken(StandInServer.store().newToken("13800001111"));
        UserSessionManager.getInstance().saveToken(token);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        record(activity, "128", "82", "70");
        Thread.sleep(1100);
        record(activity, "135", "88", "76");

        AtomicReference<Object> shown = new AtomicReference<>();
        HealthPresenter presenter = new HealthPresenter(activity, new Shown(shown));
        presenter.loadHistoryHealth("1", "p1", "2000-01-01 00:00:00", "2100-01-01 00:00:00");
        List<HistoryHealthData> history = await(shown);
        assertEquals(2, history.size());
        assertEquals("128", history.get(0).getSystolicPressure());
        assertEquals("82", history.get(0).getDiastolicPressure());
        assertEquals("76", history.get(1).getPulseRate());

        shown.set(null);
        presenter.loadPatientHealth("p1");
        PatientHealthData latest = await(shown);
        assertEquals(135, latest.getSystolicPressure());
        assertEquals(88, latest.getDiastolicPressure());
    }

    private static void record(Activity activity, String high, String low, String pulse) throws Exception {
        AtomicReference<Object> outcome = new AtomicReference<>();
        new HealthRecordRequest("p1", "ext1", Arrays.asList(new HealthRecordItem(1, high),
                new HealthRecordItem(2, low), new HealthRecordItem(3, pulse))).loading(activity)
                .schedule(new ResultCallback<String>() {
                    @Override public void onSuccess(String result) { outcome.set("ok"); }
                    @Override public void onFailed(Throwable throwable) { outcome.set(throwable); }
                });
        assertEquals("ok", await(outcome));
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(AtomicReference<Object> ref) throws Exception {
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
