/*
 * Holds the options common to both entrance builders and runs the launch. start() lets the
 * subclass create the picker request, adds the shared options, attaches a headless
 * MediaResultFragment and starts the picker with that fragment as the result target. The result
 * comes back through the fragment's listener to the subclass's onResult. B is the subclass type,
 * so every setter returns it and chains with the subclass's own setters.
 */
package com.talriro.picture.lib.entrance;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.talriro.picture.lib.PictureSelectorBuilder;
import com.talriro.picture.lib.config.PictureSelectionConfig;
import com.talriro.picture.lib.model.LocalMedia;

import java.util.List;

/**
 * Options shared by the camera and gallery builders. start() opens the picker from the activity (a
 * FragmentActivity) and hands the picked media to onResult.
 */
abstract class MediaBuilder<B extends MediaBuilder<B>> {

    protected final Activity activity;
    protected boolean crop;
    protected boolean showCamera = true;
    protected int maxSize;
    protected int gridCount = 4;
    protected int aspectX;
    protected int aspectY;
    protected int cropWidth;
    protected int cropHeight;
    protected String outputPath;

    MediaBuilder(Activity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        // Unchecked cast; it holds because each subclass names itself as B.
        return (B) this;
    }

    public B setCrop(boolean crop) { this.crop = crop; return self(); }
    public B setShowCamera(boolean showCamera) { this.showCamera = showCamera; return self(); }
    /** Longest side of a cropped image, used when no crop size is set. */
    public B setMaxSize(int maxSize) { this.maxSize = maxSize; return self(); }
    public B setGridCount(int gridCount) { this.gridCount = gridCount; return self(); }
    public B setAspectRatio(int x, int y) { this.aspectX = x; this.aspectY = y; return self(); }
    public B setOutputPath(String outputPath) { this.outputPath = outputPath; return self(); }

    abstract PictureSelectorBuilder createBuilder(com.talriro.picture.lib.PictureSelector selector);

    abstract void onResult(List<LocalMedia> media, boolean isOriginal);

    public void start() {
        // Returns without launching, and without ever calling onResult, when the activity cannot
        // host a fragment or is finishing.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) return;
        PictureSelectorBuilder builder = createBuilder(com.talriro.picture.lib.PictureSelector.create(activity));
        builder.setCrop(crop).setAspectRatio(aspectX, aspectY).setSpanCount(gridCount);
        // An explicit crop size wins; otherwise maxSize gives a square, e.g. maxSize 1080 sends
        // 1080 by 1080. With neither set, no crop size is sent.
        if (cropWidth > 0 && cropHeight > 0) {
            builder.setCropSize(cropWidth, cropHeight);
        } else if (maxSize > 0) {
            builder.setCropSize(maxSize, maxSize);
        }
        if (outputPath != null && !outputPath.isEmpty()) builder.setCachePath(outputPath);
        // Written to the shared config instance, so it also holds for anything that reads that
        // instance later.
        PictureSelectionConfig.getInstance().cameraEnabled = showCamera;
        MediaResultFragment fragment = new MediaResultFragment();
        fragment.setListener(new MediaResultFragment.ResultListener() {
            @Override
            public void onResult(List<LocalMedia> media, boolean isOriginal) {
                MediaBuilder.this.onResult(media, isOriginal);
            }
        });
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "picture_media_result").commitNow();
        builder.start(activity, fragment, MediaResultFragment.REQUEST_CODE);
    }
}
