/*
 * Declares the audio and video operations to be traced: local start and stop calls carry SDK
 * result codes and a message, callbacks about other users carry either canvas and subscribe
 * results or nothing, and switchCamera takes the camera side.
 */
package com.talriro.video.trace.process.operate;

/**
 * 发送音视频トレース
 */
public interface IOperateTrace {

    void startVideo(int addCanvas_startVideoResult , int sendVideo_startVideoResult,String msg);

    void onUserVideoStart(int addCanvas_onUserVideoStartResult , int subscribeVideo_onUserVideoStartResult);

    void onUserFirstVideoFrame(String msg);

    void startAudio(int startAudioResult,String msg);

    void onUserAudioStart();

    void switchCamera(boolean isFront);

    void stopVideo(int removeCanvas_stopVideoResult , int unSubscribeVideo_stopVideoResult , String msg);

    void onUserVideoStop(int removeCanvas_onUserVideoResult , int unsubscribeVideo_onUserVideoResult);

    void stopAudio(int stopAudioResult ,String msg);

    void onUserAudioStop();
 }
