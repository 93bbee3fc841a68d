/*
 * Runs a quick-consult screen: onCreate reads the partnerCode extra, finds the views and wires the
 * click handlers, then defers three network loads until the main thread first goes idle. The
 * quick-entry config fills up to three entry slots and stores each item as the slot's view tag.
 * Tapping a tagged slot runs a chain of requests: an enterprise-user check, then a benefits
 * lookup. When benefits exist, the user picks one in ServiceBenefitsDialog, its target URL is
 * fetched and opened in WebActivity with partnerCode appended; otherwise PayOrderActivity opens.
 * The recommend list fills RecommendServicesAdapter, and the visibility of recommendDetailIcon
 * decides what both back paths do.
 */
package com.tellerel.ydjk.consult.quick;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlerio.yidunhealthapp.R;

import com.bumptech.glide.Glide;
import com.talriro.android.utils.WYListUtils;
import com.talriro.android.utils.WYLogUtils;
import com.tellerel.ydjk.base.BaseActivity;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.consult.quick.benefit.BenefitDetail;
import com.tellerel.ydjk.consult.quick.benefit.BenefitsInfoRequest;
import com.tellerel.ydjk.consult.quick.benefit.BenefitsInfoResponse;
import com.tellerel.ydjk.consult.quick.benefit.BenefitsTargetUrlRequest;
import com.tellerel.ydjk.consult.quick.benefit.QuickConsultConfigRequest;
import com.tellerel.ydjk.consult.quick.benefit.QuickConsultConfigResponse;
import com.tellerel.ydjk.consult.quick.benefit.QuickConsultItem;
import com.tellerel.ydjk.home.activity.PayOrderActivity;
import com.tellerel.ydjk.home.server.entity.OpsEntity;
import com.tellerel.ydjk.home.server.request.GetOpsListRequest;
import com.tellerel.ydjk.home.server.request.IsEnterpriseUserRequest;
import com.tellerel.ydjk.home.server.response.GetOpsListResponse;
import com.tellerel.ydjk.home.server.response.IsEnterpriseUserResponse;
import com.tellerel.ydjk.web.WebActivity;

import net.garrobex.ResultCallback;

import java.util.ArrayList;

/**
 * Quick consult activity that displays service entries and recommended services.
 */
public class QuickConsultActivity extends BaseActivity implements View.OnClickListener {

    ImageView backButton;

    LinearLayout imageTextLayout;
    ImageView imageTextIcon;
    TextView imageTextLabel;

    LinearLayout phoneLayout;
    ImageView phoneIcon;
    TextView phoneLabel;

    LinearLayout videoLayout;
    ImageView videoIcon;
    TextView videoLabel;

    private LinearLayout recommendLayout;
    RecyclerView recommendRecycler;
    ImageView recommendDetailIcon;

    /**
     * Parallel arrays indexed by slot, in the order image-text, phone, video, built in initView;
     * loadQuickEntries bounds its loop by entryViews.length only, so the three arrays must keep
     * the same length and order.
     */
    View[] entryViews;
    ImageView[] entryIcons;
    TextView[] entryLabels;

    RecommendServicesAdapter adapter;
    /** Home page recommend services placement code */
    String recommendPositionCode = "common_home_two_members";
    /**
     * Null when the launching intent has no such extra; used only when openWebUrl builds the web
     * page address.
     */
    String partnerCode;

    @Override
    public void onBackPressed() {
        // A back press first hides the detail image if it is showing, and only a second press
        // leaves the screen; onClick applies the same rule to the back icon but calls finish().
        if (recommendDetailIcon.getVisibility() == View.VISIBLE) {
            recommendDetailIcon.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_consult);
        partnerCode = getIntent().getStringExtra("partnerCode");
        initView();
        bindListeners();

        // The handler runs when the main thread's message queue first has no pending messages, so
        // the three requests start after the startup work already queued rather than inside
        // onCreate.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                loadHomeOps();

                loadQuickEntries();

                loadRecommendServices();
                // Returning false removes the idle handler, so the loads run once per onCreate and
                // not on every later idle.
                return false;
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        imageTextLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        recommendDetailIcon.setOnClickListener(this);

        // The adapter must exist before the idle handler fires, because loadRecommendServices
        // passes its results to it; onCreate calls bindListeners before registering the handler,
        // which keeps that order.
        adapter = new RecommendServicesAdapter();
        recommendRecycler.setLayoutManager(new LinearLayoutManager(this));
        recommendRecycler.setAdapter(adapter);
        adapter.t(new BaseQuickAdapter.f_2() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                // Only an entity with a non-empty content image opens MarketingActivity, passed as
                // a one-element list under "contentImgList"; a null item or one with a null or
                // empty image ignores the tap.
                OpsEntity item = (OpsEntity) adapter.getItem(position);
                if (item != null) {
                    String contentImg = item.getContentImg();
                    if (contentImg != null && !contentImg.isEmpty()) {
                        Intent intent = new Intent(QuickConsultActivity.this, MarketingActivity.class);
                        ArrayList<String> contentImgList = new ArrayList<>();
                        contentImgList.add(contentImg);
                        intent.putStringArrayListExtra("contentImgList", contentImgList);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Must run before bindListeners, which sets listeners and an adapter on the views found here.
     */
    private void initView() {
        backButton = (ImageView) findViewById(R.id.m_consult_quick_consult_back_iv);
        LinearLayout serviceLayout = (LinearLayout) findViewById(R.id.m_consult_quick_consult_ll);

        imageTextLayout = (LinearLayout) findViewById(R.id.m_quick_consult_image_txt_ll);
        imageTextIcon = (ImageView) findViewById(R.id.m_quick_consult_image_txt_iv);
        imageTextLabel = (TextView) findViewById(R.id.m_quick_consult_image_txt_tv);

        phoneLayout = (LinearLayout) findViewById(R.id.m_quick_consult_phone_ll);
        phoneIcon = (ImageView) findViewById(R.id.m_quick_consult_phone_iv);
        phoneLabel = (TextView) findViewById(R.id.m_quick_consult_phone_tv);

        videoLayout = (LinearLayout) findViewById(R.id.m_quick_consult_video_ll);
        videoIcon = (ImageView) findViewById(R.id.m_quick_consult_video_iv);
        videoLabel = (TextView) findViewById(R.id.m_quick_consult_video_tv);

        recommendLayout = (LinearLayout) findViewById(R.id.m_consult_quick_consult_recommend_lv);
        // Built only after the nine slot views are found, so the arrays hold the bound views.
        entryViews = new View[]{imageTextLayout, phoneLayout, videoLayout};
        entryIcons = new ImageView[]{imageTextIcon, phoneIcon, videoIcon};
        entryLabels = new TextView[]{imageTextLabel, phoneLabel, videoLabel};

        recommendRecycler = (RecyclerView) findViewById(R.id.m_consult_quick_consult_recommend_rcv);
        recommendDetailIcon = (ImageView) findViewById(R.id.m_consult_quick_consult_recommend_detail_iv);
    }

    // ==================== Home page ops list ====================

    private void loadHomeOps() {
        GetOpsListRequest getOpsListRequest = new GetOpsListRequest("FD7A615A","YDJKCompanyHome");
        getOpsListRequest.schedule(new ResultCallback<GetOpsListResponse>() {
            @Override
            public void onSuccess(GetOpsListResponse response) {
                // 响应结果未使用
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }

    // ==================== Three quick entries ====================

    private void loadQuickEntries() {
        // A null response or an empty item list returns early and leaves all three slots as they
        // were, including their tags.
        QuickConsultConfigRequest request = new QuickConsultConfigRequest();
        request.schedule(new ResultCallback<QuickConsultConfigResponse>() {
            @Override
            public void onSuccess(QuickConsultConfigResponse response) {
                if (response == null || response.items.isEmpty()) return;
                // Items fill the three slots in order; items past the third are not shown, and
                // fewer items leave the remaining slots as they were.
                for (int i = 0; i < response.items.size() && i < entryViews.length; i++) {
                    QuickConsultItem item = response.items.get(i);
                    // onClick reads this tag, so a slot only reacts to taps after a config item
                    // has been stored on it.
                    entryViews[i].setTag(item);
                    entryViews[i].setVisibility(View.VISIBLE);
                    // Glide.with the activity ties the icon load to this activity's lifecycle.
                    Glide.with(QuickConsultActivity.this).load(item.url).into(entryIcons[i]);
                    entryLabels[i].setText(item.name);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }

    /**
     * Counts the user as an enterprise user when the response carries a non-null enterprise
     * entity, and passes that flag on as isFli; if the request fails, the tap has no visible
     * effect.
     */
    private void checkEnterpriseThenOrder(final Object item) {
        new IsEnterpriseUserRequest().loading(this).schedule(new ResultCallback<IsEnterpriseUserResponse>() {
            @Override
            public void onSuccess(IsEnterpriseUserResponse response) {
                if (response.getMEnterpriseEntity() != null) {
                    startOrder(item, true);
                } else {
                    startOrder(item, false);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {

            }
        });
    }

    /**
     * 获取服务权益，有则弹窗选择，无则跳转下单
     */
    private void startOrder(Object item, boolean isFli) {
        // onClick passes only tags that pass the instanceof QuickConsultItem check, so on this
        // path the cast holds.
        QuickConsultItem consultItem = (QuickConsultItem) item;
        checkBenefitsAndOrder(consultItem.serviceId, consultItem.skuId, consultItem.prodCode, isFli);
    }

    // ==================== Benefits check and order ====================

    /**
     * 获取服务权益列表，有权益则弹出选择弹窗，无权益则跳转下单
     *
     * @param specialtyId  服务id
     * @param defaultSkuId 默认skuId
     * @param prodCode     产品编码（无权益时跳转下单使用）
     * @param isFli        是否企业用户
     */
    private void checkBenefitsAndOrder(String specialtyId, final String defaultSkuId,
                           final String prodCode, boolean isFli) {
        // The entry's serviceId is sent as the specialty id, together with the global
        // AppConfig.memberId and the enterprise flag.
        BenefitsInfoRequest request = new BenefitsInfoRequest(specialtyId, com.tellerel.ydjk.base.config.AppConfig.memberId, isFli);
        request.schedule(new ResultCallback<BenefitsInfoResponse>() {
            @Override
            public void onSuccess(BenefitsInfoResponse response) {
                if (response == null) return;
                // The dialog appears only when isBenefits equals "1" and details is non-empty; for
                // example, isBenefits "1" with an empty list, or isBenefits "0", both open
                // PayOrderActivity instead.
                if ("1".equals(response.isBenefits) && !response.details.isEmpty()) {
                    ServiceBenefitsDialog.show(QuickConsultActivity.this, response.details, new ServiceBenefitsDialog.BenefitSelectListener() {
                        @Override
                        public void onBenefitSelected(BenefitDetail detail) {
                            // Choosing a benefit starts the target URL request; the dialog itself
                            // dismisses after this callback returns.
                            loadServiceUrl(detail);
                        }
                    });
                } else {
                    String url = com.tellerel.ydjk.base.config.AppConfig.h5BaseUrl + "/#/benefits/detail?skuid="
                            + defaultSkuId + "&prodCode=" + prodCode + "&placeOrder=1";
                    // PayOrderActivity receives the entry's prodCode and the literal "1" through
                    // its companion newIntent.
                    startActivity(PayOrderActivity.Companion.newIntent(prodCode, "1", QuickConsultActivity.this));
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
    }

    /**
     * Builds the request from the chosen benefit and hands the returned string to openWebUrl; on
     * failure nothing opens.
     */
    private void loadServiceUrl(BenefitDetail item){
        // 获取服务权益对应的链接
        BenefitsTargetUrlRequest request = new BenefitsTargetUrlRequest(item);
        request.schedule(new ResultCallback<String>() {

            @Override
            public void onSuccess(String string) {
                openWebUrl(string);
            }

            @Override
            public void onFailed(Throwable throwable) {

            }
        });
    }

    private void openWebUrl(String url){
        // A null or empty URL opens nothing.
        if (TextUtils.isEmpty(url)){
            return;
        }
        String urlPram = "";
        // The parameter separator depends on whether a query already exists: with partnerCode
        // "P01", "/page" becomes "/page?partnerCode=P01" and "/page?id=7" becomes
        // "/page?id=7&partnerCode=P01".
        if (!url.contains("?")){
            urlPram = url + "?partnerCode=" + partnerCode;
        }else{
            urlPram = url + "&partnerCode=" + partnerCode;
        }
        WYLogUtils.i("ConsultTest", "url is : " + urlPram);
        Intent intent = new Intent(QuickConsultActivity.this, WebActivity.class);
        // WebActivity reads the address from the "url" extra.
        intent.putExtra("url", urlPram);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.m_consult_quick_consult_back_iv) {
            // Same two-step rule as onBackPressed: hide the detail image if it is visible,
            // otherwise close the screen.
            if (recommendDetailIcon.getVisibility() == View.VISIBLE) {
                recommendDetailIcon.setVisibility(View.GONE);
            } else {
                finish();
            }
        } else if (id == R.id.m_consult_quick_consult_recommend_detail_iv) {
            recommendDetailIcon.setVisibility(View.GONE);
        } else if (id == R.id.m_quick_consult_image_txt_ll
                || id == R.id.m_quick_consult_phone_ll
                || id == R.id.m_quick_consult_video_ll) {
            // Before the quick-entry config arrives the tag is null, so the instanceof check fails
            // and the tap does nothing.
            Object item = v.getTag();
            if (item instanceof QuickConsultItem) {
                // 判断是否是企业用户
                checkEnterpriseThenOrder(item);
            }
        }
    }

    // ==================== Recommend services ====================

    private void loadRecommendServices() {
        // 获取推荐服务列表
        GetOpsListRequest request = new GetOpsListRequest(recommendPositionCode);
        request.schedule(new ResultCallback<GetOpsListResponse>() {
            @Override
            public void onSuccess(GetOpsListResponse response) {
                // setNewData replaces the adapter's list, and the recommend section shows only for
                // a non-empty list; an empty list, a null list or a failed request hides it.
                if (WYListUtils.isNotEmpty(response.mOpsList)) {
                    adapter.setNewData(response.mOpsList);
                    recommendLayout.setVisibility(View.VISIBLE);
                } else {
                    recommendLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                recommendLayout.setVisibility(View.GONE);
            }
        });
    }
}
