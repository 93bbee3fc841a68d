package com.tellerel.ydjk.personal.message;

import android.view.View;

import com.tellerel.ydjk.message.server.request.MessageListRequest;
import com.tellerel.ydjk.personal.server.response.GetMessageResponse;
import com.tellerel.ydjk.personal.server.response.MessageEntity;

import net.garrobex.ResultCallback;

public class ReadMessageFragment extends AbsMessageFragment {
    @Override
    protected void onMessageClicked(MessageEntity messageEntity, int position) {
        openMessageLink(messageEntity);
    }

    @Override
    public void queryMessages(final boolean currentMark, boolean loading) {
        (loading ? new MessageListRequest(1, pageNo, 20).loading(getActivity()) : new MessageListRequest(1, pageNo, 20))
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
        allReadView.setVisibility(View.GONE);
    }
}
