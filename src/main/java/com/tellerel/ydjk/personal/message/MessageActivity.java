/*
 * Screen hosting one message list whose title and message type come from the extras. onLayoutReady
 * adds an AllMessageFragment to the container, or reuses one already there, and registers this
 * activity as its change listener and as a push listener. Incoming pushes and change events 1 and
 * 3 reload page one without a dialog. The push listener is removed in onDestroy, and the push
 * badge is reset each time the layout is ready.
 */
package com.tellerel.ydjk.personal.message;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.tellerel.ydjk.base.BaseActivity;
import com.tellerel.ydjk.base.push.PushDispatcher;
import com.tellerel.ydjk.base.push.PushListener;
import com.tellerel.ydjk.base.message.entity.NotificationEntity;
import com.tellerel.ydjk.huawei.R;

/**
 * 功能描述：消息中心页
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener, PushListener, MessageChangeListener {

    private AbsMessageFragment messageFragment;
    private String sysPMType;
    private String typeName;


    @Override
    public boolean onPushMessage(NotificationEntity entity) {
        //收到消息刷新全部消息
        if (messageFragment != null) {
            messageFragment.refresh(false, false);
        }
        return false;
    }


    @Override
    protected void initContentView() {
        setContentView(cn.lorlerio.yidunhealthapp.R.layout.m_personal_message_activity);
    }


    @Override
    protected void initViews() {
        super.initViews();
        // "SysPMType" selects the list's message type and "sysPMTypeName" becomes the title in
        // onLayoutReady.
        sysPMType = getExtra("SysPMType", false, "");
        typeName = getExtra("sysPMTypeName", false, "");
    }


    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        initListener();
        TextView textView = (TextView) findView(R.id.m_app_web_actionbar_title);
        textView.setText(typeName);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // A fragment already in the container, e.g. one restored by the fragment manager, is
        // reused instead of adding a second one. Either way this activity becomes its listener.
        if (messageFragment == null) {
            messageFragment = (AbsMessageFragment) getSupportFragmentManager()
                    .findFragmentById(cn.lorlerio.yidunhealthapp.R.id.m_personal_message_fragment_container);
            if (messageFragment == null) {
                messageFragment = AllMessageFragment.newInstance(sysPMType);
                transaction.add(cn.lorlerio.yidunhealthapp.R.id.m_personal_message_fragment_container, messageFragment);
            }
            messageFragment.setListener(this);
        }
        transaction.show(messageFragment);
        // commitAllowingStateLoss commits even after state has been saved, rather than throwing.
        transaction.commitAllowingStateLoss();
        //重置极光badge
        JPushInterface.setBadgeNumber(this, 0);
        PushDispatcher.getInstance().addListener(this);
    }


    private void initListener() {
        findView(R.id.m_app_web_actionbar_back).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.m_app_web_actionbar_back) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        PushDispatcher.getInstance().removeListener(this);
    }


    @Override
    public void onMessageChanged(int event) {
        // Events 1 and 3 both reload page one without a dialog. Other codes, such as 0 from
        // reading a single message, are ignored.
        switch (event) {
            case 1:
                if (messageFragment != null) {
                    messageFragment.refresh(false, false);
                }
                break;
            case 3:
                refreshMessages();
                break;
        }
    }

    private void refreshMessages() {
        if (messageFragment != null) {
            messageFragment.refresh(false, false);
        }
    }
}
