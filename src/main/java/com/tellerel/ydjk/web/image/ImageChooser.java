/*
 * Starts one of three image pickers for a page request, each limited by request.options.count, and
 * turns picked media into file paths with getImagePaths. Results come back only through the
 * listener or callback passed to each method; the activity is the only state kept.
 */
package com.tellerel.ydjk.web.image;

import android.app.Activity;

import com.talriro.picture.lib.entrance.GalleryBuilder;
import com.talriro.picture.lib.entrance.MediaPathResolver;
import com.talriro.picture.lib.entrance.OnMediaListSelectedListener;
import com.talriro.picture.lib.entrance.OnMediaSelectListener;
import com.talriro.picture.lib.entrance.PictureBuilder;
import com.talriro.picture.lib.entrance.PictureSelector;
import com.talriro.picture.lib.model.LocalMedia;
import com.talvetor.yihuantong.widget.selectimg.CreatePhotoBottomSheetDialog;

import java.util.List;

/**
 * H5 选图: 相册 / 拍照 / 底部弹框二选一, 结果取本地路径 (即页面的 localId)
 */
public class ImageChooser {
    private final Activity activity;

    public ImageChooser(Activity activity) {
        this.activity = activity;
    }

    public void showChooseDialog(ImageRequest2 request, CreatePhotoBottomSheetDialog.ResultCallback callback) {
        new CreatePhotoBottomSheetDialog(activity)
                .setMaxCount(request.options.count)
                .setResultListener(callback)
                .show();
    }

    public void chooseFromAlbum(ImageRequest2 request, OnMediaListSelectedListener listener) {
        GalleryBuilder builder = PictureSelector.getInstance().createGalleryBuilder(activity);
        builder.setMaxCount(request.options.count);
        // A count above 1 turns on multi-select, anything else single mode, so ImageRequest's
        // forced count of 1 always gives single mode.
        if (request.options.count > 1) {
            builder.setMultiMode(true);
        } else {
            builder.setSingleMode(true);
        }
        builder.setOnMediaListSelectedListener(listener);
        builder.start();
    }

    public void takePhoto(ImageRequest2 request, OnMediaSelectListener listener) {
        PictureBuilder builder = PictureSelector.getInstance().createBuilder(activity);
        builder.setOnMediaSelectListener(listener);
        builder.start();
    }

    public List<String> getImagePaths(List<LocalMedia> media, int sizeType) {
        // Pass ImageRequest2.sizeType here so the page's original or compressed choice decides the
        // path returned for each item.
        return MediaPathResolver.INSTANCE.resolvePaths(media, sizeType);
    }
}
