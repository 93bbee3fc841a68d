/*
 * Lets a web page pick one or more images and returns their paths to the page as JSON. Each
 * handler call stores the page's callback in a shared field, parses the options into an
 * ImageRequest2, then moves to the main thread. There an ImageChooser opens a dialog, the album or
 * the camera. Whichever listener fires converts the chosen LocalMedia to paths through
 * getImagePaths, and sendLocalIds answers the stored callback. onDestroy disposes the pending
 * subscription and drops the activity so that later deliveries open nothing.
 */
package com.tellerel.ydjk.web.bridge;

import android.app.Activity;

import com.talvetor.yihuantong.widget.selectimg.CreatePhotoBottomSheetDialog;
import com.talriro.android.utils.WYLogUtils;
import com.talriro.picture.lib.entrance.OnMediaListSelectedListener;
import com.talriro.picture.lib.entrance.OnMediaSelectListener;
import com.talriro.picture.lib.model.LocalMedia;
import com.talriro.webjsbridgecore.entry.CallBackFunction;
import com.talriro.webjsbridgecore.handler.BridgeHandler;
import com.talriro.webjsbridgecore.lifecycle.ActivityCycleManager;
import com.talriro.webjsbridgecore.lifecycle.IActivityCircle;
import com.tellerel.ydjk.web.image.ImageChooser;
import com.tellerel.ydjk.web.image.ImageOptions;
import com.tellerel.ydjk.web.image.ImageRequest2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多张选择图片处理类
 */

public class MultiChooseImageHandler implements BridgeHandler, IActivityCircle{

    private Activity activity;
    /**
     * Holds the callback of the latest handler call only; a newer call replaces it, so results
     * from a chooser still open go to the newest caller.
     */
    private CallBackFunction callBack;
    /**
     * Subscription of the latest handler call, disposed in onDestroy.
     */
    private Disposable subscription;

    public MultiChooseImageHandler(Activity activity, ActivityCycleManager manager) {
        this.activity = activity;
        // Registers this handler as an IActivityCircle with the manager when one is given.
        if(manager != null){
            manager.registerCallBack(this);
        }
    }

    /**
     * Answers the stored callback with {"localIds":[...]}, e.g. two paths give a two-element
     * array; with no stored callback the paths are dropped, and a JSONException is only logged.
     */
    private void sendLocalIds(List<String> ids){
        if(callBack != null){
            try {
                callBack.onCallBack(new JSONObject()
                        .put("localIds", new JSONArray(ids)).toString());
            } catch (JSONException e) {
                WYLogUtils.WYLogException("MultiChooseImageHandler", e.getMessage(), e);
            }
        }
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        this.callBack = function;
        ImageOptions imageOptions = ImageOptions.parse(data);
        ImageRequest2 request = new ImageRequest2();
        request.setOptions(imageOptions);
        // Observable.just with observeOn(mainThread) makes the chooser open on the main thread
        // whichever thread the bridge calls handler on.
        subscription = Observable.just(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ImageRequest2>(){

                    @Override
                    public void accept(final ImageRequest2 request) throws Exception {

                        // activity is nulled by onDestroy, so a delivery after destruction opens
                        // nothing.
                        if(activity != null){
                            final ImageChooser chooser = new ImageChooser(activity);
                            boolean isNeedCropFile = request.fromAlbum;
                            boolean isNeedCompress = request.fromCamera;

                            //根据两个选项决定选择方式
                            if(isNeedCropFile && isNeedCompress) {
                                chooser.showChooseDialog(request, new CreatePhotoBottomSheetDialog.ResultCallback() {
                                    @Override
                                    public void onMediaSelected(List<LocalMedia> images, boolean isMulti) {
                                        sendLocalIds(chooser.getImagePaths(images, request.sizeType));
                                    }
                                });
                            }else if(isNeedCropFile){
                                chooser.chooseFromAlbum(request, new OnMediaListSelectedListener() {
                                    @Override
                                    public void onMediaListSelected(List<LocalMedia> images, boolean isMulti) {
                                        sendLocalIds(chooser.getImagePaths(images, request.sizeType));
                                    }
                                });
                            }else if(isNeedCompress){
                                chooser.takePhoto(request, new OnMediaSelectListener() {
                                    @Override
                                    public void onMediaSelected(LocalMedia image) {
                                        // The camera yields a single LocalMedia, wrapped in a
                                        // one-element list so getImagePaths gets the same input
                                        // shape as in the album branches.
                                        sendLocalIds(chooser.getImagePaths(Collections.singletonList(image), request.sizeType));
                                    }
                                });
                            }
                        }
                    }
                });
    }

    @Override
    public String name() {
        return "multiChooseImage";
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Disposing cancels the main-thread step if it has not run yet.
        if(subscription != null){
            subscription.dispose();
        }
        activity = null;
    }
}
