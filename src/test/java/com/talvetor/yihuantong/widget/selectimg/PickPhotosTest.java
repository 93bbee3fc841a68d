/*
 * Backs the media store with an in-memory provider holding three 400x300 PNGs, then drives the
 * photo bottom sheet, the picture selector, the cropper and the camera screen as Robolectric
 * activities. Every result is handed back by hand, child to parent, in the order the screens were
 * started, and each pick lands in one shared list. A second test denies the camera permission and
 * checks the reason dialog, the refusal callback and the later hint toast.
 */
package com.talvetor.yihuantong.widget.selectimg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.content.ContentProvider;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talriro.android.camera.preview.WYCameraActivity;
import com.talriro.picture.lib.PictureIdRes;
import com.talriro.picture.lib.PictureSelectorActivity;
import com.talriro.picture.lib.model.LocalMedia;
import com.talvetor.talriro.permission.PermissionHelper;
import com.talvetor.talriro.permission.callback.PermissionCallback;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.lorlerio.yidunhealthapp.R;

/** Picking photos through the bottom sheet: two from the albums, one cropped, one from the camera. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickPhotosTest {

    /**
     * Each row holds seven values; MatrixCursor matches them by position to the query's
     * projection.
     */
    private final List<Object[]> rows = new ArrayList<>();
    /**
     * Picks from every sheet use in a test add up here: indices 0 and 1 are the album picks, 2 the
     * crop, 3 the camera photo.
     */
    private final List<LocalMedia> picked = new ArrayList<>();
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        // the device's media store: rows written by insert, read by the picker's query
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public String getType(Uri uri) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

            @Override
            public Uri insert(Uri uri, ContentValues v) {
                // The id is the 1-based row number; the path comes from _data, and the type and
                // 400x300 size match the bitmaps written in setUp.
                rows.add(new Object[]{rows.size() + 1, v.getAsString("_data"), "image/png", 400, 300, "1", "Camera"});
                // The returned Uri ends in that same id, e.g. the third insert returns .../3.
                return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Selection, arguments and order are ignored: every query returns every row.
                MatrixCursor cursor = new MatrixCursor(projection);
                for (Object[] row : rows) cursor.addRow(row);
                return cursor;
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        // Three files, each inserted once, give the three grid items that openPicker asserts.
        for (int i = 0; i < 3; i++) {
            File file = new File(app.getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ContentValues values = new ContentValues();
            values.put("_data", file.getAbsolutePath());
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // The permissions are granted up front so neither the picker nor the camera asks; the
        // second test denies the camera again itself.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        // A bare activity hosts the sheet and receives the picker's results.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Opens the sheet, taps one of its rows and returns the screen it started. */
    private Intent tapInSheet(int selectMode, boolean crop, int rowId) {
        // Advances the looper by a second so delayed work from setup or an earlier pick has run
        // before a new sheet opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Mode 2 lets the test pick two items and mode 1 a single one; the listener appends each
        // result to picked.
        CreatePhotoBottomSheetDialog dialog = new CreatePhotoBottomSheetDialog(host).setSelectMode(selectMode).setCrop(crop)
                .setCropSize(100, 100).setResultListener((result, compress) -> picked.addAll(result));
        dialog.show();
        dialog.findViewById(rowId).performClick();
        // Tapping a row starts a screen for a result from the host; its intent is taken from the
        // host's started list.
        return shadowOf(host).getNextStartedActivityForResult().intent;
    }

    /**
     * Idles the looper so the child sets its result, then delivers that code and data to the
     * parent as an activity result.
     */
    private Activity finishChild(Activity parent, Intent started, Activity child) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        return parent;
    }

    /**
     * Starts the picker, checks the three rows, taps the given positions and confirms with tv_ok.
     */
    private PictureSelectorActivity openPicker(Intent intent, int... taps) {
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.recycler);
        assertEquals(3, grid.getAdapter().getItemCount());
        for (int position : taps) {
            // The grid is measured and laid out at 480x800 before each tap so the view holder for
            // that position exists.
            grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 480, 800);
            grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        picker.findViewById(R.id.tv_ok).performClick();
        return picker;
    }

    @Test
    public void picksTwoCropsOneAndTakesAPhoto() {
        Intent gallery = tapInSheet(2, false, PictureIdRes.tvAlbum);
        finishChild(host, gallery, openPicker(gallery, 0, 2));
        assertEquals(2, picked.size());
        // The second pick came from position 2, so its path is the third inserted file.
        assertEquals(rows.get(2)[1], picked.get(1).getPath());

        Intent single = tapInSheet(1, true, PictureIdRes.tvAlbum);
        // With crop on, picking one row makes the picker, not the host, start the cropper.
        PictureSelectorActivity picker = openPicker(single, 1);
        Intent cropIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The cropper's result must reach the picker before the picker's result reaches the host,
        // or the host gets no cut path.
        finishChild(picker, cropIntent, Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get());
        finishChild(host, single, picker);
        LocalMedia cut = picked.get(2);
        assertTrue(cut.isCut());
        Bitmap cropped = BitmapFactory.decodeFile(cut.getCutPath());
        // The expected 100x75 keeps the source's 4:3 shape: 400x300 scaled by a quarter to the 100
        // width.
        assertEquals(100, cropped.getWidth());
        assertEquals(75, cropped.getHeight());

        Intent camera = tapInSheet(1, false, PictureIdRes.tvCamera);
        // Opened from the camera row, the picker at once starts the camera screen.
        PictureSelectorActivity cameraOnly = Robolectric.buildActivity(PictureSelectorActivity.class, camera).setup().get();
        Intent shoot = shadowOf(cameraOnly).getNextStartedActivityForResult().intent;
        WYCameraActivity cam = Robolectric.buildActivity(WYCameraActivity.class, shoot).setup().get();
        // Capture first, let the looper finish it, then confirm the shot.
        cam.findViewById(PictureIdRes.capture_record_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cam.findViewById(PictureIdRes.confirm_button).performClick();
        finishChild(cameraOnly, shoot, cam);
        finishChild(host, camera, cameraOnly);
        assertEquals(4, picked.size());
        // The camera's file must exist with content, not just a path.
        assertTrue(new File(picked.get(3).getPath()).length() > 0);
    }

    @Test
    public void deniedCameraShowsReasonThenPointsToSettings() {
        // Only the camera is denied; the storage grants from setUp stay.
        shadowOf((Application) RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        final List<String> denied = new ArrayList<>();
        PermissionCallback<List<String>> callback = new PermissionCallback<List<String>>() {
            @Override public void onGranted(List<String> permissions) { }
            @Override public void onDenied(List<String> permissions) { denied.addAll(permissions); }
        };
        PermissionHelper.fromActivity(host).permission(Manifest.permission.CAMERA).setCallback(callback).request();
        android.app.AlertDialog reason = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Before the system prompt, a reason dialog names the camera; confirming it starts the
        // permission request.
        assertTrue(((android.widget.TextView) reason.findViewById(R.id.libs_perm_message)).getText().toString().contains("相机"));
        reason.findViewById(R.id.libs_perm_confirm).performClick();
        // the system prompt: the user refuses
        host.getFragmentManager().findFragmentByTag("WYPermissionFragment")
                .onRequestPermissionsResult(0x5051, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        // The simulated refusal reaches the callback's onDenied once.
        assertEquals(1, denied.size());

        // A request after the refusal shows no reason dialog; a toast points to the settings and
        // the caller is told of the denial again.
        PermissionHelper.fromActivity(host).permission(Manifest.permission.CAMERA).setCallback(callback).request();
        assertEquals("如需开启相机权限，请前往设置里开启", ShadowToast.getTextOfLatestToast());
        // and the caller learns of the refusal
        assertEquals(2, denied.size());
    }
}
