/*
 * Full-screen portrait screen that plays a video, shows a strip of its thumbnails and lets the
 * user pick a time range with the drag window. The path comes from the intent extra
 * "extra_video_path", and the whole video starts playing once the VideoView's surface exists. The
 * duration is read on a new thread and rounded to whole seconds, and that value starts
 * ThumbExtractThread, whose messages reach thumbAdapter through ThumbHandler on the main thread.
 * Each finished drag maps the post positions onto the duration and replays that range on the same
 * lazily created VideoPlayer.
 */
package com.talriro.android.camera.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talriro.picture.lib.PictureAnimRes;
import com.talriro.picture.lib.PictureIdRes;
import com.talriro.picture.lib.PictureLayoutRes;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;

import media.player.VideoPlayer;
import media.util.MediaFileUtils;
import media.util.ScreenUtils;
import media.util.VideoMetadataReader;

public class VideoCropActivity  extends AppCompatActivity implements SurfaceHolder.Callback {

    private VideoView videoView;
    private RecyclerView thumbRecycler;
    private CropDragWindowView dragWindow;

    private String videoPath;
    /**
     * Crop range in milliseconds from the latest finished drag.
     */
    private int cropStartMs;
    private int cropEndMs;
    /**
     * Whole seconds expressed in milliseconds; 0 until the duration read delivers a value.
     */
    private long durationMs;
    private int padding; //缩略图显示区左右边距
    private int thumbWidth;

    private VideoPlayer videoCropper;
    /**
     * Created with the activity on the main thread, so its messages, including those sent by the
     * extraction thread, are handled there.
     */
    private final ThumbHandler handler = new ThumbHandler(this);
    private ThumbExtractThread extractThread;
    private ThumbAdapter thumbAdapter;
    private CompositeDisposable disposables = new CompositeDisposable();
    private VideoMetadataReader durationReader;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the closing animation after the default back handling finishes the activity.
        overridePendingTransition(PictureAnimRes.activity_close_enter, PictureAnimRes.activity_close_exit);
    }

    public void onCancel(View view) {
        finish();
        overridePendingTransition(PictureAnimRes.activity_close_enter, PictureAnimRes.activity_close_exit);
    }
    public void onComplete(View view) {
        finishCropping();
    }

    private static class ThumbHandler extends Handler{

        /**
         * The weak reference lets a finished activity be collected while thumbnail messages are
         * still queued; such messages are then dropped.
         */
        private final WeakReference<VideoCropActivity> activityRef;

        ThumbHandler(VideoCropActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg){
            VideoCropActivity activity = activityRef.get();
            if (activity == null){
                return;
            }
            // 100 is the code ThumbExtractThread uses for each saved thumbnail.
            if (msg.what == 100){
                if (activity.thumbAdapter != null){
                    ThumbItem item = (ThumbItem) msg.obj;
                    activity.thumbAdapter.addThumb(item);
                }
            }
        }
    }

    /**
     * 完成裁剪
     */
    private void finishCropping(){
        //关闭裁剪视频的播放器
        getVideoCropper().releaseVideo();
        MediaFileUtils.createVideoPath(this);
    }

    /**
     * 读取传入的视频路径
     */
    private void readVideoPath(){
        Intent intent = getIntent();
        if (intent != null){
            Bundle bundle = intent.getExtras();
            if (bundle == null) return;
            if (bundle.containsKey("extra_video_path")){
                // Without an intent, extras or this key, videoPath stays null.
                videoPath = bundle.getString("extra_video_path", "");
            }
        }
    }

    /**
     * 获取视频裁剪播放器实例
     * @return videoPlayer
     */
    private VideoPlayer getVideoCropper(){
        // Lazy creation: playback, ranged playback and release all go through this one instance.
        if (videoCropper == null){
            videoCropper = VideoPlayer.create();
        }
        return videoCropper;
    }

    /**
     * 开始提取视频缩略图
     * @param durationMs 视频时长
     */
    private void startThumbExtraction(long durationMs){
        int DIVERSITE = 10000;//不超过10秒时取10张缩略图，超过时每秒一张
        // Up to 10000 ms gives 10 thumbnails; beyond that the count is durationMs / 1000
        // truncated, e.g. 25000 ms gives 25.
        int thumbCount = durationMs <= DIVERSITE ? 10 : (int) (((durationMs * 1.0f / DIVERSITE) * 10));
        // Frames are saved under a temp folder in the app's external cache directory.
        File cacheDir = new File(getExternalCacheDir(), "temp");
        String cachePath = cacheDir.getPath();
        extractThread = new ThumbExtractThread(videoPath, cachePath, 0, durationMs, thumbCount, handler);
        extractThread.start();
    }

    /**
     * 设置导航栏半透明
     */
    private void enableTranslucentNavigation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        enableTranslucentNavigation();
        setContentView(PictureLayoutRes.activity_video_cropper);


        videoView = findViewById(PictureIdRes.vv_cropper);
        thumbRecycler = findViewById(PictureIdRes.rv_thumb_holder);
        dragWindow = findViewById(PictureIdRes.view_drag_window);

        readVideoPath();

        videoView.getHolder().addCallback(this);

        durationReader = new VideoMetadataReader(videoPath);

        padding = ScreenUtils.dp2px(this, 24);
        // The strip width is the screen width minus 24 dp on each side. Each thumbnail gets a
        // tenth of it, so ten thumbnails fill the strip and any more scroll horizontally.
        thumbWidth = ScreenUtils.getScreenWidth(this) - padding * 2;
        thumbRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        thumbAdapter = new ThumbAdapter(this, thumbWidth / 10.f);
        thumbRecycler.setAdapter(thumbAdapter);

        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        String duration = durationReader.getDuration();
                        emitter.onNext(duration);
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.newThread())   //订阅在新线程中（异步）
                .observeOn(AndroidSchedulers.mainThread())  //响应在主线程（主要是更新UI）
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can stop the read and drop its result.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(String s) {
                        // The reader's value is parsed as milliseconds and rounded half up to
                        // whole seconds: "12345" gives 12000 and "12500" gives 13000.
                        float second = Long.parseLong(s) / 1000.0f;
                        BigDecimal decimal = new BigDecimal(second);
                        durationMs = decimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue() * 1000;
                        Log.e("hcx_VideoCropActivity", "视频总时长：" + durationMs);
                        // Extraction waits for the duration because the thumbnail count and end
                        // time depend on it.
                        startThumbExtraction(durationMs);
                    }

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {}
                });

        dragWindow.setOnDragListener(new CropDragWindowView.OnDragListener() {
            @Override
            public void onDragComplete(float leftDoorX, float rightDoorX, float doorWidth) {
                Log.d("hcx_VideoCropActivity", "onDragComplete: start " + leftDoorX
                    + ", end " + rightDoorX + ", width " + doorWidth);
                // Each post position divided by the reported width is a fraction of durationMs;
                // e.g. leftDoorX 491, doorWidth 982 and durationMs 20000 give cropStartMs 10000.
                cropStartMs = (int) (leftDoorX / doorWidth * durationMs);
                cropEndMs = (int) (rightDoorX / doorWidth * durationMs);
                getVideoCropper().playVideoInRange(videoPath, videoView.getHolder().getSurface(),
                        cropStartMs, cropEndMs);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a duration read still in progress, so its result never reaches onNext.
        if (disposables != null && !disposables.isDisposed()){
            disposables.dispose();
            disposables.clear();
        }
        // Drops thumbnail messages still queued, so none reach the adapter after destruction.
        handler.removeCallbacksAndMessages(null);
        getVideoCropper().releaseVideo();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Playback needs a live Surface, so it starts here rather than in onCreate.
        getVideoCropper().playVideo(videoPath, videoView.getHolder().getSurface());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The surface is no longer valid, so the player is released with it.
        getVideoCropper().releaseVideo();
    }
}
