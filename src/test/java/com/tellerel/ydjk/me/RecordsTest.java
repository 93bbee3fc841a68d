/*
 * Checks the me page's record lists against StandInServer. The one test signs in and builds
 * TreatmentRecordActivity and PreScriptionListActivity through the list helper, which waits for an
 * exact row count and lays out the list. It presses the action on the second record and expects
 * the server to store one zkTokens row for that benefit detail. Then it saves a session for a
 * phone with no prescriptions and expects the empty view in place of the list. Each wait is polled
 * by await.
 */
package com.tellerel.ydjk.me;

import static com.tellerel.ydjk.TestSession.saveSession;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.application.MainProcessInitializer;
import com.tellerel.ydjk.me.prescription.PreScriptionListActivity;
import com.tellerel.ydjk.me.treatmentRecord.TreatmentRecordActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The me page's consultation records and prescriptions list the user's orders; a follow-up
 * consultation's record asks for its token before opening; a user with no prescriptions sees the
 * empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @Test
    public void recordsListServerOrdersAndFollowUpGetsToken() throws Exception {
        System.setProperty("app.server", StandInServer.start());
        new MainProcessInitializer(RuntimeEnvironment.getApplication()).initProcess();
        saveSession("13900000001");

        // The user has two consultation records, and the second is the follow-up consultation.
        RecyclerView records = list(TreatmentRecordActivity.class, 2);
        assertEquals("复诊开药", ((TextView) records.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_goodsName)).getText().toString());
        // Pressing the action must make the app request a token, which the server stores as a
        // zkTokens row.
        records.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_action).performClick();
        await(() -> StandInServer.store().table("zkTokens").size() == 1);
        // The stored token names benefit detail bmd1, the follow-up record's benefit.
        assertEquals("bmd1", StandInServer.store().table("zkTokens").get(0).getString("benefitsDetailId"));

        // The same user has exactly one prescription, and its status text is checked.
        RecyclerView prescriptions = list(PreScriptionListActivity.class, 1);
        assertEquals("问诊中", ((TextView) prescriptions.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_consultStatus)).getText().toString());

        // another user has no prescriptions: the empty state instead of the list
        saveSession("13900003333");
        // Built after the new session is saved, so the screen loads with the other user's token.
        Activity none = Robolectric.buildActivity(PreScriptionListActivity.class).setup().get();
        await(() -> none.findViewById(R.id.prescriptionEmptyLl).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.mRecyclerView).getVisibility());
    }

    /**
     * Builds the page, waits for exactly rows items, and lays out the list so
     * findViewHolderForAdapterPosition returns holders.
     */
    private static RecyclerView list(Class<? extends Activity> page, int rows) throws Exception {
        RecyclerView list = Robolectric.buildActivity(page).setup().get().findViewById(R.id.mRecyclerView);
        await(() -> list.getAdapter().getItemCount() == rows);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // assertEquals with true behaves like assertTrue. Either way the condition is checked once
        // more after the last round.
        assertEquals(true, done.call());
    }
}
