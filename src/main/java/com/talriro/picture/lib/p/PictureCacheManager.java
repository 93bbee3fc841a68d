/*
 * Process-wide holder for the current album list. All access is synchronized on the one instance.
 * getAlbums hands out a copy and setAlbums replaces the contents, so no caller ever holds the
 * stored list itself.
 */
package com.talriro.picture.lib.p;

import com.talriro.picture.lib.m.AlbumFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Albums found while the picker is open; cleared when it closes.
 */
public class PictureCacheManager {
    private static final PictureCacheManager INSTANCE = new PictureCacheManager();
    private final List<AlbumFolder> albums = new ArrayList<>();

    public static PictureCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<AlbumFolder> getAlbums() {
        return new ArrayList<>(albums);
    }

    public synchronized void setAlbums(List<AlbumFolder> list) {
        albums.clear();
        albums.addAll(list);
    }

    public synchronized void clear() {
        albums.clear();
    }
}
