/*
 * Forwards event-tracking commands to the remote binder, each under a log name. Every no-argument
 * or shorter overload substitutes DEFAULT_LOG_NAME and delegates to the named form. The named
 * forms check BinderManager.getInstance().checkBinder() directly, then call the binder method of
 * the same name. When the check fails, or a RemoteException is thrown, the command is dropped
 * after at most a printed stack trace.
 */
package com.talriro.jupiter.client;

import android.os.RemoteException;

/**
 * 文件名：WDTraceManager
 * 功能：埋点操作
 */
public class WDTraceManager {

    /**
     * Created on the first getInstance call, not when the class loads.
     */
    private static WDTraceManager instance;

    /**
     * Log name used by every overload that does not take log_name.
     */
    private static final String DEFAULT_LOG_NAME = "WYIMLog";

    public static WDTraceManager getInstance() {
        if (instance == null) {
            synchronized (WDTraceManager.class) {
                instance = new WDTraceManager();
            }
        }

        return instance;
    }

    /**
     * 关闭埋点
     */
    public void close(){
        this.close(DEFAULT_LOG_NAME);
    }

    /**
     * 提交到服务端
     */
    public void commitToServer(){
        this.commitToServer(DEFAULT_LOG_NAME);
    }

    /**
     * 丢弃数据
     */
    public void drop(){
        this.drop(DEFAULT_LOG_NAME);
    }

    /**
     * 记录日志
     * @param type
     * @param target
     * @param value
     */
    public void logEvent(String type, String target, String value){
        this.logEvent(DEFAULT_LOG_NAME,type,target,value);
    }
    /**
     * 记录日志
     * @param timestamp
     * @param type
     * @param target
     * @param value
     */
    public void logEventWithTime(long timestamp, String type, String target, String value){
        this.logEventWithTime(DEFAULT_LOG_NAME,timestamp,type,target,value);
    }

    /**
     * 关闭埋点
     */
    public void close(String log_name){
        // When the check fails, close is skipped with no error reported to the caller.
        if (BinderManager.getInstance().checkBinder()){
            try {
                BinderManager.getInstance().getBinder().close(log_name);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 提交到服务端
     */
    public void commitToServer(String log_name){
        // Sends whatever has been logged under log_name; a RemoteException is printed and not
        // rethrown.
        if (BinderManager.getInstance().checkBinder()){
            try {
                BinderManager.getInstance().getBinder().commitToServer(log_name);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 丢弃数据
     */
    public void drop(String log_name){
        if (BinderManager.getInstance().checkBinder()){
            try {
                BinderManager.getInstance().getBinder().drop(log_name);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 记录日志
     * @param type
     * @param target
     * @param value
     */
    public void logEvent(String log_name, String type, String target, String value){
        // Events are recorded under log_name; the binder supplies timing, whereas logEventWithTime
        // takes it from the caller.
        if (BinderManager.getInstance().checkBinder()){
            try {
                BinderManager.getInstance().getBinder().logEvent(log_name, type, target, value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the caller's timestamp through unchanged, so events can be recorded with a time other
     * than the moment of the call.
     */
    public void logEventWithTime(String log_name, long timestamp, String type, String target, String value){
        if (BinderManager.getInstance().checkBinder()){
            try {
                BinderManager.getInstance().getBinder().logEventWithTime(log_name, timestamp, type, target, value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
