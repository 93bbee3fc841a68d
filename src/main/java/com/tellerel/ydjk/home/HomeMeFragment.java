/*
 * Builds the personal "me" tab: the user name, a VIP badge, a horizontal strip of benefit cards,
 * an unread-message dot and two grids of menu entries. Both grids are filled from JSON literals
 * parsed on the spot. Benefits come from a request chain: checkEnterpriseUser picks either the
 * enterprise benefits request or the purchased benefits list, and either result goes to
 * showBenefits and setVipVisible. The message dot is refreshed in onStart and on every push
 * message, and the fragment stays a push listener from view creation until onDestroy. Taps on
 * cards, header buttons and grid items start another activity or open a URL.
 */
package com.tellerel.ydjk.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlerio.yidunhealthapp.R;

import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYToastUtils;
import com.tellerel.ydjk.AllItemDecoration;
import com.tellerel.ydjk.base.BaseFragment;
import com.tellerel.ydjk.base.api.WebUrls;
import com.tellerel.ydjk.base.push.PushDispatcher;
import com.tellerel.ydjk.base.push.PushListener;
import com.tellerel.ydjk.base.message.entity.NotificationEntity;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter.OnItemClickListener;
import com.tellerel.ydjk.base.util.DensityUtils;
import com.tellerel.ydjk.base.util.ListUtils2;
import com.tellerel.ydjk.base.util.StringUtils2;
import com.tellerel.ydjk.home.server.entity.EnterpriseEntity;
import com.tellerel.ydjk.home.server.entity.MyFragmentButtonEntity;
import com.tellerel.ydjk.home.server.request.IsEnterpriseUserRequest;
import com.tellerel.ydjk.home.server.response.IsEnterpriseUserResponse;
import com.tellerel.ydjk.home.server.response.MyFragemntItemEntity;
import com.tellerel.ydjk.me.HomeMeBannerAdapter;
import com.tellerel.ydjk.me.HomeMeHealthServicesAdapter;
import com.tellerel.ydjk.me.OperateUrlUtils;
import com.tellerel.ydjk.me.benefits.request.BussBenefitsListRequest;
import com.tellerel.ydjk.me.benefits.request.EnterpriseBenefitsRequest;
import com.tellerel.ydjk.me.entity.BussBenefitsEntity;
import com.tellerel.ydjk.me.prescription.PreScriptionListActivity;
import com.tellerel.ydjk.me.server.response.GetBussBenefitsListResponse;
import com.tellerel.ydjk.me.server.response.GetEnterpriseBenefitsResponse;
import com.tellerel.ydjk.me.treatmentRecord.TreatmentRecordActivity;
import com.tellerel.ydjk.message.server.request.MessageListRequest;
import com.tellerel.ydjk.personal.login.LoginHomeActivity;
import com.tellerel.ydjk.personal.message.MessageTypeListActivity;
import com.tellerel.ydjk.personal.server.response.GetMessageResponse;
import com.tellerel.ydjk.personal.set.UserSetActivity;
import com.tellerel.ydjk.sportrun.RunRecordListActivity;
import com.tellerel.ydjk.sportrun.helper.RunMetrics;
import com.tellerel.ydjk.web.WebActivity;
import com.lorlerio.basesdk.base.user.UserInfoManager;
import com.lorlerio.basesdk.base.user.UserSessionManager;

import net.garrobex.ResultCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 首页
 **/
public class HomeMeFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener, PushListener {
	
	private static final String TAG = "HomeMeFragment";
	/**
	 * Saved in onCreateView so that showBenefits can inflate one card per benefit into
	 * benefitContainer later.
	 */
	private LayoutInflater inflater;
	private ImageView avatarIv;
	private TextView userNameTv;
	private ImageView vipIv;
	/**
	 * Holds the benefit cards inside the horizontal scroll view. showBenefits clears it and
	 * rebuilds it on every call.
	 */
	private LinearLayout benefitContainer;
	private RecyclerView myDiamondRv;
	/**
	 * Compared by identity in onItemClick to pick which analytics event a grid tap logs.
	 */
	private HomeMeBannerAdapter myDiamondAdapter;
	private RecyclerView healthServicesRv;
	private HomeMeHealthServicesAdapter healthServicesAdapter;
	private TextView healthServiceTitleTv;
	/**
	 * Visible only while the latest message query reports a total count above zero.
	 */
	private View redTipView;
	
	/**
	 * Switches on the "enterprise_type" extra: "enterprise" reruns the enterprise check,
	 * "no_enterprise" loads purchased benefits, and any other value, including a missing extra,
	 * does nothing.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String type = intent.getStringExtra("enterprise_type");
			if("enterprise".equals(type)){
				// 企业用户权益
				checkEnterpriseUser();
			}else if("no_enterprise".equals(type)){
				// 查询用户购买权益
				loadBenefitsList();
			}
		}
	};

	/**
	 * 加载页面数据
	 */
	private void loadAll() {
		// The menus are parsed locally and fill at once. The enterprise check is asynchronous and
		// fills the benefit strip later through its callbacks.
		loadLocalMenus();
		checkEnterpriseUser();
	}
	
	/**
	 * 查询用户购买权益
	 */
	@SuppressLint("GetActivity")
	private void loadBenefitsList(){
		WYLogUtils.i(TAG, "getBenefitsList ");
		// The request needs an activity for its loading setup and a logged-in session. Without
		// either, the method returns and the current cards and badge stay as they are.
		if(getActivity() == null || !UserSessionManager.getInstance().isLoggedIn()){
			return;
		}
		BussBenefitsListRequest request = new BussBenefitsListRequest();
		request.loading(getActivity()).schedule(new ResultCallback<GetBussBenefitsListResponse>() {
			@Override
			public void onSuccess(GetBussBenefitsListResponse response) {
				if(response == null){
					return;
				}
				// A null channel is passed, so cards from purchased benefits build their
				// member-centre URL without an enterprise index code.
				showBenefits(response.getBussBenefitsEntities(), null);
				// The VIP badge follows whether any benefit exists. A null list counts as empty
				// and hides it.
				if(null != response.getBussBenefitsEntities() && !response.getBussBenefitsEntities().isEmpty()){
					// 显示会员标识
					setVipVisible(true);
				}else {
					// 隐藏会员标识
					setVipVisible(false);
				}
			}

			@Override
			public void onFailed(Throwable e) {
				// A failure only shows a toast and a log line, so any earlier cards and badge
				// state remain on screen.
				WYToastUtils.show(e.getMessage());
				WYLogUtils.i(TAG, "getBenefitsList onFailed " + e.getMessage());
			}
		});
	}

	/**
	 * 企业用户权益
	 */
	private void loadEnterpriseBenefits(EnterpriseEntity enterprise){
		// The enterprise index code both selects the benefits to fetch and is passed on to
		// showBenefits as the channel for every card's click URL.
		EnterpriseBenefitsRequest request = new EnterpriseBenefitsRequest(enterprise.getIndexCode());
		// No login or activity check happens here. The method is reached only from
		// checkEnterpriseUser's success callback.
		request.schedule(new ResultCallback<GetEnterpriseBenefitsResponse>() {
			@Override
			public void onSuccess(GetEnterpriseBenefitsResponse response) {
				if(response == null){
					return;
				}
				showBenefits(response.getBussBenefitsEntities(), enterprise.getIndexCode());
				if(null != response.getBussBenefitsEntities() && !response.getBussBenefitsEntities().isEmpty()){
					// 显示会员标识
					setVipVisible(true);
				}else {
					// 隐藏会员标识
					setVipVisible(false);
				}
			}

			@Override
			public void onFailed(Throwable e) {
				WYToastUtils.show(e.getMessage());
				WYLogUtils.i(TAG, "getEnterpriseBenefits onFailed " + e.getMessage());
			}
		});
	}

	private void updateRedTip() {
		// When logged out the dot is not queried and keeps its current visibility.
		if (!UserSessionManager.getInstance().isLoggedIn()) {
			return;
		}
		// Only the response's totalCount is read, so the contents of the returned page do not
		// matter here.
		MessageListRequest request = new MessageListRequest(0, 1, 1);
		// The toast is suppressed, and the failure callback is empty, so a failed refresh is
		// silent and leaves the dot unchanged.
		request.hideToast()
				.bindLifecycle(getActivity())
				.schedule(new ResultCallback<GetMessageResponse>() {

					@Override
					public void onSuccess(GetMessageResponse result) {
						// For example, totalCount 3 shows the dot and 0 removes it from the layout
						// with GONE.
						redTipView.setVisibility(result.totalCount > 0 ? View.VISIBLE : View.GONE);
					}

					@Override
					public void onFailed(Throwable e) {
					}
				});
	}

	/**
	 * 检测是否是企业用户
	 */
	private void checkEnterpriseUser(){
		// Decides which benefits to show: a non-null enterprise entity leads to
		// loadEnterpriseBenefits, otherwise to loadBenefitsList. On failure nothing is loaded, so
		// the strip stays empty and the badge keeps its state.
		IsEnterpriseUserRequest request = new IsEnterpriseUserRequest();
		request.loading(getActivity()).schedule(new ResultCallback<IsEnterpriseUserResponse>() {
			@Override
			public void onSuccess(IsEnterpriseUserResponse response) {
				if(response.getMEnterpriseEntity() != null){
					loadEnterpriseBenefits(response.getMEnterpriseEntity());
				}else {
					loadBenefitsList();
				}
			}

			@Override
			public void onFailed(Throwable e) {

			}
		});
	}

	private void loadLocalMenus() {
		// One try covers both lists. If the first literal fails to parse, neither adapter is
		// filled. If only the second fails, the service grid and its title stay untouched.
		try {
			// Six entries, sortno 1 to 6, for the two-column grid. onItemClick matches two of
			// these by opsName, so changing an opsName here changes where a tap leads.
			JSONObject resultJsonObject = new JSONObject(
					"{\"code\":\"200\",\"message\":\"success\",\"data\":[{\"id\":\"630831101718302a001904272\",\"opsPointCode\":\"MyDiamondPosit\",\"opsName\":\"问诊记录\",\"url\":\"https://consult-web.example/#/consult/consultList\",\"imgUrl\":\"https://assets.example/20230831/3FAB90C0ADBC49508B219075248E6E1B.png\",\"bannerUrl\":\"\",\"appletId\":\"\",\"appletUrl\":\"\",\"isFree\":\"\",\"serviceFlow\":\"\",\"phoneProvince\":\"CN\",\"supplier\":\"platform\",\"opsType\":\"4\",\"status\":\"1\",\"sortno\":1,\"prodCode\":\"\"},{\"id\":\"630831101830516a001902272\",\"opsPointCode\":\"MyDiamondPosit\",\"opsName\":\"商城订单\",\"url\":\"https://shop-web.example/#/orderPage/index?phoneNo=\",\"imgUrl\":\"https://assets.example/20230831/33B42B42DFAB48009834EB327D860972.png\",\"bannerUrl\":\"\",\"appletId\":\"\",\"appletUrl\":\"\",\"isFree\":\"\",\"serviceFlow\":\"\",\"phoneProvince\":\"CN\",\"supplier\":\"platform\",\"opsType\":\"1\",\"status\":\"1\",\"sortno\":2,\"prodCode\":\"\"},{\"id\":\"630831102038633a001902272\",\"opsPointCode\":\"MyDiamondPosit\",\"opsName\":\"兑换会员\",\"url\":\"https://member-web.example/#/exchange\",\"imgUrl\":\"https://assets.example/20230831/E0F3FEF487224CF69210F3B0C4E6A3A3.png\",\"bannerUrl\":\"\",\"appletId\":\"\",\"appletUrl\":\"\",\"isFree\":\"\",\"serviceFlow\":\"\",\"phoneProvince\":\"CN\",\"supplier\":\"platform\",\"opsType\":\"4\",\"status\":\"1\",\"sortno\":3,\"prodCode\":\"\"},{\"id\":\"630831102143308a001904272\",\"opsPointCode\":\"MyDiamondPosit\",\"opsName\":\"处方\",\"url\":\"https://member-web.example/#/prescription/list\",\"imgUrl\":\"https://assets.example/20230831/62C1C363CB194A3ABA24193CCB62DA56.png\",\"bannerUrl\":\"\",\"appletId\":\"\",\"appletUrl\":\"\",\"isFree\":\"\",\"serviceFlow\":\"\",\"phoneProvince\":\"CN\",\"supplier\":\"platform\",\"opsType\":\"1\",\"status\":\"1\",\"sortno\":4,\"prodCode\":\"\"},{\"id\":\"240110171630358a001904272\",\"opsPointCode\":\"MyDiamondPosit\",\"opsName\":\"会员订单\",\"url\":\"https://member-web.example/#/orderPage/index?phoneNo=\",\"imgUrl\":\"https://assets.example/20240110/AC7C54D590774A5C9F499836CA657FF1.png\",\"bannerUrl\":\"\",\"appletId\":\"\",\"appletUrl\":\"/pages/ownExpense/orderList\",\"isFree\":\"\",\"serviceFlow\":\"\",\"phoneProvince\":\"CN\",\"supplier\":\"platform\",\"opsType\":\"1\",\"status\":\"1\",\"sortno\":5,\"prodCode\":\"\"},{\"id\":\"240110171537609a001904272\",\"opsPointCode\":\"MyDiamondPosit\",\"opsName\":\"健康金\",\"url\":\"https://member-web.example/#/healthGold/index\",\"imgUrl\":\"https://assets.example/20240110/B28D9BA19359410EAC14A31EF2D1DB6C.png\",\"bannerUrl\":\"\",\"appletId\":\"\",\"appletUrl\":\"\",\"isFree\":\"\",\"serviceFlow\":\"\",\"phoneProvince\":\"CN\",\"supplier\":\"platform\",\"opsType\":\"4\",\"status\":\"1\",\"sortno\":6,\"prodCode\":\"\"}],\"time\":1719468147676}");
			MyFragemntItemEntity entity = new MyFragemntItemEntity(resultJsonObject);
			// Replaces whatever the adapter held with the parsed mOpsList.
			myDiamondAdapter.setNewData(entity.mOpsList);

			JSONObject resultJsonObject2 = new JSONObject(
					"{\"code\":\"200\",\"message\":\"success\",\"data\":[{\"id\":\"630831102321451a001904272\",\"opsPointCode\":\"HealthserviceDiamondPosit\",\"opsName\":\"家庭成员\",\"url\":\"https://consult-web.example/#/patient/patientList\",\"imgUrl\":\"https://assets.example/20230831/D55671B228224E9F9C787D2C9ACEB794.png\",\"bannerUrl\":\"\",\"appletId\":\"\",\"appletUrl\":\"\",\"isFree\":\"\",\"serviceFlow\":\"\",\"phoneProvince\":\"CN\",\"supplier\":\"platform\",\"opsType\":\"4\",\"status\":\"1\",\"sortno\":1,\"prodCode\":\"\"},{\"id\":\"630831102458973a001902272\",\"opsPointCode\":\"HealthserviceDiamondPosit\",\"opsName\":\"我的设备\",\"url\":\"app://device\",\"imgUrl\":\"https://assets.example/20230831/BFBF4B2C906F49F08BB853B5E10921F3.png\",\"bannerUrl\":\"\",\"appletId\":\"\",\"appletUrl\":\"app://device\",\"isFree\":\"\",\"serviceFlow\":\"\",\"phoneProvince\":\"CN\",\"supplier\":\"platform\",\"opsType\":\"4\",\"status\":\"1\",\"sortno\":2,\"prodCode\":\"\"},{\"id\":\"630831102559981a001902272\",\"opsPointCode\":\"HealthserviceDiamondPosit\",\"opsName\":\"收货管理\",\"url\":\"https://member-web.example/#/orderDevice/list\",\"imgUrl\":\"https://assets.example/20230831/F6F9B0A914C14C0BB8475AE2D33A1547.png\",\"bannerUrl\":\"\",\"appletId\":\"\",\"appletUrl\":\"\",\"isFree\":\"\",\"serviceFlow\":\"\",\"phoneProvince\":\"CN\",\"supplier\":\"platform\",\"opsType\":\"4\",\"status\":\"1\",\"sortno\":3,\"prodCode\":\"\"},{\"id\":\"630831102732300a001902272\",\"opsPointCode\":\"HealthserviceDiamondPosit\",\"opsName\":\"联系客服\",\"url\":\"tel://000-00000000\",\"imgUrl\":\"https://assets.example/20230831/C9721652DD0B4D828C3EC467CE94EC00.png\",\"bannerUrl\":\"\",\"appletId\":\"\",\"appletUrl\":\"\",\"isFree\":\"\",\"serviceFlow\":\"\",\"phoneProvince\":\"CN\",\"supplier\":\"weiyi\",\"opsType\":\"7\",\"status\":\"1\",\"sortno\":4,\"prodCode\":\"\"},{\"id\":\"630831102847552a001902272\",\"opsPointCode\":\"HealthserviceDiamondPosit\",\"opsName\":\"地址管理\",\"url\":\"https://member-web.example/#/addressList\",\"imgUrl\":\"https://assets.example/20230831/4D2A60ED767A4BE58AAC635D23C3BF1A.png\",\"bannerUrl\":\"\",\"appletId\":\"\",\"appletUrl\":\"\",\"isFree\":\"\",\"serviceFlow\":\"\",\"phoneProvince\":\"CN\",\"supplier\":\"platform\",\"opsType\":\"4\",\"status\":\"1\",\"sortno\":5,\"prodCode\":\"\"},{\"id\":\"630831103006429a001904272\",\"opsPointCode\":\"HealthserviceDiamondPosit\",\"opsName\":\"健康数据\",\"url\":\"app://health\",\"imgUrl\":\"https://assets.example/20230831/4A3BC2038E2F4A03A7927DBFCFDAF8FE.png\",\"bannerUrl\":\"\",\"appletId\":\"\",\"appletUrl\":\"\",\"isFree\":\"\",\"serviceFlow\":\"\",\"phoneProvince\":\"CN\",\"supplier\":\"platform\",\"opsType\":\"4\",\"status\":\"1\",\"sortno\":6,\"prodCode\":\"\"},{\"id\":\"630831103122475a001902272\",\"opsPointCode\":\"HealthserviceDiamondPosit\",\"opsName\":\"协议政策\",\"url\":\"https://member-web.example/#/ydHealth/agreement\",\"imgUrl\":\"https://assets.example/20230831/BC4F10971333457EAECDC8478A5EB2D6.png\",\"bannerUrl\":\"\",\"appletId\":\"\",\"appletUrl\":\"\",\"isFree\":\"\",\"serviceFlow\":\"\",\"phoneProvince\":\"CN\",\"supplier\":\"platform\",\"opsType\":\"4\",\"status\":\"1\",\"sortno\":7,\"prodCode\":\"\"}],\"time\":1719468147681}");
			MyFragemntItemEntity entity2 = new MyFragemntItemEntity(resultJsonObject2);
			// The section title is hidden whenever the parsed list is empty, so an empty grid
			// shows no orphan heading.
			healthServiceTitleTv.setVisibility(ListUtils2.isEmpty(entity2.mOpsList) ? View.GONE  : View.VISIBLE);
			healthServicesAdapter.setNewData(entity2.mOpsList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setVipVisible(boolean visible){
		vipIv.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void setUserName(String name) {
		userNameTv.setText(String.format(getString(R.string.home_personal_user_name), name));
	}

	/**
	 * 绑定权益item
	 */
	private void bindBenefitItem(View view, BussBenefitsEntity bbe, int count, String channel){
		// count is the total number of cards in the strip, and channel is the enterprise index
		// code or null.
		TextView nameTv = view.findViewById(R.id.home_personal_benefit_item_name_tv);
		TextView expireTv = view.findViewById(R.id.home_personal_benefit_item_expire_tv);
		TextView detailTv = view.findViewById(R.id.home_personal_benefit_item_detail_tv);
		// The detail view is made visible only when there is a single card. With several cards it
		// keeps the visibility set in the item layout.
		if(count == 1){
			detailTv.setVisibility(View.VISIBLE);
		}
		nameTv.setText(bbe.mealName);
		// contractEndTime is read as epoch milliseconds. For example, 86400000 formats as
		// 1970-01-02 in UTC, while the formatter uses the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Zero or a negative end time is shown as an unlimited ("无限") expiry.
		if(bbe.contractEndTime > 0){
			try {
				expireTv.setText(String.format(getString(R.string.home_personal_benefit_expire), sdf.format(new Date(new Long(bbe.contractEndTime).longValue()))));
			} catch (Exception e) {
				// If formatting fails, the expiry line is left blank instead of showing a partial
				// value.
				expireTv.setText("");
			}
		}else {
			expireTv.setText(String.format(getString(R.string.home_personal_benefit_expire), "无限"));
		}
		// Tapping a card opens the member centre for that benefit. A card whose sourceCode is
		// empty only shows a "字段丢失" (field missing) toast.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(StringUtils2.isEmpty(bbe.sourceCode)){
					WYToastUtils.show("字段丢失");
					return;
				}
				// Goes through startWebView, so a user without a token is sent to the login screen
				// instead.
				startWebView(WebUrls.memberCenterUrl(bbe.sourceCode, channel));
			}
		});
	}

	/**
	 * 显示权益列表
	 */
	private void showBenefits(List<BussBenefitsEntity> datas, String indexCode){
		// Clearing first keeps repeated loads from stacking duplicate cards. A null or empty list
		// leaves the strip empty.
		benefitContainer.removeAllViews();
		final int size;
		// size is assigned inside the condition and is then final for the loop and for
		// bindBenefitItem's count.
		if(null != datas && !datas.isEmpty() && (size = datas.size()) > 0){
			for(int index=0; index<size; index++){
				View benefitView = inflater.inflate(R.layout.home_personal_benefit_item_layout, benefitContainer, false);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// A lone card spans the screen width minus 32 dp and gets a 16 dp left margin. On
				// a 1080 px screen at density 3 that is 1080 - 96 = 984 px.
				if(size == 1){
					params.width = DensityUtils.getScreenWidth(getContext())-DensityUtils.dp2px(getContext(), 32);
					params.leftMargin = (int) getResources().getDimension(R.dimen.app_padding_16dp);
				}else {
					// With several cards, each is 196 dp wide. With three cards: the first gets 16
					// dp left and 14 dp right, the second 14 dp right, and the last 16 dp right.
					// With two cards, index 1 is the last and gets 16 dp right.
					params.width = DensityUtils.dp2px(getContext(), 196);
					if(index == 0){
						params.leftMargin = (int) getResources().getDimension(R.dimen.app_padding_16dp);
						params.rightMargin = (int) getResources().getDimension(R.dimen.app_padding_14dp);
					}else if(index != size-1){
						params.rightMargin = (int) getResources().getDimension(R.dimen.app_padding_14dp);
					}else {
						params.rightMargin = (int) getResources().getDimension(R.dimen.app_padding_16dp);
					}
				}
				// The item is inflated without attaching to the container, so these params must be
				// set explicitly before addView.
				benefitView.setLayoutParams(params);
				benefitContainer.addView(benefitView);
				// Binding happens after the view is added and uses the same index as the margin
				// logic.
				final BussBenefitsEntity bbe = datas.get(index);
				bindBenefitItem(benefitView, bbe, size, indexCode);
			}
		}
	}

	@Override
	public boolean onPushMessage(NotificationEntity notificationEntity) {
		// Any push, whatever its content, refreshes the message dot. The method always returns
		// false.
		updateRedTip();
		return false;
	}

	@Override
	protected void initOnCreate() {
		super.initOnCreate();

	}

	@Override
	protected void initOnViewCreated() {
		super.initOnViewCreated();
		// Both the avatar and the settings view route to UserSetActivity in onClick.
		avatarIv = (ImageView) findView(R.id.home_personal_user_avatar_iv); // 头像
		avatarIv.setOnClickListener(this);
		userNameTv = (TextView) findView(R.id.home_personal_user_name_tv); // 用户名
		vipIv = (ImageView) findView(R.id.home_personal_user_vip_iv); // VIP标识
		healthServiceTitleTv = (TextView) findView(R.id.home_personal_user_health_service_title); // 健康服务标题
		redTipView = findView(R.id.home_personal_red_tip_iv); // 红点
		findView(R.id.home_personal_user_set).setOnClickListener(this); // 设置
		findView(R.id.home_personal_user_msg_rl).setOnClickListener(this); // 消息
		HorizontalScrollView hsv = (HorizontalScrollView) findView(R.id.home_personal_benefit_hsv); // 购买的权益
		benefitContainer = (LinearLayout) findView(R.id.home_personal_benefit_hsv_ll);
		healthServicesRv = (RecyclerView) findView(R.id.home_personal_user_health_service_rv); // 健康服务
		myDiamondRv = (RecyclerView) findView(R.id.home_personal_user_mydiamond_rv); // 我的服务
		// Two-column grid with an AllItemDecoration of 12 for the first menu list.
		myDiamondRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
		myDiamondRv.addItemDecoration(new AllItemDecoration(12, getActivity()));
		myDiamondAdapter = new HomeMeBannerAdapter();
		myDiamondRv.setAdapter(myDiamondAdapter);
		myDiamondAdapter.setOnItemClickListener(this);

		// Four-column grid for the health service list, with no item decoration.
		healthServicesRv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
		healthServicesAdapter = new HomeMeHealthServicesAdapter();
		healthServicesRv.setAdapter(healthServicesAdapter);
		// Both adapters share this fragment as their click listener, and onItemClick tells them
		// apart by reference.
		healthServicesAdapter.setOnItemClickListener(this);
		// Must run after both adapters are created, because loadLocalMenus calls setNewData on
		// them.
		loadAll();
		// Paired with removeListener in onDestroy.
		PushDispatcher.getInstance().addListener(this);
	}

	public void startWebView(String url){
		WYLogUtils.d(TAG, "startWebview: " + url);
		// An empty token sends the user to the login screen and drops the requested URL.
		if (StringUtils2.isEmpty(UserSessionManager.getInstance().getToken())) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), LoginHomeActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setClass(getActivity(), WebActivity.class);
			// WebActivity receives the address under the "url" extra.
			intent.putExtra("url", url);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Avatar and settings share one destination. The message row has its own, and any other
		// view id is ignored.
		if(R.id.home_personal_user_avatar_iv == id ||
				R.id.home_personal_user_set == id){
			startActivity(new Intent(getActivity(), UserSetActivity.class));
		}
		if(R.id.home_personal_user_msg_rl == id){
			startActivity(new Intent(getActivity(), MessageTypeListActivity.class));
		}
	}
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Kept for showBenefits, which inflates cards after view creation.
		this.inflater = inflater;
		return inflater.inflate(R.layout.home_me_fragment, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the push registration made in initOnViewCreated.
		PushDispatcher.getInstance().removeListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The user name is set only for a logged-in session. Otherwise the text view keeps its
		// current content.
		if(UserSessionManager.getInstance().isLoggedIn()){
			setUserName(UserInfoManager.getInstance().getUserInfo().userName);
		}
		// Runs on every start. updateRedTip checks the login state itself.
		updateRedTip();
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// position indexes the adapter's current data. The logged "position" is the entry's sortno
		// as a string, for example sortno 3 gives "3", not the adapter index.
		MyFragmentButtonEntity opsBean = (MyFragmentButtonEntity) adapter.getData().get(position);
		Map<String, String> map = new HashMap<>();
		map.put("position", opsBean.sortno + "");
		// Any adapter other than myDiamondAdapter is treated as the health services grid for
		// analytics.
		if (adapter == myDiamondAdapter){
			logEventWithParams("ydjk_my_MyDiamondPosit_clk", map);
		}else {
			logEventWithParams("ydjk_my_HealthserviceDP_clk", map);
		}

		// Two opsName values open native list screens and return early. Every other entry goes
		// through OperateUrlUtils.openUrl.
		if (opsBean.opsName.equals("问诊记录")) {
			getActivity().startActivity(TreatmentRecordActivity.Launcher.newIntent(getActivity()));
			return;
		}

		if (opsBean.opsName.equals("处方")) {
			getActivity().startActivity(PreScriptionListActivity.Launcher.createIntent(getActivity()));
			return;
		}

		// Called with the entry's url, Boolean.FALSE and an empty string.
		OperateUrlUtils.openUrl(getActivity(), opsBean.url, Boolean.FALSE, "");

		// After the URL is opened, RunRecordListActivity is also started whenever RunMetrics
		// reports tracking as paused.
		if (RunMetrics.isTrackingPaused()) {
			getActivity().startActivity(RunRecordListActivity.createIntent(getActivity()));
		}

	}
}
