package com.tellerel.ydjk.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lorlerio.yidunhealthapp.R;

import com.talriro.android.utils.WYLogUtils;
import com.tellerel.ydjk.base.BaseFragment;
import com.tellerel.ydjk.base.api.WebUrls;
import com.tellerel.ydjk.base.config.AppConfig;
import com.tellerel.ydjk.base.push.PushDispatcher;
import com.tellerel.ydjk.base.push.PushListener;
import com.tellerel.ydjk.base.message.entity.NotificationEntity;
import com.tellerel.ydjk.base.util.StringUtils2;
import com.tellerel.ydjk.home.server.entity.EnterpriseEntity;
import com.tellerel.ydjk.me.OperateUrlUtils;
import com.tellerel.ydjk.me.prescription.PreScriptionListActivity;
import com.tellerel.ydjk.me.treatmentRecord.TreatmentRecordActivity;
import com.tellerel.ydjk.message.server.request.MessageListRequest;
import com.tellerel.ydjk.personal.login.LoginHomeActivity;
import com.tellerel.ydjk.personal.message.MessageTypeListActivity;
import com.tellerel.ydjk.personal.server.response.GetMessageResponse;
import com.tellerel.ydjk.personal.set.UserSetActivity;
import com.tellerel.ydjk.web.WebActivity;
import com.lorlerio.basesdk.base.user.UserInfoManager;
import com.lorlerio.basesdk.base.user.UserSessionManager;

import net.garrobex.ResultCallback;

public class HomeMeEnterpriseFragment extends BaseFragment implements View.OnClickListener, PushListener {
    private ImageView avatarView;
    private TextView nameView;
    private TextView phoneView;
    private View redTipView;
    private EnterpriseEntity enterpriseEntity;

    // 加载未读信息数量
    private void loadUnreadMessages() {
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            return;
        }
        new MessageListRequest(0, 1, 1).hideToast()
                .bindLifecycle(getActivity())
                .schedule(new ResultCallback<GetMessageResponse>() {
                    @Override
                    public void onSuccess(GetMessageResponse getMessageResponse) {
                        redTipView.setVisibility(getMessageResponse.totalCount > 0 ? View.VISIBLE : View.GONE);

                    }

                    @Override
                    public void onFailed(Throwable throwable) {

                    }
                });
    }

    private void showDefaultUser() {
        setUserNameText(UserInfoManager.getInstance().getUserInfo().userName);
        avatarView.setImageResource(R.drawable.home_personal_user_avatar_icon);
    }

    private void bindEnterpriseInfo() {
        nameView.setText(enterpriseEntity.getUserName());
        phoneView.setText(enterpriseEntity.getUserPhone());
        if ("1".equals(enterpriseEntity.getSex())) {  //1男
            avatarView.setImageResource(R.drawable.m_avatar_male);

        } else if ("2".equals(enterpriseEntity.getSex())) {
            avatarView.setImageResource(R.drawable.m_avatar_female);
        } else {
            avatarView.setImageResource(R.drawable.home_personal_user_avatar_icon);

        }
    }

    private void bindClickListeners() {
        avatarView.setOnClickListener(HomeMeEnterpriseFragment.this);
        findView(R.id.home_personal_user_set).setOnClickListener(HomeMeEnterpriseFragment.this);
        findView(R.id.home_personal_user_msg_rl).setOnClickListener(HomeMeEnterpriseFragment.this);

        // 会员
        findView(R.id.home_personal_enterprise_vip_equity_rl).setOnClickListener(HomeMeEnterpriseFragment.this);
        findView(R.id.home_personal_enterprise_vip_exchange_rl).setOnClickListener(HomeMeEnterpriseFragment.this);

        // 订单
        findView(R.id.home_personal_enterprise_order_ll).setOnClickListener(HomeMeEnterpriseFragment.this);
        findView(R.id.home_personal_enterprise_order_record_ll).setOnClickListener(HomeMeEnterpriseFragment.this);
        findView(R.id.home_personal_enterprise_prescription_record_ll).setOnClickListener(HomeMeEnterpriseFragment.this);

        // 健康服务
        findView(R.id.home_personal_enterprise_tools_family_ll).setOnClickListener(HomeMeEnterpriseFragment.this);
        findView(R.id.home_personal_enterprise_tools_gold_ll).setOnClickListener(HomeMeEnterpriseFragment.this);

        // 健康工具
        findView(R.id.home_personal_enterprise_tools_files_ll).setOnClickListener(HomeMeEnterpriseFragment.this);
        findView(R.id.home_personal_enterprise_tools_device_ll).setOnClickListener(HomeMeEnterpriseFragment.this);

        // 我的设置
        findView(R.id.home_personal_user_setting_location_rl).setOnClickListener(HomeMeEnterpriseFragment.this);
        findView(R.id.home_personal_user_setting_protocol_rl).setOnClickListener(HomeMeEnterpriseFragment.this);
        findView(R.id.home_personal_user_setting_customer_rl).setOnClickListener(HomeMeEnterpriseFragment.this);
    }

    private void setUserNameText(String username) {
        nameView.setText(String.format(getString(R.string.home_personal_user_name), username));
    }

    private void startWebview(String url) {
        WYLogUtils.d("HomeMeEnterpriseFrag", "startWebview: " + url);
        if (StringUtils2.isEmpty(UserSessionManager.getInstance().getToken())) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginHomeActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), WebActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    @Override
    protected void initOnCreate() {
        super.initOnCreate();
        Bundle arg = getArguments();
        if (arg != null) {
            enterpriseEntity = (EnterpriseEntity) arg.getSerializable("key_me_enterprise");
        }
    }

    @Override
    protected void initOnViewCreated() {
        super.initOnViewCreated();
        avatarView = findView(R.id.home_personal_user_avatar_iv);
        nameView = findView(R.id.home_personal_user_name_tv);
        phoneView = findView(R.id.home_personal_user_phone_tv);
        redTipView = findView(R.id.home_personal_red_tip_iv);
        if(enterpriseEntity!=null){
            bindEnterpriseInfo();
        }else {
            showDefaultUser();
        }
        bindClickListeners();
        PushDispatcher.getInstance().addListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 系统设置
        if (id == R.id.home_personal_user_avatar_iv || id == R.id.home_personal_user_set) {
            Intent intentUserSet = new Intent(getActivity(), UserSetActivity.class);
            startActivity(intentUserSet);
            return;
        }
        if (id == R.id.home_personal_user_msg_rl) {
            Intent intent = new Intent(getActivity(), MessageTypeListActivity.class);
            startActivity(intent);
            return;
        }
        // 会员
        if (id == R.id.home_personal_enterprise_vip_equity_rl) {
            startWebview(WebUrls.memberCenterUrl("", AppConfig.enterpriseIndexCode));
            return;
        }
        if (id == R.id.home_personal_enterprise_vip_exchange_rl) {
            startWebview(WebUrls.exchangeUrl());
            return;
        }
        // 企业订单
        if (id == R.id.home_personal_enterprise_order_ll) {
            startWebview(WebUrls.ownExpenseOrderListUrl());
            return;
        }
        // 就诊记录
        if (id == R.id.home_personal_enterprise_order_record_ll) {
            getActivity().startActivity(TreatmentRecordActivity.Launcher.newIntent(getActivity()));
            return;
        }
        // 处方记录
        if (id == R.id.home_personal_enterprise_prescription_record_ll) {
            getActivity().startActivity(PreScriptionListActivity.Launcher.createIntent(getActivity()));
            return;
        }
        // 就诊家人
        if (id == R.id.home_personal_enterprise_tools_family_ll) {
            startWebview(WebUrls.patientListQueryUrl());
            return;
        }
        // 健康金
        if (id == R.id.home_personal_enterprise_tools_gold_ll) {
            startWebview(WebUrls.healthGoldUrl());
            return;
        }
        // 健康档案
        if (id == R.id.home_personal_enterprise_tools_files_ll) {
            OperateUrlUtils.openUrl(getContext(), WebUrls.appHealthLink(), Boolean.FALSE, "");
            return;
        }
        // 家庭设备
        if (id == R.id.home_personal_enterprise_tools_device_ll) {
            OperateUrlUtils.openUrl(getContext(), WebUrls.appDeviceLink(), Boolean.FALSE, "");
            return;
        }
        // 常用地址
        if (id == R.id.home_personal_user_setting_location_rl) {
            startWebview(WebUrls.addressListUrl());
            return;
        }
        // 服务协议
        if (id == R.id.home_personal_user_setting_protocol_rl) {
            startWebview(WebUrls.agreementUrl());
            return;
        }
        // 人工客服
        if (id == R.id.home_personal_user_setting_customer_rl) {
            OperateUrlUtils.openUrl(getContext(), WebUrls.hotlineUrl(), Boolean.FALSE, "");
            return;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_me_enterprise_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PushDispatcher.getInstance().removeListener(this);
    }

    @Override
    public boolean onPushMessage(NotificationEntity notificationEntity) {
        loadUnreadMessages();
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        UserSessionManager session = UserSessionManager.getInstance();
        if (session.isLoggedIn()) {
            setUserNameText(UserInfoManager.getInstance().getUserInfo().userName);
        }
        loadUnreadMessages();
    }
}
