package com.talriro.jupiter.netdiagnose;

import static com.lorlerio.weiyihealth.jupiter.JupiterLoginTest.bindPushServiceAndSignIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.lorlerio.weiyihealth.jupiter.JupiterManager;
import com.talriro.jupiter.client.WDManager;
import com.talriro.jupiter.constant.ChannelStatus;
import com.talriro.jupiter.core.WDService;
import com.tellerel.ydjk.application.MainProcessInitializer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ImHandlers;
import standin.StandInServer;

/**
 * With the messaging server stopped, the app's messaging login fails and the core's net-status hook
 * diagnoses the network: the report with the DNS, TCP-connect and ping probes of the configured
 * (loopback) host is saved under its day and uploaded to the server; with the server up the login
 * goes through and no diagnosis runs.
 */
@RunWith(RobolectricTestRunner.class)
public class NetDiagnoseReportTest {
    @Test
    public void failedMessagingLoginUploadsDiagnosisReport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String server = StandInServer.start();
        System.setProperty("app.server", server);
        new MainProcessInitializer(app).initProcess();
        String phone = "13800000033";
        bindPushServiceAndSignIn(app, phone);
        // Sign-in may already have produced reports, so the first new report sits at index before
        // and the final count is checked against before + 1.
        int before = ImHandlers.netReports().size();

        ImHandlers.setStopped(true);
        JupiterManager.login();
        // waitFor gives up silently after about 30 s; if no report came, the get on the next line
        // fails instead.
        waitFor(() -> ImHandlers.netReports().size() > before);
        JSONObject report = ImHandlers.netReports().get(before);
        assertEquals(phone, report.getString("userId"));
        String text = report.getString("text");
        assertTrue(text, text.contains("解析结果：[127.0.0.1]"));
        assertTrue(text, text.contains("IP：127.0.0.1 , port:" + Uri.parse(server).getPort()));
        assertTrue(text, text.contains("ping测试"));
        // The report folder is named by today's date as eight digits, year, month and day, under
        // the core's log path.
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertTrue(new File(WDService.mConfigInner.logFilePath, "netdiagnose/" + day).isDirectory());

        ImHandlers.setStopped(false);
        JupiterManager.login();
        waitFor(() -> WDManager.getInstance().getCurrentChannelStatus() == ChannelStatus.LOGINED);
        assertEquals(ChannelStatus.LOGINED, WDManager.getInstance().getCurrentChannelStatus());
        // The successful login adds no report, so the count stays one above the baseline.
        assertEquals(before + 1, ImHandlers.netReports().size());
    }

    /**
     * Each round sleeps 100 ms so worker threads can progress, then idles the main looper so their
     * posted callbacks run; at most 300 rounds (about 30 s), returning early once the condition is
     * true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
