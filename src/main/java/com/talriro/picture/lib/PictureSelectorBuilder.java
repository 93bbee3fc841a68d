/*
 * Collects picker options into a PictureSelectionConfig and launches PictureSelectorActivity. Each
 * constructor starts from PictureSelectionConfig.getDefault(), and the camera constructor also
 * sets isCamera. Most setters write one or two config fields and return this so calls can be
 * chained. setShowOriginal and setShowCameraAndOriginal return void, so they end a chain. start
 * bundles PictureSelectionConfig.getInstance() under "data" and launches through the fragment so
 * the result reaches that fragment.
 */
package com.talriro.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.StyleRes;
import androidx.fragment.app.Fragment;

import com.talriro.picture.lib.config.PictureSelectionConfig;
import com.talriro.picture.lib.model.LocalMedia;
import com.talriro.picture.lib.r.CameraUtils;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorBuilder {

    /**
     * Every setter writes into this object, and the selector argument of the constructors is not
     * stored.
     */
    private PictureSelectionConfig config;

    /**
     * 构造函数
     */
    public PictureSelectorBuilder(PictureSelector selector) {
        config = PictureSelectionConfig.getDefault();
    }

    /**
     * 构造函数
     *
     * @param isCamera 是否拍照模式
     */
    public PictureSelectorBuilder(PictureSelector selector, boolean isCamera) {
        config = PictureSelectionConfig.getDefault();
        config.isCamera = isCamera;
    }

    /**
     * 添加自定义缓存文件夹
     */
    public PictureSelectorBuilder setCachePath(String cachePath) {
        config.cachePath = cachePath;
        return this;
    }

    /**
     * 是否多选
     */
    public PictureSelectorBuilder setMultiSelect(boolean multiSelect) {
        config.multiSelect = multiSelect;
        return this;
    }

    public PictureSelectorBuilder setVideoLimit(int size) {
        config.videoLimit = size;
        return this;
    }

    public PictureSelectorBuilder setCropSize(int width, int height) {
        config.cropWidth = width;
        config.cropHeight = height;
        return this;
    }


    /**
     * 最大视频数量
     */
    public PictureSelectorBuilder setMaxVideoNum(int num) {
        config.maxVideoNum = num;
        return this;
    }


    /**
     * 裁剪图片
     */
    public PictureSelectorBuilder setCrop(boolean crop) {
        config.crop = crop;
        return this;
    }

    /**
     * 显示原图选项
     */
    public void setShowOriginal(boolean show) {
        config.showOriginal = show;
    }


    /**
     * 显示拍照、原图选项
     */
    public void setShowCameraAndOriginal(boolean showCameraAndOriginal) {
        config.showOriginal = showCameraAndOriginal;
        config.singleFolder = showCameraAndOriginal;
    }

    /**
     * 显示原图选项
     */
    public PictureSelectorBuilder setShowOriginalOption(boolean showOriginalOption) {
        config.showOriginalOption = showOriginalOption;
        return this;
    }

    /**
     * 显示预览选项
     */
    public PictureSelectorBuilder setShowPreview(boolean showPreview) {
        config.showPreview = showPreview;
        return this;
    }

    /**
     * 主题样式设置
     */
    public PictureSelectorBuilder setThemeRes(@StyleRes int theme) {
        config.themeRes = theme;
        return this;
    }

    /**
     * 每行显示个数
     */
    public PictureSelectorBuilder setSpanCount(int spanCount) {
        config.spanCount = spanCount;
        return this;
    }


    /**
     * 最大选择数量
     */
    public PictureSelectorBuilder setMaxSelectNum(int maxSelectNum) {
        config.maxSelectNum = maxSelectNum;
        return this;
    }

    /**
     * 最小选择数量
     */
    public PictureSelectorBuilder setMinSelectNum(int minSelectNum) {
        config.minSelectNum = minSelectNum;
        return this;
    }

    /**
     * 已选择的图片集合
     */
    public PictureSelectorBuilder setSelectedList(List<LocalMedia> selectedList) {
        // A null argument becomes an empty list, so this setter never stores null.
        if (selectedList == null) {
            selectedList = new ArrayList<>();
        }
        config.selectedList = selectedList;
        return this;
    }

    /**
     * 选择模式
     */
    public PictureSelectorBuilder setSelectionMode(int mode) {
        config.selectionMode = mode;
        return this;
    }

    /**
     * 裁剪比例
     */
    public PictureSelectorBuilder setAspectRatio(int x, int y) {
        config.aspectRatioX = x;
        config.aspectRatioY = y;
        return this;
    }

    /**
     * 启动选择页
     *
     * @param requestCode 在 Fragment.onActivityResult() 中返回的请求码
     */
    public void start(Activity activity, Fragment fragment, int requestCode) {
        if (!CameraUtils.isCameraAvailable()) {
            Intent intent = new Intent(activity, PictureSelectorActivity.class);
            final Bundle bundle = new Bundle();
            bundle.putParcelable("data", PictureSelectionConfig.getInstance());
            intent.putExtra("data", bundle);
            fragment.startActivityForResult(intent, requestCode);
            activity.overridePendingTransition(R.anim.picture_slide_in, 0);
        }
    }
}
