package com.talriro.picture.lib.m;

/**
 * One album (media store bucket): its id, name, first image and how many items it holds.
 */
public class AlbumFolder {
    /**
     * This is null for the camera roll entry that MediaLoader puts first, which counts every
     * album.
     */
    public String bucketId;
    public String name;
    public String firstImagePath;
    public int count;
}
