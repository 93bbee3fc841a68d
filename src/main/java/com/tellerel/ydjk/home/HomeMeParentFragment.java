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

import com.tellerel.ydjk.application.MainApplication;
import com.tellerel.ydjk.base.BaseFragment;
import com.tellerel.ydjk.base.broadcast.BroadcastActions;
import com.tellerel.ydjk.base.util.ExternalLinkHelper;
import com.tellerel.ydjk.base.util.NetworkUtils;
import com.tellerel.ydjk.event.LoginStateEvent;
import com.tellerel.ydjk.home.server.entity.EnterpriseEntity;
import com.tellerel.ydjk.home.server.request.IsEnterpriseUserRequest;
import com.tellerel.ydjk.home.server.response.IsEnterpriseUserResponse;
import com.tellerel.ydjk.view.DragAdsImage;
import com.lorlerio.basesdk.base.user.UserSessionManager;

import io.reactivex.functions.Consumer;

import net.garrobex.ResultCallback;

public class HomeMeParentFragment extends BaseFragment {
    private HomeMeEnterpriseFragmentV1 personalFragment;
    private HomeMeEnterpriseFragmentV1 enterpriseFragment;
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
                if (!NetworkUtils.isNetworkAvailable()) {
                    return;
                } else {
                    ExternalLinkHelper.openLink(getActivity(), "https://work.weixin.qq.com/kfid/YOUR_KF_ID");
                }
            }
        });
    }

    private BroadcastReceiver enterpriseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!UserSessionManager.getInstance().isLoggedIn()) {
                return;
            }
            if ("enterprise".equals(intent.getStringExtra("enterprise_type"))) {
                checkEnterpriseUser();
            } else if ("no_enterprise".equals(intent.getStringExtra("enterprise_type"))) {
                showFragment(0);
            }
        }
    };

    private void unregisterEnterpriseReceiver() {
        if (enterpriseReceiver != null) {
            getActivity().unregisterReceiver(enterpriseReceiver);
        }
    }

    @Override
    protected void initOnViewCreated() {
        super.initOnViewCreated();
        adsImage = findView(R.id.dragPromosImg);
        checkEnterpriseUser();
        registerEnterpriseReceiver();
        setupAdsClick();
        // A new login rebuilds the page for that user; a log out goes back to the first tab, so the me
        // tab asks for a login again.
        addDisposable(MainApplication.getSharedHelper().toObservable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof LoginStateEvent) {
                    if (((LoginStateEvent) o).isLogin()) {
                        checkEnterpriseUser();
                    } else {
                        ((HomeFragment) getParentFragment()).checkTab(0);
                    }
                }
            }
        }));
    }

    public void showFragment(int type) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        removeFragments(transaction);
        switch (type) {
            case 0:
                personalFragment = HomeMeEnterpriseFragmentV1.newInstance(null);
                transaction.add(R.id.m_app_home_service_parent, personalFragment);
                break;
            case 1:
                enterpriseFragment = HomeMeEnterpriseFragmentV1.newInstance(enterpriseEntity);
                transaction.add(R.id.m_app_home_service_parent, enterpriseFragment);
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    protected void registerEnterpriseReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.selectEnterpriseAction);
        getActivity().registerReceiver(enterpriseReceiver, intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_me_parent_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEnterpriseReceiver();
    }
}
