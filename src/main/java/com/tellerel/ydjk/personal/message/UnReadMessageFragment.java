package com.tellerel.ydjk.personal.message;

import android.view.View;

import com.tellerel.ydjk.message.server.request.MarkMessageReadRequest;
import com.tellerel.ydjk.message.server.request.MessageListRequest;
import com.tellerel.ydjk.personal.server.response.GetMessageResponse;
import com.tellerel.ydjk.personal.server.response.MessageEntity;

import net.garrobex.ResultCallback;

public class UnReadMessageFragment extends AbsMessageFragment {
    private void markMessageRead(String messageId) {
        new MarkMessageReadRequest(messageId).hideToast().bindLifecycle(getActivity()).schedule(new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                MessageChangeListener listener = UnReadMessageFragment.this.listener;
                if (listener != null) {
                    listener.onMessageChanged(1);
                }
            }

            @Override
            public void onFailed(Throwable exception) {
            }
        });
    }

    @Override
    protected void onMessageClicked(MessageEntity messageEntity, int position) {
        openMessageLink(messageEntity);
        if (messageEntity != null && messageEntity.readStatue == 0) {
            markMessageRead(messageEntity.id);
            adapter.remove(position);
        }
    }

    @Override
    public void queryMessages(final boolean currentMark, boolean loading) {
        (loading ? new MessageListRequest(0, pageNo, 20).loading(getActivity()) : new MessageListRequest(0, pageNo, 20))
                .hideToast().bindLifecycle(getActivity()).schedule(new ResultCallback<GetMessageResponse>() {
            @Override
            public void onSuccess(GetMessageResponse data) {
                handleMessageResponse(currentMark, data);
            }

            @Override
            public void onFailed(Throwable exception) {}
        });
    }

    @Override
    protected void setupAllReadButton() {
        allReadView.setVisibility(View.VISIBLE);
        allReadView.setOnClickListener(this);
    }
}
