/*
 * Bottom sheet with album, camera and cancel rows for picking images. The camera row requests the
 * CAMERA permission and, once it is granted, starts the picture selector. The album row opens a
 * gallery configured from SelectOptions and selectMode. Both routes hand their media to
 * returnResults, which feeds the path callback and the result callback, whichever are set. The
 * fluent setters must be called before the user taps a row, because the options are read when a
 * picker launches. The sheet dismisses itself right after launching either picker.
 */
package com.talvetor.yihuantong.widget.selectimg;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talvetor.talriro.permission.PermissionHelper;
import com.talvetor.talriro.permission.request.PermissionBuilder;
import com.talriro.picture.lib.PictureIdRes;
import com.talriro.picture.lib.PictureLayoutRes;
import com.talriro.picture.lib.entrance.GalleryBuilder;
import com.talriro.picture.lib.entrance.MediaPathResolver;
import com.talriro.picture.lib.entrance.OnMediaListSelectedListener;
import com.talriro.picture.lib.entrance.OnMediaSelectListener;
import com.talriro.picture.lib.entrance.PictureBuilder;
import com.talriro.picture.lib.entrance.PictureSelector;
import com.talriro.picture.lib.model.LocalMedia;
import com.talriro.picture.lib.permission.PermissionCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** 底部弹出的选择图片的样式 */
public class CreatePhotoBottomSheetDialog extends BottomSheetDialog implements View.OnClickListener {

  /**
   * Weak reference to the hosting activity, which both picker builders need; it may be cleared
   * once the activity is collected.
   */
  private WeakReference<Activity> activityRef;

  /**
   * Read when a picker launches, so changes made after a tap do not affect that launch.
   */
  private SelectOptions options = new SelectOptions();

  private TextView cameraView;
  private TextView cancelView;
  private TextView albumView;
  /**
   * In openGallery, 1 selects single mode and 2 multi mode; any other value sets neither.
   */
  public int selectMode;
  /**
   * When set, receives resolved file paths instead of media objects.
   */
  private PathCallback pathListener;
  private ResultCallback resultListener;

  public CreatePhotoBottomSheetDialog(@NonNull Context context) {
    super(context);
    // The context is cast to Activity, so a non-Activity context throws ClassCastException here.
    this.activityRef = new WeakReference<>((Activity) context);
    initView();
  }

  /**
   * Does nothing if the activity is gone. Otherwise it asks for the camera permission, and only in
   * onGranted builds and starts the selector. That callback re-reads activityRef and options at
   * that later moment.
   */
  private void openCamera() {
    if (activityRef != null && activityRef.get() != null) {

      final PermissionBuilder builder =
          PermissionHelper.fromContext(getContext())
              .permission(Manifest.permission.CAMERA);

      builder.setCallback(
          new PermissionCallback() {
            @Override
            public void onGranted() {
              PictureBuilder pictureBuilder =
                  PictureSelector.getInstance().createBuilder(activityRef.get());
              pictureBuilder.setCrop(options.isCrop());
              pictureBuilder.setMaxSize(2048);
              pictureBuilder.setGridCount(5);
              pictureBuilder.setShowCamera(options.isShowCamera());
              pictureBuilder.setAspectRatio(options.getAspectX(), options.getAspectY());
              pictureBuilder.setOutputPath(options.getOutputPath());
              pictureBuilder.setOnMediaSelectListener(
                  new OnMediaSelectListener() {
                    @Override
                    public void onMediaSelected(LocalMedia media) {
                      // An uncropped photo is passed on with compress true and a cropped one with
                      // false. This flag picks the path resolution mode in returnResults.
                      returnSingleResult(media, !options.isCrop());
                    }
                  });
              pictureBuilder.start();
            }
          });
      // request() comes last, because it starts the permission flow with the callback and
      // rationale setting already in place.
      builder.setRationaleEnabled(true);
      builder.request();
    }
  }

  /**
   * Inflates the sheet and routes the three rows to onClick, which tells them apart by the same
   * view ids.
   */
  private void initView() {
    View window = LayoutInflater.from(getContext()).inflate(PictureLayoutRes.dialogSelectPhoto, null);
    setContentView(window);
    albumView = window.findViewById(PictureIdRes.tvAlbum);
    cameraView = window.findViewById(PictureIdRes.tvCamera);
    cancelView = window.findViewById(PictureIdRes.tvCancel);
    albumView.setOnClickListener(this);
    cameraView.setOnClickListener(this);
    cancelView.setOnClickListener(this);
  }

  /**
   * Wraps one media item in a list, so that camera and gallery results share returnResults.
   */
  private void returnSingleResult(LocalMedia media, boolean compress) {
    List<LocalMedia> result = new ArrayList<>();
    result.add(media);
    returnResults(result, compress);
  }

  /**
   * The path callback gets paths resolved with mode 4 when compress is true and mode 0 otherwise.
   * The result callback gets the raw media list and the flag. Either, both or neither callback may
   * be set.
   */
  private void returnResults(List<LocalMedia> result, boolean compress) {
    if (pathListener != null) {
      List<String> pathList = null;
      if (compress) {
        pathList =
            MediaPathResolver.INSTANCE.resolvePaths(result, 4);
      } else {
        pathList =
            MediaPathResolver.INSTANCE.resolvePaths(result, 0);
      }
      pathListener.onPathsSelected(pathList);
    }

    if (resultListener != null) {
      resultListener.onMediaSelected(result, compress);
    }
  }

  /**
   * Unlike the camera route, this also passes the preselected list, max count, crop size and
   * preview flag.
   */
  private void openGallery() {
    GalleryBuilder pictureBuilder = PictureSelector.getInstance().createGalleryBuilder(activityRef.get());
    pictureBuilder.setShowCamera(options.isShowCamera());
    pictureBuilder.setAspectRatio(options.getAspectX(), options.getAspectY());
    pictureBuilder.setSelectedList(options.getSelectedList());
    pictureBuilder.setMaxCount(options.getMaxCount());
    pictureBuilder.setCrop(options.isCrop());
    pictureBuilder.setMaxSize(2048);
    pictureBuilder.setGridCount(5);
    pictureBuilder.setCropSize(options.getCropWidth(), options.getCropHeight());
    pictureBuilder.setEnablePreview(options.isEnablePreview());

    switch (selectMode) {
      case 1:
        pictureBuilder.setSingleMode(true);
        break;
      case 2:
        pictureBuilder.setMultiMode(true);
        break;
    }
    pictureBuilder.setOnMediaListSelectedListener(
        new OnMediaListSelectedListener() {
          @Override
          public void onMediaListSelected(List<LocalMedia> result, boolean compress) {
            // Here the compress flag comes from the gallery itself, not from the crop setting.
            returnResults(result, compress);
          }
        });
    pictureBuilder.start();
  }

  /**
   * Each setter returns this so the calls can be chained before show().
   */
  public CreatePhotoBottomSheetDialog setCrop(boolean crop) {
    options.setCrop(crop);
    return this;
  }

  /**
   * Stores the mode in options and in the selectMode field that openGallery reads.
   */
  public CreatePhotoBottomSheetDialog setSelectMode(int selectMode) {
    options.setSelectMode(selectMode);
    this.selectMode = selectMode;
    return this;
  }

  public CreatePhotoBottomSheetDialog setResultListener(ResultCallback listener) {
    this.resultListener = listener;
    return this;
  }

  public CreatePhotoBottomSheetDialog setMaxCount(int count) {
    options.setMaxCount(count);
    return this;
  }

  public CreatePhotoBottomSheetDialog setEnablePreview(boolean enablePreview) {
    options.setEnablePreview(enablePreview);
    return this;
  }

  public CreatePhotoBottomSheetDialog setCropSize(int cropW, int cropH) {
    options.setCropWidth(cropW);
    options.setCropHeight(cropH);
    return this;
  }

  @Override
  public void onClick(View v) {
    // Album and camera dismiss the sheet straight after launching. A pending camera permission
    // callback still runs afterwards, since it only uses this object's fields.
    int vId = v.getId();
    if (PictureIdRes.tvCancel == vId) {
      dismiss();
    } else if (PictureIdRes.tvAlbum == vId) {
      openGallery();
      dismiss();
    } else if (PictureIdRes.tvCamera == vId) {
      openCamera();
      dismiss();
    }
  }

  /**
   * Receives the picked media together with the compress flag chosen by the picker route.
   */
  public interface ResultCallback {

    void onMediaSelected(List<LocalMedia> result, boolean compress);
  }

  /**
   * Receives paths resolved by MediaPathResolver.
   */
  public interface PathCallback {

    void onPathsSelected(List<String> pathList);
  }
}
