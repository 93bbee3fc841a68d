package com.tellerel.ydjk.personal.message;

import static com.tellerel.ydjk.TestSession.saveSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorlerio.yidunhealthapp.R;

import com.lorlerio.basesdk.base.user.UserInfo;
import com.lorlerio.basesdk.base.user.UserInfoManager;
import com.tellerel.ydjk.application.MainProcessInitializer;
import com.tellerel.ydjk.home.HomeActivity;
import com.tellerel.ydjk.personal.message.push.NCMessageService;
import com.tellerel.ydjk.personal.message.push.PushAliasManager;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.MessageHandlers;
import standin.StandInServer;

/**
 * A logged-in user's message centre against the stand-in server: types with unread counts, a type's
 * list, reading a message (its link opens), all read clearing the home page's dot, and a message pushed
 * through the JPush stand-in to the alias that login set.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started intents are consumed when read, so the last url seen is kept across calls.
     */
    private String lastUrl = "";

    @Test
    public void userReadsMessagesMarksAllReadAndGetsPush() throws Exception {
        System.setProperty("app.server", StandInServer.start());
        MainProcessInitializer init = new MainProcessInitializer(app);
        init.initProcess();
        // The SDKs are initialised as well, unlike the other tests.
        init.initSdks();
        // signed in as the login screen leaves it: token, user info, push alias (PushAliasManager)
        String phone = "13800000012";
        saveSession(phone);
        UserInfo user = new UserInfo();
        user.userId = "12";
        UserInfoManager.getInstance().setUserInfo(user);
        user.alias = MessageHandlers.alias(phone);
        PushAliasManager.setAlias(app);
        // Runs whatever services the alias setup started.
        runPushServices();

        // the home page's message icon shows the unread dot and opens the message centre
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // m_arrow_ring_has_dot is the unread-dot icon; m_arrow_ring_has_dot2 below is the icon
        // without the dot.
        waitFor(() -> badgeShows(home.get(), R.drawable.m_arrow_ring_has_dot));
        home.get().findViewById(R.id.home_personal_user_msg_rl).performClick();
        Intent opened = shadowOf(home.get()).getNextStartedActivity();
        // Home is paused and stopped so that the later restart().resume() is a valid lifecycle
        // step.
        home.pause().stop();
        Activity types = Robolectric.buildActivity(MessageTypeListActivity.class, opened).setup().get();
        RecyclerView typeList = types.findViewById(R.id.recyclerView);
        // Child count counts laid-out rows: a single message type is expected.
        waitFor(() -> typeList.getChildCount() == 1);
        assertEquals("系统消息", text(typeList.getChildAt(0), R.id.item_message_type_name));
        // The type shows two unread messages for this phone.
        assertEquals("2", text(typeList.getChildAt(0), R.id.item_message_type_count));

        typeList.getChildAt(0).performClick();
        Activity messages = Robolectric.buildActivity(MessageActivity.class,
                shadowOf(types).getNextStartedActivity()).setup().get();
        assertEquals("系统消息", text(messages.getWindow().getDecorView(), R.id.m_app_web_actionbar_title));
        RecyclerView list = messages.findViewById(R.id.m_message_rcv);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("健康提醒", text(list.getChildAt(0), R.id.m_message_title_tv));
        list.getChildAt(0).performClick();
        // Opening a message marks it read in the store, so unread falls from 2 to 1.
        waitFor(() -> unread(phone) == 1);
        waitFor(() -> openedUrl(messages).endsWith("/#/health/tips"));

        messages.findViewById(R.id.m_message_all_read_tv).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> unread(phone) == 0);
        // back on the home page the dot is gone
        home.restart().resume();
        waitFor(() -> badgeShows(home.get(), R.drawable.m_arrow_ring_has_dot2));

        // The returned message's id is also the id of its notification.
        JSONObject pushed = MessageHandlers.push(phone, "system", "新消息", "您有一条新的健康提醒", "/health/news");
        runPushServices();
        // The new message comes first, unread, making three rows.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && "新消息".equals(text(list.getChildAt(0), R.id.m_message_title_tv)));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.m_message_red_tip_iv).getVisibility());

        // tapping the notification marks it read and opens the message centre; the row opens its link
        NotificationManager nm = (NotificationManager) app.getSystemService(NotificationManager.class);
        // Sending the notification's content intent stands for the user tapping it.
        shadowOf(nm).getNotification(pushed.getInt("id")).contentIntent.send();
        runPushServices();
        waitFor(() -> unread(phone) == 0);
        assertEquals(MessageTypeListActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(0).performClick();
        waitFor(() -> openedUrl(messages).endsWith("/#/health/news"));
    }

    /** Runs the services that the push stand-in started, as the system would. */
    private void runPushServices() {
        // Drains every started service, each run through create and one start command.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(NCMessageService.class, i).create().startCommand(0, 1);
        }
    }

    /** The home page's message icon (shown once the service page has come) shows the drawable. */
    private static boolean badgeShows(Activity home, int drawable) {
        ImageView icon = home.findViewById(R.id.home_personal_user_msg_rl);
        // The icon or its drawable may be missing until the page has loaded, so both are checked
        // before comparing.
        return icon != null && icon.getDrawable() != null && shadowOf(icon.getDrawable()).getCreatedFromResId() == drawable;
    }

    /** The url of the last page opened so far. */
    private String openedUrl(Activity activity) {
        // Drains every started activity; intents without a url leave the last url in place.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            lastUrl = next.getStringExtra("url") == null ? lastUrl : next.getStringExtra("url");
        }
        return lastUrl;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int unread(String phone) {
        int n = 0;
        for (JSONObject row : StandInServer.store().table("messages")) {
            // A message counts as unread when it is addressed to this phone and readStatue is 0.
            n += row.optString("recipientRef").equals(phone) && row.optInt("readStatue") == 0 ? 1 : 0;
        }
        return n;
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Up to 300 rounds of 10 ms, about 3 s.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
