/*
 * Runs a full-screen portrait capture screen that asks for camera permission, opens the camera
 * once its preview surface exists, and lets a tap take a photo or, when the config allows, a long
 * press record a video. A single integer state decides which views are shown, and updateState is
 * the one place that toggles them. updateState also merges pending drawings into the photo and
 * closes the camera once the screen leaves preview. A captured photo can be drawn on in five
 * colours before it is confirmed. Confirming saves the photo, or passes on the recorded video
 * path, as the activity result. CameraManager is a shared singleton, so opening, closing and
 * pausing it follow surface callbacks and lifecycle events.
 */
package com.talriro.android.camera.preview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.talvetor.talriro.permission.PermissionHelper;
import com.talvetor.talriro.permission.callback.PermissionCallback;
import com.talvetor.talriro.permission.request.PermissionBuilder;
import com.talriro.android.camera.video.play.PlayVideoActivity;
import com.talriro.android.utils.WYStringUtils;
import com.talriro.picture.lib.PictureAnimRes;
import com.talriro.picture.lib.PictureColorRes;
import com.talriro.picture.lib.PictureDrawableRes;
import com.talriro.picture.lib.PictureIdRes;
import com.talriro.picture.lib.PictureLayoutRes;
import com.talriro.picture.lib.config.PictureSelectionConfig;

import media.camera.lib.core.camera.CameraCallback;
import media.camera.lib.core.camera.CameraManager;
import media.camera.lib.core.util.BitmapUtils;
import media.util.MediaFileUtils;
import media.util.ScreenUtils;
import media.util.SynthesisImageTask;

import java.util.List;

public class WYCameraActivity extends AppCompatActivity implements CameraCallback, View.OnClickListener {
    /**
     * Set in onCreate from the shared singleton, after any config from the launching intent has
     * been copied into it. Its openTakeVideo flag picks the hint text and enables recording.
     */
    private PictureSelectionConfig selectionConfig;
    private VideoView videoView;
    private ImageView takePhotoButton;
    private ImageView closeButton;
    private CaptureRecordView captureRecordView;
    private TextView hintText;
    private ImageView retakeButton;
    private TextView confirmButton;
    private LinearLayout bottomBar;
    private ImageView paintToggleButton;
    private PhotoMarkView photoMarkView;
    private LinearLayout colorPanel;
    private ImageView firstColorButton;
    private ImageView secondColorButton;
    private ImageView thirdColorButton;
    private ImageView fourthColorButton;
    private ImageView fifthColorButton;
    private ImageView photoView;
    private View maskView;
    /**
     * Path of the last recorded video; onActivityResult replaces it with the path returned by the
     * playback screen.
     */
    private String mVideoPath;
    /**
     * The photo currently shown. updatePhotoDisplay recycles the previous bitmap and takes
     * ownership of the new one.
     */
    private Bitmap photoBitmap;
    private Context mContext;
    /**
     * Preview height divided by width, measured from the video view on the first surface creation;
     * 0 means not yet measured. For example, 1080 wide and 1920 high gives about 1.78. The value
     * is passed to preview, recording and camera switching.
     */
    private float mAspect = 0.0F;
    /**
     * Last positive duration reported during the current recording; it is reset to 0 on each stop.
     */
    private long mRecordDuration = 0L;
    /**
     * Screen state, starting in preview (1).
     */
    private int state = 1;
    private Handler mHandler = new Handler();
    /**
     * Index 0 to 4 of the chosen paint colour, re-highlighted each time paint mode is entered.
     */
    private int mColorStatue = 0;
    /**
     * Clears the hint; it is posted two seconds after each entry into preview.
     */
    private Runnable hintResetTask = new Runnable() {
        @Override
        public void run() {
            WYCameraActivity.this.hintText.setText("");
        }
    };
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.d("hcx_WYCameraActivity", "mPreviewCallback surfaceCreated: mState " + WYCameraActivity.this.state);
            float measuredWidth = (float)WYCameraActivity.this.videoView.getMeasuredWidth();
            float measuredHeight = (float)WYCameraActivity.this.videoView.getMeasuredHeight();
            // Only the first surface creation sets the aspect, so later surface recreations keep
            // the original ratio.
            if (WYCameraActivity.this.mAspect == 0.0F) {
                WYCameraActivity.this.mAspect = measuredHeight / measuredWidth;
            }

            // The camera is opened off the main thread and only while in preview. onCameraOpened
            // then starts the preview on this surface.
            if (WYCameraActivity.this.state == 1) {
                (new Thread() {
                    @Override
                    public void run() {
                        CameraManager.getInstance().openCamera(WYCameraActivity.this);
                    }
                }).start();
            }

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d("hcx_WYCameraActivity", "surfaceDestroyed: ");
            CameraManager.getInstance().closeCamera();
        }
    };
    private CaptureRecordView.CaptureListener captureListener = new CaptureRecordView.CaptureListener() {
        @Override
        public void onCapture() {
            CameraManager.getInstance().capturePhoto(new CameraManager.PhotoCallback() {
                @Override
                public void onCaptured(Bitmap bm, boolean isFull) {
                    Log.d("hcx_WYCameraActivity", "captureResult: ");
                    // Full captures are stretched to fill the view, while others are fitted inside
                    // it with their proportions kept.
                    if (isFull) {
                        WYCameraActivity.this.photoView.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else {
                        WYCameraActivity.this.photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }

                    // Moving to state 4 shows the photo view and closes the camera before the
                    // bitmap is set.
                    WYCameraActivity.this.updateState(4);
                    WYCameraActivity.this.updatePhotoDisplay(bm);
                }
            });
        }
    };
    private CaptureRecordView.RecordListener recordListener = new CaptureRecordView.RecordListener() {
        @Override
        public boolean onRecordStart() {
            // Single-element arrays let the anonymous callback write values that this method reads
            // after request().
            final boolean[] result = new boolean[]{false};
            // Set once request() returns: a grant from the permission dialog comes after the
            // press has ended, so it starts nothing and the next long press records.
            final boolean[] returned = new boolean[]{false};
            PermissionBuilder permission = PermissionHelper.fromActivity(WYCameraActivity.this).permission(new String[]{Manifest.permission.RECORD_AUDIO});
            permission.setCallback(new PermissionCallback<List<String>>() {
                @Override
                public void onGranted(List<String> permissions) {
                    if (returned[0]) {
                        return;
                    }
                    // When onGranted runs before request() returns, this result is what
                    // onRecordStart reports.
                    result[0] = CameraManager.getInstance().startRecording(WYCameraActivity.this.videoView.getHolder().getSurface(), WYCameraActivity.this.mAspect, WYCameraActivity.this);
                    if (result[0]) {
                        WYCameraActivity.this.hintText.setText("");
                    }

                }

                @Override
                public void onDenied(List<String> permissions) {
                }
            });
            permission.setRationaleEnabled(true);
            permission.request();
            returned[0] = true;
            return result[0];
        }

        @Override
        public void onRecordDuration(long maxDuration) {
            // Non-positive reports leave the stored duration unchanged.
            if (maxDuration > 0L) {
                WYCameraActivity.this.mRecordDuration = maxDuration;
            }

        }

        @Override
        public void onRecordStop() {
            WYCameraActivity.this.hintText.setText("");
            // If no positive duration was reported since the last stop, the value is still 0, and
            // stopRecording is told the clip is too short.
            boolean isTooShort = WYCameraActivity.this.mRecordDuration < 1L;
            WYCameraActivity.this.mRecordDuration = 0L;
            CameraManager.getInstance().stopRecording(isTooShort, new CameraManager.VideoCallback() {
                @Override
                public void onVideoRecorded(String videoPath, Bitmap firstFrame) {
                    // Only a path that passes the check moves to state 3. It then opens the
                    // playback screen with request code 101, whose answer onActivityResult
                    // handles.
                    if (WYStringUtils.isNotNull(videoPath)) {
                        WYCameraActivity.this.mVideoPath = videoPath;
                        WYCameraActivity.this.updateState(3);
                        PlayVideoActivity.start(WYCameraActivity.this, videoPath, 101);
                    }

                }
            });
        }
    };
    /**
     * Drawing start moves to state 6, which hides the bottom bar, paint toggle and colour panel;
     * drawing stop returns to state 5, where they reappear.
     */
    private PhotoMarkView.PaintCallback paintCallback = new PhotoMarkView.PaintCallback() {
        @Override
        public void onPaintStop() {
            Log.d("hcx_WYCameraActivity", "onPaintStop: ");
            WYCameraActivity.this.updateState(5);
        }

        @Override
        public void onPaintStart() {
            Log.d("hcx_WYCameraActivity", "onPaintStart: ");
            WYCameraActivity.this.updateState(6);
        }
    };

    /**
     * Returns to live preview from any state. Only states 4 and above reopen the camera here; from
     * a lower state, reopening is left to the surface callback.
     */
    private void backToPreview() {
        Log.d("hcx_WYCameraActivity", "backToPreview: ");
        // Clearing the paths first keeps updateState(1) from merging the drawing into the photo.
        if (this.state == 5 || this.state == 6) {
            this.photoMarkView.clearPaths();
        }

        if (this.state >= 4) {
            (new Thread() {
                @Override
                public void run() {
                    CameraManager.getInstance().openCamera(WYCameraActivity.this);
                }
            }).start();
        }

        this.updateState(1);
        BitmapUtils.recycle(this.photoBitmap);
    }

    /**
     * All view setup waits for the camera grant, and a denial closes the screen with no result
     * set.
     */
    private void requestCameraPermission() {
        PermissionBuilder permission = PermissionHelper.fromActivity(this).permission(new String[]{Manifest.permission.CAMERA});
        permission.setCallback(new PermissionCallback<List<String>>() {
            @Override
            public void onGranted(List<String> permissions) {
                WYCameraActivity.this.initView();
            }

            @Override
            public void onDenied(List<String> permissions) {
                WYCameraActivity.this.finish();
            }
        });
        permission.setRationaleEnabled(true);
        permission.request();
    }

    /**
     * State 3 returns the video path as type 1. State 4 saves the photo and returns it as type 2.
     * State 5 first merges the drawing into the photo and saves that result. In any other state
     * nothing happens.
     */
    private void confirmSelection() {
        if (this.state == 3) {
            this.finishWithResult(this.mVideoPath, 1);
        } else if (this.state == 4) {
            this.saveBitmapAndFinish(this.photoBitmap);
        } else if (this.state == 5) {
            this.mergePaintAsync(new SynthesisImageTask.SynthesisCallback() {
                @Override
                public void onSynthesized(Bitmap resultBm) {
                    Log.d("hcx_WYCameraActivity", "savePaintToPicture onComplete: ");
                    // The paths are cleared before updateState(4) so that call finds nothing left
                    // to merge.
                    WYCameraActivity.this.photoMarkView.clearPaths();
                    WYCameraActivity.this.updateState(4);
                    WYCameraActivity.this.updatePhotoDisplay(resultBm);
                    WYCameraActivity.this.saveBitmapAndFinish(resultBm);
                }
            });
        }

    }

    private void finishWithCancel() {
        this.setResult(RESULT_CANCELED, new Intent());
        this.finish();
        this.overridePendingTransition(PictureAnimRes.close_enter, PictureAnimRes.close_exit);
    }

    /**
     * Callers pass type 1 for video and 2 for an image; both values go back under fixed extra keys
     * with RESULT_OK.
     */
    private void finishWithResult(String filePath, int fileType) {
        Intent intent = new Intent();
        intent.putExtra("extra_file_path", filePath);
        intent.putExtra("extra_file_type", fileType);
        this.setResult(RESULT_OK, intent);
        this.finish();
        this.overridePendingTransition(PictureAnimRes.close_enter, PictureAnimRes.close_exit);
    }

    private void saveBitmapAndFinish(final Bitmap resultBm) {
        // The bitmap is written on the calling thread before the screen finishes, so the returned
        // path is written before finishing.
        String imagePath = MediaFileUtils.createImagePath(this.mContext);
        BitmapUtils.saveToFile(resultBm,imagePath);
        this.finishWithResult(imagePath, 2);
    }

    /**
     * Hands the photo and the drawing layer, in that order, to the task along with the photo view;
     * the merged bitmap comes back through the callback.
     */
    private void mergePaintAsync(SynthesisImageTask.SynthesisCallback callback) {
        (new SynthesisImageTask(this.photoView, callback)).execute(new Bitmap[]{this.photoBitmap, this.photoMarkView.getCanvasBitmap()});
    }

    private void applyWindowFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // translucent navigation bar
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

    }

    /**
     * The shared config is parcelled under "data" inside a bundle that is also stored under
     * "data", which onCreate unpacks. The result arrives on the caller's request code.
     */
    public static void startCamera(Activity mContext, int PictureRequestCode) {
        Intent intent = new Intent(mContext, WYCameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", PictureSelectionConfig.getInstance());
        intent.putExtra("data", bundle);
        mContext.startActivityForResult(intent, PictureRequestCode);
        mContext.overridePendingTransition(PictureAnimRes.open_enter, PictureAnimRes.open_exit);
    }

    private void applyStatusBarPadding() {
        // The padding is 16dp on every side, and the bottom also adds the status bar height. For
        // example, at density 3, 16dp is 48px; with a 72px status bar the bottom becomes 120px.
        int padding = ScreenUtils.dpToPx(this, 16);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this) + padding;
        this.bottomBar.setPadding(padding, padding, padding, statusBarHeight);
    }

    /**
     * All five buttons are reset to normal before one is highlighted, so an index outside 0 to 4
     * leaves none highlighted.
     */
    private void updateColorSelection(int index) {
        this.mColorStatue = index;
        this.firstColorButton.setImageResource(PictureDrawableRes.first_color_normal);
        this.secondColorButton.setImageResource(PictureDrawableRes.second_color_normal);
        this.thirdColorButton.setImageResource(PictureDrawableRes.third_color_normal);
        this.fifthColorButton.setImageResource(PictureDrawableRes.fifth_color_normal);
        this.fourthColorButton.setImageResource(PictureDrawableRes.fourth_color_normal);
        switch(index) {
        case 0:
            this.firstColorButton.setImageResource(PictureDrawableRes.first_color_selected);
            break;
        case 1:
            this.secondColorButton.setImageResource(PictureDrawableRes.second_color_selected);
            break;
        case 2:
            this.thirdColorButton.setImageResource(PictureDrawableRes.third_color_selected);
            break;
        case 3:
            this.fourthColorButton.setImageResource(PictureDrawableRes.fourth_color_selected);
            break;
        case 4:
            this.fifthColorButton.setImageResource(PictureDrawableRes.fifth_color_selected);
        }

    }

    /**
     * The new bitmap is shown before the old one is recycled, so the view never holds a recycled
     * bitmap.
     */
    private void updatePhotoDisplay(Bitmap resultBm) {
        this.photoView.setImageBitmap(resultBm);
        BitmapUtils.recycle(this.photoBitmap);
        this.photoBitmap = resultBm;
        Log.d("hcx_WYCameraActivity", "updatePhotoDisplay: ");
    }

    // 1: preview, 3: video recorded, 4: photo shown, 5: paint mode, 6: painting
    private void updateState(int state) {
        Log.d("hcx_WYCameraActivity", "updateState: " + state);
        this.state = state;
        // The photo and its mask show in states 4, 5 and 6.
        if (state >= 4) {
            this.setViewVisible(this.photoView, true);
            this.setViewVisible(this.maskView, true);
        } else {
            this.setViewVisible(this.photoView, false);
            this.setViewVisible(this.maskView, false);
        }

        if (state == 5 || state == 6) {
            this.setViewVisible(this.photoMarkView, true);
        } else {
            // Leaving paint mode with strokes starts an asynchronous merge. Its callback clears
            // the paths and re-enters state 4, so that second pass finds no paths and does not
            // merge again. For example, going from 5 to 4 with three strokes shows state 4 at once
            // and swaps in the merged photo later.
            if (this.photoMarkView.getPathSize() > 0) {
                this.mergePaintAsync(new SynthesisImageTask.SynthesisCallback() {
                    @Override
                    public void onSynthesized(Bitmap resultBm) {
                        WYCameraActivity.this.photoMarkView.clearPaths();
                        WYCameraActivity.this.updateState(4);
                        WYCameraActivity.this.updatePhotoDisplay(resultBm);
                    }
                });
            }

            this.setViewVisible(this.photoMarkView, false);
        }

        // The camera switch and close buttons appear only in preview.
        if (state == 1) {
            this.setViewVisible(this.takePhotoButton, true);
            this.setViewVisible(this.closeButton, true);
        } else {
            this.setViewVisible(this.takePhotoButton, false);
            this.setViewVisible(this.closeButton, false);
        }

        // The hint and capture control show in states up to 2. Only state 1 sets the hint text and
        // reschedules its clearing.
        if (state <= 2) {
            this.setViewVisible(this.hintText, true);
            this.setViewVisible(this.captureRecordView, true);
            if (state == 1) {
                if (this.selectionConfig.openTakeVideo) {
                    this.hintText.setText("轻触拍照，按住摄像");
                } else {
                    this.hintText.setText("轻触拍照");
                }

                // Removing the pending clear first keeps only one clear queued, timed two seconds
                // after the latest entry.
                this.mHandler.removeCallbacks(this.hintResetTask);
                this.mHandler.postDelayed(this.hintResetTask, 2000L);
            }
        } else {
            this.setViewVisible(this.hintText, false);
            this.setViewVisible(this.captureRecordView, false);
        }

        // The bottom bar, retake and confirm buttons show only in states 4 and 5, so they are
        // hidden while a stroke is being drawn in state 6.
        if (state >= 4 && state <= 5) {
            this.setViewVisible(this.bottomBar, true);
            this.applyStatusBarPadding();
            this.setViewVisible(this.retakeButton, true);
            this.setViewVisible(this.confirmButton, true);
        } else {
            this.setViewVisible(this.bottomBar, false);
            this.setViewVisible(this.retakeButton, false);
            this.setViewVisible(this.confirmButton, false);
        }

        if (state != 4 && state != 5) {
            this.setViewVisible(this.paintToggleButton, false);
        } else {
            this.setViewVisible(this.paintToggleButton, true);
        }

        // The colour panel shows only in state 5, with the saved colour highlighted again.
        if (state == 5) {
            this.setViewVisible(this.colorPanel, true);
            this.updateColorSelection(this.mColorStatue);
        } else {
            this.setViewVisible(this.colorPanel, false);
        }

        // Every state from 3 up closes the camera; backToPreview or surfaceCreated reopens it.
        if (state >= 3) {
            CameraManager.getInstance().closeCamera();
        }

    }

    /**
     * Null views are skipped and unchanged views are not
     * set again.
     */
    private void setViewVisible(View view, boolean visible) {
        if (view != null) {
            int visibility = visible ? View.VISIBLE : View.GONE;
            if (view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }

    }

    /**
     * Runs only after the camera grant and ends by entering preview. The undo button is bound
     * without a field. The selectionConfig check guards the flag read, although updateState(1)
     * reads the same flag unguarded.
     */
    private void initView() {
        this.videoView = (VideoView)this.findViewById(PictureIdRes.video_view);
        this.takePhotoButton = (ImageView)this.findViewById(PictureIdRes.camera_switch);
        this.closeButton = (ImageView)this.findViewById(PictureIdRes.camera_close);
        this.captureRecordView = (CaptureRecordView)this.findViewById(PictureIdRes.capture_record_view);
        this.hintText = (TextView)this.findViewById(PictureIdRes.hint_text);
        this.retakeButton = (ImageView)this.findViewById(PictureIdRes.retake_button);
        this.confirmButton = (TextView)this.findViewById(PictureIdRes.confirm_button);
        this.photoView = (ImageView)this.findViewById(PictureIdRes.photo_view);
        this.maskView = this.findViewById(PictureIdRes.mask_view);
        this.paintToggleButton = (ImageView)this.findViewById(PictureIdRes.paint_toggle);
        this.photoMarkView = (PhotoMarkView)this.findViewById(PictureIdRes.photo_mark_view);
        this.colorPanel = (LinearLayout)this.findViewById(PictureIdRes.color_panel);
        this.bottomBar = (LinearLayout)this.findViewById(PictureIdRes.bottom_bar);
        this.firstColorButton = (ImageView)this.findViewById(PictureIdRes.first_color);
        this.secondColorButton = (ImageView)this.findViewById(PictureIdRes.second_color);
        this.thirdColorButton = (ImageView)this.findViewById(PictureIdRes.third_color);
        this.fourthColorButton = (ImageView)this.findViewById(PictureIdRes.fourth_color);
        this.fifthColorButton = (ImageView)this.findViewById(PictureIdRes.fifth_color);
        this.retakeButton.setOnClickListener(this);
        this.paintToggleButton.setOnClickListener(this);
        this.firstColorButton.setOnClickListener(this);
        this.secondColorButton.setOnClickListener(this);
        this.thirdColorButton.setOnClickListener(this);
        this.fourthColorButton.setOnClickListener(this);
        this.fifthColorButton.setOnClickListener(this);
        (this.findViewById(PictureIdRes.undo_button)).setOnClickListener(this);
        // Camera opening hangs on this surface callback, so it is only registered once permission
        // is granted.
        this.videoView.getHolder().addCallback(this.surfaceCallback);
        this.takePhotoButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.captureRecordView.setCaptureListener(this.captureListener);
        this.captureRecordView.setRecordListener(this.recordListener);
        if (this.selectionConfig != null) {
            this.captureRecordView.setIsOpenTakeVideo(this.selectionConfig.openTakeVideo);
        }

        this.confirmButton.setOnClickListener(this);
        this.photoMarkView.setPaintCallback(this.paintCallback);
        this.updateState(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && requestCode == 101) {
            // If the extra is absent this becomes null, and that null is what a later confirm
            // would return.
            this.mVideoPath = data.getStringExtra("video_path");
            Log.d("hcx_WYCameraActivity", "onActivityResult: mVideoPath " + this.mVideoPath);
            int resultType = data.getIntExtra("result_type", 0);
            if (resultType == 1) {
                this.backToPreview();
            } else if (resultType == 2) {
                this.confirmSelection();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen with a cancel only from preview; from any other state it returns
        // to preview.
        if (this.state == 1) {
            this.finishWithCancel();
        } else {
            this.backToPreview();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == PictureIdRes.first_color) {
            this.updateColorSelection(0);
            this.photoMarkView.setColor(this.getResources().getColor(PictureColorRes.first_paint_color));
        } else if (id == PictureIdRes.second_color) {
            this.updateColorSelection(1);
            this.photoMarkView.setColor(this.getResources().getColor(PictureColorRes.second_paint_color));
        } else if (id == PictureIdRes.third_color) {
            this.updateColorSelection(2);
            this.photoMarkView.setColor(this.getResources().getColor(PictureColorRes.third_paint_color));
        } else if (id == PictureIdRes.fourth_color) {
            this.updateColorSelection(3);
            this.photoMarkView.setColor(this.getResources().getColor(PictureColorRes.fourth_paint_color));
        } else if (id == PictureIdRes.fifth_color) {
            this.updateColorSelection(4);
            this.photoMarkView.setColor(this.getResources().getColor(PictureColorRes.fifth_paint_color));
        } else if (id == PictureIdRes.undo_button) {
            this.photoMarkView.undo();
        } else if (id == PictureIdRes.paint_toggle) {
            if (this.state == 4) {
                this.updateState(5);
            } else if (this.state == 5) {
                this.updateState(4);
            }
        } else if (id == PictureIdRes.retake_button) {
            this.backToPreview();
        } else if (id == PictureIdRes.confirm_button) {
            this.confirmSelection();
        } else if (id == PictureIdRes.camera_switch) {
            // The button bound to camera_switch swaps cameras, reusing the current surface holder
            // and aspect.
            CameraManager.getInstance().switchCamera(this.videoView.getHolder(), this.mAspect);
        } else if (id == PictureIdRes.camera_close) {
            // The camera is closed before finishing rather than waiting for onDestroy.
            CameraManager.getInstance().closeCamera();
            this.finishWithCancel();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // full screen
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.applyWindowFlags();

        try {
            if (this.getIntent() != null) {
                Bundle bundle = this.getIntent().getBundleExtra("data");
                PictureSelectionConfig config = null;
                if (bundle != null) {
                    config = (PictureSelectionConfig)bundle.getParcelable("data");
                }

                if (config != null) {
                    PictureSelectionConfig.getInstance().copyFrom(config);
                }
            }
        } catch (Exception e) {
            Log.d("hcx_WYCameraActivity", "no data: ", e);
        } finally {
            this.selectionConfig = PictureSelectionConfig.getInstance();
        }

        this.setContentView(PictureLayoutRes.camera_activity);
        this.mContext = this;
        this.requestCameraPermission();
    }

    @Override
    protected void onDestroy() {
        // Stops playback, releases the camera and photo, and drops the pending hint clear so it
        // cannot run after destruction.
        super.onDestroy();
        if (this.videoView != null) {
            this.videoView.stopPlayback();
        }

        CameraManager.getInstance().closeCamera();
        BitmapUtils.recycle(this.photoBitmap);
        this.mHandler.removeCallbacks(this.hintResetTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.videoView != null) {
            this.videoView.pause();
        }

        CameraManager.getInstance().pausePreview(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CameraManager.getInstance().resumePreview(this);
    }

    @Override
    public void onCameraOpened() {
        Log.d("hcx_WYCameraActivity", "cameraHasOpened: ");
        CameraManager.getInstance().startPreview(this.videoView.getHolder(), this.mAspect);
    }
}
