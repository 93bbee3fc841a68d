package com.talriro.picture.lib.m;

import com.talriro.picture.lib.model.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Message from the preview to the picker: 2774 = the selection changed at position, 2771 = done,
 * deliver mediaList.
 */
public class PictureEvent {
    public int code;
    public int position;
    /**
     * The constructor replaces this, so the list is null when null is passed.
     */
    public List<LocalMedia> mediaList = new ArrayList<>();

    public PictureEvent(int code, List<LocalMedia> mediaList, int position) {
        this.code = code;
        this.mediaList = mediaList;
        this.position = position;
    }
}
