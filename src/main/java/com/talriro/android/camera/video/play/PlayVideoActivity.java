/*
 * Full-screen, portrait screen that plays one video file and returns the user's choice to the
 * screen that opened it. start() opens it for a result and passes the path as an extra. onCreate
 * reads the path, sizes the VideoView from a decoded frame, and registers a surface callback. That
 * callback starts playback on a lazily created VideoPlayer when the surface exists and stops it
 * when the surface goes away. Back finishes with result type 1 and confirm with type 2, each
 * returning the path. onDestroy unregisters the callback and releases the player.
 */
package com.talriro.android.camera.video.play;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.talriro.picture.lib.PictureAnimRes;
import com.talriro.picture.lib.PictureIdRes;
import com.talriro.picture.lib.PictureLayoutRes;

import media.player.VideoPlayer;
import media.util.ScreenUtils;

public class PlayVideoActivity extends AppCompatActivity implements View.OnClickListener {

    private String videoPath;

    private VideoView videoView;

    private LinearLayout bottomLayout;

    private int screenWidth;


    /**
     * Ties playback to the surface lifecycle, because the player renders into the view's Surface,
     * which exists only between created and destroyed. Releasing before playing means a surface
     * created again, for example after the screen returns from the background, restarts the video
     * on a reset player.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            getPlayer().releaseVideo();
            getPlayer().playVideo(videoPath, videoView.getHolder().getSurface());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            getPlayer().stopVideo();
        }
    };

    private VideoPlayer player;

    /**
     * The result code is always RESULT_OK, so the caller must read "result_type" to tell back (1)
     * from confirm (2).
     */
    private void finishWithResult(int type) {
        Intent intent = new Intent();
        intent.putExtra("result_type", type);
        intent.putExtra("video_path", videoPath);

        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(PictureAnimRes.finishEnterAnim, PictureAnimRes.finishExitAnim);
    }

    /**
     * Created on first use so the surface callback and onDestroy share one instance. onDestroy
     * creates a player here if the surface was never created.
     */
    private VideoPlayer getPlayer() {
        if (player == null) {
            player = VideoPlayer.create();
        }
        return player;
    }



    /**
     * Uses the width and height of a frame decoded from the file. setDataSource throws a runtime
     * exception for an unreadable path, which the catch absorbs.
     */
    private void updateVideoSize(String videoPath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(videoPath);
            Bitmap firstFrame = media.getFrameAtTime();
            if (firstFrame != null) {
                setVideoViewSize(firstFrame.getWidth(), firstFrame.getHeight());
            }
        } catch (RuntimeException e) {
            // The view keeps its layout size when the file cannot be read.
        }
    }

    private void setVideoViewSize(int videoWidth, int videoHeight) {
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        // The new size always takes the full screen width and keeps the video's aspect ratio.
        // Example: screen 1080, video 1920x1080 gives height 1080*1080/1920 = 607.
        if (params.width != videoWidth || params.height != videoHeight) {
            params.width = screenWidth;
            params.height = (int) (params.width * videoHeight * 1.0f / videoWidth);
            videoView.setLayoutParams(params);
        }
    }

    private void setTranslucentNavigation() {
        // FLAG_TRANSLUCENT_NAVIGATION exists only from API 19 (KITKAT).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    public static void start(Activity activity, String videoPath, int requestCode) {
        Intent intent = new Intent(activity, PlayVideoActivity.class);
        intent.putExtra("video_path", videoPath);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(PictureAnimRes.startEnterAnim, PictureAnimRes.startExitAnim);
    }

    /**
     * The translucent navigation bar lets content draw under it, so the bottom padding adds the
     * bar's height to the 16dp used on every side.
     */
    private void applyBottomPadding() {
        int padding = ScreenUtils.dpToPx(this, 16);
        int bottom = ScreenUtils.getNavigationBarHeight(this) + padding;
        bottomLayout.setPadding(padding, padding, padding, bottom);
    }

    @Override
    public void onBackPressed() {
        finishWithResult(1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == PictureIdRes.backButton) {
            finishWithResult(1);
        } else if (v.getId() == PictureIdRes.confirmButton) {
            finishWithResult(2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView so the first layout is already full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTranslucentNavigation();

        setContentView(PictureLayoutRes.activityPlayVideo);
        videoPath = getIntent().getStringExtra("video_path");
        videoView = findViewById(PictureIdRes.videoView);
        bottomLayout = findViewById(PictureIdRes.bottomLayout);

        findViewById(PictureIdRes.backButton).setOnClickListener(this);
        findViewById(PictureIdRes.confirmButton).setOnClickListener(this);
        videoView.getHolder().addCallback(surfaceCallback);
        screenWidth = ScreenUtils.getScreenWidth(this);
        // Must run after screenWidth is set, because setVideoViewSize computes the new size from
        // it.
        updateVideoSize(videoPath);
        applyBottomPadding();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.getHolder().removeCallback(surfaceCallback);
        getPlayer().releaseVideo();
    }
}
