package com.tellerel.ydjk.equipment;

import static com.tellerel.ydjk.TestSession.saveSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tellerel.ydjk.application.MainProcessInitializer;
import com.tellerel.ydjk.equipment.device.DeviceConnectActivity;
import com.tellerel.ydjk.equipment.device.DeviceMeasuResultActivity;
import com.tellerel.ydjk.equipment.device.SyncDeviceDataActivity;
import com.tellerel.ydjk.equipment.server.DeviceDetail;
import com.tellerel.ydjk.equipment.server.DeviceIndicatorRequest;
import com.tellerel.ydjk.equipment.server.DeviceIndicatorResult;
import com.tellerel.ydjk.equipment.server.DeviceMenuRequest;
import com.tellerel.ydjk.equipment.server.DeviceMenuResponse;
import com.tellerel.ydjk.equipment.server.MerchantRequest;
import com.tellerel.ydjk.equipment.server.NcPatientEntity;
import com.tellerel.ydjk.equipment.server.PatientListRequest;
import com.tellerel.ydjk.home.server.entity.HistoryHealthData;
import com.tellerel.ydjk.home.server.request.GetHistoryHealthRequest;
import com.tellerel.ydjk.home.server.response.GetHistoryHealthResponse;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import net.garrobex.AbstractServerRequest;
import net.garrobex.ResultCallback;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ble.standin.StandInMeter;
import cn.lorlerio.yidunhealthapp.R;
import standin.StandInServer;

/**
 * A signed-in user picks the blood-pressure meter, syncs it: the app binds it, reads the meter's
 * readings over the BLE SDK, uploads them and shows the latest on the result screen; the health tab's
 * blood-pressure history holds them.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSyncTest {
    /**
     * Both tests sign in with this one phone, so server data they create belongs to the same user.
     */
    private static final String PHONE = "13800001111";
    private DeviceDetail meter;
    private NcPatientEntity patient;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("app.server", StandInServer.start());
    }

    @Before
    public void signInAndPickMeter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new MainProcessInitializer(app).initProcess();
        saveSession(PHONE);
        // With every meter off, a test sees only a meter it switches on itself. The no-meter test
        // depends on this.
        StandInMeter.switchOffAll();
        // as the device screens do: merchant sync, then the first patient; category 2 is blood pressure
        await(new MerchantRequest());
        // Takes the first patient in the list. get(0) throws if the server returns none.
        patient = this.<List<NcPatientEntity>>await(new PatientListRequest()).get(0);
        meter = this.<DeviceMenuResponse>await(new DeviceMenuRequest()).categories.get(2).details.get(0);
    }

    @Test
    public void boundMeterSyncsTwoReadingsToServerAndResultScreen() throws Exception {
        // Two readings are queued on the switched-on meter. The result screen is expected to show
        // the second one, 146/95/80.
        StandInMeter.switchOn(meter.bluetoothName, "A4:C1:38:00:00:01").measure(128, 82, 71).measure(146, 95, 80);
        Activity connect = pressSync();
        // started returns null until the connect screen has recorded its next intent, so waitFor
        // keeps polling.
        Activity result = waitFor(() -> started(connect, DeviceMeasuResultActivity.class));

        // Returns null rather than false while the text is empty, because waitFor stops only on a
        // non-null value.
        waitFor(() -> text(result, R.id.home_device_result_systolicpressure).isEmpty() ? null : true);
        assertEquals("146", text(result, R.id.home_device_result_systolicpressure));
        assertEquals("95", text(result, R.id.home_device_result_diastolicpressure));
        assertEquals("80", text(result, R.id.home_device_result_pulseRate));
        // The reading 146/95 must make the fourth level marker visible.
        assertEquals(View.VISIBLE, result.findViewById(R.id.iv_level_4).getVisibility());
        // After the sync, the server lists exactly one device for this user.
        assertEquals(1, this.<DeviceIndicatorResult>await(new DeviceIndicatorRequest()).devices.size());
        // the health tab's blood-pressure history holds both readings
        List<HistoryHealthData> history = this.<GetHistoryHealthResponse>await(new GetHistoryHealthRequest("1", patient.id,
                "2000-01-01 00:00:00", "2999-01-01 00:00:00")).getHistoryHealthDatas();
        // History entries follow the reading order: entry 0 comes from the 128/82 reading and
        // entry 1 from the 146/95 reading.
        assertEquals("128", history.get(0).getSystolicPressure());
        assertEquals("95", history.get(1).getDiastolicPressure());
        assertEquals(2, history.size());
    }

    @Test
    public void noMeterInReachShowsMessageAndBindsNothing() throws Exception {
        // The test compares against the count read first, so it does not depend on devices bound
        // earlier for the same phone.
        int boundBefore = this.<DeviceIndicatorResult>await(new DeviceIndicatorRequest()).devices.size();
        Activity connect = pressSync();
        // Returns null rather than false, so waitFor keeps waiting until the message appears.
        waitFor(() -> text(connect, R.id.m_device_connect_status).startsWith("未搜索到设备") ? true : null);
        assertEquals(boundBefore, this.<DeviceIndicatorResult>await(new DeviceIndicatorRequest()).devices.size());
    }

    /** Opens the sync screen for the meter and presses its button: the connect screen. */
    private Activity pressSync() throws Exception {
        // A plain Activity serves as the launcher, so the intent that SyncDeviceDataActivity.start
        // records can be read from its shadow.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        SyncDeviceDataActivity.start(list, meter.leadUrl, meter.bluetoothName, patient.extPatientId, patient.id,
                meter.name, meter.id, meter.iconUrl);
        Activity sync = started(list, SyncDeviceDataActivity.class);
        sync.findViewById(R.id.m_device_sync_btn).performClick();
        return started(sync, DeviceConnectActivity.class);
    }

    /**
     * Consuming the next recorded intent means a later call sees only a newer start. A null return
     * signals that nothing has started yet, which lets waitFor poll. A start of another class
     * fails the assertion.
     */
    private static Activity started(Activity from, Class<? extends Activity> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The AtomicReference holds either the result or the Throwable, and waitFor polls it until it
     * is non-null. A request that succeeds with a null result therefore times out. A failure ends
     * the test with the throwable's text as the message.
     */
    private <T> T await(AbstractServerRequest<T> request) throws Exception {
        AtomicReference<Object> outcome = new AtomicReference<>();
        request.schedule(new ResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                outcome.set(result);
            }

            @Override
            public void onFailed(Throwable throwable) {
                outcome.set(throwable);
            }
        });
        Object done = waitFor(outcome::get);
        assertTrue(String.valueOf(done), !(done instanceof Throwable));
        // The cast is unchecked because the reference stores Object. Failures have already been
        // ruled out on the line above.
        @SuppressWarnings("unchecked") T result = (T) done;
        return result;
    }

    /**
     * Idles before every check, up to 500 rounds with 10 ms sleeps, about five seconds. The value
     * that ended the wait is returned so callers can use it.
     */
    private static <T> T waitFor(Callable<T> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(10);
        }
        T value = condition.call();
        assertNotNull("timed out", value);
        return value;
    }
}
