package com.tellerel.ydjk.consult;

import static com.tellerel.ydjk.consult.PayOrderUnpaidTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.application.MainProcessInitializer;
import com.tellerel.ydjk.home.SearchDoctorActivity;
import com.tellerel.ydjk.home.enterprise.DoctorInfoActivity;
import com.tellerel.ydjk.home.enterprise.DoctorListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Doctor search by a word and by department, a doctor's page, and a word with no match. */
@RunWith(RobolectricTestRunner.class)
public class DoctorSearchTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("app.server", StandInServer.start());
    }

    @Test
    public void searchByWordAndDepartmentOpensDoctorPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new MainProcessInitializer(app).initProcess();
        SearchDoctorActivity search = Robolectric.buildActivity(SearchDoctorActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.m_doctr_list_sarch_edit)).setText("高血压");
        search.findViewById(R.id.tv_btn_sarch).performClick();
        Intent byWord = shadowOf(search).getNextStartedActivity();

        DoctorListActivity list = Robolectric.buildActivity(DoctorListActivity.class, byWord).setup().get();
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).performClick();
        DoctorInfoActivity page = Robolectric.buildActivity(DoctorInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("王建国", ((TextView) page.findViewById(R.id.item_doctor_name)).getText().toString());

        DoctorListActivity.startWithDepartment(list, "D21", "D21", "骨科");
        DoctorListActivity dept = Robolectric.buildActivity(DoctorListActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView deptRows = dept.findViewById(R.id.mRecyclerView);
        waitFor(() -> deptRows.getAdapter().getItemCount() == 1);

        DoctorListActivity.startWithKeyword(list, "牙科");
        DoctorListActivity none = Robolectric.buildActivity(DoctorListActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        waitFor(() -> none.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }
}
