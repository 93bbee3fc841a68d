package com.talriro.picture.lib;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talriro.picture.lib.config.PictureSelectionConfig;
import com.talriro.picture.lib.model.LocalMedia;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared part of the picker screens: the config sent under "data", the current selection, crop
 * start and the ways the result leaves (extra_result_media, extra_result_is_original).
 */
public abstract class PictureBaseActivity extends AppCompatActivity {

    protected Context context;
    protected PictureSelectionConfig config;
    protected List<LocalMedia> selectedList = new ArrayList<>();
    /** Image being cropped. */
    protected String currentPath;
    /** Photo taken in camera-only mode. */
    protected String cameraPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getBundleExtra("data");
        PictureSelectionConfig sent = bundle == null ? null : (PictureSelectionConfig) bundle.getParcelable("data");
        config = sent != null ? sent : PictureSelectionConfig.getInstance();
        if (config.themeRes != 0) setTheme(config.themeRes);
        super.onCreate(savedInstanceState);
        context = this;
        if (config.selectedList != null) selectedList = new ArrayList<>(config.selectedList);
    }

    public abstract void requestCameraPermission();

    /** Makes a new camera file known to the media store, so albums show it. */
    protected void addMediaUri(Uri uri, String path) {
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, null, null);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    /** Crops the image at path with the configured aspect ratio and size; the answer arrives as UCrop.REQUEST_CROP. */
    protected void startCrop(String path) {
        cameraPath = config.isCamera ? path : cameraPath;
        File dir = config.cachePath != null ? new File(config.cachePath) : getCacheDir();
        dir.mkdirs();
        File out = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        UCrop crop = UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(out));
        if (config.aspectRatioX > 0 && config.aspectRatioY > 0) {
            crop = crop.withAspectRatio(config.aspectRatioX, config.aspectRatioY);
        }
        if (config.cropWidth > 0 && config.cropHeight > 0) {
            crop = crop.withMaxResultSize(config.cropWidth, config.cropHeight);
        }
        crop.start(this);
    }

    protected void startActivityWithBundle(Class<?> target, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, target);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    protected void deliverResult(List<LocalMedia> images) {
        Intent intent = PictureSelector.toResultIntent(images);
        intent.putExtra("extra_result_is_original", config.originalChecked);
        setResult(RESULT_OK, intent);
        finish();
    }

    protected void deliverMultiResult(List<LocalMedia> images) {
        deliverResult(images);
    }

    protected void deliverCropResult(List<LocalMedia> images) {
        deliverResult(images);
    }

    protected void cancelSelection() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
