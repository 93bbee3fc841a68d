package com.tellerel.ydjk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: starts the app as a phone would (Application, startup provider, launcher activity), follows
 * each activity that it starts, prints every screen's visible texts and saves a PNG of each screen.
 * Run: mvn -q test -Dtest=LaunchApp [-Dlaunch.steps="..."] [-Dlaunch.runs=2] [-Dlaunch.out=target/screens]
 * launch.steps: ';'-separated, each "wait:SECONDS", "click:TEXT" or "click:@id_name" (the last shown view; one
 * below the fold is first scrolled into view through its scrolling parents),
 * "swipe:@id_name" (a ViewPager turns to its next page, as a swipe does) or "type:@id_name=TEXT" (text typed
 * into a field; "$sms" stands for the last SMS code in the stand-in server's log).
 * launch.runs=2 starts the launcher again in the same process after the first run (a later start).
 * amap.route="lat,lng;..." (the stand-in GPS's route) also gives the phone's location service its first point,
 * with location allowed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private final java.util.Map<Activity, Object[]> resultTo = new java.util.HashMap<>();
    private File out;
    private int shot;

    @Test
    public void launch() throws Exception {
        out = new File(System.getProperty("launch.out", "target/screens"));
        out.mkdirs();
        System.setProperty("app.server", standin.StandInServer.start());
        System.out.println("Stand-in server: " + System.getProperty("app.server"));
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // the messaging SDK's :push service, bound as the system would
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app,
                com.talriro.jupiter.core.WDService.class), Robolectric.setupService(com.talriro.jupiter.core.WDService.class).onBind(null));
        // Runs the androidx startup initializers under the authority a phone would use for them.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class,
                app.getPackageName() + ".androidx-startup");
        String route = System.getProperty("amap.route", "");
        if (!route.isEmpty()) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            // Only the route's first point is used, read as latitude then longitude.
            String[] latLng = route.split(";")[0].split(",");
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(Double.parseDouble(latLng[0].trim()));
            fix.setLongitude(Double.parseDouble(latLng[1].trim()));
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        }
        int runs = Integer.parseInt(System.getProperty("launch.runs", "1"));
        for (int run = 1; run <= runs; run++) {
            System.out.println("== start " + run);
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            // The first launcher activity the package manager resolves is started.
            start(main.setClassName(app, found.get(0).activityInfo.name));
            follow(4);
            if (run == 1) {
                // Steps run only on the first run. An empty property gives one empty step, which
                // matches no kind.
                for (String step : System.getProperty("launch.steps", "").split(";")) {
                    step = step.trim();
                    if (step.startsWith("wait:")) {
                        follow(Double.parseDouble(step.substring(5)));
                    } else if (step.startsWith("click:")) {
                        click(step.substring(6));
                        follow(1);
                    } else if (step.startsWith("type:")) {
                        // Limit 2 so the typed text may itself contain '='.
                        String[] field = step.substring(5).split("=", 2);
                        String text = field[1];
                        // The whole log is scanned so the last SMS code wins. The code is the text
                        // after the last space.
                        for (String line : standin.StandInServer.log()) {
                            if (line.startsWith("SMS code for ")) {
                                text = field[1].replace("$sms", line.substring(line.lastIndexOf(' ') + 1));
                            }
                        }
                        ((TextView) find(current().getWindow().getDecorView(), field[0], null)).setText(text);
                        follow(1);
                    } else if (step.startsWith("swipe:")) {
                        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager)
                                find(current().getWindow().getDecorView(), step.substring(6), null);
                        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                        follow(1);
                    }
                }
            }
            // Every screen of this run is destroyed so the next run starts the launcher fresh in
            // the same process.
            for (ActivityController<? extends Activity> c : started) {
                if (!c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                }
            }
            started.clear();
        }
    }

    private void start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("-> " + cls.getName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        screen(c.get());
    }

    /**
     * Lets the app run for the given seconds (its timers on the main looper and on Rx threads), opening
     * each activity that it starts.
     */
    private void follow(double seconds) throws Exception {
        // Each round advances the looper 100 ms and sleeps 100 ms, so app time keeps pace with
        // wall time. For example, 4 s is about 40 rounds.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            // Robolectric keeps one list of started intents for all activities: the running screen on top started it.
            Activity caller = current();
            // Both queues are drained each round; a start for a result is taken before one from
            // the application.
            ShadowActivity.IntentForResult forResult = shadowOf(started.get(0).get()).getNextStartedActivityForResult();
            Intent next = forResult == null ? null : forResult.intent;
            Intent fromApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            next = next == null ? fromApp : next;
            if (next != null && next.getComponent() != null) {
                start(next);
                // Only a non-negative request code expects a result back.
                if (forResult != null && forResult.requestCode >= 0 && caller != null) {
                    resultTo.put(started.get(started.size() - 1).get(), new Object[] {caller, forResult});
                }
            }
            // A screen that finishes hands its result to the one that started it for a result.
            for (ActivityController<? extends Activity> c : started) {
                // Removed when delivered, so each result reaches its caller once.
                Object[] to = c.get().isFinishing() ? resultTo.remove(c.get()) : null;
                if (to != null) {
                    shadowOf((Activity) to[0]).receiveResult(((ShadowActivity.IntentForResult) to[1]).intent,
                            shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                }
            }
        }
        Activity top = current();
        if (top != null) {
            screen(top);
        }
    }

    private Activity current() {
        // The newest screen that is neither finishing nor destroyed. Null once all are done, which
        // click() does not handle.
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    private void click(String target) {
        Activity top = current();
        View found = null;
        for (Dialog d : dialogs(top)) { // a dialog over the screen takes the touch
            found = find(d.getWindow().getDecorView(), target, found);
        }
        found = found != null ? found : find(top.getWindow().getDecorView(), target, null);
        // a view below the fold: a user scrolls it into view (through its scrolling parents) first
        View below = found == null ? find(top.getWindow().getDecorView(), target, null, true) : null;
        // Up to three tries, since each request may scroll only one of several nested parents.
        for (int i = 0; below != null && found == null && i < 3; i++) {
            below.requestRectangleOnScreen(new Rect(0, 0, below.getWidth(), below.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
            found = below.getGlobalVisibleRect(new Rect()) ? below : null;
        }
        System.out.println("click " + target + (found == null ? ": not found" : ""));
        if (found != null) {
            for (; !found.isClickable() && found.getParent() instanceof View; found = (View) found.getParent()) { } // a touch reaches the clickable parent
            found.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View find(View v, String target, View last) {
        return find(v, target, last, false);
    }

    /** The last shown view that matches, inside the visible window or (below) anywhere. */
    private static View find(View v, String target, View last, boolean below) {
        Rect r = new Rect();
        // A hidden subtree is skipped whole. In below mode, a view need not be inside the visible
        // window.
        if (!v.isShown() || !(below || v.getGlobalVisibleRect(r))) {
            return last;
        }
        if (target.startsWith("@")) {
            // Generated view ids have a zero top byte and no resource entry, and
            // getResourceEntryName would throw on them.
            if (v.getId() != View.NO_ID && (v.getId() >>> 24) != 0 && v.getResources().getResourceEntryName(v.getId()).equals(target.substring(1))) {
                last = v;
            }
        } else if (v instanceof TextView && target.contentEquals(((TextView) v).getText())) {
            last = v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Later children overwrite earlier matches, so the last match in view order wins.
                last = find(g.getChildAt(i), target, last, below);
            }
        }
        return last;
    }

    private void screen(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : "") + ":");
        printTexts(decor);
        // A screen not laid out has zero size: its texts are printed but no PNG is saved.
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        // Shots are numbered in order, such as "03-MainActivity.png".
        File png = new File(out, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog d : dialogs(activity)) { // a shown dialog is drawn where its window stands
            View dv = d.getWindow().getDecorView();
            WindowManager.LayoutParams lp = d.getWindow().getAttributes();
            printTexts(dv);
            canvas.save();
            // Dialogs are centred horizontally. Bottom-gravity ones sit at the bottom: a 600-high
            // dialog on a 1920-high screen is drawn at y 1320. Others are centred vertically.
            canvas.translate((decor.getWidth() - dv.getWidth()) / 2f, (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? decor.getHeight() - dv.getHeight() : (decor.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("  [" + png.getPath() + "]");
    }

    /** The dialogs showing over this screen: on a phone a dialog stays with the screen that shows it. */
    private static List<Dialog> dialogs(Activity screen) {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            // Dialog contexts may be wrappers; unwrapping finds the activity behind them.
            while (!(c instanceof Activity) && c instanceof ContextWrapper) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            // The shown-dialog list keeps dismissed dialogs, hence the isShowing check.
            if (d.isShowing() && c == screen) {
                shown.add(d);
            }
        }
        return shown;
    }

    private static void printTexts(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                System.out.println("  " + v.getClass().getSimpleName() + ": " + t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                printTexts(g.getChildAt(i));
            }
        }
    }
}
