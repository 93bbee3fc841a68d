/*
 * Picker settings that the bottom sheet passes into the gallery and camera builders. They are
 * Parcelable so they can travel in a Bundle or Intent. By default maxCount is 9, the list of
 * preselected media is empty, and the other flags and sizes are off or zero. writeToParcel and the
 * Parcel constructor must handle the fields in the same order; a field added on one side only
 * shifts every later read.
 */
package com.talvetor.yihuantong.widget.selectimg;

import android.os.Parcel;
import android.os.Parcelable;

import com.talriro.picture.lib.model.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class SelectOptions implements Parcelable {

  private boolean crop = false;
  private boolean showCamera = false;
  /**
   * Stored and parceled here, but the gallery launch in the dialog reads the dialog's own copy.
   */
  private int selectMode = 0;
  private int minCount = 0;
  private int gridCount = 0;
  private int cropWidth;
  private int cropHeight;
  private int aspectX = 0;
  private int aspectY = 0;

  private int maxCount = 9;
  private boolean enablePreview = false;
  private String outputPath;

  public String getOutputPath() {
    return outputPath;
  }

  /**
   * Preselected media. The getter returns this same list, so changes made by the caller alter
   * these options.
   */
  private List<LocalMedia> selectedList = new ArrayList<>();

  public int getCropHeight() {
    return cropHeight;
  }

  public int getCropWidth() {
    return cropWidth;
  }

  public int getAspectX() {
    return aspectX;
  }

  public int getAspectY() {
    return aspectY;
  }

  public int getMaxCount() {
    return maxCount;
  }

  public List<LocalMedia> getSelectedList() {
    return selectedList;
  }

  public SelectOptions() {
  }

  public boolean isCrop() {
    return crop;
  }

  public boolean isShowCamera() {
    return showCamera;
  }

  public boolean isEnablePreview() {
    return enablePreview;
  }

  public void setCrop(boolean crop) {
    this.crop = crop;
  }

  public void setCropHeight(int cropHeight) {
    this.cropHeight = cropHeight;
  }

  public void setSelectMode(int selectMode) {
    this.selectMode = selectMode;
  }

  public void setCropWidth(int cropWidth) {
    this.cropWidth = cropWidth;
  }

  public void setMaxCount(int maxCount) {
    this.maxCount = maxCount;
  }

  public void setEnablePreview(boolean enablePreview) {
    this.enablePreview = enablePreview;
  }

  @Override
  public int describeContents() {
    // Zero means no file descriptors are written.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Booleans go out as one byte each, 1 or 0, and are read back as non-zero.
    dest.writeByte(this.crop ? (byte) 1 : (byte) 0);
    dest.writeByte(this.showCamera ? (byte) 1 : (byte) 0);
    dest.writeInt(this.selectMode);
    dest.writeInt(this.minCount);
    dest.writeInt(this.gridCount);
    dest.writeInt(cropWidth);
    dest.writeInt(cropHeight);
    dest.writeInt(aspectX);
    dest.writeInt(aspectY);
    dest.writeInt(maxCount);
    dest.writeByte(this.enablePreview ? (byte) 1 : (byte) 0);
    // The list is written with writeTypedList, so LocalMedia must be Parcelable; the reader
    // rebuilds it with LocalMedia.CREATOR.
    dest.writeTypedList(this.selectedList);
    dest.writeString(outputPath);
  }

  protected SelectOptions(Parcel in) {
    // Reads in exactly the write order: two flag bytes, eight ints, the preview byte, the list,
    // then the path.
    this.crop = in.readByte() != 0;
    this.showCamera = in.readByte() != 0;
    this.selectMode = in.readInt();
    this.minCount = in.readInt();
    this.gridCount = in.readInt();
    cropWidth = in.readInt();
    cropHeight = in.readInt();
    aspectX = in.readInt();
    aspectY = in.readInt();
    this.maxCount = in.readInt();
    this.enablePreview = in.readByte() != 0;
    this.selectedList = in.createTypedArrayList(LocalMedia.CREATOR);
    outputPath = in.readString();
  }

  /**
   * Android uses this creator to rebuild instances and arrays from a Parcel.
   */
  public static final Creator<SelectOptions> CREATOR = new Creator<SelectOptions>() {
    @Override
    public SelectOptions createFromParcel(Parcel source) {
      return new SelectOptions(source);
    }

    @Override
    public SelectOptions[] newArray(int size) {
      return new SelectOptions[size];
    }
  };
}
