package track;

import static com.tellerel.ydjk.TestSession.saveSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talriro.android.utils.WYAppConfigUtils;
import com.tellerel.ydjk.application.MainProcessInitializer;
import com.tellerel.ydjk.me.activity.MyDictorActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** A page the user opens is reported to the stand-in server under its name. */
@RunWith(RobolectricTestRunner.class)
public class TrackedPageTest {

    @Test
    public void openedPageReachesServer() throws Exception {
        System.setProperty("app.server", StandInServer.start());
        new MainProcessInitializer(RuntimeEnvironment.getApplication()).initProcess();
        saveSession("13900000001");

        Robolectric.buildActivity(MyDictorActivity.class).setup();
        JSONObject row = null;
        // Up to 300 tries 10 ms apart, about 3 s; polling stops once a row matches, and when
        // several match in one scan the last one wins.
        for (int i = 0; i < 300 && row == null; i++) {
            Thread.sleep(10);
            for (JSONObject r : StandInServer.store().table("tracking")) {
                if ("event_open_default".equals(r.optString("eventKey")) && "MyDictorActivity".equals(r.optString("url"))) row = r;
            }
        }
        assertTrue(row != null);
        assertEquals("app-xm", row.getString("channel"));
        assertEquals(WYAppConfigUtils.getDeviceId(RuntimeEnvironment.getApplication()), row.getString("deviceId"));
    }
}
