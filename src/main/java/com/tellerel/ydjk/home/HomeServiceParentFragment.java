package com.tellerel.ydjk.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.BaseFragment;
import com.tellerel.ydjk.base.broadcast.BroadcastActions;
import com.tellerel.ydjk.base.config.AppConfig;
import com.tellerel.ydjk.base.util.ExternalLinkHelper;
import com.tellerel.ydjk.home.server.entity.EnterpriseEntity;
import com.tellerel.ydjk.home.server.request.IsEnterpriseUserRequest;
import com.tellerel.ydjk.home.server.response.IsEnterpriseUserResponse;
import com.tellerel.ydjk.view.DragAdsImage;

import com.lorlerio.basesdk.base.user.UserSessionManager;

import net.garrobex.ResultCallback;

public class HomeServiceParentFragment extends BaseFragment {
    private HomeServiceFragmentV2 personalFragment;
    private HomeServiceFragmentV2 enterpriseFragment;
    private DragAdsImage adsImage;
    private EnterpriseEntity enterpriseEntity;

    private void checkEnterpriseUser() {
        new IsEnterpriseUserRequest()
                .loading(getActivity())
                .schedule(new ResultCallback<IsEnterpriseUserResponse>() {
                    @Override
                    public void onSuccess(IsEnterpriseUserResponse isEnterpriseUserResponse) {
                        if (isEnterpriseUserResponse.getMEnterpriseEntity() != null) {
                            enterpriseEntity = isEnterpriseUserResponse.getMEnterpriseEntity();
                            AppConfig.enterpriseIndexCode = enterpriseEntity.getIndexCode();
                            showFragment(1);
                        } else {
                            showFragment(0);
                        }
                        adsImage.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        showFragment(0);
                    }
                });
    }

    private void removeFragments(FragmentTransaction transaction) {
        if (personalFragment != null) {
            transaction.remove(personalFragment);
        }
        if (enterpriseFragment != null) {
            transaction.remove(enterpriseFragment);
        }
    }

    private void setupAdsClick() {
        adsImage.setOnDragViewClickListener(new DragAdsImage.OnDragViewClickListener() {
            @Override
            public void onDragViewClick(DragAdsImage v) {
                ExternalLinkHelper.openLink(getActivity(), "https://work.weixin.qq.com/kfid/YOUR_KF_ID");
            }
        });
    }

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if ("login".equals(intent.getStringExtra("type"))) {
                checkEnterpriseUser();
            } else if ("logout".equals(intent.getStringExtra("type"))) {
                showFragment(0);
            }
        }
    };

    private void unregisterLoginReceiver() {
        if (loginReceiver != null) {
            getActivity().unregisterReceiver(loginReceiver);
        }
    }

    @Override
    protected void initOnViewCreated() {
        super.initOnViewCreated();
        adsImage =  findView(R.id.dragPromosImg);
        setupAdsClick();
        if (UserSessionManager.getInstance().isLoggedIn()) {
            checkEnterpriseUser();
        }else {
            showFragment(0);
        }
        registerLoginReceiver();
    }

    public void showFragment(int type) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        removeFragments(transaction);
        // Every type shows the same service page
        enterpriseFragment = new HomeServiceFragmentV2();
        transaction.add(R.id.m_app_home_service_parent, enterpriseFragment);
        transaction.commitAllowingStateLoss();

    }

    protected void registerLoginReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.loginLogoutAction);
        getActivity().registerReceiver(loginReceiver, intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_service_parent_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLoginReceiver();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
