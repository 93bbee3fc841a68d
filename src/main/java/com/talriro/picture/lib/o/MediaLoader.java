/*
 * Queries the media store for one media kind and builds the album list. queryMedia returns a
 * cursor of PROJECTION rows newest first, for one bucket or for all. setAlbumCallback runs that
 * query for all buckets, groups the rows by bucket id, optionally puts a combined entry in front,
 * stores the list in PictureCacheManager and then calls back. Everything runs on the calling
 * thread. setShowCamera must be called before setAlbumCallback to take effect.
 */
package com.talriro.picture.lib.o;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.talriro.picture.lib.m.AlbumFolder;
import com.talriro.picture.lib.p.PictureCacheManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's media store: the media of one album (or all), newest first, and the album list.
 * mediaType: 2 videos, anything else images.
 */
public class MediaLoader {

    public interface AlbumLoadCallback {
        void onAlbumsLoaded(List<AlbumFolder> albums);
    }

    /**
     * DATA holds the file path; the bucket columns give the album id and name used for grouping.
     */
    public static final String[] PROJECTION = {
            MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME};

    private final Context context;
    private final int mediaType;
    private boolean showCamera;

    public MediaLoader(Context context, int mediaType) {
        this.context = context;
        this.mediaType = mediaType;
    }

    private Uri contentUri() {
        return mediaType == 2 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    /**
     * The media of the album bucketId (null: every album). index is the caller's tab slot; the
     * query is the same for each.
     */
    public Cursor queryMedia(String bucketId, int index) {
        // A null bucket id leaves both selection and arguments null, which the resolver treats as
        // no filter. Otherwise the id is bound to the placeholder rather than written into the
        // selection text.
        String selection = bucketId == null ? null : MediaStore.MediaColumns.BUCKET_ID + "=?";
        String[] args = bucketId == null ? null : new String[]{bucketId};
        try {
            // The caller owns the returned cursor and must close it; a failing query gives null.
            return context.getContentResolver().query(contentUri(), PROJECTION, selection, args,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Loads the albums at once and hands them over; with showCamera the list starts with the camera
     * roll (every item).
     */
    public void setAlbumCallback(AlbumLoadCallback callback) {
        // Insertion order is kept, so albums appear in the order in which their newest item was
        // met.
        Map<String, AlbumFolder> folders = new LinkedHashMap<>();
        int total = 0;
        String firstPath = null;
        Cursor cursor = queryMedia(null, 0);
        // A null cursor gives an empty album list, plus a zero-count combined entry if showCamera
        // is on.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_ID));
                    // The first row seen for a bucket is its newest, so it becomes the cover. For
                    // example, rows from buckets A, B, A give A with count 2 and B with count 1,
                    // for a total of 3.
                    AlbumFolder folder = folders.get(id);
                    if (folder == null) {
                        folder = new AlbumFolder();
                        folder.bucketId = id;
                        folder.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
                        folder.firstImagePath = path;
                        folders.put(id, folder);
                    }
                    folder.count++;
                    if (firstPath == null) firstPath = path;
                    total++;
                }
            } finally {
                // Closed even when a column lookup throws.
                cursor.close();
            }
        }
        List<AlbumFolder> albums = new ArrayList<>();
        if (showCamera) {
            // The combined entry has no bucket id; its cover is the newest item overall and its
            // count covers all rows.
            AlbumFolder all = new AlbumFolder();
            all.name = "相机胶卷";
            all.firstImagePath = firstPath;
            all.count = total;
            albums.add(all);
        }
        albums.addAll(folders.values());
        // The cache is replaced before the callback runs, so the callback already finds the new
        // list there.
        PictureCacheManager.getInstance().setAlbums(albums);
        if (callback != null) callback.onAlbumsLoaded(albums);
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }
}
