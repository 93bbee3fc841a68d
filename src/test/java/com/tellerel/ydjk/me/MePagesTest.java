package com.tellerel.ydjk.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorlerio.yidunhealthapp.R;

import com.lorlerio.basesdk.base.user.UserSessionManager;
import com.lorlerio.basesdk.base.user.UserToken;
import com.tellerel.ydjk.application.MainProcessInitializer;
import com.tellerel.ydjk.me.activity.MyDictorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** My doctors lists the stand-in server's doctors. */
@RunWith(RobolectricTestRunner.class)
public class MePagesTest {

    @Test
    public void myDoctorsListsServerDoctors() throws Exception {
        System.setProperty("app.server", StandInServer.start());
        new MainProcessInitializer(RuntimeEnvironment.getApplication()).initProcess();
        UserToken token = new UserToken();
        token.setToken(StandInServer.store().newToken("13900000001"));
        UserSessionManager.getInstance().saveToken(token);

        MyDictorActivity doctors = Robolectric.buildActivity(MyDictorActivity.class).setup().get();
        RecyclerView list = doctors.findViewById(R.id.mRecyclerView);
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("王医生", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_doctor_name)).getText().toString());
    }
}
