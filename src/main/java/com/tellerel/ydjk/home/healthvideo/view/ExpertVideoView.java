/*
 * Home-screen block that shows expert videos in a horizontal list with a "more" link. Construction
 * inflates the layout into this view, sets up ExpertVideoAdapter with this view as its listener,
 * and requests the "Video" ops list. The result either fills the adapter or hides the whole block.
 * Taps on an item or on the more link are tracked, then open WebActivity on a url.
 */
package com.tellerel.ydjk.home.healthvideo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.api.WebUrls;
import com.tellerel.ydjk.home.healthvideo.ExpertVideoAdapter;
import com.tellerel.ydjk.home.server.entity.OpsEntity;
import com.tellerel.ydjk.home.server.request.GetOpsListRequest;
import com.tellerel.ydjk.home.server.response.GetOpsListResponse;
import com.tellerel.ydjk.web.WebActivity;

import net.garrobex.ResultCallback;

import track.TrackManager;

import java.util.List;

public class ExpertVideoView extends FrameLayout implements VideoClickListener, View.OnClickListener {
    /**
     * Must be an Activity, because it is cast to one to bind the request to its lifecycle.
     */
    private Context context;
    private View rootView;
    private RecyclerView recyclerView;
    private TextView moreTextView;
    private ViewGroup container;
    private ExpertVideoAdapter adapter;

    public ExpertVideoView(Context context) {
        this(context, null);
    }

    /**
     * The stored constructor context launches WebActivity, with the target url passed as the "url"
     * extra.
     */
    private void openWebPage(String url) {
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    private void initView() {
        // Inflating with this view as the root attaches the layout's children directly to this
        // FrameLayout.
        rootView = LayoutInflater.from(context).inflate(R.layout.m_home_expert_video_layout, this);
        container = this;
        moreTextView = rootView.findViewById(R.id.m_home_expert_video_more_tv);
        recyclerView = rootView.findViewById(R.id.m_home_expert_video_rcv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new ExpertVideoAdapter(this);
        recyclerView.setAdapter(adapter);
        moreTextView.setOnClickListener(this);
    }

    private void getHealthLivingData() {
        // The request is tied to the Activity's lifecycle. A context that is not an Activity makes
        // this cast throw ClassCastException.
        new GetOpsListRequest("Video").bindLifecycle((Activity) context).schedule(new ResultCallback<GetOpsListResponse>() {
            @Override
            public void onSuccess(GetOpsListResponse getOpsListResponse) {
                // A null response or an empty list is handled the same way as a failed request.
                if ( null == getOpsListResponse || getOpsListResponse.mOpsList.isEmpty()) {
                  setData(null);
                }else {
                   setData(getOpsListResponse.mOpsList);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                setData(null);
            }
        });
    }

    /**
     * Null or empty input sets this view to GONE so it takes no space. Otherwise the view is shown
     * and the list goes to the adapter, which keeps its earlier data while hidden.
     */
    private void setData(List<OpsEntity> opsList) {
        if (opsList == null || opsList.isEmpty()) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            adapter.setData(opsList);
        }
    }

    public ExpertVideoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run before getHealthLivingData, because the response callback uses container
     * and adapter.
     */
    public ExpertVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        getHealthLivingData();
    }

    @Override
    public void onItemClick(String  url, int position) {
        // The item's adapter position is sent as a string parameter.
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("position", String.valueOf(position));
        TrackManager.getInstance().trackEventWithParams(context,"ydjk_home_Video_clk", param);
        openWebPage(url);
    }

    @Override
    public void onClick(View v) {
        // Every click that reaches this listener counts as the more link, because only
        // moreTextView has it set.
        TrackManager.getInstance().trackEvent(context, "ydjk_home_MoreVideo_clk");
        openWebPage(WebUrls.doctorBridgeListUrl());
    }
}
