package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ixverel.ydjk.net.exception.NCOperationFailedException;
import com.tellerel.ydjk.application.MainProcessInitializer;
import com.tellerel.ydjk.base.config.AppConfig;

import app.init.NetInit;
import app.tracking.TrackingRecord;
import app.tracking.TrackingRecordRequest;

import java.util.concurrent.atomic.AtomicReference;

import net.garrobex.ResultCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import track.TrackManager;

/**
 * The app's requests, signed by NcHttpClientOption, against the stand-in server that the "app.server"
 * setting points AppConfig at.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedRequestTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("app.server", StandInServer.start());
    }

    @Before
    public void startApp() {
        Application app = RuntimeEnvironment.getApplication();
        // as SplashActivity does
        new MainProcessInitializer(app).initProcess();
        // until the config task sets these itself
        AppConfig.appId = "app-xm";
        AppConfig.appSecret = "YOUR_APP_SECRET";
        NetInit.init(app);
    }

    @Test
    public void trackedEventReachesServerSignedAndResultComesBack() throws Exception {
        TrackManager.getInstance().trackEvent(null, "app_start");
        TrackingRecord record = new TrackingRecord();
        record.eventKey = "open_home";
        AtomicReference<Object> outcome = schedule(new TrackingRecordRequest(record));

        assertEquals("", outcome.get());
        JSONObject stored = find("open_home");
        assertEquals(record.traceId, stored.getString("traceId"));
        for (int i = 0; i < 200 && find("app_start") == null; i++) {
            Thread.sleep(20);
        }
        assertEquals("unknown", find("app_start").getString("url"));
    }

    @Test
    public void errorCodeReachesFailurePathWithServerMessage() throws Exception {
        AppConfig.appSecret = "not-the-secret";
        TrackingRecord record = new TrackingRecord();
        record.eventKey = "bad_sign";
        Object outcome = schedule(new TrackingRecordRequest(record)).get();

        assertTrue(outcome instanceof NCOperationFailedException);
        assertEquals("签名校验失败", ((Throwable) outcome).getMessage());
        assertEquals(null, find("bad_sign"));
    }

    private static AtomicReference<Object> schedule(TrackingRecordRequest request) throws Exception {
        AtomicReference<Object> outcome = new AtomicReference<>();
        request.schedule(new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                outcome.set(result);
            }

            @Override
            public void onFailed(Throwable throwable) {
                outcome.set(throwable);
            }
        });
        for (int i = 0; i < 500 && outcome.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return outcome;
    }

    private static JSONObject find(String eventKey) {
        for (JSONObject row : StandInServer.store().table("tracking")) {
            if (eventKey.equals(row.optString("eventKey"))) {
                return row;
            }
        }
        return null;
    }
}
