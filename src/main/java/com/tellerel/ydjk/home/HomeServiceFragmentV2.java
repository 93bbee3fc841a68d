/*
 * Drives a home screen that reloads itself through onRefresh, which starts a batch of independent
 * asynchronous requests. Each callback writes straight into the views, so initViews must have
 * bound them first; onStart only refreshes once refreshLayout is set. The patient path is a chain:
 * refreshUserInfo picks currentRole, then loadHealthGoal stores stepNum, then loadHealthData binds
 * the health card with that goal. Fields such as currentRole, needReload, benefitChecked,
 * userStateCode, hospitalIds and the province and city codes hold state between refreshes and
 * clicks. Login and logout broadcasts, app-wide bus events and the role popup all lead back to
 * onRefresh.
 */
package com.tellerel.ydjk.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lorlerio.yidunhealthapp.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.talvetor.talriro.glide.request.ImageRequestBuilder;
import com.talvetor.talriro.glide.loader.ImageLoader2;
import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYToastUtils;
import com.tellerel.ydjk.HItemDecoration;
import com.tellerel.ydjk.application.MainApplication;
import com.tellerel.ydjk.base.BaseFragment;
import com.tellerel.ydjk.base.api.WebUrls;
import com.tellerel.ydjk.base.broadcast.BroadcastActions;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.base.util.DensityUtils;
import com.tellerel.ydjk.base.util.DateUtils2;
import com.tellerel.ydjk.base.util.ListUtils2;
import com.tellerel.ydjk.base.util.NetworkUtils;
import com.tellerel.ydjk.base.util.StringUtils2;
import com.tellerel.ydjk.event.PatientReloadEvent;
import com.tellerel.ydjk.event.IgnoredHomeEvent;
import com.tellerel.ydjk.event.HomeRefreshEvent;
import com.tellerel.ydjk.event.StepRecordedEvent;
import com.tellerel.ydjk.event.HomeDataChangedEvent;
import com.tellerel.ydjk.model.RoleState;
import com.tellerel.ydjk.home.adaper.HomeUserInfoHealthyAdapter;
import com.tellerel.ydjk.home.adaper.OpsListAdapter;
import com.tellerel.ydjk.home.banner.GlideImageLoaderBanner;
import com.tellerel.ydjk.home.benefit.NewBenefitActivity;
import com.tellerel.ydjk.home.enterprise.dialog.CityBottomDialog;
import com.tellerel.ydjk.home.enterprise.entity.AreaEntity;
import com.tellerel.ydjk.home.enterprise.server.GetProductMealRequest;
import com.tellerel.ydjk.home.enterprise.server.GetProductMealResponse;
import com.tellerel.ydjk.home.health.ExtensionMethodKt;
import com.tellerel.ydjk.home.health.HealthRecordActivity;
import com.tellerel.ydjk.home.health.patient.ChoosePatientPopup;
import com.tellerel.ydjk.home.healthvideo.HealthInfoCategoryAdapter;
import com.tellerel.ydjk.home.healthvideo.view.ArticleClickListener;
import com.tellerel.ydjk.home.server.entity.GetNewBenefitStatusResponse;
import com.tellerel.ydjk.home.server.entity.HomeUserInfoHealthyEntity;
import com.tellerel.ydjk.home.server.entity.MealAuthEntity;
import com.tellerel.ydjk.home.server.entity.OpsEntity;
import com.tellerel.ydjk.home.server.entity.RoleBean;
import com.tellerel.ydjk.home.server.request.CheckBenefitMealRequest;
import com.tellerel.ydjk.home.server.request.GetAddressRequest;
import com.tellerel.ydjk.home.server.request.GetFamousDoctorsParamRequest;
import com.tellerel.ydjk.home.server.request.GetHasProductRequest;
import com.tellerel.ydjk.home.server.request.GetHealthGoalRequest;
import com.tellerel.ydjk.home.server.request.GetMealAuthRequest;
import com.tellerel.ydjk.home.server.request.GetNewBenefitResponse;
import com.tellerel.ydjk.home.server.request.GetNewBeneiftCategoryRequest;
import com.tellerel.ydjk.home.server.request.GetOpsListRequest;
import com.tellerel.ydjk.home.server.request.GetPatientHealthDataRequest;
import com.tellerel.ydjk.home.server.request.GetRoleListRequest;
import com.tellerel.ydjk.home.server.request.GetSignInfoRequest;
import com.tellerel.ydjk.home.server.request.GetSignInfoResponse;
import com.tellerel.ydjk.home.server.request.GetYFOnlineTargetRequest;
import com.tellerel.ydjk.home.server.response.GetAddressResponse;
import com.tellerel.ydjk.home.server.response.GetBenefitCheckResponse;
import com.tellerel.ydjk.home.server.response.GetFamousDoctorResponse;
import com.tellerel.ydjk.home.server.response.GetHealthGoalResponse;
import com.tellerel.ydjk.home.server.response.GetMealAuthResponse;
import com.tellerel.ydjk.home.server.response.GetOpsListResponse;
import com.tellerel.ydjk.home.server.response.GetPatientHealthDataResponse;
import com.tellerel.ydjk.home.server.response.GetRoleListResponse;
import com.tellerel.ydjk.home.server.response.GetYFResponse;
import com.tellerel.ydjk.me.OperateUrlUtils;
import com.tellerel.ydjk.me.activity.PatientSubmitActivity;
import com.tellerel.ydjk.message.server.request.MessageTypeListRequest;
import com.tellerel.ydjk.personal.login.LoginHomeActivity;
import com.tellerel.ydjk.personal.message.MessageTypeListActivity;
import com.tellerel.ydjk.personal.server.response.MessageTypeEntity;
import com.tellerel.ydjk.splash.MmkvHelper;
import com.tellerel.ydjk.sportrun.RunActivity;
import com.tellerel.ydjk.sportrun.Service.ContentRequest;
import com.tellerel.ydjk.sportrun.Service.SportServiceManager;
import com.tellerel.ydjk.sportrun.helper.ConfirmDialog;
import com.tellerel.ydjk.sportrun.helper.SportRunPermission;
import com.tellerel.ydjk.step.StepManager;
import com.tellerel.ydjk.step.StepResultCallback;
import com.tellerel.ydjk.view.dialog.DialogManager;
import com.tellerel.ydjk.view.dialog.HealthDialogBean;
import com.tellerel.ydjk.web.WebActivity;
import com.lorlerio.basesdk.base.user.UserSessionManager;
import com.youth.banner.Banner;

import io.reactivex.functions.Consumer;

import net.garrobex.ResultCallback;

import track.TrackManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 首页
 */

public class HomeServiceFragmentV2 extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, SportRunPermission.PermissionCallback, BaseQuickAdapter.OnItemClickListener, ArticleClickListener {
    private static final String TAG = HomeServiceFragmentV2.class.getSimpleName();
    private View titleView;
    private RecyclerView userInfoRecycler;
    private NestedScrollView nestedScrollView;
    private HomeUserInfoHealthyAdapter healthyAdapter;
    private HomeCeilingView ceilingView;
    private TextView notDataBtn;
    /**
     * All three list adapters send item clicks to this fragment's onItemClick, which dispatches on
     * the tapped entry's URL rather than on which adapter it came from.
     */
    private OpsListAdapter equityAdapter, doctorAdapter, packageAdapter;
    /**
     * The patient the header and health card describe. Null means none is chosen yet, and the next
     * refreshUserInfo then fetches the role list and picks one. It is written by refreshUserInfo,
     * the role popup and RoleState events, and cleared by events with the flag set or by a role
     * whose real name is the placeholder "信息待完善".
     */
    private RoleBean currentRole;
    private TextView tvLocation;
    private ImageView ivUserMsg;
    private ImageView ivUserHead;
    private TextView tvGotoHealthy;
    private LinearLayout doctorLayout, packageLayout;

    private RelativeLayout notDataView;
    private TextView userNameTv, userSexTv;
    private Banner bannerView;
    private ImageView consultationOneView, consultationTwoView;

    /**
     * Filled by the reverse-geocode lookup or by the city picker, then handed back to
     * CityBottomDialog so it opens on the current choice.
     */
    private String provinceCode, cityCode;
    /**
     * Reset to 0 whenever the location lookup sets the city; otherwise it comes from the picked
     * city entity's index.
     */
    private int cityIndex;
    /**
     * While true, refreshUserInfo fetches the role list again instead of redrawing the cached
     * role. It starts true so the first refresh always loads roles, and it is cleared as soon as
     * that request is sent.
     */
    private Boolean needReload = true;
    /**
     * Becomes true only after GetHasProductRequest succeeds, even with an empty list. Until then
     * every refresh that reloads roles asks the server about the new-user benefit again.
     */
    private Boolean benefitChecked = false;
    private SwipeRefreshLayout refreshLayout;
    private HealthInfoCategoryAdapter healthInfoCategoryAdapter;

    private CollapsingToolbarLayout collapsingToolbar;
    /**
     * Last health-data response. The health item click handler uses it to prefill the record
     * dialogs; while it is null the dialogs get a null bean.
     */
    private GetPatientHealthDataResponse patientHealthData;

    /**
     * Daily step goal as text, taken from the health-goal response and passed to
     * HomeHealthDataBuilder when the health items are built.
     */
    private String stepNum;
    /**
     * Explanation text passed to SportRunPermission when the fine-location prompt is shown from
     * initViews.
     */
    private static String permissionTipText = "为向您提供本地医疗及特色服务，请允许访问您的位置信息权限用于定位城市功能";
    /**
     * Registered in initViews for the login/logout action and removed in onDestroy. The "login"
     * and "logout" types both run a full refresh, and any other type is ignored.
     */
    private BroadcastReceiver roleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The type extra is compared with a literal first, so a missing extra gives false
            // rather than a NullPointerException.
            if ("login".equals(intent.getStringExtra("type"))) {
                onRefresh();
            } else if ("logout".equals(intent.getStringExtra("type"))) {
                onRefresh();
            }
        }
    };

    /**
     * Shows the patient chooser under the avatar. Picking a patient makes it current, persists it,
     * posts RoleState with flag false on the shared bus and refreshes the page.
     */
    private void showRoleSelectDialog(List<RoleBean> roleBeans) {
        // 创建PopupWindow
        ChoosePatientPopup popupWindow = new ChoosePatientPopup(getActivity(), new ChoosePatientPopup.OnPatientSelectListener() {
            @Override
            public void onPatientSelected(@NonNull RoleBean roleBean) {
                // currentRole is set before savePatientData and the bus post, so both see the
                // chosen patient and not the old one.
                currentRole = roleBean;
                ExtensionMethodKt.savePatientData(currentRole);
                // The false flag keeps the bus subscriber from clearing the role again, because it
                // only resets currentRole when the flag is true or the name is the placeholder.
                MainApplication.getSharedHelper().post(new RoleState(currentRole, false));
                onRefresh();
            }
        });
        // The list must already carry the select flags and fallback names that showRoleList
        // applied, because the popup only receives this list.
        popupWindow.setRoleList(roleBeans);

        // 显示PopupWindow
        popupWindow.showBelow(ivUserHead);
        //设置背景色
        ExtensionMethodKt.setWindowAlpha(requireActivity(), 0.4f);
        //设置消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Puts back the full window alpha that was dimmed to 0.4 when the popup opened, so
                // every way of closing the popup undims the screen.
                ExtensionMethodKt.setWindowAlpha(requireActivity(), 1f);
            }
        });
    }

    /**
     * Runs from onDestroy and mirrors registerRoleReceiver. It uses getActivity(), so it depends
     * on the fragment still being attached at that point.
     */
    private void unregisterRoleReceiver() {
        if (roleReceiver != null) {
            getActivity().unregisterReceiver(roleReceiver);
        }
    }

    /**
     * Reached only from loadHealthGoal's success callback, so stepNum is already updated when the
     * health items are built. A failed request leaves the card showing its previous content.
     */
    private void loadHealthData() {

        // The patient id is read from currentRole at the moment the goal request returns, not when
        // the chain started.
        new GetPatientHealthDataRequest(currentRole.getId()).schedule(new ResultCallback<GetPatientHealthDataResponse>() {
            @Override
            public void onFailed(Throwable throwable) {

            }

            @Override
            public void onSuccess(GetPatientHealthDataResponse response) {
                // The collapsed ceiling view and the expanded card are bound from the same
                // response so both headers show the same numbers.
                ceilingView.bindHealthData(response);
                bindHealthData(response);
            }
        });
    }

    /**
     * Does nothing when logged out or when no patient is chosen, so the health card keeps whatever
     * it last showed.
     */
    private void loadCurrentRoleHealthGoal() {
        if (UserSessionManager.getInstance().isLoggedIn()) {
            if (currentRole != null) {
                loadHealthGoal(currentRole.getId());
            }
        }
    }

    /**
     * Listens to the app-wide bus for as long as the fragment lives. The subscription goes through
     * addDisposable so its lifetime is tied to the base fragment.
     */
    private void subscribeRxEvents() {
        // Subscribed once at the end of initViews, after every view the handlers reach through
        // onRefresh has been assigned.
        addDisposable(MainApplication.getSharedHelper().getEvents().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

                // IgnoredHomeEvent is matched first only so that it falls through without
                // triggering a refresh.
                if (o instanceof IgnoredHomeEvent) {

                } else if (o instanceof PatientReloadEvent) {
                    // Only marks the role list as stale. Nothing reloads until the next refresh,
                    // for example from onStart or a pull-to-refresh.
                    needReload = true;
                    return;
                } else if (o instanceof RoleState) {
                    // A RoleState can carry a new patient, ask for re-selection, or both. Any role
                    // it carries is adopted first, then the checks below may throw it away.
                    RoleState roleEvent = (RoleState) o;
                    Log.e("TAGG", "RoleChangeEvent:" + roleEvent.getFlag());
                    RoleBean roleBean = roleEvent.getRole();
                    if (roleBean != null) {
                        currentRole = roleBean;
                    }
                    // A patient whose name is still the placeholder is not kept. The role is
                    // cleared and reload is forced, so refreshUserInfo picks the server's default
                    // instead.
                    if (currentRole != null) {
                        if (currentRole.getRealName().equals("信息待完善")) {
                            needReload = true;
                            currentRole = null;
                        }
                    }
                    // The flag forces a fresh pick from the server even when the event carried a
                    // usable role.
                    if (roleEvent.getFlag()) {
                        needReload = true;
                        currentRole = null;
                    }
                    // Every RoleState ends in a refresh, whichever of the branches above ran.
                    onRefresh();
                } else if (o instanceof HomeRefreshEvent) {
                    onRefresh();
                } else if (o instanceof StepRecordedEvent) {
                    onRefresh();
                } else if (o instanceof HomeDataChangedEvent) {
                    onRefresh();
                }
            }
        }));
    }

    /**
     * Parameters are longitude then latitude, converted to strings by concatenation (116.4 becomes
     * "116.4") and sent in that order to GetAddressRequest.
     */
    private void loadAddressByLocation(double lng, double lal) {
        new GetAddressRequest(lng + "", lal + "").schedule(new ResultCallback<GetAddressResponse>() {
            @Override
            public void onSuccess(GetAddressResponse object) {
                // On success the label shows the city name and the codes are kept for the city
                // picker. A failure keeps the previous label and codes.
                tvLocation.setText(object.cityName);
                provinceCode = object.provinceCode;
                cityCode = object.cityCode;
                // A city found from location has no picker index, so the picker starts from its
                // first entry.
                cityIndex = 0;
            }

            @Override
            public void onFailed(Throwable e) {
            }
        });
    }

    /**
     * Loads the "home_banner_3.0" operation slot into the banner.
     */
    private void loadBannerOps() {
        new GetOpsListRequest("home_banner_3.0").loading(getActivity()).schedule(new ResultCallback<GetOpsListResponse>() {
            @Override
            public void onSuccess(GetOpsListResponse object) {
                // All the slot loaders run in parallel and each stops the pull-to-refresh spinner.
                // Whichever returns first hides it, and the isRefreshing check turns the later
                // calls into no-ops.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                setBannerData(object.mOpsList);
            }

            @Override
            public void onFailed(Throwable e) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Loads the "home_consultationServices_3.0" slot into the two consultation image views.
     */
    private void loadConsultationOps() {
        new GetOpsListRequest("home_consultationServices_3.0").loading(getActivity()).schedule(new ResultCallback<GetOpsListResponse>() {
            @Override
            public void onSuccess(GetOpsListResponse object) {
                // Images are bound before the spinner stops. The order does not change the result,
                // since both run on the same callback.
                showConsultationImages(object.mOpsList);
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void checkFamilyDoctorAuth() {
        new GetMealAuthRequest().schedule(new ResultCallback<GetMealAuthResponse>() {
            @Override
            public void onSuccess(GetMealAuthResponse object) {
                // Empty list means no package, so the product page opens. Statuses 1 and 2 need a
                // second lookup, and any other status also leads to the product page.
                if (!object.getMealAuthEntityList().isEmpty()) {
                    MealAuthEntity mealAuthEntity = object.getMealAuthEntityList().get(0);
                    // Example: first entry status 2 with a sign-info response whose info is null
                    // opens the doctor-list URL; the same status with info present opens the
                    // family-doctor URL.
                    if (mealAuthEntity.getStatus() == 1 || mealAuthEntity.getStatus() == 2) {
                        new GetSignInfoRequest(mealAuthEntity.getId()).schedule(new ResultCallback<GetSignInfoResponse>() {
                            @Override
                            public void onSuccess(GetSignInfoResponse object) {
                                // Null info means the package exists but no doctor is attached
                                // yet, so the user is sent to pick one.
                                if (object.getSignInfoEntity().getInfo() == null) {
                                    OperateUrlUtils.openUrl(context, WebUrls.familyDoctorDoctorListUrl(), false, "");
                                } else {
                                    OperateUrlUtils.openUrl(context, WebUrls.familyDoctorUrl(), false, "");
                                }
                            }

                            @Override
                            public void onFailed(Throwable e) {

                            }
                        });
                    } else {
                        OperateUrlUtils.openUrl(context, WebUrls.familyDoctorProductUrl(), false, "");
                    }
                } else {
                    OperateUrlUtils.openUrl(context, WebUrls.familyDoctorProductUrl(), false, "");
                }
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }

    /**
     * Loads the "home_famousDoctor_3.0" slot into the doctor grid.
     */
    private void loadFamousDoctorOps() {
        new GetOpsListRequest("home_famousDoctor_3.0").loading(getActivity()).schedule(new ResultCallback<GetOpsListResponse>() {
            @Override
            public void onSuccess(GetOpsListResponse object) {
                setFamousDoctorData(object.mOpsList);
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Loads the "home_nav_3.0" slot. Its items go to equityAdapter, the four-column grid at the
     * top.
     */
    private void loadNavOps() {
        new GetOpsListRequest("home_nav_3.0").loading(getActivity()).schedule(new ResultCallback<GetOpsListResponse>() {
            @Override
            public void onSuccess(GetOpsListResponse object) {
                // setNavData ignores an empty list, so a failed or empty answer leaves the
                // previous nav items in place.
                setNavData(object.mOpsList);
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private String hospitalIds = "";

    /**
     * Only for logged-in users, and refreshed on every page refresh.
     */
    private void loadHospitalParams() {
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            return;
        }
        // bindLifecycle takes context cast to Activity, so the fragment's context field must be an
        // Activity here.
        new GetFamousDoctorsParamRequest().bindLifecycle((Activity) context).schedule(new ResultCallback<GetFamousDoctorResponse>() {
            @Override
            public void onSuccess(GetFamousDoctorResponse object) {
                // A null response keeps the previous value instead of wiping it.
                if (object != null) {
                    hospitalIds = object.paramValueStrs;
                }
            }

            @Override
            public void onFailed(Throwable e) {
                Log.e("TAGG", e.getMessage());
            }
        });
    }

    /**
     * Asks whether the user already holds a given benefit product. A status of 0 on the first
     * entry leads to the offer dialog.
     */
    private void checkNewBenefitStatus(String productCode) {
        ArrayList<String> productCodes = new ArrayList<>();
        productCodes.add(productCode);
        new GetHasProductRequest(productCodes).schedule(new ResultCallback<GetNewBenefitStatusResponse>() {
            @Override
            public void onSuccess(GetNewBenefitStatusResponse object) {
                // Only the first entry is looked at. An empty list shows nothing, but the check
                // still counts as done.
                if (object.getNewBenefitEntity().getList().size() > 0) {

                    if (object.getNewBenefitEntity().getList().get(0).getStatus() == 0) {
                        showNewBenefitDialog(object.getNewBenefitEntity().getList().get(0).getProdCode());
                    }
                }
                // Set on every success, so the offer is looked up at most once per fragment
                // instance. A failure leaves it false and the next role reload tries again.
                benefitChecked = true;
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }

    /**
     * Kept as a field so the anonymous callback can add to it; loadUnreadMessageCount resets it to
     * zero before each request.
     */
    private int unreadCount = 0;

    /**
     * Sums unread counts over all message types and switches the bell icon. Logged-out users skip
     * it, and the icon keeps its previous state.
     */
    private void loadUnreadMessageCount() {
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            return;
        }
        // Reset here rather than in the callback, so the sum starts from zero for this request.
        unreadCount = 0;
        new MessageTypeListRequest().schedule(new ResultCallback<ArrayList<MessageTypeEntity>>() {
            @Override
            public void onSuccess(ArrayList<MessageTypeEntity> object) {
                // An empty or null list keeps the total at 0, which still selects the no-unread
                // icon below.
                if (ListUtils2.isNotEmpty(object)) {
                    for (MessageTypeEntity typeEntity : object) {
                        unreadCount += typeEntity.getUnreadMessageCount();
                    }
                }
                // Example: types with 2, 0 and 3 unread give 5, which selects
                // m_arrow_ring_has_dot; a total of 0 selects m_arrow_ring_has_dot2.
                ivUserMsg.setImageResource(unreadCount > 0 ? R.drawable.m_arrow_ring_has_dot : R.drawable.m_arrow_ring_has_dot2);
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }

    /**
     * First step of the new-user benefit chain: get the product code, check ownership, load the
     * product, then show the dialog. Only logged-in users run it.
     */
    private void loadNewBenefitCategory() {
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            return;
        }
        // Bound to the hosting Activity's lifecycle through the same context cast used by
        // loadHospitalParams.
        new GetNewBeneiftCategoryRequest().bindLifecycle((Activity) context).schedule(new ResultCallback<GetNewBenefitResponse>() {
            @Override
            public void onSuccess(GetNewBenefitResponse object) {
                // An empty product code ends the chain here.
                if (!object.prodCode.isEmpty()) {
                    checkNewBenefitStatus(object.prodCode);
                }
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }

    /**
     * Loads the "home_healthPackage" slot into the two-column package grid.
     */
    private void loadHealthPackageOps() {
        new GetOpsListRequest("home_healthPackage").loading(getActivity()).schedule(new ResultCallback<GetOpsListResponse>() {
            @Override
            public void onSuccess(GetOpsListResponse object) {
                setHealthPackageData(object.mOpsList);
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Third step of the benefit chain. It loads the product's meal list and shows the offer
     * dialog. An empty code is only logged.
     */
    private void showNewBenefitDialog(String productCode) {
        if (StringUtils2.isEmpty(productCode)) {
            Log.e("BeniefitDetailActivity.TAG", "getProductMealInfo: 暂不可购买");
        } else {
            ArrayList<String> productCodes = new ArrayList<>();
            productCodes.add(productCode);
            // The single code is wrapped in a list because the request takes a list of product
            // codes.
            new GetProductMealRequest(productCodes).schedule(new ResultCallback<GetProductMealResponse>() {
                @Override
                public void onSuccess(GetProductMealResponse object) {
                    // With no meals there is nothing to offer, so no dialog appears.
                    if (object.mList.isEmpty()) {
                        return;
                    }
                    // The dialog hands back the chosen item as title and url. Only title is used,
                    // as the tracking source code and as the first argument to the benefit page
                    // intent.
                    DialogManager.INSTANCE.showProductMealDialog(context, object.mList, "", "", new DialogManager.ResultCallback() {
                        @Override
                        public void onResult(@NonNull Object title, @NonNull Object url) {
                            Log.e("TAG", "查看领取" + title.toString() + url.toString());
                            // The tracking parameter key is "sourcecode", all lowercase, and its
                            // value is the title's string form.
                            ArrayMap<String, String> arrayMap = new ArrayMap<>();
                            arrayMap.put("sourcecode", title.toString());
                            TrackManager.getInstance().trackEventWithParams(context, "ydjk_consumer_home_newbiePerks", arrayMap);
                            context.startActivity(NewBenefitActivity.Navigator.buildIntent(title.toString(), "1", context));
                        }
                    });
                }

                @Override
                public void onFailed(Throwable e) {

                }
            });
        }
    }

    /**
     * Once the main looper is idle after onCreate, asks the server whether a run is still in
     * progress and offers a two-button dialog if so. Logged-out users skip it.
     */
    private void checkRunningSport() {
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            return;
        }
        new ContentRequest().schedule(new ResultCallback<String>() {
            @Override
            public void onSuccess(String object) {
                // The response can arrive after the fragment is detached. Bailing out avoids
                // building a dialog or intent with a null Activity.
                if (getActivity() == null) {
                    return;
                }

                // Both an empty body and the literal text "null" mean no run is in progress.
                if (!TextUtils.isEmpty(object) && !"null".equals(object)) {
                    ConfirmDialog.showTwoButtonDialog(getActivity(), "您有进行中的跑步", "结束", "继续", new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void cancel() {
                            // The dialog's cancel callback restarts the sport service with the run
                            // data, and its confirm callback opens RunActivity for that run.
                            SportServiceManager.getInstance().startSport(object);
                        }

                        @Override
                        public void confirm() {
                            getActivity().startActivity(RunActivity.newIntent(getActivity(), object));
                        }
                    });
                }
            }

            @Override
            public void onFailed(Throwable e) {
            }
        });
    }

    /**
     * Fetches the role list and opens the chooser popup. Logged-out users get nothing, and an
     * empty or null list shows no popup.
     */
    private void showRoleList() {
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            return;
        }
        new GetRoleListRequest().schedule(new ResultCallback<GetRoleListResponse>() {
            @Override
            public void onSuccess(GetRoleListResponse object) {
                // Names are normalised and the current patient is marked in place on the response
                // beans, so the popup receives the already-adjusted list.
                if (object.getRoleBeanlist() != null && object.getRoleBeanlist().size() > 0) {
                    String[] roleNameArray = new String[object.getRoleBeanlist().size()];
                    for (int i = 0; i < object.getRoleBeanlist().size(); i++) {
                        // A role with an empty real name is shown and stored as "未认证" instead of a
                        // blank name.
                        roleNameArray[i] = StringUtils2.isEmpty(object.getRoleBeanlist().get(i).getRealName()) ? "未认证" :
                                object.getRoleBeanlist().get(i).getRealName();
                        object.getRoleBeanlist().get(i).setRealName(StringUtils2.isEmpty(object.getRoleBeanlist().get(i).getRealName()) ? "未认证" :
                                object.getRoleBeanlist().get(i).getRealName());
                        // The current patient is matched by id, so the mark survives even when the
                        // bean objects are new.
                        if (currentRole != null) {
                            if (object.getRoleBeanlist().get(i).getId().equals(currentRole.getId())) {
                                object.getRoleBeanlist().get(i).setSelect(true);
                            }
                        }
                    }

                    showRoleSelectDialog(object.getRoleBeanlist());
                }
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }

    /**
     * Sets up the header for one of three states, and userStateCode records which one so the
     * empty-state button knows what to do. Code 1 means logged out. Code 2 means there is no
     * family member. Code 3 is set in bindHealthData when the patient has no health data.
     */
    private void refreshUserInfo() {
        Log.e(TAG, "getUserPatientInfo: ");
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            // The logged-out state returns at once, without touching roles or the benefit check.
            userStateCode = 1;
            notDataBtn.setText("登录");
            notDataView.setVisibility(View.VISIBLE);
            setCollapsingHeight(false);
            userInfoRecycler.setVisibility(View.GONE);
            ceilingView.showEmptyState(true, " 暂未登录，请您登录", "去登录", userStateCode);
            tvGotoHealthy.setVisibility(View.GONE);
            return;
        }
        // The health-record link is shown only for logged-in users and hidden again in the
        // logged-out branch above.
        tvGotoHealthy.setVisibility(View.VISIBLE);
        // The reload path asks the server which patient to show. The cached path only redraws
        // currentRole and returns, so only the reload path reaches the benefit check at the end.
        if (needReload || currentRole == null) {

            Log.e("TAGG", "!!!!");
            // Cleared before the request rather than on success. A failed request therefore does
            // not retry until something sets the flag again or currentRole becomes null.
            needReload = false;
            new GetRoleListRequest().schedule(new ResultCallback<GetRoleListResponse>() {
                @Override
                public void onSuccess(GetRoleListResponse object) {
                    // Patient choice order: the first role whose enableDefualt is "1", else the
                    // first role in the list, else none. If currentRole was already set and no
                    // role is marked default, the old role is kept and the labels are not
                    // rewritten here.
                    List<RoleBean> roleBeanlist = object.getRoleBeanlist();
                    // 遍历列表，查找 enableDefualt 值为 "1" 的对象
                    for (RoleBean role : roleBeanlist) {
                        // enableDefualt is compared against the literal "1" as a string.
                        if (role.getEnableDefualt().equals("1")) {
                            currentRole = role;
                            userNameTv.setText(role.getRealName());
                            // Sex 0 shows only the age, 1 prefixes "男  " and anything else
                            // prefixes "女  ". An age of 0 is left out. Example: sex 2, age 35
                            // gives "女  35岁"; sex 1, age 0 gives "男  ".
                            userSexTv.setText(role.getSex() == 0 ? "" + (role.getAge() == 0 ? "" : role.getAge() + "岁") :
                                    role.getSex() == 1 ? "男  " + (role.getAge() == 0 ? "" : role.getAge() + "岁") : "女  " + (role.getAge() == 0 ? "" : role.getAge() + "岁"));

                            // Sex 0 (unspecified) and 1 both get the male avatar, and every other
                            // value gets the female one.
                            if (role.getSex() <= 1) {
                                ivUserHead.setImageResource(R.drawable.m_user_head_male);
                            } else {
                                ivUserHead.setImageResource(R.drawable.m_user_head_female);
                            }
                            // Starts the goal, then health-data chain for the chosen patient.
                            loadCurrentRoleHealthGoal();
                            ExtensionMethodKt.savePatientData(currentRole);
                            break; // 找到第一个符合条件的对象后立即退出循环
                        }
                    }

                    // The fallback role is saved before its labels are drawn, the same persistence
                    // the default branch does.
                    if (currentRole == null && roleBeanlist.size() != 0) {
                        currentRole = roleBeanlist.get(0);
                        ExtensionMethodKt.savePatientData(currentRole);
                        userNameTv.setText(currentRole.getRealName());
                        userSexTv.setText(currentRole.getSex() == 0 ? "" + (currentRole.getAge() == 0 ? "" : currentRole.getAge() + "岁") :
                                currentRole.getSex() == 1 ? "男  " + (currentRole.getAge() == 0 ? "" : currentRole.getAge() + "岁") : "女  " + (currentRole.getAge() == 0 ? "" : currentRole.getAge() + "岁"));

                        if (currentRole.getSex() <= 1) {
                            ivUserHead.setImageResource(R.drawable.m_user_head_male);
                        } else {
                            ivUserHead.setImageResource(R.drawable.m_user_head_female);
                        }
                        loadCurrentRoleHealthGoal();
                    }
                    // With no role at all the page switches to the add-member state, which the
                    // empty-state button in onClick turns into PatientSubmitActivity.
                    if (currentRole == null) {
                        userNameTv.setText("还未添加家庭成员");
                        notDataView.setVisibility(View.VISIBLE);
                        setCollapsingHeight(false);
                        userInfoRecycler.setVisibility(View.GONE);
                        // State 2 sends the empty-state button to PatientSubmitActivity with the
                        // current role, which is null at this point.
                        userStateCode = 2;
                        notDataBtn.setText("添加家庭成员");

                        notDataView.setVisibility(View.VISIBLE);
                        setCollapsingHeight(false);
                        userInfoRecycler.setVisibility(View.GONE);
                        // The ceiling view shows the same empty state with its own prompt and
                        // receives the state code too.
                        ceilingView.showEmptyState(true, " 还未添加家庭成员", "去添加", userStateCode);
                        return;
                    }
                }

                @Override
                public void onFailed(Throwable e) {
                    Log.e(TAG, "GetUserPatientRequestonFailed: ");
                }
            });
        } else {
            // The cached path redraws the same labels and avatar from currentRole with the same
            // sex and age rules as the reload path.
            userNameTv.setText(currentRole.getRealName());
            userSexTv.setText(currentRole.getSex() == 0 ? "" + (currentRole.getAge() == 0 ? "" : currentRole.getAge() + "岁") :
                    currentRole.getSex() == 1 ? "男  " + (currentRole.getAge() == 0 ? "" : currentRole.getAge() + "岁") : "女  " + (currentRole.getAge() == 0 ? "" : currentRole.getAge() + "岁"));

            if (currentRole.getSex() <= 1) {
                ivUserHead.setImageResource(R.drawable.m_user_head_male);
            } else {
                ivUserHead.setImageResource(R.drawable.m_user_head_female);
            }
            // The cached path still reloads the goal and health data, so a refresh always fetches
            // fresh numbers for the current patient.
            loadCurrentRoleHealthGoal();
            return;
        }
        // Reached only on the reload path, after its role request has been sent.
        if (!benefitChecked) {
            loadNewBenefitCategory();
        }
    }

    /**
     * Loads the "home_waterfallFlow_3.0" slot into the two-column staggered article grid.
     */
    private void loadWaterfallOps() {
        new GetOpsListRequest("home_waterfallFlow_3.0").loading(getActivity()).schedule(new ResultCallback<GetOpsListResponse>() {
            @Override
            public void onSuccess(GetOpsListResponse object) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // The list goes to the adapter without an emptiness check, unlike the other slot
                // setters.
                healthInfoCategoryAdapter.setData(object.mOpsList);

                titleView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 600);
            }

            @Override
            public void onFailed(Throwable e) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 滑动监听，切换头部标题栏和吸顶视图
     */
    private void setupAppBarListener() {
        // Title bar and ceiling view swap as the app bar collapses. verticalOffset is 0 when fully
        // expanded and grows more negative while collapsing.
        AppBarLayout appBarLayout = findView(R.id.tabLay);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Any collapse hides the title. The ceiling view appears only once at least half
                // the height has scrolled away; between those points it keeps its previous
                // visibility.
                if (verticalOffset < 0) {
                    titleView.setVisibility(View.GONE);
                    // Example: height 600 gives a threshold of -300, so an offset of -100 hides
                    // only the title and -300 shows the ceiling. Integer division makes a height
                    // of 601 give the same threshold.
                    if (verticalOffset <= appBarLayout.getHeight() / 2 * (-1)) {
                        ceilingView.setVisibility(View.VISIBLE);
                    }
                } else {
                    ceilingView.setVisibility(View.GONE);
                    titleView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Hides the banner when the slot is empty. Otherwise it collects each entry's content image
     * URL in order and attaches a click handler.
     */
    private void setBannerData(List<OpsEntity> opsEntityList) {
        // The banner is made visible again on the next non-empty result, so an empty slot only
        // hides it until then.
        if (ListUtils2.isEmpty(opsEntityList)) {
            bannerView.setVisibility(View.GONE);
        } else {
            bannerView.setVisibility(View.VISIBLE);
            WYLogUtils.d(TAG, "setBannerView:" + opsEntityList.size());
            // URLs keep the list's order, so the click position indexes straight into
            // opsEntityList for the matching link.
            List<String> urlList = new ArrayList<>();
            for (OpsEntity entity : opsEntityList) {
                Log.e(TAG, "setBannerView: " + entity.toString());
                urlList.add(entity.getContentImg());
            }
            bannerView.s(new GlideImageLoaderBanner());
            bannerView.t(urlList);
            bannerView.u(6);

            //添加点击事件
            bannerView.v(new com.youth.banner.g.b_2() {
                @Override
                public void a(int position) {
                    // The click opens the entry's link through OperateUrlUtils, without the login
                    // check that onItemClick applies.
                    OperateUrlUtils.openUrl(getActivity(), opsEntityList.get(position).getUrl(), false, "");

                }
            });
            bannerView.x();
        }
    }

    /**
     * The header is 320dp when the health card is shown and 260dp for every empty state, converted
     * to pixels for this context.
     */
    private void setCollapsingHeight(boolean isReport) {
        //设置高度

        ViewGroup.LayoutParams layoutParams = collapsingToolbar.getLayoutParams();

        // Every caller passes true only from the branch of bindHealthData that shows health items.
        if (isReport) {
            layoutParams.height = DensityUtils.dpToPx(context, 320);
        } else {
            layoutParams.height = DensityUtils.dpToPx(context, 260);
        }

        collapsingToolbar.setLayoutParams(layoutParams);
    }

    /**
     * Shows one operation entry in an image view. Tapping it passes the URL to routeByEventUrl and
     * then also to OperateUrlUtils.openUrl.
     */
    private void bindOpsImage(final OpsEntity entity, ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both handlers receive the same URL, in this order, on every tap.
                ExtensionMethodKt.routeByEventUrl(context, entity.getUrl());
                OperateUrlUtils.openUrl(getContext(), entity.getUrl(), false, "");
            }
        });

        // The request is built from the context field with the entry's content image and the
        // target view.
        ImageRequestBuilder imageRequestBuilder = ImageLoader2.getInstance().createRequest(context);
        imageRequestBuilder.setUrl(entity.getContentImg());
        imageRequestBuilder.setImageView(imageView);
    }

    /**
     * Fills up to two consultation slots. An empty or null list returns early and leaves both
     * views as they were.
     */
    private void showConsultationImages(List<OpsEntity> entityList) {
        if (ListUtils2.isEmpty(entityList)) {
            return;
        }

        // Both views are hidden first so a shorter list than last time does not leave a stale
        // second image.
        consultationOneView.setVisibility(View.GONE);
        consultationTwoView.setVisibility(View.GONE);
        int entityCount = entityList.size();
        // Example: three entries fill both views with the first two and ignore the third; one
        // entry shows only the first view.
        if (entityCount >= 2) {
            bindOpsImage(entityList.get(0), consultationOneView);
            bindOpsImage(entityList.get(1), consultationTwoView);
        } else if (entityCount == 1) {
            bindOpsImage(entityList.get(0), consultationOneView);
        }
    }

    /**
     * An empty list hides the whole doctor section. Non-empty data replaces the grid's items.
     */
    private void setFamousDoctorData(List<OpsEntity> opsEntityList) {
        if (ListUtils2.isEmpty(opsEntityList)) {
            doctorLayout.setVisibility(View.GONE);
            return;
        }
        doctorAdapter.setNewData(opsEntityList);
    }

    /**
     * An empty nav list is ignored and the previous items stay on screen.
     */
    private void setNavData(List<OpsEntity> opsEntityList) {
        if (ListUtils2.isEmpty(opsEntityList)) {
            return;
        }
        equityAdapter.setNewData(opsEntityList);
    }

    /**
     * An empty list hides the whole package section, the same rule as the doctor grid.
     */
    private void setHealthPackageData(List<OpsEntity> opsEntityList) {
        if (ListUtils2.isEmpty(opsEntityList)) {
            packageLayout.setVisibility(View.GONE);
            return;
        }
        packageAdapter.setNewData(opsEntityList);
    }

    /**
     * Runs the step recording flow for a patient and posts StepRecordedEvent when it finishes.
     */
    private void showStepInputDialog(String patientId, String patientExtId) {
        // An empty patient id skips the flow entirely, so no event is posted.
        if (!TextUtils.isEmpty(patientId)) {
            StepManager.getStep(getActivity(), patientId, patientExtId, new StepResultCallback() {
                @Override
                public void onStepResult(boolean success, int step) {
                    // The event is posted whatever success and step are. The bus subscriber
                    // answers it with a full refresh.
                    MainApplication.getSharedHelper().post(new StepRecordedEvent());
                }
            });
        }
    }

    /**
     * Keeps the response for the dialogs, then shows either the health items or the "no data"
     * state 3.
     */
    private void bindHealthData(GetPatientHealthDataResponse response) {
        patientHealthData = response;
        // Any one of BMI, blood state, steps or blood sugar being non-empty is enough to show the
        // card.
        if (StringUtils2.isNotEmpty(response.bmi) || StringUtils2.isNotEmpty(response.bloodState) || StringUtils2.isNotEmpty(response.step) || StringUtils2.isNotEmpty(response.bloodSugar)) {
            // The builder fills its shared healthyItems list from the response and stepNum, and
            // the adapter then takes that list.
            HomeHealthDataBuilder.buildHealthyItems(response, stepNum);
            healthyAdapter.setNewData(HomeHealthDataBuilder.healthyItems);
            notDataView.setVisibility(View.GONE);
            setCollapsingHeight(true);
            userInfoRecycler.setVisibility(View.VISIBLE);
            return;
        } else {
            // The empty state sets userStateCode 3 so the button opens the health record dialog,
            // or patient completion for a placeholder patient.
            notDataView.setVisibility(View.VISIBLE);
            setCollapsingHeight(false);
            userInfoRecycler.setVisibility(View.GONE);
            userStateCode = 3;
            notDataBtn.setText("录入健康数据");
            notDataView.setVisibility(View.VISIBLE);
            setCollapsingHeight(false);
            userInfoRecycler.setVisibility(View.GONE);
            ceilingView.showEmptyState(true, "补充数据后我们会给出专业建议", "去补充", userStateCode);
        }

    }


    /**
     * Binds all views and adapters, wires clicks, handles the location permission and finally
     * subscribes to the event bus. It must finish before any refresh, because every loader
     * callback dereferences these fields.
     */
    @Override
    protected void initViews() {
        super.initViews();
        // The receiver is registered first, and onDestroy's unregister depends on this having run.
        registerRoleReceiver();
        titleView = findView(R.id.m_app_home_service_title);

        RecyclerView healthInfoRcv = findView(R.id.m_home_health_info_child_fragment_rcv);
        nestedScrollView = findView(R.id.mNestedScrollView);

        // Two vertical columns of unequal height. The scroll listener below asks the layout
        // manager to recompute span positions on each scroll while the network is available.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        healthInfoRcv.setLayoutManager(layoutManager);
        healthInfoRcv.setAdapter(healthInfoCategoryAdapter = new HealthInfoCategoryAdapter(this));

        // Scrolling happens in the outer NestedScrollView, not the RecyclerView, so span
        // reassignment has to be driven from here.
        nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    return;
                }
                // Recomputing spans lets items change columns as the waterfall content loads,
                // instead of keeping stale gaps.
                layoutManager.invalidateSpanAssignments();
            }
        });
        ceilingView = findView(R.id.tabContent);
        findView(R.id.etSearchContent).setOnClickListener(this);

        userInfoRecycler = (RecyclerView) findView(R.id.m_home_userinfo_recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        userInfoRecycler.setLayoutManager(linearLayoutManager);
        healthyAdapter = new HomeUserInfoHealthyAdapter();
        userInfoRecycler.setAdapter(healthyAdapter);

        userInfoRecycler.addItemDecoration(new HItemDecoration(DensityUtils.dpToPx(getActivity(), 5), getActivity()));
        RecyclerView equityRv = findView(R.id.app_home_EquityRv);

        // Four columns for the nav entries, sent to this fragment's onItemClick.
        equityRv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        equityAdapter =

                new OpsListAdapter(36, 36, true, -1);
        equityRv.setAdapter(equityAdapter);
        equityAdapter.setOnItemClickListener(this);
        // Health item taps are dispatched on entity.type. Types 1, 2 and 4 open the record dialog
        // with kinds 1, 2 and 3, prefilled from patientHealthData when present. Type 3 starts step
        // recording.
        healthyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                HomeUserInfoHealthyEntity entity = healthyAdapter.getData().get(position);
                Log.e("TAGGG", entity.toString());
                // Each type logs its own tracking event before opening its dialog.
                if (entity.type == 1) {
                    TrackManager.getInstance().trackEventWithParams(context, "ydjk_consumer_home_bmi", new ArrayMap<>());
                    // The bean stays null until health data has loaded, and then the dialog opens
                    // without prefilled values.
                    HealthDialogBean healthDialogBean = null;
                    if (patientHealthData != null) {
                        healthDialogBean = new HealthDialogBean(patientHealthData.height, patientHealthData.weight, "", "", "", "", "");
                    }
                    DialogManager.INSTANCE.showHealthRecordDialog(context, 1, healthDialogBean, new DialogManager.ResultCallback() {
                        @Override
                        public void onResult(@NonNull Object title, @NonNull Object url) {

                        }
                    });
                } else if (entity.type == 2) {
                    TrackManager.getInstance().trackEventWithParams(context, "ydjk_consumer_home_pressure", new ArrayMap<>());
                    HealthDialogBean healthDialogBean = null;
                    if (patientHealthData != null) {
                        healthDialogBean = new HealthDialogBean("", "", patientHealthData.systolicPressure, patientHealthData.diastolicPressure, patientHealthData.pulseRate, "", "");
                    }
                    DialogManager.INSTANCE.showHealthRecordDialog(context, 2, healthDialogBean, new DialogManager.ResultCallback() {
                        @Override
                        public void onResult(@NonNull Object title, @NonNull Object url) {

                        }
                    });
                } else if (entity.type == 3) {
                    TrackManager.getInstance().trackEventWithParams(context, "ydjk_consumer_home_step", new ArrayMap<>());
                    // Step recording needs a chosen patient, and without one a toast asks the user
                    // to pick one.
                    if (currentRole != null) {
                        showStepInputDialog(currentRole.getId(), currentRole.getExtPatientId());
                    } else {
                        WYToastUtils.show("请先选择就诊人");
                    }

                } else if (entity.type == 4) {
                    TrackManager.getInstance().trackEventWithParams(context, "ydjk_consumer_home_sugar", new ArrayMap<>());
                    HealthDialogBean healthDialogBean = null;
                    if (patientHealthData != null) {
                        healthDialogBean = new HealthDialogBean("", "", "", "", "", patientHealthData.bloodSugar, patientHealthData.measureTimeLable);
                    }
                    // Blood sugar items are type 4 but open dialog kind 3, passing the sugar value
                    // and its measurement time label.
                    DialogManager.INSTANCE.showHealthRecordDialog(context, 3, healthDialogBean, new DialogManager.ResultCallback() {
                        @Override
                        public void onResult(@NonNull Object title, @NonNull Object url) {

                        }
                    });
                }
            }
        });
        //会诊服务
        consultationOneView = findView(R.id.m_app_home_service_consultation_one);
        // Both consultation views stay as the layout defines them until showConsultationImages
        // runs.
        consultationTwoView = findView(R.id.m_app_home_service_consultation_two);

        //名医服务
        doctorLayout = findView(R.id.app_home_doctorll);
        RecyclerView doctorRv = findView(R.id.app_home_doctorRv);
        // Four-column grid for the famous-doctor slot, sharing the fragment's item click handler.
        doctorAdapter = new OpsListAdapter(40, 40, true, -1);
        doctorRv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        doctorRv.setAdapter(doctorAdapter);
        doctorAdapter.setOnItemClickListener(this);

        //健康包服务
        packageLayout = findView(R.id.app_home_packagell);
        RecyclerView packageRv = findView(R.id.app_home_packageRv);
        // Two-column grid for the package slot, with 4dp item decoration in both directions.
        packageAdapter = new OpsListAdapter(110, ViewGroup.LayoutParams.WRAP_CONTENT, false, -1);
        packageRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        packageRv.setAdapter(packageAdapter);
        packageRv.addItemDecoration(new GridItemDecoration(DensityUtils.dpToPx(context, 4), DensityUtils.dpToPx(context, 4)));
        packageAdapter.setOnItemClickListener(this);
        // Runs after the ceiling and title views above are bound, because its listener toggles
        // both.
        setupAppBarListener();

        refreshLayout = findView(R.id.m_home_Refresh);
        refreshLayout.setOnRefreshListener(this);

        tvLocation = findView(R.id.m_app_home_service_select_location);
        tvLocation.setOnClickListener(this);

        ivUserMsg = findView(R.id.home_personal_user_msg_rl);
        ivUserMsg.setOnClickListener(this);

        tvGotoHealthy = findView(R.id.m_home_userinfo_goto_healthy);
        findView(R.id.m_home_userinfo_goto_healthy).setOnClickListener(this);

        ivUserHead = findView(R.id.m_home_user_head);
        findView(R.id.m_home_user_head).setOnClickListener(this);

        collapsingToolbar = findView(R.id.cl_toolbar);
        // Without fine location permission the prompt is shown at most once per calendar day. With
        // permission, onComplete reads the location right away.
        if (!SportRunPermission.hasFineLocationPermission(getActivity())) {
            // 每天最多弹一次权限申请
            String dateStr = MmkvHelper.getString("PermissionDialog");
            // The last prompt day is stored as a "yyyy-MM-dd" string under "PermissionDialog". The
            // prompt shows when nothing is stored or the stored day is not today's formatted date.
            if (!StringUtils2.isNotEmpty(dateStr) || !dateStr.equals(DateUtils2.format(new Date(), "yyyy-MM-dd"))) {
                // The day is saved before asking, so a dismissed prompt still counts for today.
                MmkvHelper.putString2("PermissionDialog", DateUtils2.format(new Date(), "yyyy-MM-dd"));
                SportRunPermission.requestFineLocation(getActivity(), this, permissionTipText);
            }
        } else {
            // tvLocation is assigned above this point, so the address callback that onComplete can
            // start has its label ready.
            onComplete();
        }

        notDataView = findView(R.id.m_home_not_data_view);
        notDataBtn = findView(R.id.m_home_not_data_btn);
        userNameTv = findView(R.id.m_home_user_name_tv);
        userSexTv = findView(R.id.m_home_user_sex_tv);
        bannerView = findView(R.id.home_activity_banner);

        userNameTv.setOnClickListener(this);
        userSexTv.setOnClickListener(this);
        notDataBtn.setOnClickListener(this);
        // Subscribed last so bus-triggered refreshes only run against fully bound views.
        subscribeRxEvents();
    }

    /**
     * Stores the patient's daily step goal and then loads that patient's health data. A failure
     * ends the chain, so the card is not rebound.
     */
    public void loadHealthGoal(String id) {

        new GetHealthGoalRequest(id).schedule(new ResultCallback<GetHealthGoalResponse>() {

            @Override
            public void onSuccess(GetHealthGoalResponse object) {
                // Concatenation turns the goal into text, for example 8000 into "8000", for the
                // health item builder.
                stepNum = object.getHealthGoalBean().getStepNum() + "";
                loadHealthData();
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }

    /**
     * Latest coordinates in degrees, written by both the cached-location path and the listener.
     */
    double latitude;
    double longitude;

    /**
     * Permission callback, also called directly when permission is already held. It resolves a
     * city from location in one of two ways.
     */
    @Override
    @SuppressLint("MissingPermission")
    public void onComplete() {
        // Uses getActivity(), so it runs only while the fragment is attached.
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // A cached network fix, when present, is used at once without waiting for a new one.
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                latitude = location.getLatitude();//纬度
                longitude = location.getLongitude();//经度
                // Only a fix with both coordinates above zero is accepted. Fixes at or below zero
                // in either coordinate are skipped and updates keep coming.
                if (latitude > 0 && longitude > 0) {
                    loadAddressByLocation(longitude, latitude);
                    // The listener removes itself after the first accepted fix, so at most one
                    // address lookup comes from GPS.
                    locationManager.removeUpdates(this);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // Preference order: cached network fix, then live GPS updates with zero interval and
        // distance. With no cached fix and GPS off, nothing happens and the label keeps its layout
        // text.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            loadAddressByLocation(longitude, latitude);
        } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // 从 GPS 获取最新的定位信息
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);
        }
    }

    /**
     * One handler for every clickable view, chosen by view id. Each id matches at most one branch,
     * even though most branches are separate if statements rather than an else chain.
     */
    @Override
    public void onClick(View v) {

        // The search box and the message bell both send logged-out users to the login screen
        // instead.
        int id = v.getId();
        if (id == R.id.etSearchContent) {
            TrackManager.getInstance().trackEventWithParams(context, "ydjk_consumer_home_search", new ArrayMap<String, String>());
            if (UserSessionManager.getInstance().isLoggedIn()) {
                startActivity(new Intent(getActivity(), SearchDoctorActivity.class));
            } else {
                startActivity(new Intent(getActivity(), LoginHomeActivity.class));
            }

        }
        /*消息中心*/
        else if (R.id.home_personal_user_msg_rl == id) {
            TrackManager.getInstance().trackEventWithParams(context, "ydjk_consumer_home_message", new ArrayMap<String, String>());
            if (!UserSessionManager.getInstance().isLoggedIn()) {
                startActivity(new Intent(getActivity(), LoginHomeActivity.class));
            } else {
                startActivity(new Intent(getActivity(), MessageTypeListActivity.class));
            }

        }

        // A patient whose name is still the placeholder is sent to complete their profile.
        // Otherwise the health record screen opens.
        if (R.id.m_home_userinfo_goto_healthy == id) {
            TrackManager.getInstance().trackEventWithParams(context, "ydjk_consumer_home_record", new ArrayMap<String, String>());
            // The same placeholder-name check guards the avatar, name, sex and empty-state
            // handlers, sending that patient to PatientSubmitActivity.
            if (currentRole != null) {
                if (currentRole.getRealName().equals("信息待完善")) {
                    Intent intent = PatientSubmitActivity.Companion.createIntent(currentRole, context);
                    startActivity(intent);
                    return;
                }
            }
            Intent intent = HealthRecordActivity.Launcher.newIntent(context);
            startActivity(intent);
        }
        /*头像：选择就诊人*/
        if (R.id.m_home_user_head == id) {

            if (UserSessionManager.getInstance().isLoggedIn()) {
                if (currentRole != null) {
                    if (currentRole.getRealName().equals("信息待完善")) {
                        Intent intent = PatientSubmitActivity.Companion.createIntent(currentRole, context);
                        startActivity(intent);
                        return;
                    }
                }
                // The avatar opens the role chooser for logged-in users and the login screen
                // otherwise.
                showRoleList();
            } else {
                startActivity(new Intent(getActivity(), LoginHomeActivity.class));
            }
        }
        /*无数据时的按钮*/
        if (R.id.m_home_not_data_btn == id) {

            // userStateCode picks the action: 1 opens login, 2 opens patient creation, and 3 opens
            // the BMI record dialog with no prefilled values. Any other value does nothing.
            if (userStateCode == 1) {
                startActivity(new Intent(getActivity(), LoginHomeActivity.class));
            } else if (userStateCode == 2) {
                // In state 2 currentRole was null when the state was set, so the creation screen
                // is usually given null.
                Intent intent = PatientSubmitActivity.Companion.createIntent(currentRole, context);
                startActivity(intent);
            } else if (userStateCode == 3) {
                if (currentRole != null) {
                    if (currentRole.getRealName().equals("信息待完善")) {
                        Intent intent = PatientSubmitActivity.Companion.createIntent(currentRole, context);
                        startActivity(intent);
                        return;
                    }
                }

                // Dialog kind 1 matches the BMI dialog the health items use for type 1.
                DialogManager.INSTANCE.showHealthRecordDialog(context, 1, null, new DialogManager.ResultCallback() {
                    @Override
                    public void onResult(@NonNull Object title, @NonNull Object url) {

                    }
                });
            }

        }
        if (id == R.id.m_app_home_service_select_location) {

            // The picker opens on the stored province, city code and index, so it shows the
            // current choice.
            CityBottomDialog cityBottomDialog = CityBottomDialog.newInstance(provinceCode, cityCode, cityIndex);
            cityBottomDialog.show(getChildFragmentManager());
            // The listener is attached after show(); the chosen city only arrives once the user
            // picks, so it is still in place by then.
            cityBottomDialog.setListener(new CityBottomDialog.CityPickedListener() {
                @Override
                public void onCityChosen(AreaEntity provinceEntity, AreaEntity cityEntity) {
                    provinceCode = provinceEntity.code;
                    cityIndex = cityEntity.index;
                    cityCode = cityEntity.code;
                    // The "不限" entry stands for the whole province, so the province name is shown
                    // instead of the city entry's name.
                    if (cityEntity.name.equals("不限")) {
                        tvLocation.setText(provinceEntity.name);
                    } else {
                        tvLocation.setText(cityEntity.name);
                    }
                }
            });
        }
        // Tapping the name or sex label opens the chooser without checking login first;
        // showRoleList returns early for logged-out users.
        if (id == R.id.m_home_user_name_tv) {
            if (currentRole != null) {
                if (currentRole.getRealName().equals("信息待完善")) {
                    Intent intent = PatientSubmitActivity.Companion.createIntent(currentRole, context);
                    startActivity(intent);
                    return;
                }
            }
            showRoleList();
        }
        if (id == R.id.m_home_user_sex_tv) {
            if (currentRole != null) {
                if (currentRole.getRealName().equals("信息待完善")) {
                    Intent intent = PatientSubmitActivity.Companion.createIntent(currentRole, context);
                    startActivity(intent);
                    return;
                }
            }

            showRoleList();
        }
    }

    /**
     * Queues the running-sport check for the first idle moment of this thread's message queue and
     * logs the page view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An idle handler delays the network check until queued startup work has run.
        Looper.myLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
// 查询进行中的跑步
                checkRunningSport();
                // Returning false removes the handler after its first run, so the check happens
                // once per creation.
                return false;
            }
        });
        TrackManager.getInstance().trackEventWithParams(context, "ydjk_consumer_home_show", new ArrayMap<String, String>());
    }


    /**
     * Set in refreshUserInfo and bindHealthData and read by the empty-state button. It is 0 until
     * a state is set, and 0 makes the button do nothing.
     */
    private int userStateCode;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_servcie_fragmentv2, container, false);
    }

    /**
     * Pairs with registerRoleReceiver in initViews.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and needs the Activity to still be reachable through
        // getActivity().
        unregisterRoleReceiver();
    }

    /**
     * Starts every loader at once. They are independent asynchronous requests, so results arrive
     * in any order and each writes only its own views and fields.
     */
    @Override
    public void onRefresh() {
        // Unread count, user info and hospital params return early for logged-out users. The
        // operation slots load either way.
        loadUnreadMessageCount();
        refreshUserInfo();
        loadHospitalParams();
        loadNavOps();
        loadConsultationOps();
        loadFamousDoctorOps();
        loadHealthPackageOps();
        loadBannerOps();
        loadWaterfallOps();
    }

    /**
     * Every return to the screen refreshes the whole page.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The null check keeps a refresh from running before initViews has bound the views.
        if (refreshLayout != null) {
            onRefresh();
        }
    }

    /**
     * Listens on the hosting Activity for the single login/logout action, and must be matched by
     * unregisterRoleReceiver.
     */
    protected void registerRoleReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.loginLogoutAction);
        // Registered on the Activity, not the fragment, so it stays active until onDestroy removes
        // it.
        getActivity().registerReceiver(roleReceiver, filter);
    }

    /**
     * Tap handler shared by the nav, doctor and package grids. Logged-out users go to login.
     * Otherwise the tapped entry's URL picks one of several routes by prefix.
     */
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The login check comes before any URL handling, so no route or tracking runs for
        // logged-out users.
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(getActivity(), LoginHomeActivity.class));
            return;
        }
        // getData is used untyped, hence the OpsEntity casts on every access below.
        List opsList = ((OpsListAdapter) adapter).getData();
        // Non-empty URLs are also passed to routeByEventUrl. An item with a null URL is ignored
        // before the prefix checks below.
        if (((OpsEntity) opsList.get(position)).getUrl() == null) {
            return;
        }
        if (StringUtils2.isNotEmpty(((OpsEntity) opsList.get(position)).getUrl())) {
            ExtensionMethodKt.routeByEventUrl(context, ((OpsEntity) opsList.get(position)).getUrl());
        }

        if (((OpsEntity) opsList.get(position)).getUrl().startsWith("app://yfdyf")) {
            new GetYFOnlineTargetRequest().loading(getActivity()).schedule(new ResultCallback<GetYFResponse>() {
                @Override
                public void onSuccess(GetYFResponse object) {
                    if (!object.getUrl().isEmpty()) {
                        OperateUrlUtils.openUrl(getContext(), object.getUrl(), false, "");
                    }
                }

                @Override
                public void onFailed(Throwable e) {
                }
            });
        } else if (((OpsEntity) opsList.get(position)).getUrl().startsWith("app://benefitDetail")) {
            Uri uri = Uri.parse(((OpsEntity) opsList.get(position)).getUrl()); // 解析URL
            String sourceCode = uri.getQueryParameter("sourceCode"); // 获取sourceCode参数
            String merchantCode = uri.getQueryParameter("merchantCode"); // 获取merchantCode参数
            new CheckBenefitMealRequest(merchantCode, sourceCode).loading(getActivity()).schedule(new ResultCallback<GetBenefitCheckResponse>() {
                @Override
                public void onSuccess(GetBenefitCheckResponse object) {
                    if (object != null) {
                        if (!object.getCheck().equals("0")) {
                            // replace changes every occurrence of "benefitDetail" in the URL,
                            // query included.
                            String url = ((OpsEntity) opsList.get(position)).getUrl().replace("benefitDetail", "benefitUseDetailActivity");
                            OperateUrlUtils.openUrl(getContext(), url, false, "");
                        } else {
                            OperateUrlUtils.openUrl(getContext(), ((OpsEntity) opsList.get(position)).getUrl(), false, "");
                        }
                    } else {
                        OperateUrlUtils.openUrl(getContext(), ((OpsEntity) opsList.get(position)).getUrl(), false, "");
                    }
                }

                @Override
                public void onFailed(Throwable e) {

                }
            });

        } else if (((OpsEntity) opsList.get(position)).getUrl().startsWith("app://familyDoctor")) {

            checkFamilyDoctorAuth();
        } else if (((OpsEntity) opsList.get(position)).getUrl().startsWith("app://perferreddoctor")) {
            String url = ((OpsEntity) opsList.get(position)).getUrl() + "&hospitalIds=" + hospitalIds;
            Log.e("TAGGgetUrl", ((OpsEntity) opsList.get(position)).getUrl());
            OperateUrlUtils.openUrl(getContext(), url, false, "");
        } else {
            // Any other URL goes to OperateUrlUtils unchanged, after routeByEventUrl has already
            // seen it.
            OperateUrlUtils.openUrl(getContext(), ((OpsEntity) opsList.get(position)).getUrl(), false, "");
        }
    }

    /**
     * Opens an article from the waterfall grid in WebActivity, passing the link under the "url"
     * extra and starting it through the context field.
     */
    @Override
    public void onArticleClick(String title, String url) {
        // 创建Intent对象
        Intent intent = new Intent(getContext(), WebActivity.class);
        // 将URL作为Extra数据放入Intent
        intent.putExtra("url", url);
        // 启动新页面
        context.startActivity(intent);
    }
}
