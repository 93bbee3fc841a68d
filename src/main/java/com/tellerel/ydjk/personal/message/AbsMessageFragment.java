/*
 * Shared base for a paged message list that shows either the list or an empty view.
 * initOnViewCreated binds the views, lets the subclass set up the all-read button, builds the
 * adapter and loads page one. Subclasses fetch pages in queryMessages and pass results to
 * handleMessageResponse, which advances pageNo, fills or appends rows and sets the load-more
 * state. Tapping a row resolves the message's link route and then calls the subclass hook.
 * Confirming mark-all-read reports event 3 to the listener.
 */
package com.tellerel.ydjk.personal.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.BaseFragment;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.base.util.DialogUtils;
import com.tellerel.ydjk.base.util.ListUtils;
import com.tellerel.ydjk.base.util.StringUtils;
import com.tellerel.ydjk.home.benefit.BenefitUseDetailActivity;
import com.tellerel.ydjk.me.OperateUrlUtils;
import com.tellerel.ydjk.message.server.GetMessageUrlRequest;
import com.tellerel.ydjk.message.server.request.CheckFlagRequest;
import com.tellerel.ydjk.personal.server.response.GetMessageResponse;
import com.tellerel.ydjk.personal.server.response.GetMessageUrlEntity;
import com.tellerel.ydjk.personal.server.response.MessageEntity;
import com.tellerel.ydjk.web.WebActivity;

import net.garrobex.ResultCallback;

import java.util.List;

/**
 * 消息中心fragment基类
 */
public abstract class AbsMessageFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created in initAdapter; subclasses use it to redraw rows after changing an item.
     */
    protected MessageAdapter adapter;
    /**
     * Receives change codes: 3 after mark-all-read here, 0 from the single-message read in
     * AllMessageFragment.
     */
    protected MessageChangeListener listener;
    /**
     * Next page to request. It starts at 1, refresh(false) resets it to 1, and only a non-empty
     * page advances it.
     */
    protected int pageNo = 1;

    private View wrapView;
    private RecyclerView recyclerView;
    protected View allReadView;
    private View emptyView;

    protected abstract void setupAllReadButton();

    protected abstract void onMessageClicked(MessageEntity messageEntity, int position);

    public abstract void queryMessages(boolean append, boolean showDialog);


    /**
     * Asks the server where a message leads. For business type "user_benefit" it opens the benefit
     * detail for the first "Applet" route; for any other type it opens the message's own link at
     * the first "H5" route. With no routes it falls back to the link if one exists, and a failed
     * request opens nothing.
     */
    private void loadMessageLink(String messageId, String link) {
        new GetMessageUrlRequest(messageId).loading(getActivity()).schedule(new ResultCallback<GetMessageUrlEntity>() {
            @Override
            public void onSuccess(GetMessageUrlEntity getMessageUrlResponse) {
                List<GetMessageUrlEntity.TargetRouteArrayDTO> targetRouteArray = getMessageUrlResponse.getTargetRouteArray();
                if (ListUtils.isNotEmpty(targetRouteArray)){
                    for (GetMessageUrlEntity.TargetRouteArrayDTO targetRouteArrayDTO : targetRouteArray) {
                        if (getMessageUrlResponse.getBusinessType().equals("user_benefit")){
                            if (targetRouteArrayDTO.getTerminal().equals("Applet")){
                                // The loop stops at the first matching route, so at most one
                                // screen opens per tap.
                                context.startActivity(BenefitUseDetailActivity.Companion.createIntent("", targetRouteArrayDTO.getRouteUrl(), "", targetRouteArrayDTO.getRouteUrl(),getActivity()));
                                break;
                            }
                        }else {
                            if (targetRouteArrayDTO.getTerminal().equals("H5")){
                                OperateUrlUtils.openUrl(getActivity(), link, false, "");
                                break;
                            }
                        }
                    }
                }else {
                    if (StringUtils.isNotEmpty(link)) {
                        OperateUrlUtils.openUrl(getActivity(), link, false, "");
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable) {

            }
        });
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MessageAdapter();
        recyclerView.setAdapter(adapter);

        // The callback looks up the entity at the given position, resolves its link, then hands
        // the same entity and position to the subclass hook.
        adapter.t(new BaseQuickAdapter.f_2() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                MessageEntity item = AbsMessageFragment.this.adapter.getItem(position);
                loadMessageLink(item.id,item.linkUrl);
                onMessageClicked(item, position);
            }
        });
        // Load-more appends the next pageNo with a loading dialog. handleMessageResponse later
        // reports whether more pages remain.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                queryMessages(true, true);
            }
        }, recyclerView);
    }

    private void showMessageList(boolean show) {
        if (show) {
            emptyView.setVisibility(View.GONE);
            wrapView.setVisibility(View.VISIBLE);
        } else {
            wrapView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initOnViewCreated() {
        super.initOnViewCreated();
        wrapView = findView(R.id.m_message_wrap_ll);
        recyclerView = (RecyclerView) findView(R.id.m_message_rcv);
        allReadView = findView(R.id.m_message_all_read_tv);
        emptyView = findView(R.id.m_message_empty_ll);
        // Runs after allReadView is bound, since subclasses configure that view here.
        setupAllReadButton();

        initAdapter();
        // The first load replaces the list, with a loading dialog, starting from page 1.
        refresh(false, true);
    }

    /**
     * 标记所有消息为已读
     */
    public void markAllRead(String sysType) {
        // Marks all messages of the given type as read on the server. Only success notifies the
        // listener, with code 3, which MessageActivity answers with a silent reload of page one.
        new CheckFlagRequest(sysType).loading(getActivity()).hideToast().bindLifecycle(getActivity()).schedule(new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (listener != null) {
                    listener.onMessageChanged(3);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {

            }
        });
    }

    protected void openMessageLink(MessageEntity messageEntity) {
        if (messageEntity != null && !TextUtils.isEmpty(messageEntity.linkUrl)) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", messageEntity.linkUrl);
            context.startActivity(intent);
        }
    }

    /**
     * A non-append refresh always restarts from page 1. An append keeps pageNo as advanced by the
     * last non-empty page.
     */
    public void refresh(boolean append, boolean showDialog) {
        if (!append) {
            pageNo = 1;
        }
        queryMessages(append, showDialog);
    }

    /**
     * Message type sent with mark-all-read; subclasses assign it, e.g. from their arguments.
     */
    public String sysType;

    /**
     * A null response or list keeps load-more open when appending, otherwise it shows the empty
     * view. An empty list ends load-more or shows the empty view. Otherwise the page is added,
     * pageNo advances and nextPage decides whether loading continues. Example: page 1 with 20 rows
     * and nextPage true sets pageNo to 2 and leaves load-more active.
     */
    protected void handleMessageResponse(boolean append, GetMessageResponse messageResponse) {
        if (messageResponse == null || messageResponse.messageEntityList == null) {
            if (append) {
                adapter.loadMoreComplete();
            } else {
                showMessageList(false);
            }
            return;
        }
        if (messageResponse.messageEntityList.size() == 0) {
            if (append) {
                adapter.loadMoreEnd(false);
            } else {
                showMessageList(false);
            }
            return;
        }

        // Advanced only when rows arrived, so a failed or empty page is asked for again with the
        // same number.
        pageNo++;
        showMessageList(true);
        if (append) {
            adapter.addData(messageResponse.messageEntityList);
        } else {
            adapter.setNewData(messageResponse.messageEntityList);
        }
        if (messageResponse.nextPage) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(false);
        }

    }

    public void setListener(MessageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.m_message_all_read_tv) {
            // Mark-all-read runs only after the confirm button; cancel has no action.
            DialogUtils.showConfirmDialog(getActivity(), "将所有未读消息标为已读", "取消", null, "确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    markAllRead(sysType);
                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager attaches the
        // view itself.
        return inflater.inflate(R.layout.m_personal_message_fragment, container, false);
    }
}
