package com.tellerel.ydjk.personal.message;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jpush.android.api.JPushInterface;
import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.BaseActivity;
import com.tellerel.ydjk.base.push.PushDispatcher;
import com.tellerel.ydjk.base.push.PushListener;
import com.tellerel.ydjk.base.message.entity.NotificationEntity;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.base.util.DialogUtils;
import com.tellerel.ydjk.base.util.ListUtils2;
import com.tellerel.ydjk.message.server.request.CheckFlagRequest;
import com.tellerel.ydjk.message.server.request.MessageTypeListRequest;
import com.tellerel.ydjk.personal.server.response.MessageTypeEntity;
import com.tellerel.ydjk.view.ToolBarComponent;

import net.garrobex.ResultCallback;

import java.util.ArrayList;

public class MessageTypeListActivity extends BaseActivity implements View.OnClickListener, PushListener, MessageChangeListener, SwipeRefreshLayout.OnRefreshListener {
    private MessageTypeAdapter adapter;
    private TextView emptyText;
    private View markAllReadView;
    private int unreadCount;

    private View emptyLayout;
    private View dataLayout;

    private void refreshUnreadState() {
    }

    private void markAllAsRead() {
        new CheckFlagRequest("").loading(this).hideToast().bindLifecycle(this).schedule(new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                onRefresh();
            }

            @Override
            public void onFailed(Throwable exception) {}
        });
    }

    @Override
    protected void initData3() {
        setContentView(R.layout.m_personal_message_type_activity);
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();

        ToolBarComponent toolBarComponent = (ToolBarComponent) findView(com.tellerel.ydjk.huawei.R.id.toolbar);
        toolBarComponent.configureSimpleActionBar("消息列表", com.ixverel.wyblesdk.R.color.black, "", 0);

        markAllReadView = findView(R.id.m_message_all_read_tv);
        emptyText = (TextView) findView(R.id.home_video_search_result_empty_text);
        emptyText.setText("暂无消息");
        markAllReadView.setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recyclerView);
        emptyLayout = findView(R.id.not_data_layout);
        dataLayout = findView(R.id.has_data_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(this.adapter = new MessageTypeAdapter());
        JPushInterface.setBadgeNumber(this, 0);
        PushDispatcher.getInstance().addListener(this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageTypeEntity messageType = (MessageTypeEntity) MessageTypeListActivity.this.adapter.getData().get(position);
                Intent messageIntent = new Intent(MessageTypeListActivity.this, MessageActivity.class);
                messageIntent.putExtra("SysPMType", messageType.getSysPMType());
                messageIntent.putExtra("sysPMTypeName", messageType.getSysPMTypeName());
                startActivity(messageIntent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == com.tellerel.ydjk.huawei.R.id.m_app_web_actionbar_back) {
            finish();
        }
        if (i == R.id.m_message_all_read_tv) {
            DialogUtils.showConfirmDialog(this, "将所有未读消息标为已读", "取消", null, "确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    markAllAsRead();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PushDispatcher.getInstance().removeListener(this);
    }

    @Override
    public boolean onPushMessage(NotificationEntity message) {
        return false;
    }

    @Override
    public void onMessageChanged(int eventType) {
        switch (eventType) {
            case 0:
            case 1:
                break;
            case 3:
                refreshUnreadState();
                break;
            default:
                break;
        }
    }

    private void loadMessageTypes() {
        new MessageTypeListRequest().schedule(new ResultCallback<ArrayList<MessageTypeEntity>>() {
            @Override
            public void onSuccess(ArrayList<MessageTypeEntity> data) {
                emptyLayout.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                dataLayout.setVisibility(data.size() > 0 ? View.VISIBLE : View.GONE);
                if(ListUtils2.isNotEmpty(data)) {
                    for(MessageTypeEntity messageTypeEntity : data) {
                        Log.e("TAG", "onSuccess: " + messageTypeEntity.toString());
                        unreadCount += messageTypeEntity.getUnreadMessageCount();
                    }

                    // set data.
                    adapter.setNewData(data);
                }
            }

            @Override
            public void onFailed(Throwable exception) {}
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadMessageTypes();
    }
}
