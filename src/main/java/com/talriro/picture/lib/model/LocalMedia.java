/*
 * Value object for one media item that travels between screens either serialized or parcelled.
 * Path fields start as empty strings rather than null. Identity is the file path alone: equals and
 * hashCode ignore every other field, so a list lookup finds an item whatever its crop or
 * compression state. writeToParcel and the Parcel constructor must list the fields in the same
 * order, since a parcel carries no field names.
 */
package com.talriro.picture.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One picked image or video. mediaType is 1 for an image and 2 for a video; cutPath is set after a
 * crop, compressPath after compression.
 */
public final class LocalMedia implements Serializable, Parcelable {

    private String path = "";
    private String cutPath = "";
    private String compressPath = "";
    private String mimeType = "";
    private long duration;
    private boolean checked;
    private boolean cut;
    private boolean compressed;
    private int mediaType;
    private int width;
    private int height;

    public LocalMedia() {
    }

    /**
     * Leaves mediaType at 0 and the mime type empty; set them afterwards if they are needed.
     */
    public LocalMedia(String path, long duration, boolean checked, int width, int height) {
        this.path = path;
        this.duration = duration;
        this.checked = checked;
        this.width = width;
        this.height = height;
    }

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getCutPath() { return cutPath; }
    public void setCutPath(String cutPath) { this.cutPath = cutPath; }
    public String getCompressPath() { return compressPath; }
    public void setCompressPath(String compressPath) { this.compressPath = compressPath; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public long getDuration() { return duration; }
    public boolean isChecked() { return checked; }
    public boolean isCut() { return cut; }
    public void setCut(boolean cut) { this.cut = cut; }
    public boolean isCompressed() { return compressed; }
    public void setCompressed(boolean compressed) { this.compressed = compressed; }
    public int getMediaType() { return mediaType; }
    public void setMediaType(int mediaType) { this.mediaType = mediaType; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }

    /** Same file = same media, so a selection list can be searched by path. */
    @Override
    public boolean equals(Object o) {
        // Two items with the same path are equal even when one is cropped and the other is not.
        return o instanceof LocalMedia && path != null && path.equals(((LocalMedia) o).path);
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, so equal items always produce equal hash
        // codes.
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(cutPath);
        dest.writeString(compressPath);
        dest.writeString(mimeType);
        dest.writeLong(duration);
        // Booleans are written as 1 or 0 ints, and the reader treats only 1 as true.
        dest.writeInt(checked ? 1 : 0);
        dest.writeInt(cut ? 1 : 0);
        dest.writeInt(compressed ? 1 : 0);
        dest.writeInt(mediaType);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    /**
     * Reads the fields back in the exact order they were written; a new field must be added at the
     * same place in both methods.
     */
    protected LocalMedia(Parcel in) {
        path = in.readString();
        cutPath = in.readString();
        compressPath = in.readString();
        mimeType = in.readString();
        duration = in.readLong();
        checked = in.readInt() == 1;
        cut = in.readInt() == 1;
        compressed = in.readInt() == 1;
        mediaType = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    /**
     * The Parcelable machinery finds this public static field by name to rebuild items and arrays.
     */
    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel source) {
            return new LocalMedia(source);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
