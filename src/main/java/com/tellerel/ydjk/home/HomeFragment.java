/*
 * Hosts the four bottom tabs of the home screen (service, health, shop web page and me) in one
 * container and switches among them. Each tab fragment is created on its first selection and is
 * afterwards hidden and shown rather than replaced, so it keeps its state. Choosing health, shop
 * or me while logged out opens the login screen for a result instead of switching;
 * onActivityResult then shows the requested tab or restores the previous one. A login broadcast
 * marks the shop page for rebuilding, because its URL carries the user id.
 */
package com.tellerel.ydjk.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.lorlerio.yidunhealthapp.R;

import com.talriro.android.utils.WYLogUtils;
import com.tellerel.ydjk.base.BaseFragment;
import com.tellerel.ydjk.base.api.WebUrls;
import com.tellerel.ydjk.base.broadcast.BroadcastActions;
import com.tellerel.ydjk.home.health.HomeHealthFragment;
import com.tellerel.ydjk.personal.login.LoginHomeActivity;
import com.tellerel.ydjk.web.WebFragment;
import com.lorlerio.basesdk.base.user.UserInfoManager;
import com.lorlerio.basesdk.base.user.UserSessionManager;

public class HomeFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Index of the tab last shown, 0 to 3; it is also the tab to fall back to when a login is
     * cancelled.
     */
    private int tabIndex;
    private WebFragment webFragment;
    private HomeHealthFragment healthFragment;
    private HomeServiceParentFragment serviceFragment;
    private HomeMeParentFragment meFragment;
    /**
     * Fragment shown by the last showTab call; canGoBack inspects it.
     */
    private Fragment currentFragment;
    private RadioGroup tabGroup;
    /**
     * Set by the login broadcast and cleared when the shop page is rebuilt.
     */
    private Boolean needReload = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first tab comes from the "index" argument; without arguments it stays 0, the service
        // tab.
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabIndex = bundle.getInt("index");
        }
        return inflater.inflate(R.layout.activity_home_fragment, container, false);
    }
    @Override
    protected void initOnViewCreated() {
        super.initOnViewCreated();

        tabGroup = findView(R.id.home_fragment_tab_group);
        RadioButton tabServiceBtn = findView(R.id.home_tab_service);
        RadioButton tabHealthBtn = findView(R.id.home_tab_health);
        RadioButton tabWebBtn = findView(R.id.home_tab_shop);
        RadioButton tabMeBtn = findView(R.id.home_tab_me);
        needReload = false;
        tabGroup.setOnCheckedChangeListener(this);

        // showTab builds the content first and checkTab then marks the matching button. Because
        // the listener is already set, checking the button can also run onCheckedChanged for that
        // index.
        showTab(tabIndex);
        checkTab(tabIndex);

        registerLoginReceiver();
    }

    /**
     * Hides every tab fragment created so far; a null field means that tab has never been added.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (healthFragment != null) {
            transaction.hide(healthFragment);
        }

        if (serviceFragment != null) {
            transaction.hide(serviceFragment);
        }

        if (webFragment != null) {
            transaction.hide(webFragment);
        }

        if (meFragment != null) {
            transaction.hide(meFragment);
        }

    }
    /**
     * Makes all changes in one transaction: hide every tab, add the chosen fragment on first use,
     * show it and log the tab event. An index outside 0 to 3 hides everything and shows nothing.
     * commitAllowingStateLoss lets this run after state is saved, for example from
     * onActivityResult.
     */
    public void showTab(int tabIndex) {
        this.tabIndex = tabIndex;

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        hideFragments(transaction);

        switch (tabIndex) {
            case 0:
                if (serviceFragment == null) {
                    serviceFragment = new HomeServiceParentFragment();
                    transaction.add(R.id.home_fragment_container, serviceFragment);
                }
                transaction.show(serviceFragment);
                currentFragment = serviceFragment;
                logEvent("ydjk_home_tab_clk");
                break;
            case 1:
                if (healthFragment == null) {
                    healthFragment = new HomeHealthFragment();
                    transaction.add(R.id.home_fragment_container, healthFragment);
                }
                transaction.show(healthFragment);
                currentFragment = healthFragment;
                logEvent("ydjk_health_tab_clk");
                break;
            case 2:
                // After a login broadcast, a new web fragment is built with the current user id
                // appended to the service URL; the previous instance was already hidden earlier in
                // this transaction.
                if (webFragment == null || needReload) {
                    webFragment = WebFragment.newInstance(WebUrls.serviceUrl() + UserInfoManager.getInstance().getUserInfo().userId);
                    transaction.add(R.id.home_fragment_container, webFragment);
                    needReload = false;
                }
                transaction.show(webFragment);
                currentFragment = webFragment;
                logEvent("ydjk_mall_tab_clk");
                break;
            case 3:
                if (meFragment == null) {
                    meFragment = new HomeMeParentFragment();
                    transaction.add(R.id.home_fragment_container, meFragment);
                }
                transaction.show(meFragment);
                currentFragment = meFragment;
                logEvent("ydjk_my_tab_clk");
                break;
            default:
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    public void checkTab(int tabIndex) {
        // tabToId returns -1 for unknown indices. The instanceof test skips any lookup result that
        // is not a RadioButton, including null.
        View tabView = getView().findViewById(tabToId(tabIndex));
        if (tabView instanceof RadioButton) {
            ((RadioButton) tabView).setChecked(true);
        }
    }

    /**
     * Returns true only when the shown tab is the web page and it reports that it went back;
     * otherwise the caller handles the back press.
     */
    public boolean canGoBack() {
        if (currentFragment != null && currentFragment instanceof WebFragment) {
            return ((WebFragment) currentFragment).goBackIfPossible();
        }
        return false;
    }

    /**
     * Only the "login" type sets the reload flag, and other types on the same action are ignored.
     * The web page is rebuilt only the next time tab 2 is shown.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if ("login".equals(type)) {
                needReload = true;
            }
        }
    };

    /**
     * Registered on the host activity here and unregistered in onDestroyView, so each view
     * creation is paired with one removal.
     */
    protected void registerLoginReceiver() {

        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.loginLogoutAction);
        getActivity().registerReceiver(loginReceiver, intentFilter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WYLogUtils.d("HomeFragment", "requestCode: " + requestCode + "resultCode: " + resultCode);
        // These request codes match onCheckedChanged: 100 is health, 200 is me and 300 is shop.
        if (requestCode == 100) {
            // 健康 登录请求
            if (resultCode == Activity.RESULT_OK) {
                // 登录成功跳转健康
                showTab(1);
            } else {
                // tabIndex still holds the tab shown before the login attempt, because showTab was
                // not called for the refused tab; re-checking its button undoes the user's tap.
                checkTab(tabIndex);
                showTab(tabIndex);
            }
        } else if (requestCode == 200) {
            // 我的 登录请求
            if (resultCode == Activity.RESULT_OK) {
                // 登录成功跳转我的
                showTab(3);
            } else {
                checkTab(tabIndex);
                showTab(tabIndex);
            }
        } else if (requestCode == 300) {
            // 服务商城 登录请求
            if (resultCode == Activity.RESULT_OK) {
                // 登录成功跳转网页
                showTab(2);
            } else {
                checkTab(tabIndex);
                showTab(tabIndex);
            }
        }
    }

    private int idToTab(int id) {
        // Unknown ids map to 0, so they show the service tab.
        int index = 0;
        if (id == R.id.home_tab_service) {
            index = 0;
        } else if (id == R.id.home_tab_health) {
            index = 1;
        } else if (id == R.id.home_tab_shop) {
            index = 2;
        } else if (id == R.id.home_tab_me) {
            index = 3;
        }
        return index;
    }

    private int tabToId(int tab) {
        int id = -1;
        switch (tab) {
            case 0:
                id = R.id.home_tab_service;
                break;
            case 1:
                id = R.id.home_tab_health;
                break;
            case 2:
                id = R.id.home_tab_shop;
                break;
            case 3:
                id = R.id.home_tab_me;
                break;
            default:
                break;
        }
        return id;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = idToTab(checkedId);
        // Tab 0 is open to everyone; the other three need a session.
        if ((index == 1 || index == 3 || index == 2) &&
                !UserSessionManager.getInstance().isLoggedIn()) {
            if (index == 1) {
                // 健康 请求登录
                Intent intent = new Intent(getActivity(), LoginHomeActivity.class);
                startActivityForResult(intent, 100);
            } else if (index == 3) {
                // 我的 请求登录
                Intent intent = new Intent(getActivity(), LoginHomeActivity.class);
                startActivityForResult(intent, 200);
            } else if (index == 2) {
                Intent intent = new Intent(getActivity(), LoginHomeActivity.class);
                startActivityForResult(intent, 300);
            }
            // Returns without calling showTab, so the old content and tabIndex stay while login is
            // open, even though the radio group already marks the new tab.
            return;
        }
        showTab(index);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unregisterLoginReceiver();
    }

    private void unregisterLoginReceiver() {
        if (loginReceiver != null) {
            getActivity().unregisterReceiver(loginReceiver);
        }
    }
}
