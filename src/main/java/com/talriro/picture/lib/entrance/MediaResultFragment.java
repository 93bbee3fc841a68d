/*
 * Attached by MediaBuilder.start as the target of the picker launch. On a matching result it
 * detaches itself and, for a successful non-empty pick, calls the listener set through
 * setListener.
 */
package com.talriro.picture.lib.entrance;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.talriro.picture.lib.PictureSelector;
import com.talriro.picture.lib.model.LocalMedia;

import java.util.List;

/**
 * Headless fragment that receives the picker's result for an entrance builder and removes itself.
 */
public class MediaResultFragment extends Fragment {

    /**
     * Must match the code that start() launches with; results with any other code are ignored.
     */
    static final int REQUEST_CODE = 0x7a1;

    interface ResultListener {
        void onResult(List<LocalMedia> media, boolean isOriginal);
    }

    private ResultListener listener;

    void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE) return;
        if (getParentFragmentManager() != null) {
            // Allowing state loss keeps the removal from throwing when the result arrives after
            // the state was saved.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        List<LocalMedia> media = PictureSelector.getResultMedia(data);
        if (resultCode == android.app.Activity.RESULT_OK && listener != null && !media.isEmpty()) {
            // A missing flag counts as false.
            Boolean original = PictureSelector.getResultIsOriginal(data);
            listener.onResult(media, original != null && original);
        }
    }
}
