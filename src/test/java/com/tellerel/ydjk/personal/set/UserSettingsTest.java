/*
 * Exercises the settings and family-member screens for a user signed in by the @Before step. That
 * step starts StandInServer, initialises the process, stores a session for PHONE and sets user
 * info whose account is PHONE. Each screen is built with Robolectric from the intent the previous
 * screen started; started finds that intent by class. Outcomes are checked both in the views and
 * in StandInServer's store, through row. waitFor idles the main looper in 10 ms steps so requests
 * and their callbacks can finish, and member builds the RoleBean values that stand for family
 * members.
 */
package com.tellerel.ydjk.personal.set;

import static com.tellerel.ydjk.TestSession.saveSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.lorlerio.yidunhealthapp.R;

import com.lorlerio.basesdk.base.user.UserInfo;
import com.lorlerio.basesdk.base.user.UserInfoManager;
import com.lorlerio.basesdk.base.user.UserSessionManager;
import com.talriro.jupiter.core.WDService;
import com.tellerel.ydjk.application.MainProcessInitializer;
import com.tellerel.ydjk.home.HomeActivity;
import com.tellerel.ydjk.home.health.ExtensionMethodKt;
import com.tellerel.ydjk.home.health.HealthRecordActivity;
import com.tellerel.ydjk.home.server.entity.RoleBean;
import com.tellerel.ydjk.me.activity.PatientSubmitActivity;
import com.tellerel.ydjk.personal.login.LoginHomeActivity;
import com.tellerel.ydjk.personal.login.LoginSmsActivity;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * A logged-in user's settings opened from the me tab (privacy switch, nickname, logout, then another user
 * logs in from the me tab), removing a family member, a refused member form and switching the health
 * screens to another member, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSettingsTest {
    /**
     * This number is the session phone, the user info account and the default value that row
     * matches in the users and patients tables.
     */
    private static final String PHONE = "13800000031";

    @Before
    public void signIn() throws Exception {
        System.setProperty("app.server", StandInServer.start());
        new MainProcessInitializer(RuntimeEnvironment.getApplication()).initProcess();
        saveSession(PHONE);
        UserInfo user = new UserInfo();
        user.account = PHONE;
        UserInfoManager.getInstance().setUserInfo(user);
    }

    @Test
    public void switchNicknameLogoutAndAnotherUserLogsIn() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_me).performClick();
        // The me tab fills in its content asynchronously, so the test waits for the settings entry
        // to exist before tapping it.
        waitFor(() -> home.findViewById(R.id.home_personal_user_set) != null);
        home.findViewById(R.id.home_personal_user_set).performClick();
        Activity set = Robolectric.buildActivity(UserSetActivity.class, started(home, UserSetActivity.class)).setup().get();
        set.findViewById(R.id.m_personal_user_set_switch_re).performClick();
        // The switch counts as done only when local user info shows switchStatus 1; the next line
        // then checks that the server's users row agrees.
        waitFor(() -> UserInfoManager.getInstance().getUserInfo().switchStatus == 1);
        assertEquals(1, row("users", "user").getInt("switchStatus"));

        set.findViewById(R.id.rl_nickname).performClick();
        // The nickname editor is read straight after the click without started, because its intent
        // is expected to be recorded by then.
        Intent edit = shadowOf(set).getNextStartedActivity();
        Activity nick = Robolectric.buildActivity(com.tellerel.ydjk.me.activity.UpdateUserActivity.class, edit).setup().get();
        // signIn set no nickname, so the editor is expected to be prefilled with PHONE.
        assertEquals(PHONE, ((EditText) nick.findViewById(R.id.edit_nickname)).getText().toString());
        ((EditText) nick.findViewById(R.id.edit_nickname)).setText("小禾");
        nick.findViewById(R.id.mBtUserNickNameSure).performClick();
        waitFor(nick::isFinishing);
        assertEquals("小禾", row("users", "user").getString("nickName"));
        assertEquals("小禾", UserInfoManager.getInstance().getUserInfo().nickname);
        // The settings screen is still open and must show the new nickname once the editor has
        // finished.
        assertEquals("小禾", ((TextView) set.findViewById(R.id.m_personal_user_set_nickname)).getText().toString());

        set.findViewById(R.id.home_personal_logout_btn).performClick();
        waitFor(set::isFinishing);
        // Logout must both finish the settings screen and end the session before the me tab is
        // tapped again.
        assertFalse(UserSessionManager.getInstance().isLoggedIn());

        // back on the first tab, the me tab asks for a login; another user logs in and the me tab shows them
        // (login binds the messaging service, as the system would)
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), WDService.class),
                Robolectric.setupService(WDService.class).onBind(null));
        // With no session, tapping the me tab starts LoginHomeActivity instead of showing the
        // profile.
        home.findViewById(R.id.home_tab_me).performClick();
        Intent loginIntent = started(home, LoginHomeActivity.class);
        Activity login = Robolectric.buildActivity(LoginHomeActivity.class, loginIntent).setup().get();
        ((EditText) login.findViewById(R.id.m_personal_login_phone)).setText("13800000032");
        login.findViewById(R.id.m_personal_login_send_code).performClick();
        Intent smsIntent = started(login, LoginSmsActivity.class);
        Activity sms = Robolectric.buildActivity(LoginSmsActivity.class, smsIntent).setup().get();
        // Takes the last log line for the new number and removes everything up to its final space,
        // leaving the code; get() throws if no code was logged.
        String code = StandInServer.log().stream().filter(l -> l.startsWith("SMS code for 13800000032: "))
                .reduce((a, b) -> b).get().replaceAll(".* ", "");
        ((EditText) sms.findViewById(R.id.m_personal_login_sms_code)).setText(code);
        waitFor(sms::isFinishing);
        // Results are passed on by hand, innermost first: the SMS screen's result goes to the
        // login screen, and the login screen's result goes to home.
        shadowOf(login).receiveResult(smsIntent, shadowOf(sms).getResultCode(), null);
        shadowOf(home).receiveResult(loginIntent, shadowOf(login).getResultCode(), null);
        // The name is masked to its first three and last four digits, so 13800000032 shows as
        // 138****0032. The accounts row shows that the server now holds the new user.
        waitFor(() -> "138****0032".equals(((TextView) home.findViewById(R.id.home_personal_user_name)).getText().toString())
                && row("accounts", "userRef", "13800000032") != null);
    }

    @Test
    public void deleteFamilyMember() throws Exception {
        // Seeds the server row the delete should remove; the RoleBean put in the intent carries
        // the same id, p31.
        StandInServer.store().add("patients", new JSONObject().put("user", PHONE).put("id", "p31")
                .put("realName", "李四").put("realNameStatus", "3"));
        Intent intent = PatientSubmitActivity.Companion.createIntent(member("p31", "李四", "3"),
                RuntimeEnvironment.getApplication());
        Activity member = Robolectric.buildActivity(PatientSubmitActivity.class, intent).setup().get();
        // The relation label is derived from the realNameStatus "3" that member sets.
        assertEquals("父母", ((android.widget.TextView) member.findViewById(R.id.tv_relation)).getText().toString());

        member.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(member::isFinishing);
        // Success means the screen finishes and no patients row with id p31 is left.
        assertEquals(null, row("patients", "id", "p31"));
    }

    @Test
    public void emptyNameAndShortIdCardAreRefused() throws Exception {
        Activity form = Robolectric.buildActivity(PatientSubmitActivity.class).setup().get();
        form.findViewById(R.id.tv_save_btn).performClick();
        // With both fields empty, the empty name is the refusal expected first.
        waitFor(() -> "请输入姓名".equals(toast()));
        ((EditText) form.findViewById(R.id.tv_realName)).setText("王五");
        ((EditText) form.findViewById(R.id.tv_cardNo)).setText("11010119800101123");
        form.findViewById(R.id.tv_save_btn).performClick();
        waitFor(() -> "请检查身份证号".equals(toast()));
        // A refused form stays open and sends nothing.
        assertFalse(form.isFinishing());
    }

    @Test
    public void switchHealthScreenToOtherMember() throws Exception {
        // Two members for PHONE, with p41 flagged default and p42 not; the test relies on p42
        // being the second row of the popup list.
        StandInServer.store().add("patients", new JSONObject().put("user", PHONE).put("id", "p41")
                .put("realName", "李四").put("enableDefualt", "1"));
        StandInServer.store().add("patients", new JSONObject().put("user", PHONE).put("id", "p42")
                .put("realName", "王五").put("enableDefualt", "0"));
        // Caching p41 as the current member is what makes the health record screen show that
        // member's name first.
        ExtensionMethodKt.savePatientData(member("p41", "李四", ""));
        Activity archive = Robolectric.buildActivity(HealthRecordActivity.class).setup().get();
        android.widget.TextView shown = archive.findViewById(R.id.tv_role);
        waitFor(() -> "李四".equals(shown.getText().toString()));

        archive.findViewById(R.id.ll_role).performClick();
        androidx.recyclerview.widget.RecyclerView list = shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.rv_patient);
        // The popup's list has no laid-out window here, so it is measured 1080 px wide with an
        // unspecified height (a spec of 0) and laid out by hand, which creates its rows before one
        // is clicked.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.getChildAt(1).performClick();
        // The switch takes effect at once: the label and the cached member both change without any
        // wait.
        assertEquals("王五", shown.getText().toString());
        assertEquals("p42", ExtensionMethodKt.getCachedPatient().getId());
    }

    /** The next activity that the page starts of the class, once started. */
    private static Intent started(Activity page, Class<?> screen) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // Draws started intents until one matches the screen class. Intents that do not match
            // are consumed and lost, so a later call cannot see them.
            for (Intent i = shadowOf(page).getNextStartedActivity(); i != null && next[0] == null; i = shadowOf(page).getNextStartedActivity()) {
                next[0] = i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** The text of the last (custom-view) toast. */
    private static String toast() {
        // Returns null when no toast has been shown; otherwise the toast's custom view is read as
        // a TextView.
        return ShadowToast.getLatestToast() == null ? null
                : ((android.widget.TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static RoleBean member(String id, String name, String relation) {
        RoleBean bean = new RoleBean();
        bean.setId(id);
        bean.setRealName(name);
        // The relation argument is stored as realNameStatus.
        bean.setRealNameStatus(relation);
        return bean;
    }

    /** The user's row of a stand-in table, or null. */
    private static JSONObject row(String table, String userField) {
        // Matches the given field against PHONE.
        return row(table, userField, PHONE);
    }

    /**
     * Returns the first row whose field equals value; optString gives an empty string for a
     * missing field, so such rows never match a non-empty value.
     */
    private static JSONObject row(String table, String field, String value) {
        for (JSONObject row : StandInServer.store().table(table)) {
            if (value.equals(row.optString(field))) {
                return row;
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // At most 300 rounds of idle plus 10 ms, roughly 3 seconds, before the final assert fails.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
