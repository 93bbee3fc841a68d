/*
 * Drives the doctor search screens in Robolectric against StandInServer, whose address goes into
 * the "app.server" property once per class. The first test follows one chain of screens: a search
 * word opens a DoctorListActivity, its only row opens a doctor page, and that list then starts a
 * department search and a search with no match. It then presses the quick consultation entry
 * twice: once with no paid order, which starts PayOrderActivity, and once after adding and paying
 * an order in the server's store, which shows the benefit sheet. Each asynchronous step is polled
 * with PayOrderUnpaidTest.waitFor. The second test checks only the preferred doctor page's layout.
 */
package com.tellerel.ydjk.consult;

import static com.tellerel.ydjk.TestSession.saveSession;
import static com.tellerel.ydjk.consult.PayOrderUnpaidTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.application.MainProcessInitializer;
import com.tellerel.ydjk.base.config.AppConfig;
import com.tellerel.ydjk.consult.quick.QuickConsultActivity;
import com.tellerel.ydjk.home.activity.PayOrderActivity;
import com.tellerel.ydjk.home.SearchDoctorActivity;
import com.tellerel.ydjk.home.enterprise.DoctorInfoActivity;
import com.tellerel.ydjk.home.enterprise.DoctorListActivity;
import com.tellerel.ydjk.home.enterprise.PerferredDoctorActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.ConsultHandlers;
import standin.StandInServer;

/**
 * Doctor search by a word and by department, a doctor's page, a word with no match, and a quick
 * consultation: to the order screen without benefits, to the benefit dialog and its web page with them.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorSearchTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test of the class, so the property is already set when
        // MainProcessInitializer and the activities run.
        System.setProperty("app.server", StandInServer.start());
    }

    @Test
    public void searchByWordAndDepartmentOpensDoctorPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each test sets up the app process itself before saving a session. Orders added later
        // carry the same phone under "user".
        new MainProcessInitializer(app).initProcess();
        saveSession("13800000021");
        SearchDoctorActivity search = Robolectric.buildActivity(SearchDoctorActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.m_doctr_list_sarch_edit)).setText("高血压");
        search.findViewById(R.id.tv_btn_sarch).performClick();
        // Robolectric records started intents but does not launch them, so each next screen is
        // built by hand from the recorded intent.
        Intent byWord = shadowOf(search).getNextStartedActivity();

        DoctorListActivity list = Robolectric.buildActivity(DoctorListActivity.class, byWord).setup().get();
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        // The list loads from the server off the main thread. Clicking before the single row
        // arrives would find no child.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Without a measure and layout pass the RecyclerView creates no child views, and
        // getChildAt(0) would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).performClick();
        DoctorInfoActivity page = Robolectric.buildActivity(DoctorInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("王建国", ((TextView) page.findViewById(R.id.item_doctor_name)).getText().toString());

        // The existing list serves only as the Context that starts the department search. Its
        // shadow then holds the started intent.
        DoctorListActivity.startWithDepartment(list, "D21", "D21", "骨科");
        DoctorListActivity dept = Robolectric.buildActivity(DoctorListActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView deptRows = dept.findViewById(R.id.mRecyclerView);
        waitFor(() -> deptRows.getAdapter().getItemCount() == 1);

        // The search word has no doctors on the server. The test expects tv_empty to show and the
        // adapter to hold no rows.
        DoctorListActivity.startWithKeyword(list, "牙科");
        DoctorListActivity none = Robolectric.buildActivity(DoctorListActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        waitFor(() -> none.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());

        QuickConsultActivity quick = Robolectric.buildActivity(QuickConsultActivity.class).setup().get();
        View entry = quick.findViewById(R.id.m_quick_consult_image_txt_ll);
        waitFor(() -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        // Peeking leaves the intent in place, so the next line can take it and check its target
        // class.
        waitFor(() -> shadowOf(quick).peekNextStartedActivity() != null);
        assertEquals(PayOrderActivity.class.getName(), shadowOf(quick).getNextStartedActivity().getComponent().getClassName());

        // The order is tied to the signed-in phone and the MEAL_FAMILY product.
        // ConsultHandlers.payOrder then acts on it, and the same entry click shows the benefit
        // sheet instead of starting an order screen.
        StandInServer.store().add("orders", new JSONObject().put("id", "TQ1").put("user", "13800000021")
                .put("prodCode", "MEAL_FAMILY").put("payStatus", 1));
        ConsultHandlers.payOrder("TQ1");
        entry.performClick();
        // the benefit sheet (the request's loading dialog may show too)
        RecyclerView[] sheet = new RecyclerView[1];
        // A one-element array carries the found list out of the lambda, which can capture only
        // effectively final locals. Dialogs that are no longer showing are skipped, and the first
        // showing one that holds the benefits list is kept.
        waitFor(() -> (sheet[0] = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                .map(d -> (RecyclerView) d.findViewById(R.id.dialog_quick_consult_benefits_rcv))
                .filter(v -> v != null).findFirst().orElse(null)) != null);
        RecyclerView benefits = sheet[0];
        assertEquals(1, benefits.getAdapter().getItemCount());
        // The sheet's list needs the same measure and layout pass before its first row exists.
        benefits.measure(0, 0);
        benefits.layout(0, 0, 1080, 1920);
        assertEquals("图文问诊", ((TextView) benefits.getChildAt(0).findViewById(R.id.item_quick_consult_benefits_name_tv))
                .getText().toString());
        // the sheet's close control shows (placeholder art)
        assertNotNull(((ImageView) benefits.getRootView().findViewById(R.id.dialog_quick_consult_benefits_close_iv)).getDrawable());
        benefits.getChildAt(0).performClick();
        waitFor(() -> shadowOf(quick).peekNextStartedActivity() != null);
        // The web page started by the benefit row must open under the consult path of the paid
        // order TQ1.
        assertTrue(shadowOf(quick).getNextStartedActivity().getStringExtra("url").startsWith(AppConfig.h5BaseUrl + "/#/consult/CTQ1?"));
    }

    @Test
    public void preferredDoctorRowsStartBelowTheTitleBar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new MainProcessInitializer(app).initProcess();
        // No session is saved in this test. The intent carries a doctor id and a JSON array text.
        PerferredDoctorActivity page = Robolectric.buildActivity(PerferredDoctorActivity.class,
                PerferredDoctorActivity.Companion.newIntent(app, "D11", "[\"H1\"]")).setup().get();
        RecyclerView rows = page.findViewById(R.id.mRecyclerView);
        // The adapter may not be attached yet when the activity is first built, so it is checked
        // for null before its count.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // The list's top edge must be at or below the toolbar's bottom edge, so no row sits under
        // the title bar.
        assertTrue(rows.getTop() >= page.findViewById(R.id.toolbar_perferredDoctor).getBottom());
    }
}
