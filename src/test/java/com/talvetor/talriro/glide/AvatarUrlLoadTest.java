package com.talvetor.talriro.glide;

import static com.tellerel.ydjk.TestSession.saveSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lorlerio.yidunhealthapp.R;

import com.sun.net.httpserver.HttpServer;
import com.tellerel.ydjk.application.MainProcessInitializer;
import com.tellerel.ydjk.me.activity.MyDictorActivity;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** A doctor's avatar URL is loaded into the list row's image through ImageLoader2. */
@RunWith(RobolectricTestRunner.class)
public class AvatarUrlLoadTest {

    @Test
    public void avatarUrlLoadsIntoRow() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 60x60 PNG is encoded once; its byte count is sent as the response length, so the
        // handler must write exactly those bytes.
        Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system choose a free port, read back when the URL is built.
        HttpServer images = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        AtomicInteger hits = new AtomicInteger();
        images.createContext("/avatar.png", http -> {
            hits.incrementAndGet();
            http.sendResponseHeaders(200, png.size());
            try (OutputStream out = http.getResponseBody()) { out.write(png.toByteArray()); }
        });
        images.start();
        System.setProperty("app.server", StandInServer.start());
        StandInServer.store().data.getJSONObject("me").getJSONArray("doctors").getJSONObject(0)
                .put("doctorUrl", "http://localhost:" + images.getAddress().getPort() + "/avatar.png");
        new MainProcessInitializer(RuntimeEnvironment.getApplication()).initProcess();
        saveSession("13900000001");

        MyDictorActivity doctors = Robolectric.buildActivity(MyDictorActivity.class).setup().get();
        RecyclerView list = doctors.findViewById(R.id.mRecyclerView);
        Drawable avatar = null;
        // Up to 500 rounds of 10 ms: each runs the looper and re-lays out the list at 1080x1920 so
        // row 0 gets a view holder once the adapter has data; the avatar stays null until the load
        // ends.
        for (int i = 0; i < 500 && avatar == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            if (row != null) avatar = ((ImageView) row.itemView.findViewById(R.id.item_doctor_avatar)).getDrawable();
        }
        // stop(0) closes the server without waiting, after which the request count is final.
        images.stop(0);
        assertEquals(1, hits.get());
        assertTrue(avatar != null && avatar.getIntrinsicWidth() > 0);
    }
}
