/*
 * Drives the SMS login flow end to end under Robolectric. sendCode fills the phone field on
 * LoginHomeActivity, taps send and builds LoginSmsActivity from the intent it starts. lastCode
 * then reads the newest code for that number from StandInServer's log. Typing a value into the
 * code field is the only action the tests take; no submit button is pressed. Every wait goes
 * through waitFor, which idles the main looper in 10 ms steps so server calls and the callbacks
 * they post can finish. The @Before step clears any saved session and registers the messaging
 * service binder before each test.
 */
package com.tellerel.ydjk.personal.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.lorlerio.yidunhealthapp.R;

import com.lorlerio.basesdk.base.user.UserInfoManager;
import com.lorlerio.basesdk.base.user.UserSessionManager;
import com.talriro.jupiter.core.WDService;
import com.tellerel.ydjk.application.MainProcessInitializer;
import com.tellerel.ydjk.base.broadcast.BroadcastActions;

import java.lang.reflect.Constructor;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Logging in with the SMS code that the stand-in server writes to its log; a wrong code is refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void start() throws Exception {
        // The property is set before initProcess runs, so the process is initialised with the
        // server value that StandInServer.start() returns.
        System.setProperty("app.server", StandInServer.start());
        new MainProcessInitializer(RuntimeEnvironment.getApplication()).initProcess();
        // Clearing the session keeps a login saved by an earlier test from making isLoggedIn true
        // before any code is typed.
        UserSessionManager.getInstance().clear();
        // the messaging service that login binds, as the system would
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), WDService.class),
                Robolectric.setupService(WDService.class).onBind(null));
    }

    @Test
    public void codeFromTheServerLogLogsIn() throws Exception {
        // Each test uses its own number, so lastCode cannot pick up a code sent to the other
        // test's number.
        LoginSmsActivity sms = sendCode("13800000051");
        String code = lastCode("13800000051");
        ((EditText) sms.findViewById(R.id.m_personal_login_sms_code)).setText(code);
        // No button is pressed after the code is typed, so the screen finishing is the signal that
        // the login succeeded.
        waitFor(sms::isFinishing);
        assertTrue(UserSessionManager.getInstance().isLoggedIn());
        // the app started again: its new session manager finds the stored session
        Constructor<UserSessionManager> restarted = UserSessionManager.class.getDeclaredConstructor();
        // Reflection lets the test bypass the constructor's access check and build a second
        // UserSessionManager, as a restarted app would; it only reports logged in if the session
        // was stored and not just held in the singleton.
        restarted.setAccessible(true);
        assertTrue(restarted.newInstance().isLoggedIn());
        assertEquals("13800000051", UserInfoManager.getInstance().getUserInfo().phoneNo);
        assertEquals(Activity.RESULT_OK, shadowOf(sms).getResultCode());
        // Passes if any broadcast sent during the test used the login/logout action with its type
        // extra set to login.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> BroadcastActions.loginLogoutAction.equals(i.getAction()) && "login".equals(i.getStringExtra("type"))));
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        LoginSmsActivity sms = sendCode("13800000052");
        // Picks a value that cannot match the real code: 111111 if the code is 000000, otherwise
        // 000000.
        String wrong = lastCode("13800000052").equals("000000") ? "111111" : "000000";
        ((EditText) sms.findViewById(R.id.m_personal_login_sms_code)).setText(wrong);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSessionManager.getInstance().isLoggedIn());
        assertFalse(sms.isFinishing());
        // A refused code leaves the screen open and clears the field, so the user can type the
        // code again.
        assertEquals("", ((TextView) sms.findViewById(R.id.m_personal_login_sms_code)).getText().toString());
    }

    private static LoginSmsActivity sendCode(String phone) throws Exception {
        LoginHomeActivity login = Robolectric.buildActivity(LoginHomeActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.m_personal_login_phone)).setText(phone);
        login.findViewById(R.id.m_personal_login_send_code).performClick();
        Intent[] next = new Intent[1];
        // Keeps the first started intent whose component is LoginSmsActivity; any other started
        // intent is drawn and dropped, and once next[0] is set no more are drawn.
        waitFor(() -> {
            Intent started = next[0] == null ? shadowOf(login).getNextStartedActivity() : null;
            if (started != null && started.getComponent() != null
                    && LoginSmsActivity.class.getName().equals(started.getComponent().getClassName())) {
                next[0] = started;
            }
            return next[0] != null;
        });
        // Building the SMS screen from the captured intent passes it whatever extras
        // LoginHomeActivity put in that intent.
        return Robolectric.buildActivity(LoginSmsActivity.class, next[0]).setup().get();
    }

    private static String lastCode(String phone) {
        String code = null;
        for (String line : StandInServer.log()) {
            if (line.startsWith("SMS code for " + phone + ": ")) {
                // Keeps the text after the last space, so the line "SMS code for 13800000051:
                // 123456" gives 123456. A later matching line overwrites an earlier one, and the
                // result is null if no line matches.
                code = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }


    private static void waitFor(BooleanSupplier done) throws Exception {
        // At most 1500 rounds of idle plus a 10 ms sleep, roughly 15 seconds, before the final
        // assert fails the test.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
