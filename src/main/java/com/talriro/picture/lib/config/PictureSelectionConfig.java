package com.talriro.picture.lib.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.talriro.picture.lib.model.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of one picker run. getInstance() is the shared config that the screens read;
 * getDefault() resets it to the defaults first (a builder starts from there).
 * selectionMode: 1 single, 2 multiple. mediaType: 0 images and videos, 1 images, 2 videos.
 */
public final class PictureSelectionConfig implements Parcelable {

    public boolean isCamera;
    public boolean openTakeVideo;
    public String cachePath;
    public boolean multiSelect;
    public int videoLimit;
    public int cropWidth;
    public int cropHeight;
    public int maxVideoNum = 1;
    public boolean crop;
    public boolean showOriginal;
    public boolean singleFolder;
    public boolean showOriginalOption;
    public boolean showPreview = true;
    public int themeRes;
    public int spanCount = 4;
    public int maxSelectNum = 9;
    public int minSelectNum;
    public List<LocalMedia> selectedList = new ArrayList<>();
    public int selectionMode = 2;
    public int aspectRatioX;
    public int aspectRatioY;
    public int mediaType = 1;
    public boolean cameraEnabled = true;
    public boolean originalChecked;

    private static PictureSelectionConfig instance = new PictureSelectionConfig();

    public PictureSelectionConfig() {
    }

    public static PictureSelectionConfig getInstance() {
        return instance;
    }

    public static PictureSelectionConfig getDefault() {
        instance = new PictureSelectionConfig();
        return instance;
    }

    /** Takes every setting of other (the camera screen gets the config as a parcel). */
    public void copyFrom(PictureSelectionConfig other) {
        Parcel parcel = Parcel.obtain();
        other.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PictureSelectionConfig copy = new PictureSelectionConfig(parcel);
        parcel.recycle();
        for (java.lang.reflect.Field field : PictureSelectionConfig.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
            try {
                field.set(this, field.get(copy));
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isCamera ? 1 : 0);
        dest.writeInt(openTakeVideo ? 1 : 0);
        dest.writeString(cachePath);
        dest.writeInt(multiSelect ? 1 : 0);
        dest.writeInt(videoLimit);
        dest.writeInt(cropWidth);
        dest.writeInt(cropHeight);
        dest.writeInt(maxVideoNum);
        dest.writeInt(crop ? 1 : 0);
        dest.writeInt(showOriginal ? 1 : 0);
        dest.writeInt(singleFolder ? 1 : 0);
        dest.writeInt(showOriginalOption ? 1 : 0);
        dest.writeInt(showPreview ? 1 : 0);
        dest.writeInt(themeRes);
        dest.writeInt(spanCount);
        dest.writeInt(maxSelectNum);
        dest.writeInt(minSelectNum);
        dest.writeTypedList(selectedList);
        dest.writeInt(selectionMode);
        dest.writeInt(aspectRatioX);
        dest.writeInt(aspectRatioY);
        dest.writeInt(mediaType);
        dest.writeInt(cameraEnabled ? 1 : 0);
        dest.writeInt(originalChecked ? 1 : 0);
    }

    PictureSelectionConfig(Parcel in) {
        isCamera = in.readInt() == 1;
        openTakeVideo = in.readInt() == 1;
        cachePath = in.readString();
        multiSelect = in.readInt() == 1;
        videoLimit = in.readInt();
        cropWidth = in.readInt();
        cropHeight = in.readInt();
        maxVideoNum = in.readInt();
        crop = in.readInt() == 1;
        showOriginal = in.readInt() == 1;
        singleFolder = in.readInt() == 1;
        showOriginalOption = in.readInt() == 1;
        showPreview = in.readInt() == 1;
        themeRes = in.readInt();
        spanCount = in.readInt();
        maxSelectNum = in.readInt();
        minSelectNum = in.readInt();
        selectedList = in.createTypedArrayList(LocalMedia.CREATOR);
        selectionMode = in.readInt();
        aspectRatioX = in.readInt();
        aspectRatioY = in.readInt();
        mediaType = in.readInt();
        cameraEnabled = in.readInt() == 1;
        originalChecked = in.readInt() == 1;
    }

    public static final Creator<PictureSelectionConfig> CREATOR = new Creator<PictureSelectionConfig>() {
        @Override
        public PictureSelectionConfig createFromParcel(Parcel source) {
            return new PictureSelectionConfig(source);
        }

        @Override
        public PictureSelectionConfig[] newArray(int size) {
            return new PictureSelectionConfig[size];
        }
    };
}
