/*
 * Concrete message list for one message type, read from its "sysPMType" argument. It fetches pages
 * of 20 through queryMessages and shows the all-read button. Tapping an unread message marks it
 * read locally at once and on the server, reporting code 0 to the listener.
 */
package com.tellerel.ydjk.personal.message;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.tellerel.ydjk.message.server.request.MarkMessageReadRequest;
import com.tellerel.ydjk.message.server.request.MessageListRequest;
import com.tellerel.ydjk.personal.server.response.GetMessageResponse;
import com.tellerel.ydjk.personal.server.response.MessageEntity;

import net.garrobex.ResultCallback;

public class AllMessageFragment extends AbsMessageFragment {

    /**
     * Stores the type under "sysPMType", the same key initOnCreate reads back into sysType.
     */
    public static AllMessageFragment newInstance(String sysType) {
        Bundle args = new Bundle();
        args.putString("sysPMType", sysType);
        AllMessageFragment fragment = new AllMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Server-side read mark. On success it reports code 0 to the listener, while failures stay
     * silent.
     */
    private void markMessageRead(String messageId) {
        new MarkMessageReadRequest(messageId).hideToast().bindLifecycle(getActivity()).schedule(new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (listener != null) {
                    listener.onMessageChanged(0);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {

            }
        });
    }

    @Override
    protected void initOnCreate() {
        super.initOnCreate();
        sysType = getExtra("sysPMType", false, "");
    }

    @Override
    protected void onMessageClicked(MessageEntity messageEntity, int position) {
        // Only unread messages (readStatue 0) are handled. The flag is set to 1 and the row
        // redrawn right away, so the red dot goes without waiting for the request.
        if (messageEntity == null || messageEntity.readStatue != 0) {
            return;
        }
        markMessageRead(messageEntity.id);
        messageEntity.readStatue = 1;
        adapter.notifyItemChanged(position);
    }

    @Override
    public void queryMessages(boolean append, boolean showDialog) {
        // Uses the current pageNo with a page size of 20 and this type. showDialog only chooses
        // whether the request shows a loading indicator, and the result goes to
        // handleMessageResponse with the caller's append flag.
        Log.e("TAG", "queryMessage: ");
        (showDialog ? new MessageListRequest(pageNo, 20, sysType).loading(getActivity()) : new MessageListRequest(pageNo, 20, sysType))
                .hideToast().bindLifecycle(getActivity()).schedule(new ResultCallback<GetMessageResponse>() {
            @Override
            public void onSuccess(GetMessageResponse getMessageResponse) {
                handleMessageResponse(append, getMessageResponse);
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }

    @Override
    protected void setupAllReadButton() {
        // The button is shown and its clicks go to the base onClick, which asks for confirmation
        // first.
        allReadView.setVisibility(View.VISIBLE);
        allReadView.setOnClickListener(this);
    }

}
