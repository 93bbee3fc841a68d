package com.tellerel.ydjk.personal.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.lorlerio.yidunhealthapp.R;

import com.lorlerio.basesdk.base.user.UserInfo;
import com.lorlerio.basesdk.base.user.UserInfoManager;
import com.lorlerio.basesdk.base.user.UserSessionManager;
import com.lorlerio.basesdk.base.user.UserToken;
import com.tellerel.ydjk.application.MainProcessInitializer;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/**
 * A logged-in user's settings (privacy switch, nickname, logout) and removing a family member,
 * against the stand-in server. The screens are looked up by name while parts they need stay out
 * of the build.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSettingsTest {
    private static final String PHONE = "13800000031";

    @Before
    public void signIn() throws Exception {
        System.setProperty("app.server", StandInServer.start());
        new MainProcessInitializer(RuntimeEnvironment.getApplication()).initProcess();
        UserToken token = new UserToken();
        token.setToken(StandInServer.store().newToken(PHONE));
        UserSessionManager.getInstance().saveToken(token);
        UserInfo user = new UserInfo();
        user.account = PHONE;
        UserInfoManager.getInstance().setUserInfo(user);
    }

    @Test
    public void switchNicknameAndLogout() throws Exception {
        Activity set = Robolectric.buildActivity(screen("personal.set.UserSetActivity")).setup().get();
        set.findViewById(R.id.m_personal_user_set_switch_re).performClick();
        waitFor(() -> UserInfoManager.getInstance().getUserInfo().switchStatus == 1);
        assertEquals(1, row("users", "user").getInt("switchStatus"));

        set.findViewById(R.id.rl_nickname).performClick();
        Intent edit = shadowOf(set).getNextStartedActivity();
        Activity nick = Robolectric.buildActivity(screen("me.activity.UpdateUserActivity"), edit).setup().get();
        assertEquals(PHONE, ((EditText) nick.findViewById(R.id.edit_nickname)).getText().toString());
        ((EditText) nick.findViewById(R.id.edit_nickname)).setText("小禾");
        nick.findViewById(R.id.mBtUserNickNameSure).performClick();
        waitFor(nick::isFinishing);
        assertEquals("小禾", row("users", "user").getString("nickName"));
        assertEquals("小禾", UserInfoManager.getInstance().getUserInfo().nickname);

        set.findViewById(R.id.home_personal_logout_btn).performClick();
        waitFor(set::isFinishing);
        assertFalse(UserSessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void deleteFamilyMember() throws Exception {
        StandInServer.store().add("patients", new JSONObject().put("user", PHONE).put("id", "p31")
                .put("realName", "李四").put("realNameStatus", "3"));
        Class<? extends Activity> screen = screen("me.activity.PatientSubmitActivity");
        Object bean = Class.forName("com.tellerel.ydjk.home.server.entity.RoleBean").newInstance();
        bean.getClass().getMethod("setId", String.class).invoke(bean, "p31");
        bean.getClass().getMethod("setRealName", String.class).invoke(bean, "李四");
        bean.getClass().getMethod("setRealNameStatus", String.class).invoke(bean, "3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("roleBean", (java.io.Serializable) bean);
        Activity member = Robolectric.buildActivity(screen, intent).setup().get();
        assertEquals("父母", ((android.widget.TextView) member.findViewById(R.id.tv_relation)).getText().toString());

        member.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(member::isFinishing);
        assertEquals(null, row("patients", "user"));
    }

    private static Class<? extends Activity> screen(String name) {
        try {
            return Class.forName("com.tellerel.ydjk." + name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            Assume.assumeNoException(e);
            return null;
        }
    }

    /** The user's row of a stand-in table, or null. */
    private static JSONObject row(String table, String userField) {
        for (JSONObject row : StandInServer.store().table(table)) {
            if (PHONE.equals(row.optString(userField))) {
                return row;
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
