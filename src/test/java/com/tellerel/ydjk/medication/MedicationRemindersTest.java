/*
 * Tests medication reminders through MedicationActivity and EditMedicationActivity against
 * StandInServer. Before each test a random phone is signed in, so the server's "medication" rows
 * whose userRef matches belong to that test only. The first test adds two reminders through the
 * editor and brings the list back through stop and start to reload it. It then edits the first
 * reminder, switches the second off, and deletes the first through the confirm dialog. The second
 * test checks that a missing name or a missing time is refused with a toast and nothing stored.
 * Helpers fill a medicine row, pick a time through the dialogs, press save, and wait, while
 * shownDialog takes the newest fragment as the open dialog.
 */
package com.tellerel.ydjk.medication;

import static com.tellerel.ydjk.TestSession.saveSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlerio.yidunhealthapp.R;

import com.shawnlin.numberpicker.NumberPicker;
import com.tellerel.ydjk.application.MainProcessInitializer;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Medication reminders through the list and editor screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MedicationRemindersTest {
    private String user;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("app.server", StandInServer.start());
    }

    @Before
    public void signIn() {
        new MainProcessInitializer(RuntimeEnvironment.getApplication()).initProcess();
        // Math.random() is in [0, 1), so the suffix is an int from 1000 to 9998. Joined to the
        // seven-digit prefix it makes an eleven-digit phone.
        user = "1380000" + (int) (1000 + Math.random() * 8999);
        saveSession(user);
    }

    @Test
    public void addEditSwitchOffAndDelete() throws Exception {
        ActivityController<MedicationActivity> list = Robolectric.buildActivity(MedicationActivity.class).setup();
        MedicationActivity screen = list.get();
        // A fresh user has no reminders, so the empty view must show first.
        waitFor(() -> screen.findViewById(R.id.app_medication_emptyLl).getVisibility() == View.VISIBLE);

        EditMedicationActivity add = openEditor(null);
        fillRow(add, 0, "阿司匹林", "1", 1);
        // Picking hour 8 and minute 5 appears later in the list as "08:05".
        pickTime(add, 8, 5);
        // Save returns the editor. A finishing editor means the reminder was accepted.
        assertTrue(save(add).isFinishing());
        add = openEditor(null);
        fillRow(add, 0, "二甲双胍", "2", 2);
        pickTime(add, 20, 30);
        assertTrue(save(add).isFinishing());

        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // The list is expected to hold both rows only after a stop and start, the lifecycle a
        // return from the editor causes.
        list.stop().start();
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("2个", text(screen, R.id.app_medication_all_count));
        assertEquals("08:05", text(row(rows, 0), R.id.app_item_medication_time));
        // Each day is followed by two spaces, so the exact text, trailing spaces included, is
        // asserted.
        assertEquals("周一  周二  周三  周四  周五  ", text(row(rows, 0), R.id.app_item_medication_time_week));
        // Count "2" with the second unit in the picker shows as this text.
        assertEquals("2粒", text(row(rows, 1), R.id.medicineNum));

        // The id from the adapter's data makes the editor load the saved reminder, and the test
        // waits until its time has filled in.
        String firstId = ((MedicationAdapter) rows.getAdapter()).getData().get(0).getId();
        EditMedicationActivity edit = openEditor(firstId);
        waitFor(() -> "08:05".equals(text(edit, R.id.app_carete_time)));
        ((EditText) edit.findViewById(R.id.app_item_medicine_name)).setText("阿司匹林肠溶片");
        // Selecting one more weekday gives the longer day list checked after the reload.
        edit.findViewById(R.id.tv_zhouliu).performClick();
        assertTrue(save(edit).isFinishing());

        list.stop().start();
        waitFor(() -> rows.getAdapter().getItemCount() == 2 && "阿司匹林肠溶片".equals(text(row(rows, 0), R.id.medicineName)));
        assertEquals("周一  周二  周三  周四  周五  周六  ", text(row(rows, 0), R.id.app_item_medication_time_week));

        row(rows, 1).findViewById(R.id.m_personal_user_set_switch_re).performClick();
        // stored(1) is the user's second row in the table's order, which must match the list's
        // second row.
        waitFor(() -> "0".equals(stored(1).optString("isOpen")));
        assertEquals("0", ((MedicationAdapter) rows.getAdapter()).getData().get(1).getIsOpen());

        row(rows, 0).findViewById(R.id.app_medication_del2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // One row remains, the second reminder added.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("二甲双胍", text(row(rows, 0), R.id.medicineName));
        assertEquals("1个", text(screen, R.id.app_medication_all_count));
    }

    @Test
    public void entryWithoutMedicineNameOrTimeIsRefused() throws Exception {
        EditMedicationActivity noName = openEditor(null);
        fillRow(noName, 0, "", "1", 1);
        pickTime(noName, 7, 0);
        // An editor that stays open means the save was refused. The toast explains why.
        assertFalse(save(noName).isFinishing());
        assertEquals("请检查是否未输入名称", toast());

        EditMedicationActivity noTime = openEditor(null);
        fillRow(noTime, 0, "阿司匹林", "1", 1);
        // No time was picked, so the refusal shows a different message.
        assertFalse(save(noTime).isFinishing());
        assertEquals("添加失败", toast());
        // Neither refused save may have stored a row for this user.
        assertTrue(StandInServer.store().table("medication").stream().noneMatch(r -> user.equals(r.optString("userRef"))));
    }

    private EditMedicationActivity openEditor(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditMedicationActivity.class);
        // Id and UserRef are passed only when editing. An add opens the editor without extras.
        if (id != null) {
            intent.putExtra("id", id).putExtra("UserRef", user);
        }
        EditMedicationActivity editor = Robolectric.buildActivity(EditMedicationActivity.class, intent).setup().get();
        // unitList fills in asynchronously, and the unit dialog needs it, so the editor is
        // returned only after it is set.
        waitFor(() -> editor.unitList != null);
        return editor;
    }

    /** Name, count and the unit picked in the unit dialog (position counted from 1). */
    private void fillRow(EditMedicationActivity editor, int index, String name, String count, int unit) throws Exception {
        // index picks a child of the medicine container, one row per medicine.
        View row = ((android.view.ViewGroup) editor.findViewById(R.id.app_item_medicine_view)).getChildAt(index);
        ((EditText) row.findViewById(R.id.app_item_medicine_name)).setText(name);
        ((EditText) row.findViewById(R.id.app_add_count)).setText(count);
        row.findViewById(R.id.app_item_medicine_Unit).performClick();
        View dialog = shownDialog(editor).getView();
        ((NumberPicker) dialog.findViewById(R.id.m_app_home_numberPicker)).setValue(unit);
        dialog.findViewById(R.id.ok).performClick();
        // Idling lets the dialog's result reach the row before the next step.
        idle();
    }

    private void pickTime(EditMedicationActivity editor, int hour, int minute) throws Exception {
        editor.findViewById(R.id.app_carete_time).performClick();
        View dialog = shownDialog(editor).getView();
        TimePicker picker = dialog.findViewById(R.id.time_dialog_picker);
        // setHour and setMinute set the picked time before ok reads it.
        picker.setHour(hour);
        picker.setMinute(minute);
        dialog.findViewById(R.id.ok).performClick();
        idle();
    }

    private EditMedicationActivity save(EditMedicationActivity editor) throws Exception {
        // Reset first, so a toast left from an earlier save is not taken as this save's answer.
        ShadowToast.reset();
        editor.findViewById(R.id.app_carete_user_medication).performClick();
        // Ends on either outcome: the editor finishing or a refusal toast.
        waitFor(() -> editor.isFinishing() || ShadowToast.getLatestToast() != null);
        return editor;
    }

    private DialogFragment shownDialog(EditMedicationActivity editor) throws Exception {
        // Idling commits the pending fragment transaction, so the new dialog is already in the
        // list. The newest fragment is cast to DialogFragment.
        idle();
        List<Fragment> fragments = editor.getSupportFragmentManager().getFragments();
        return (DialogFragment) fragments.get(fragments.size() - 1);
    }

    private JSONObject stored(int index) {
        return StandInServer.store().table("medication").stream()
                .filter(r -> user.equals(r.optString("userRef"))).skip(index).findFirst().get();
    }

    private static View row(RecyclerView rows, int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Object parent, int id) {
        // Accepts either a row View or an Activity as the place to look up the view.
        View v = parent instanceof View ? ((View) parent).findViewById(id) : ((android.app.Activity) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // The toast's own view is cast straight to TextView.
        return ((TextView) toast.getView()).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Up to 500 rounds of idling, then a check, then a 10 ms sleep. It throws on timeout instead
     * of returning a value.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500; i++) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
