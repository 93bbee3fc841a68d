/*
 * Sends chat messages through WDNativeChatManager and reports progress to an IMessageSendCallBack.
 * Each send parses the caller's JSON into a WDMessage, creates the message through
 * WDNativeChatManager to obtain a local id, and reports onMessageCreated and SENDING. It then
 * calls sendCreatedMessage, after first uploading the file through MsgFileUploadUtils for file
 * messages. Every result string from sendCreatedMessage goes through operateSendResult, which
 * applies server-side changes, sets status and timestamp, and reports success or failure.
 * sendMsgAgainByMsgId reloads a stored message by id and runs the same upload-then-send path.
 */
package com.talriro.jupiter.local;

import android.os.RemoteException;

import com.google.gson.Gson;
import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter.IMessageSendCallBack;
import com.talriro.jupiter._native.WDNativeChatManager;
import com.talriro.jupiter.bean.FileContentBean;
import com.talriro.jupiter.client.WDMessage;
import com.talriro.jupiter.core.MsgSendingStatus;
import com.talriro.jupiter.core.MsgType;
import com.talriro.jupiter.upload.FileUploadListener;
import com.talriro.jupiter.upload.MsgFileUploadUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalChatManager {
    private static final String TAG = "LocalChatManager";
    /**
     * Created eagerly when the class loads, so getInstance always returns this one object.
     */
    private static LocalChatManager mLocalChatManager = new LocalChatManager();

    /**
     * One Gson shared by every method, both to parse incoming message JSON and to serialize the
     * message handed to callbacks.
     */
    private static Gson mGson = new Gson();

    public static LocalChatManager getInstance() {
        return mLocalChatManager;
    }

    /**
     * Parses the result JSON from sendCreatedMessage, reading keys code, msg, changed,
     * changedData, ts and f, each with a default when absent. Missing keys give code 0, msg "", ts
     * -1 and f false. A JSONException is only printed, so the callback then gets no final success
     * or failure.
     */
    private void operateSendResult(String result, WDMessage message, int localMsgId, IMessageSendCallBack callback) throws RemoteException {
        try {
            JSONObject resultJson = new JSONObject(result);
            int code = resultJson.optInt("code");
            String msg = resultJson.optString("msg");
            boolean changed = resultJson.optBoolean("changed", false);
            long ts = resultJson.optLong("ts", -1);
            // When changed is true and changedData is present, type, content and attachment are
            // all overwritten. optString yields "" for a missing key, so an absent attachment
            // becomes "".
            if (changed) {
                JSONObject changedData = resultJson.optJSONObject("changedData");
                if (changedData != null) {
                    int newType = changedData.optInt("type");
                    String newContent = changedData.optString("content");
                    String newAttachment = changedData.optString("attachment");
                    message.setType(newType);
                    message.setContent(newContent);
                    message.setAttachment(newAttachment);
                }
            }

            // Only an explicit true under "f" counts as success. A result without "f" takes the
            // failure path.
            boolean success = resultJson.optBoolean("f", false);
            if (success) {
                // The status update goes out before the message's own status is set. The JSON
                // passed to onSendSuccess still reflects SEND_SUCCESS and the new ts.
                callback.onSendStatusUpdate(localMsgId, MsgSendingStatus.SEND_SUCCESS.getValue());
                message.setStatus(WDMessage.MsgStatus.SEND_SUCCESS.getValue());
                // -1 is the default used when the result has no ts, and then the message keeps its
                // previous timestamp. For example, {"f":true,"ts":123} sets ts to 123, while
                // {"f":true} leaves it unchanged.
                if (ts != -1) {
                    message.setTs(ts);
                }
                callback.onSendSuccess(mGson.toJson(message));
            } else {
                callback.onSendStatusUpdate(localMsgId, MsgSendingStatus.SEND_FAILED.getValue());
                message.setStatus(WDMessage.MsgStatus.SEND_FAILED.getValue());
                // The failure callback carries the result's code and msg. If both are absent it
                // receives 0 and "".
                callback.onSendFailed(mGson.toJson(message), code, msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the stored JSON for this chat type and id and parses it with Gson. The chat type used
     * for the lookup is set on the returned object.
     */
    public WDMessage findMsgByMsgId(int msgId, int chatType) {
        String text = WDNativeChatManager.getMessage(chatType, msgId);
        WDMessage WDMessage = mGson.fromJson(text, WDMessage.class);
        WDMessage.setChatType(chatType);
        return WDMessage;
    }

    /**
     * textContent is used twice: Gson parses it into the Java-side WDMessage, and the raw string
     * goes to createMessage unchanged.
     */
    public void sendContentMsg(int chatType, String textContent, IMessageSendCallBack callback) {
        final WDMessage message = mGson.fromJson(textContent, WDMessage.class);
        // CREATE is set only on the Java copy, and createMessage receives the original text.
        message.setStatus(WDMessage.MsgStatus.CREATE.getValue());
        final int localMsgId = WDNativeChatManager.createMessage(chatType, textContent);
        try {
            // A non-positive id means creation failed. The callback then gets a null message with
            // code -100, and no status update or send follows.
            if (localMsgId <= 0) {
                callback.onSendFailed(null, -100, "创建消息失败");
                return;
            }
            // The local id is stored on the message so that onMessageCreated and every later
            // callback JSON carry it.
            message.setMsgId(localMsgId);
            callback.onMessageCreated(mGson.toJson(message));
            callback.onSendStatusUpdate(localMsgId, MsgSendingStatus.SENDING.getValue());
            // The send result arrives later through this binder stub. The same message object and
            // id go to operateSendResult, so any changes it applies land on the message already
            // reported.
            WDNativeChatManager.sendCreatedMessage(chatType, localMsgId, new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    operateSendResult(result, message, localMsgId, callback);
                }
            });
        } catch (RemoteException e) {
            // A RemoteException thrown by the callback is only printed, and nothing is retried.
            e.printStackTrace();
        }

    }

    public void sendFileMsg(int FileFormat, final int chatType, String fileText, final IMessageSendCallBack callback) {
        final WDMessage message = mGson.fromJson(fileText, WDMessage.class);
        message.setStatus(WDMessage.MsgStatus.CREATE.getValue());
        final int localMsgId = WDNativeChatManager.createMessage(chatType, fileText);

        try {
            if (localMsgId <= 0) {
                callback.onSendFailed(null, -100, "创建消息失败");
                return;
            }
            message.setMsgId(localMsgId);
            callback.onMessageCreated(mGson.toJson(message));
            callback.onSendStatusUpdate(localMsgId, MsgSendingStatus.SENDING.getValue());

            // The upload is keyed by the local id, and the listener starts from a FileContentBean
            // parsed from the message's localText.
            MsgFileUploadUtils.getInstance().uploadFile(localMsgId, new FileUploadListener(mGson.fromJson(message.getLocalText(), FileContentBean.class)) {
                // 上传文件失败
                @Override
                public void onUploadFileFailed(FileContentBean bean, String filePath) {
                    // On upload failure the message is stored as SEND_FAILED, reported with code
                    // -102, and never passed to sendCreatedMessage.
                    message.setStatus(WDMessage.MsgStatus.SEND_FAILED.getValue());
                    WDNativeChatManager.updateMessage(chatType, localMsgId, message.toString());
                    try {
                        callback.onSendStatusUpdate(localMsgId, MsgSendingStatus.SEND_FAILED.getValue());
                        callback.onSendFailed(mGson.toJson(message), -102, "发送文件失败");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onUploadFileSuccess(FileContentBean bean) {
                    // The uploaded bean replaces localText and its fileUrl becomes the content.
                    // updateMessage stores this before sendCreatedMessage, so the stored message
                    // carries the file URL when it is sent.
                    message.setLocalText(mGson.toJson(bean));
                    message.setContent(bean.fileUrl);
                    WDNativeChatManager.updateMessage(chatType, localMsgId, message.toString());
                    WDNativeChatManager.sendCreatedMessage(chatType, localMsgId, new ICallBack.Stub() {
                        @Override
                        public void callback(String result) throws RemoteException {
                            operateSendResult(result, message, localMsgId, callback);
                        }
                    });
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }


    /**
     * Retries a stored message by id. It marks the message SENDING, stores it as Gson JSON,
     * reports SENDING, then re-uploads or sends directly depending on the type.
     */
    public void sendMsgAgainByMsgId(final int chatType, final int localMsgId, final IMessageSendCallBack callback) {
        final WDMessage message = findMsgByMsgId(localMsgId, chatType);
        // 更新数据库 1.找到该消息，修改消息，并更新数据库
        if (message != null) {
            message.setStatus(WDMessage.MsgStatus.SENDING.getValue());
            WDNativeChatManager.updateMessage(message.getChatType(), localMsgId, mGson.toJson(message));

            try {
                callback.onSendStatusUpdate(localMsgId, MsgSendingStatus.SENDING.getValue());
                // Only audio and image messages are uploaded again from their localText. Every
                // other type goes straight to sendCreatedMessage.
                if (message.getType() == MsgType.TYPE_AUDIO.getValue() || message.getType() == MsgType.TYPE_IMG.getValue()) {
                    MsgFileUploadUtils.getInstance().uploadFile(localMsgId, new FileUploadListener(mGson.fromJson(message.getLocalText(), FileContentBean.class)) {
                        @Override
                        public void onUploadFileSuccess(FileContentBean bean) {
                            message.setLocalText(mGson.toJson(bean));
                            message.setContent(bean.fileUrl);
                            // 上传成功后更新数据库的fileInfo
                            WDNativeChatManager.updateMessage(message.getChatType(), localMsgId, message.toString());
                            // 上传成功后调用发送接口
                            WDNativeChatManager.sendCreatedMessage(message.getChatType(), localMsgId, new ICallBack.Stub() {
                                @Override
                                public void callback(String result) throws RemoteException {
                                    operateSendResult(result, message, localMsgId, callback);
                                }
                            });
                        }

                        @Override
                        public void onUploadFileFailed(FileContentBean bean, String filePath) {
                            message.setStatus(WDMessage.MsgStatus.SEND_FAILED.getValue());
                            WDNativeChatManager.updateMessage(message.getChatType(), localMsgId, message.toString());
                            try {
                                callback.onSendStatusUpdate(localMsgId, MsgSendingStatus.SEND_FAILED.getValue());
                                callback.onSendFailed(mGson.toJson(message), -102, "发送文件失败");
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    WDNativeChatManager.sendCreatedMessage(message.getChatType(), localMsgId, new ICallBack.Stub() {
                        @Override
                        public void callback(String result) throws RemoteException {
                            operateSendResult(result, message, localMsgId, callback);
                        }
                    });
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else {
            // When no message is found, an exception is created and printed only. The callback
            // receives nothing.
            try {
                throw new Exception("message为空");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
