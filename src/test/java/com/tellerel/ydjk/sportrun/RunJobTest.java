/*
 * Drives the run screens end to end under Robolectric against a local server started once per
 * class and reached through the app.server property. Each test signs a user in, grants location
 * and activity permissions, enables GPS and adds a step counter. Each run begins through
 * startRunning, which feeds the test's route only after recording has begun. Time moves by idling
 * the main looper: idleFor advances its clock by whole seconds, while waitUntil runs due tasks and
 * sleeps until a condition holds. Results are checked against on-screen text and against the last
 * row of the server's "runs" table.
 */
package com.tellerel.ydjk.sportrun;

import static com.tellerel.ydjk.TestSession.saveSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.StandInGps;
import com.amap.api.maps.MapView;
import com.tellerel.ydjk.application.MainProcessInitializer;
import com.tellerel.ydjk.base.util.CacheManager;
import com.tellerel.ydjk.home.HomeActivity;
import com.tellerel.ydjk.sportrun.helper.RunMetrics;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import cn.lorlerio.yidunhealthapp.R;
import standin.StandInServer;

/**
 * A GPS run as a user makes it: start, the stand-in GPS walks a route, pause, end; the details screen
 * draws the route and the history lists the run with the year's totals.
 */
@RunWith(RobolectricTestRunner.class)
public class RunJobTest {
    // six points about 111 m apart on a gentle curve: 0.57 km
    private static final String ROUTE = "30.000,120.0;30.001,120.00008;30.002,120.0002;30.003,120.0004;30.004,120.0007;30.005,120.001";

    /**
     * The server lives for the whole class, so rows saved by earlier tests stay in its tables;
     * latestRun reads only the last row.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // The address returned by start is published before any activity is built.
        System.setProperty("app.server", StandInServer.start());
    }

    @Before
    public void signedInWithLocation() {
        Application app = RuntimeEnvironment.getApplication();
        new MainProcessInitializer(app).initProcess();
        saveSession("13800001111");
        // Every permission the run may ask for is granted up front, so the tests never click
        // through a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Registers a step-counter sensor with the shadow sensor manager, which otherwise lists no
        // sensor of that type.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
    }

    @Test
    public void runIsRecordedEndedDrawnAndListedWithTotals() throws Exception {
        RunActivity run = startRunning(ROUTE);
        // Twenty seconds of looper time let the route's points arrive; the mileage text then shows
        // the route's 0.57 km at two decimals.
        idleFor(20);
        assertEquals("0.57", text(run, R.id.m_sport_mileage_tv));
        JSONObject ended = end(run);
        assertEquals(0.57, ended.getDouble("distance"), 1e-9);
        // Pacing is minutes per kilometre: for a 20 s run, 20 / 60 / 0.57 ≈ 0.585, and the saved
        // value must lie within 0.05 of that.
        assertEquals(ended.getInt("duration") / 60.0 / 0.57, ended.getDouble("pacing"), 0.05);
        // Only a lower bound is checked: at least 15 of the roughly 20 idled seconds must be
        // counted.
        assertTrue(ended.getInt("duration") >= 15);

        // Ending the run starts the details screen; its intent is reused to build that screen here
        // and again below.
        Intent details = shadowOf(run).getNextStartedActivity();
        Activity detailsScreen = Robolectric.buildActivity(RunDetailsActivity.class, details).setup().get();
        idleFor(1);
        assertEquals("0.57", text(detailsScreen, R.id.m_sport_details_mileage_tv));
        MapView map = detailsScreen.findViewById(R.id.m_sport_details_MapView);
        // At least three of the six fixes must appear in the first polyline, so the route is drawn
        // as a line rather than a point.
        assertTrue(map.getMap().getPolylines().get(0).getPoints().size() >= 3);
        // leaving the details at once, before the route replay starts
        Robolectric.buildActivity(RunDetailsActivity.class, details).setup().destroy();
        idleFor(1);
        // one press of the back key opens the history once
        detailsScreen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        detailsScreen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The first queued start must be the history list; the null on the next call proves only
        // one was started.
        assertEquals(RunRecordListActivity.class.getName(), shadowOf(detailsScreen).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(detailsScreen).getNextStartedActivity());

        Activity history = Robolectric.buildActivity(RunRecordListActivity.class).setup().get();
        // The list loads asynchronously, so both the single item and the total of "1" are awaited.
        waitUntil(() -> ((RecyclerView) history.findViewById(R.id.m_sport_record_list_rcv)).getAdapter().getItemCount() == 1
                && "1".equals(text(history, R.id.m_sport_record_list_total_num_tv)));
        // The calorie total shows the whole-number part of the saved calorie: 38.6 would read
        // "38".
        assertEquals(String.valueOf((int) ended.getDouble("calorie")), text(history, R.id.m_sport_record_list_total_calorie_tv));
    }

    @Test
    public void runWithoutAnyFixIsClosedWithoutSaving() throws Exception {
        // An empty route means no fix ever arrives during this run.
        RunActivity run = startRunning("");
        idleFor(5);
        run.findViewById(R.id.m_sport_pause_rl).performClick();
        run.findViewById(R.id.m_sport_end_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.m_sport_exit_confirm_tv).performClick();
        assertTrue(run.isFinishing());
        // No details screen follows, and the last saved row has runStatus "1", unlike the "2"
        // awaited for an ended run below.
        assertNull(shadowOf(run).getNextStartedActivity());
        assertEquals("1", latestRun().getString("runStatus"));
    }

    @Test
    public void unfinishedRunEndedFromTheStartDialogIsSavedAsTheRunScreenComputesIt() throws Exception {
        // a user of its own: another test leaves its run unfinished
        saveSession("13800001112");
        RunActivity run = startRunning(ROUTE);
        idleFor(20);
        // the app is closed mid-run and started again: the home page asks about the unfinished run
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Choosing cancel in the dialog ends the run; the row's status turning "2" marks it saved
        // as ended.
        unfinishedRunDialog().findViewById(R.id.m_app_dialog_cancel_tv).performClick();
        waitUntil(() -> "2".equals(latestRun().optString("runStatus")));
        JSONObject ended = latestRun();
        // The server's figures must equal the run screen's own: distance as its parsed mileage
        // text, calorie as String.valueOf of the saved double.
        assertEquals(Double.parseDouble(text(run, R.id.m_sport_mileage_tv)), ended.getDouble("distance"), 1e-9);
        assertEquals(text(run, R.id.m_sport_calorie_tv), String.valueOf(ended.getDouble("calorie")));
        assertEquals(ended.getInt("duration") / 60.0 / 0.57, ended.getDouble("pacing"), 0.05);
        assertTrue(ended.getInt("duration") >= 5);
    }

    @Test
    public void unfinishedRunContinuedFromTheStartDialogShowsItsTime() throws Exception {
        saveSession("13800001113");
        startRunning(ROUTE);
        idleFor(20);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        unfinishedRunDialog().findViewById(R.id.m_app_dialog_confirm_tv).performClick();
        RunActivity continued = Robolectric.buildActivity(RunActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The seconds kept in MMKV under key_sport_seconds hold at least 15 of the 20 idled.
        int saved = CacheManager.getInstance().getMmkv().decodeInt("key_sport_seconds");
        assertTrue(saved >= 15);
        // The continued screen's chronometer must show those saved seconds as
        // RunMetrics.formatDuration renders them; the text is awaited because it is set after
        // setup.
        waitUntil(() -> RunMetrics.formatDuration(saved).equals(text(continued, R.id.m_sport_cost_time_chr)));
    }

    /** The home page's question about the unfinished run, once it shows. */
    private static Dialog unfinishedRunDialog() throws Exception {
        // A one-element array lets the lambda hand the found dialog back out.
        Dialog[] asked = new Dialog[1];
        // Only a showing dialog that has a tip view whose text equals the unfinished-run message
        // counts; any other dialog is skipped.
        waitUntil(() -> (asked[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.m_app_dialog_tip_tv) != null
                && "您有进行中的跑步".contentEquals(((TextView) d.findViewById(R.id.m_app_dialog_tip_tv)).getText())).findFirst().orElse(null)) != null);
        return asked[0];
    }

    private RunActivity startRunning(String route) throws Exception {
        // No fixes arrive while the run starts and counts down, so distance is measured from the
        // route's first point once recording has begun.
        StandInGps.setRoute("");
        RunActivity run = Robolectric.buildActivity(RunActivity.class).setup().get();
        run.findViewById(R.id.m_sport_start_rl).performClick();
        // the run record comes back, the countdown plays, then the run is recording
        waitUntil(run::isRecording);
        StandInGps.setRoute(route);
        return run;
    }

    private JSONObject end(RunActivity run) throws Exception {
        run.findViewById(R.id.m_sport_pause_rl).performClick();
        run.findViewById(R.id.m_sport_end_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.m_sport_exit_confirm_tv).performClick();
        // The row is read only after the screen is finishing, when ending has run.
        waitUntil(run::isFinishing);
        return latestRun();
    }

    private static JSONObject latestRun() {
        java.util.List<JSONObject> runs = StandInServer.store().table("runs");
        // The last row is the most recent insert; an empty table throws here.
        return runs.get(runs.size() - 1);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idleFor(int seconds) {
        // Runs every main-looper task that falls due within the given seconds of virtual time,
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void waitUntil(BooleanSupplier done) throws Exception {
        // Up to 500 rounds of running due tasks and sleeping 10 ms, about five real seconds,
        // giving other threads time to answer.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }
}
