package com.talriro.picture.lib.n;

import com.talriro.picture.lib.m.PictureEvent;
import com.talriro.picture.lib.model.LocalMedia;

import java.util.List;

/**
 * The picker's bus event (LiveDataBus key) carrying a PictureEvent.
 */
public class RefreshMediaEvent extends PictureEvent {
    /**
     * This adds nothing to PictureEvent; code, list and position pass through unchanged.
     */
    public RefreshMediaEvent(int code, List<LocalMedia> mediaList, int position) {
        super(code, mediaList, position);
    }
}
