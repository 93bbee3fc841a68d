/*
 * Serves the page's chooseImage bridge call. It parses the request and opens a picker on the main
 * thread, then takes the resulting image paths and asks for storage permission. It then
 * Base64-encodes the first image and replies with a data URI. The CallBackFunction from the latest
 * handler call is kept in a field so the later picker and encoder callbacks can reach it. The
 * handler registers with the ActivityCycleManager so that onDestroy can dispose the pending
 * subscription and drop the activity; after that, a queued picker step does nothing.
 */
package com.tellerel.ydjk.web.bridge;

import android.app.Activity;

import com.talvetor.talriro.permission.PermissionHelper;
import com.talvetor.talriro.permission.callback.PermissionCallback;
import com.talvetor.talriro.permission.request.PermissionBuilder;
import com.talvetor.yihuantong.widget.selectimg.CreatePhotoBottomSheetDialog;
import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYToastUtils;
import com.talriro.picture.lib.entrance.OnMediaListSelectedListener;
import com.talriro.picture.lib.entrance.OnMediaSelectListener;
import com.talriro.picture.lib.model.LocalMedia;
import com.talriro.webjsbridgecore.entry.CallBackFunction;
import com.talriro.webjsbridgecore.handler.BridgeHandler;
import com.talriro.webjsbridgecore.lifecycle.ActivityCycleManager;
import com.talriro.webjsbridgecore.lifecycle.IActivityCircle;
import com.tellerel.ydjk.base.util.ListUtils2;
import com.tellerel.ydjk.web.image.Base64ImageTask;
import com.tellerel.ydjk.web.image.ImageChooser;
import com.tellerel.ydjk.web.image.ImageRequest;
import com.tellerel.ydjk.web.image.ImageRequest2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择图片
 */
public class ChooseImageHandler implements BridgeHandler, IActivityCircle {
    private static final String TAG = "a";
    /**
     * Subscription from the most recent handler call; each call replaces it, and onDestroy
     * disposes whichever one is current.
     */
    private Disposable disposable;
    /**
     * Cleared in onDestroy; the main-thread step checks it for null before opening any picker.
     */
    private Activity activity;
    /**
     * Overwritten by every handler call, so the encoded image is answered through whichever
     * callback is stored when encoding finishes.
     */
    private CallBackFunction callback;

    /**
     * With a null activityCycle no lifecycle registration happens, so onDestroy is not triggered
     * by the activity's lifecycle.
     */
    public ChooseImageHandler(final Activity activity, ActivityCycleManager activityCycle) {
        this.activity = activity;

        if (activityCycle != null) {
            activityCycle.registerCallBack(this);
        }
    }

    /**
     * Does nothing when ListUtils2.isNotEmpty rejects the list. Otherwise it requests both storage
     * permissions and, once they are granted, encodes only images.get(0); with three picked paths,
     * only the first reaches the page.
     */
    private void uploadImages(final List<String> images) {
        if (ListUtils2.isNotEmpty(images)) {
            PermissionBuilder builder = PermissionHelper.fromActivity(activity).permission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            PermissionCallback<List<String>> callback = new PermissionCallback<List<String>>() {

                @Override
                public void onGranted(List<String> permissions) {
                    new Base64ImageTask(activity, images.get(0), new Base64ImageTask.Base64Callback() {
                        @Override
                        public void onSuccess(String base64, String imageType) {
                            if (ChooseImageHandler.this.callback != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    // With imageType "png" the value reads data:image/png;base64,
                                    // followed by the encoded data, and is sent as the "image"
                                    // field.
                                    jsonObject.put("image", "data:image/" + imageType + ";base64," + base64);
                                    ChooseImageHandler.this.callback.onCallBack(jsonObject.toString());

                                } catch (JSONException e) {
                                    WYLogUtils.WYLogException(TAG, e.getMessage(), e);
                                }
                            }
                        }

                        @Override
                        public void onException(Exception e) {
                            // An encoding failure only shows a toast; the page receives no reply.
                            WYToastUtils.show(activity, "上传图片失败");
                        }
                    }).execute();

                }

                @Override
                public void onDenied(List<String> permissions) {
                }
            };
            // The callback is attached before request() so the grant result has a receiver.
            builder.setCallback(callback);
            builder.request();
        }
    }

    @Override
    public void handler(String data, final CallBackFunction function) {
        WYLogUtils.d(TAG, "handler:" + data);
        // Stored before the asynchronous work starts so the picker and encoder callbacks can
        // answer this call.
        callback = function;
        final ImageRequest request = ImageRequest.parse(data);
        // The parsed request is copied into an ImageRequest2, whose fromAlbum, fromCamera and
        // sizeType fields drive the picker choice below.
        final ImageRequest2 request2 = new ImageRequest2();
        request2.copyFrom(request);

        // observeOn posts the emission to the main thread, so the picker UI opens from a queued
        // task; disposing before that task runs skips it.
        disposable = Observable.just(request2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ImageRequest2>() {
                    @Override
                    public void accept(ImageRequest2 imageRequest2) throws Exception {
                        // After onDestroy the activity is null here, so no picker is shown.
                        if (activity != null) {
                            final ImageChooser imageChooser = new ImageChooser(activity);

                            // Both sources set shows a bottom-sheet dialog, album only opens the
                            // album, and camera only takes a photo. With neither flag set nothing
                            // is shown and the callback is never answered.
                            if (imageRequest2.fromAlbum && imageRequest2.fromCamera) {
                                imageChooser.showChooseDialog(imageRequest2, new CreatePhotoBottomSheetDialog.ResultCallback() {
                                    @Override
                                    public void onMediaSelected(List<LocalMedia> localMedia, boolean isOriginalImg) {
                                        // ImageChooser derives the paths using the requested
                                        // sizeType before they go to uploadImages.
                                        List<String> uploadImages = imageChooser.getImagePaths(localMedia, imageRequest2.sizeType);
                                        uploadImages(uploadImages);
                                    }
                                });
                            } else if (imageRequest2.fromAlbum) {
                                imageChooser.chooseFromAlbum(imageRequest2, new OnMediaListSelectedListener() {
                                    @Override
                                    public void onMediaListSelected(List<LocalMedia> localMedia, boolean isOriginalImg) {
                                        List<String> uploadImages = imageChooser.getImagePaths(localMedia, imageRequest2.sizeType);
                                        uploadImages(uploadImages);
                                    }
                                });

                            } else if (imageRequest2.fromCamera) {
                                imageChooser.takePhoto(imageRequest2, new OnMediaSelectListener() {
                                    @Override
                                    public void onMediaSelected(LocalMedia localMedia) {
                                        // The single camera result is wrapped in a one-element
                                        // list so the same path extraction and upload code
                                        // applies.
                                        List<String> uploadImages = imageChooser.getImagePaths(Collections.singletonList(localMedia), imageRequest2.sizeType);
                                        uploadImages(uploadImages);
                                    }
                                });
                            }
                        }

                    }

                });
    }

    @Override
    public String name() {
        return "chooseImage";
    }

    /**
     * Disposing cancels a picker step that has not run yet, and clearing activity makes a step
     * that still runs return at the null check.
     */
    @Override
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }

        activity = null;
    }

    /**
     * These lifecycle events need no work; only onDestroy releases state.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

}
