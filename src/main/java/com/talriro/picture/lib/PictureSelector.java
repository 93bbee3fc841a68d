package com.talriro.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talriro.picture.lib.model.LocalMedia;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the activity weakly so the selector does not keep it alive. getActivity() can return null
 * once it is collected.
 */
public final class PictureSelector {
    private final WeakReference<Activity> activityRef;


    /**
     * Start PictureSelector for Activity.
     *
     * @param activity
     */
    private PictureSelector(Activity activity) {
        this(activity, null);
    }

    /**
     * Start PictureSelector for Fragment.
     *
     * @param activity
     * @param fragment
     */
    private PictureSelector(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        WeakReference<Fragment> mFragment = new WeakReference<>(fragment);
    }

    /**
     * Create PictureSelector for Activity.
     *
     * @param activity
     * @return
     */
    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * Activity held by activityRef.
     *
     * @return
     */
    @Nullable
    public Activity getActivity() {
        return activityRef.get();
    }

    /**
     * Start to camera.  拍照模式
     *
     * @return PictureSelectorBuilder
     */
    public PictureSelectorBuilder ofCamera() {
        return new PictureSelectorBuilder(this, true);
    }

    /**
     * Get LocalMedia:Intent-> List<LocalMedia>
     *
     * @param data
     * @return
     */
    public static List<LocalMedia> getResultMedia(Intent data) {
        // Never returns null. A null intent or a missing extra gives an empty list.
        List<LocalMedia> result = new ArrayList<>();
        if (data != null) {
            result = (List<LocalMedia>) data.getSerializableExtra("extra_result_media");
            if (result == null) {
                result = new ArrayList<>();
            }
        }
        return result;
    }

    /**
     * Get original flag:Intent-> Boolean
     *
     * @param data
     * @return
     */
    public static Boolean getResultIsOriginal(Intent data) {
        // A null intent gives false, but an intent without the extra gives null. Callers that
        // unbox must handle null.
        Boolean result = false;
        if (data != null) {
            result = (Boolean) data.getSerializableExtra("extra_result_is_original");
        }
        return result;
    }

    /**
     * Get gallery selected List<LocalMedia>
     * .
     *
     * @param savedInstanceState
     * @return
     */
    public static List<LocalMedia> restoreSelectList(Bundle savedInstanceState) {
        // A null bundle gives an empty list, but a bundle without "selectList" gives null.
        List<LocalMedia> result = new ArrayList<>();
        if (savedInstanceState != null) {
            result = (List<LocalMedia>) savedInstanceState.getSerializable("selectList");
        }
        return result;
    }

    /**
     * Use 'List<LocalMedia>' in YourOnActivityResult() without inputting.
     *
     * @param mediaFiles
     * @return
     */
    public static Intent toResultIntent(List<LocalMedia> mediaFiles) {
        // Uses the key that getResultMedia reads.
        Intent intent = new Intent();
        intent.putExtra("extra_result_media", (Serializable) mediaFiles);
        return intent;
    }

    /**
     * Save the selected List<LocalMedia>
     *
     * @param outState
     * @param selectList .
     */
    public static void saveSelectList(Bundle outState, List<LocalMedia> selectList) {
        // Uses the key that restoreSelectList reads. The list must be Serializable at runtime or
        // the cast throws.
        outState.putSerializable("selectList", (Serializable) selectList);
    }

    /**
     * 图库
     *
     * @return PictureSelectorBuilder
     */
    public PictureSelectorBuilder ofGallery() {
        return new PictureSelectorBuilder(this);
    }

}
