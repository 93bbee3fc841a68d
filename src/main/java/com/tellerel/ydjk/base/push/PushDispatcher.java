/*
 * Funnels push notifications and refresh requests onto one background HandlerThread and hands each
 * to the registered PushListener objects in turn. postMessage queues code 1 with the notification
 * and requestRefresh queues code 2; the handler runs them one at a time in queue order on that
 * thread, so listeners are called off the caller's thread. A lazily created singleton owns the
 * thread and a synchronized listener list.
 */
package com.tellerel.ydjk.base.push;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.tellerel.ydjk.base.message.entity.NotificationEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushDispatcher {

    private static PushDispatcher instance;

    private List<PushListener> listeners;

    private final HandlerThread thread;
    private final Handler handler;

    private PushDispatcher() {
        // Synchronized because addListener and removeListener run on the caller's thread while the
        // handler thread reads the list.
        listeners = Collections.synchronizedList(new ArrayList<PushListener>());
        thread = new HandlerThread("push-message-thread");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        NotificationEntity notification = (NotificationEntity) msg.obj;
                        dealPushMessage(notification);
                        break;
                    }
                    case 2: {
                        dispatchEmpty();
                        break;
                    }
                }
            }
        };
    }

    /**
     * 处理推送消息
     */
    private void dealPushMessage(NotificationEntity notification) {
        Log.i("MESSAGE", "dealPushMsg ---> storageType:" + notification.priority);
        saveMessage(notification);
        notifyListeners(notification);
    }

    private void saveMessage(NotificationEntity notification) {

    }

    private void dispatchEmpty() {
        // A refresh reaches listeners as a fresh empty NotificationEntity, not as a distinct
        // callback.
        notifyListeners(new NotificationEntity());
    }

    private void notifyListeners(NotificationEntity messageEntity) {
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        // Iterates over a copy so a listener can add or remove listeners during its callback
        // without breaking the loop; the boolean each listener returns is ignored.
        List<PushListener> temp = new ArrayList<>(listeners);
        for (PushListener listener : temp) {
            listener.onPushMessage(messageEntity);
        }
    }

    /**
     * Synchronized so concurrent first calls create only one instance, and with it one background
     * thread.
     */
    public synchronized static PushDispatcher getInstance() {
        if (instance == null) {
            instance = new PushDispatcher();
        }
        return instance;
    }

    public void postMessage(NotificationEntity notificationEntity) {
        handler.sendMessage(handler.obtainMessage(1, notificationEntity));
    }

    public void requestRefresh() {
        handler.sendMessage(handler.obtainMessage(2, new Object()));
    }

    public void addListener(PushListener listener) {
        //防止重复注册
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PushListener listener) {
        listeners.remove(listener);
    }
}
