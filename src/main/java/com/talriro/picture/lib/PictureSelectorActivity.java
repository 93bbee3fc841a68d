/*
 * Shows a grid of device media to pick from, or in camera mode skips the grid and goes straight to
 * the camera, then hands the chosen or captured LocalMedia back to the caller. onCreate picks the
 * mode from config.isCamera. Gallery mode builds the views and the grid adapter, then loads media
 * once storage permission is granted. Camera mode shows an empty full-screen layout and asks for
 * camera permission. Results come back through onActivityResult for the camera and for UCrop, and
 * through a LiveDataBus observer for events posted from other screens. They end in deliverResult,
 * deliverMultiResult, deliverCropResult or cancelSelection. The inherited fields config,
 * selectedList, currentPath, cameraPath and context are shared by all of these paths.
 */
package com.talriro.picture.lib;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.talvetor.talriro.glide.loader.ImageLoader2;
import com.talvetor.talriro.permission.PermissionHelper;
import com.talvetor.talriro.permission.request.PermissionBuilder;
import com.talvetor.livedatabus.LiveDataBus;
import com.talriro.android.camera.preview.WYCameraActivity;
import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYStringUtils;
import com.talriro.picture.lib.adapter.PictureAlbumDirectoryAdapter;
import com.talriro.picture.lib.adapter.PictureImageGridCusorAdapter;
import com.talriro.picture.lib.config.MimeTypeUtils;
import com.talriro.picture.lib.config.PictureSelectionConfig;
import com.talriro.picture.lib.decoration.GridSpacingItemDecoration;
import com.talriro.picture.lib.m.AlbumFolder;
import com.talriro.picture.lib.model.LocalMedia;
import com.talriro.picture.lib.m.PictureEvent;
import com.talriro.picture.lib.n.RefreshMediaEvent;
import com.talriro.picture.lib.o.MediaLoader;
import com.talriro.picture.lib.p.PictureCacheManager;
import com.talriro.picture.lib.permission.PermissionCallback;
import com.talriro.picture.lib.r.CameraUtils;
import com.talriro.picture.lib.r.DensityUtils;
import com.talriro.picture.lib.r.DurationFormatter;
import com.talriro.picture.lib.r.MediaScanner;
import com.talriro.picture.lib.r.PictureUtils;
import com.talriro.picture.lib.r.ToastUtils;
import com.talriro.picture.lib.widget.AlbumPopupWindow;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for every clickable view, as the album listener for the popup and
 * as the selection listener for the grid adapter, so the callbacks below all run against the same
 * fields.
 */
public class PictureSelectorActivity extends PictureBaseActivity implements
        View.OnClickListener,
        PictureAlbumDirectoryAdapter.AlbumDirectoryListener,
        PictureImageGridCusorAdapter.ImageSelectionListener
{
    private static final String TAG = PictureSelectorActivity.class.getSimpleName();

    private TextView titleView;
    private RecyclerView recyclerView;
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView previewButton;
    private PictureImageGridCusorAdapter gridAdapter;
    private boolean hasSelection;
    private TextView emptyView;
    private RelativeLayout bottomBar;
    private ImageView backImage;
    private LinearLayout originalLayout;
    private ImageView originalCheckBox;
    private AlbumPopupWindow albumPopupWindow;
    /**
     * Created only in initView, so it stays null in camera mode, along with gridAdapter and the
     * other views.
     */
    private MediaLoader mediaLoader;
    private MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    private TextView durationCurrentView, durationTotalView;
    private Animation animation = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the mode branch so both modes receive bus events; it must be paired
        // with the removeObserver call in onDestroy.
        observeRefreshEvent();
        if (config.isCamera) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_empty);
            // Asks only on a fresh start: after a recreation the camera result still arrives
            // through onActivityResult, and asking again would launch the camera a second time.
            if (null == savedInstanceState) {
                // 拍照
                requestCameraPermission();
            }
        } else {
            setContentView(R.layout.picture_selector);
            initView(savedInstanceState);
        }
    }

    @SuppressLint("methodCount")
    private void initView(Bundle savedInstanceState) {
        bottomBar = (RelativeLayout) findViewById(R.id.rl_bottom);
        backImage = (ImageView) findViewById(R.id.picture_left_back);
        titleView = (TextView) findViewById(R.id.picture_title);
        cancelButton = (TextView) findViewById(R.id.picture_tv_cancel);
        previewButton = (TextView) findViewById(R.id.picture_tv_preview);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        confirmButton = (TextView) findViewById(R.id.tv_ok);
        originalLayout = (LinearLayout) findViewById(R.id.ll_original);
        originalCheckBox = (ImageView) findViewById(R.id.picture_original);

        originalLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        previewButton.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        titleView.setOnClickListener(this);

        String titleText = getString(R.string.picture_camera_roll);
        String allPhotosTitle = config.showOriginal ? getString(R.string.picture_all_photos) : titleText;
        // singleFolder wins over showOriginal. For example, showOriginal true with singleFolder
        // false gives the all-photos string, and with both true the single-album string is used.
        String folderTitle = config.singleFolder ? getString(R.string.picture_single_album) : allPhotosTitle;

        titleView.setText(folderTitle);

        albumPopupWindow = new AlbumPopupWindow(this);
        albumPopupWindow.setAnchorView(titleView);
        albumPopupWindow.setAlbumListener(this);
        if (savedInstanceState != null) {
            selectedList = PictureSelector.restoreSelectList(savedInstanceState);
        }

        setupRecyclerView();

        mediaLoader = new MediaLoader(this,
                config.mediaType);
        requestStoragePermission();

        final String folderName = titleView.getText().toString().trim();
        // cameraEnabled is narrowed by whether the starting title counts as a camera folder. Once
        // it is false it stays false for this config, so onAlbumChanged can no longer show the
        // camera item in any folder.
        if (config.cameraEnabled) {
            config.cameraEnabled = PictureUtils.isCameraFolder(folderName);
        }
        // The initial check state comes from config.originalChecked, and the ll_original click in
        // onClick keeps the two in step.
        if (config.showOriginalOption) {
            originalLayout.setVisibility(View.VISIBLE);
            originalCheckBox.setSelected(config.originalChecked);
        } else {
            originalLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The decoration and the layout manager share config.spanCount so the spacing matches the
     * columns. A 2dp gap is converted to pixels for the current screen density.
     */
    private void setupRecyclerView() {

        recyclerView.setHasFixedSize(true);
        int imageSelectorSpacingDecoration = DensityUtils.dpToPx(this, 2f);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(
                config.spanCount,
                imageSelectorSpacingDecoration, false));
        recyclerView.setLayoutManager(new GridLayoutManager(this, config.spanCount));
        // Turning off change animations makes notifyItemChanged, which the bus observer uses,
        // redraw a cell in place without a cross-fade. The cast relies on the animator being a
        // SimpleItemAnimator.
        if (recyclerView.getItemAnimator() != null) {
            SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
            animator.setSupportsChangeAnimations(false);
        }
        emptyView.setText(getString(R.string.picture_empty));
        PictureUtils.applyBoldStyle(emptyView);
        gridAdapter = new PictureImageGridCusorAdapter(context,
                config);
        gridAdapter.setImageSelectionListener(this);
        gridAdapter.setSelectedList(selectedList);
        recyclerView.setAdapter(gridAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Skips the image loader calls once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                // 滚动状态下不加载图片、处理停止和拖动状态
                if (newState == 0 || newState == 1) {
                    ImageLoader2.getInstance().resume(PictureSelectorActivity.this);
                } else {
                    ImageLoader2.getInstance().pause(PictureSelectorActivity.this);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @SuppressLint("methodCount")
    private void handleCameraResult(int requestCode, int resultCode, Intent data) {

        String path = data.getStringExtra("extra_file_path");
        int action = data.getIntExtra("extra_file_type", 0);
        LocalMedia imageMedia = null;
        if (WYStringUtils.isNotNull(path)) {
            imageMedia = new LocalMedia();
            imageMedia.setPath(path);
            if (action == 2) {
                Uri uri = MediaScanner.getMediaUri(new File(path).getAbsolutePath());
                addMediaUri(uri, path);
                imageMedia.setMimeType(MimeTypeUtils.getMimeType(path));
                imageMedia.setMediaType(1);
            } else if (action == 1) {
                imageMedia.setMediaType(2);
            }
        }

        List<LocalMedia> results = new ArrayList<>();
        // Trace: with type 2, a path and crop on, the path goes into currentPath, startCrop runs
        // and the result returns later under UCrop.REQUEST_CROP. With crop off and multiSelect on,
        // a one-item list goes to deliverMultiResult. Every other case, including type 1 or an
        // empty path, calls deliverResult with zero or one item.
        if (config.isCamera) {
            if (action == 2 && WYStringUtils.isNotNull(path)) {
                /* 图片 */
                if (config.crop) {
                    currentPath = path;
                    startCrop(path);
                    return;
                }
                if (config.multiSelect) {
                    if (imageMedia != null) {
                        results.add(imageMedia);
                    }
                    deliverMultiResult(results);
                    return;
                }
            }
            if (imageMedia != null) {
                results.add(imageMedia);
            }
            deliverResult(results);
        }
    }

    /**
     * observeForever has no lifecycle owner, so the observer stays attached and keeps this
     * activity reachable until onDestroy removes it.
     */
    private void observeRefreshEvent() {
        LiveDataBus.getInstance()
                .with(RefreshMediaEvent.class)
                .getLiveData()
                .observeForever(refreshObserver);
    }

    private Observer<PictureEvent> refreshObserver = new Observer<PictureEvent>() {
        @Override
        public void onChanged(PictureEvent pictureEvent) {
            // Code 2774 takes the event's list as the new selection and redraws only the event's
            // position. Code 2771 delivers the event's list in single or multi form according to
            // config.multiSelect, and an empty list is ignored.
            switch (pictureEvent.code) {
                case 2774:
                    List<LocalMedia> siftAlbumList = pictureEvent.mediaList;
                    // selectedList now points to the event's own list object, and the adapter
                    // receives that same object.
                    hasSelection = ((selectedList = siftAlbumList).size() > 0);
                    int position = pictureEvent.position;
                    gridAdapter.setSelectedList(selectedList);
                    gridAdapter.notifyItemChanged(position);
                    break;
                case 2771:
                    // 接收标准选择完成通知
                    List<LocalMedia> result = pictureEvent.mediaList;
                    if (result.size() > 0) {
                        if (config.multiSelect) {
                            deliverMultiResult(result);
                        } else {
                            deliverResult(result);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void requestCameraPermission() {
        PermissionBuilder builder = PermissionHelper.fromActivity(this)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        builder.setCallback(new PermissionCallback() {
            @Override
            public void onGranted() {
                takePhotoIfPermitted();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                super.onDenied(deniedPermissions);
                if (config.isCamera) {
                    cancelSelection();
                }
            }

            @Override
            protected void showDeniedToast(List<String> deniedPermissions) {
                ToastUtils.show(context, getString(R.string.picture_camera));
            }
        });
        builder.setRationaleEnabled(true);
        builder.request();
    }

    /**
     * loadMediaData runs only on grant. Without the permission the grid is never filled, and only
     * the toast is shown.
     */
    private void requestStoragePermission() {
        PermissionBuilder builder = PermissionHelper.fromActivity(this)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        builder.setCallback(new PermissionCallback() {
            @Override
            public void onGranted() {
                loadMediaData();
            }

            @Override
            protected void showDeniedToast(List<String> deniedPermissions) {
                ToastUtils.show(context, getString(R.string.picture_jurisdiction));
            }
        });
        builder.setRationaleEnabled(true);
        builder.request();
    }

    /**
     * Example: with 3 items selected, selection mode 2 and maxSelectNum 9, the label is formatted
     * with (3, 9). In mode 1 the maximum shown is always 1. An empty list disables both buttons.
     */
    public void updateConfirmButton(List<LocalMedia> selectedImages) {
        boolean enable = selectedImages.size() != 0;
        if (enable) {
            previewButton.setEnabled(true);
            previewButton.setSelected(true);
            confirmButton.setEnabled(true);
            confirmButton.setText(getString(R.string.picture_select_num,
                    selectedImages.size(),
                    (config.selectionMode == 1) ? 1 : config.maxSelectNum));
        } else {
            previewButton.setEnabled(false);
            previewButton.setSelected(false);
            confirmButton.setEnabled(false);
            confirmButton.setText(R.string.picture_please_select);
        }

    }

    /**
     * The second argument to queryMedia defaults to 0, is 2 when showOriginal is set, and is 1
     * when singleFolder is set, which is checked last and so wins. For example, with both flags
     * set it is 1.
     */
    protected void loadMediaData() {
        int mediaIndex = 0;
        if (config.showOriginal) {
            mediaIndex = 2;
        }

        if (config.singleFolder) {
            mediaIndex = 1;
        }
        Cursor data = mediaLoader.queryMedia(null, mediaIndex);
        // INVISIBLE rather than GONE keeps the empty view's space in the layout.
        if (data == null || data.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.INVISIBLE);
        }
        if (null != gridAdapter) {
            gridAdapter.swapCursor(data);
        }

        mediaLoader.setAlbumCallback(new MediaLoader.AlbumLoadCallback() {
            @Override
            public void onAlbumsLoaded(List<AlbumFolder> albums) {
                if (albumPopupWindow != null) {
                    albumPopupWindow.updateAlbums(albums);
                }
            }
        });

        // In single-folder mode the title loses its click and its drawables, so the album popup
        // can no longer be opened.
        if (config.singleFolder) {
            titleView.setClickable(false);
            titleView.setCompoundDrawables(null, null, null, null);
        } else {
            mediaLoader.setShowCamera(config.showOriginal);
        }
    }

    /**
     * Opens the camera only when CameraUtils.isCameraAvailable() returns false or the selector is
     * in camera mode; otherwise it does nothing.
     */
    public void takePhotoIfPermitted() {
        if (!CameraUtils.isCameraAvailable() || config.isCamera) {
            openCamera();
        }
    }


    public void openCamera() {
        // This request code must match the case in onActivityResult that routes to
        // handleCameraResult.
        WYCameraActivity.startCamera(this, 909);
    }


    @Override
    public void onSelectionChanged(List<LocalMedia> selectedImages) {
        updateConfirmButton(selectedImages);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reaches the switch. A cancel in camera mode closes this otherwise empty
        // screen, and a UCrop error shows its message.
        if (resultCode == RESULT_OK) {
            //返回图片、视频地址集合
            List<LocalMedia> result = new ArrayList<>();
            switch (requestCode) {
                case 909:
                    handleCameraResult(requestCode, resultCode, data);
                    break;
                // gridAdapter exists only in gallery mode, so its null check separates a crop
                // started from the grid from one started after a camera capture.
                case UCrop.REQUEST_CROP:
                    /*裁剪*/
                    String cutPath = UCrop.getOutput(data).getPath();
                    if (gridAdapter != null) {
                        /*非单独拍照*/
                        List<LocalMedia> selectedImages = gridAdapter.getSelectedImages();
                        LocalMedia image = null;
                        // The source is the first selected item. The new LocalMedia keeps its
                        // path, duration and size and adds the cropped path and the cropped file's
                        // mime type.
                        if (selectedImages != null && selectedImages.size() > 0) {
                            /*单选*/
                            image = selectedImages.get(0);
                        }
                        if (image != null) {
                            currentPath = image.getPath();
                            LocalMedia media = new LocalMedia(currentPath, image.getDuration(), false,
                                    image.getWidth(),
                                    image.getHeight()
                            );
                            media.setCutPath(cutPath);
                            media.setCut(true);
                            media.setMimeType(MimeTypeUtils.getMimeType(cutPath));
                            result.add(media);
                            deliverCropResult(result);
                        }
                    } else {
                        // The camera branch builds the single result from the inherited cameraPath
                        // rather than from a selected item.
                        if (config.isCamera) {
                            // 单独拍照仅返回一张
                            LocalMedia image = new LocalMedia(cameraPath, 0, false,
                                    config.cameraEnabled ? 1 : 0, 0);
                            image.setCut(true);
                            image.setCutPath(cutPath);
                            image.setMimeType(MimeTypeUtils.getMimeType(cutPath));
                            result.add(image);

                            // onResult Callback
                            deliverCropResult(result);
                        }
                    }

                    break;
                default:
                    break;
            }


        } else if (resultCode == RESULT_CANCELED) {
            if (config.isCamera) {
                cancelSelection();
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // UCrop stores its error under this extra key, and the toast shows that Throwable's
            // message.
            Throwable throwable = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
            ToastUtils.show(context, throwable.getMessage());
        }

    }

    @Override
    public void onBackPressed() {
        // The call to super comes first and cancelSelection follows, so a cancellation is reported
        // even after the default back handling has run.
        super.onBackPressed();
        cancelSelection();
    }

    @Override
    public void onClick(View view) {

        // The view ids are checked in separate if blocks, and at most one of them matches a given
        // view.
        final int id = view.getId();
        // While the album popup is open, back and cancel only close it; a second press cancels the
        // selection.
        if (id == R.id.picture_left_back || id == R.id.picture_tv_cancel) {
            if (albumPopupWindow.isShowing()) {
                albumPopupWindow.dismiss();
            } else {
                cancelSelection();
            }
        }

        // The title toggles the album popup. The popup opens only when the grid has items, and it
        // receives the current selection so it can mark the albums that hold selected media.
        if (id == R.id.picture_title) {
            if (albumPopupWindow.isShowing()) {
                albumPopupWindow.dismiss();
            } else {
                WYLogUtils.e(TAG, "浮窗 null != adapter  " + (null != gridAdapter) +
                        " adapter.getItemCount() " + (gridAdapter.getItemCount())
                );
                if (null != gridAdapter && gridAdapter.getItemCount() > 0) {
                    albumPopupWindow.showAsDropDown(bottomBar);
                    List<LocalMedia> selectedImages = gridAdapter.getSelectedImages();
                    WYLogUtils.e(TAG, "浮窗 selectedImages  " + selectedImages.size());

                    albumPopupWindow.setSelectedImages(selectedImages);

                }
            }
        }


        // The loop fills a new list with the same items, so previewSelectList and selectList are
        // two separate list objects. The preview is started with request code 69.
        if (id == R.id.picture_tv_preview) {
            List<LocalMedia> selectedImages = gridAdapter.getSelectedImages();
            List<LocalMedia> imageListBundle = new ArrayList<>();
            for (LocalMedia media : selectedImages) {
                imageListBundle.add(media);
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("previewSelectList", (Serializable) imageListBundle);
            bundle.putSerializable("selectList", (Serializable) selectedImages);
            bundle.putBoolean("bottom_preview", true);
            startActivityWithBundle(PicturePreviewActivity.class, bundle, 69);
            overridePendingTransition(R.anim.picture_slide_in, 0);
        }

        if (id == R.id.tv_ok) {
            List<LocalMedia> images = gridAdapter.getSelectedImages();
            LocalMedia image = null;
            if (images.size() > 0) {
                image = images.get(0);
            }
            int size = images.size();
            // The minimum applies only when minSelectNum is above 0 and the mode is 2. For
            // example, with a minimum of 2 and 1 item picked, the toast appears and nothing is
            // delivered.
            if (config.minSelectNum > 0) {
                if (config.selectionMode == 2
                        && size < config.minSelectNum) {
                    String msg = getString(R.string.picture_min_img_num, config.minSelectNum + "");
                    ToastUtils.show(context, msg);
                    return;
                }
            }
            // With crop on, only selection mode 1 acts, cropping the first selected item. This
            // relies on updateConfirmButton keeping the button disabled while nothing is selected.
            if (config.crop) {
                // 裁剪
                if (config.selectionMode == 1) {
                    // 单图模式
                    currentPath = image.getPath();
                    startCrop(currentPath);
                }
            } else {
                // 不裁剪
                if (config.multiSelect) {
                    deliverMultiResult(images);
                } else {
                    deliverResult(images);
                }
            }
        }


        // The check state is written back to config so that later reads of originalChecked see the
        // user's choice.
        if (id == R.id.ll_original) {
            originalCheckBox.setSelected(!originalCheckBox.isSelected());
            config.originalChecked = originalCheckBox.isSelected();
        }
    }



    public Handler handler = new Handler();

    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (mediaPlayer != null) {
                    durationCurrentView.setText(DurationFormatter.format(mediaPlayer.getCurrentPosition()));
                    seekBar.setProgress(mediaPlayer.getCurrentPosition());
                    seekBar.setMax(mediaPlayer.getDuration());
                    durationTotalView.setText(DurationFormatter.format(mediaPlayer.getDuration()));
                    handler.postDelayed(progressRunnable, 200);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注意防止内存泄露
        PictureCacheManager.getInstance().clear();
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        if (mediaPlayer != null) {
            if (handler != null) {
                handler.removeCallbacks(progressRunnable);
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        LiveDataBus.getInstance()
                .with(RefreshMediaEvent.class)
                .getLiveData()
                .removeObserver(refreshObserver);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != gridAdapter) {
            List<LocalMedia> selectedImages = gridAdapter.getSelectedImages();
            PictureSelector.saveSelectList(outState, selectedImages);
        }
    }

    @Override
    public void onAlbumChanged(String bucketDisplayName, String bucketId, int size) {
        boolean cameraFolder = PictureUtils.isCameraFolder(bucketDisplayName);
        boolean showCamera = config.cameraEnabled && cameraFolder;
        gridAdapter.setShowCameraItem(showCamera);
        titleView.setText(bucketDisplayName);
        Cursor data = mediaLoader.queryMedia(bucketId, size);
        gridAdapter.swapCursor(data);
        albumPopupWindow.dismiss();
    }
}
