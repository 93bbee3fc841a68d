/*
 * Renders a home-screen block of operation entries that is fetched once, during construction,
 * through GetOpsListRequest with the "b_home_dep" position. Up to the first five entries fill five
 * fixed image slots, and entries past the fifth fill a two-column grid. Clicking a slot or a grid
 * item opens that entry's URL through OperateUrlUtils, with a partnerCode query parameter
 * appended. The fetched list is kept in opsList so the click handler can map each slot back to its
 * index. partnerCode is read at click time, so setpartnerCode only has to run before the first
 * click; attachTo places the view in a container.
 */
package com.tellerel.ydjk.home.enterprise.equity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lorlerio.yidunhealthapp.R;
import com.talvetor.talriro.glide.request.ImageRequestBuilder;
import com.talvetor.talriro.glide.loader.ImageLoader2;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.base.util.ListUtils2;
import com.tellerel.ydjk.home.GridItemDecoration;
import com.tellerel.ydjk.home.enterprise.adaper.ExpertEquityAdapter;
import com.tellerel.ydjk.home.healthvideo.view.VideoClickListener;
import com.tellerel.ydjk.home.server.entity.OpsEntity;
import com.tellerel.ydjk.home.server.request.GetOpsListRequest;
import com.tellerel.ydjk.home.server.response.GetOpsListResponse;
import com.tellerel.ydjk.me.OperateUrlUtils;

import net.garrobex.ResultCallback;

import java.util.List;

public class ExpertEquityView extends FrameLayout implements VideoClickListener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Used for inflation, image requests and opening URLs.
     */
    private Context context;
    private ViewGroup container;
    /**
     * Appended to every opened URL and also passed to OperateUrlUtils; null until setpartnerCode
     * runs.
     */
    private String partnerCode;
    private ExpertEquityAdapter adapter;
    /**
     * Five fixed slots, filled in order from list indexes 0 to 4.
     */
    private ImageView firstImage,secondImage,thirdImage,fourthImage,fiveImage;;
    /**
     * Latest response list; it is null until the request succeeds, and the click handler checks it
     * with ListUtils2 before use.
     */
    private List<OpsEntity> opsList;
    /**
     * Delegates to the three-argument constructor, which inflates the layout and starts the
     * request.
     */
    public ExpertEquityView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Shows one slot per entry up to five and hides the rest, giving each shown slot an
     * ImageLoader2 request builder with that entry's getContentImg URL. Only with five or more
     * entries does the grid get data: 8 entries give 5 slots and a 3-item grid, and exactly 5 give
     * an empty grid. With 1 to 4 entries the grid is left as it was. An empty list matches no
     * branch, so slot visibility stays as the layout set it.
     */
    private void getEquityData() {
        new GetOpsListRequest("b_home_dep").schedule(new ResultCallback<GetOpsListResponse>() {
            @Override
            public void onSuccess(GetOpsListResponse response) {
                // Stored before any branch, so clicks use the new list even when it is empty.
                opsList = response.mOpsList;
                if (response.mOpsList.size()>=5){
                    firstImage.setVisibility(VISIBLE);
                    secondImage.setVisibility(VISIBLE);
                    thirdImage.setVisibility(VISIBLE);
                    fourthImage.setVisibility(VISIBLE);
                    fiveImage.setVisibility(VISIBLE);
                    ImageRequestBuilder imageRequestBuilder = ImageLoader2.getInstance().createRequest(context);
                    imageRequestBuilder.setUrl(response.mOpsList.get(0).getContentImg());
                    imageRequestBuilder.setImageView(firstImage);

                    ImageRequestBuilder imageRequestBuilder1 = ImageLoader2.getInstance().createRequest(context);
                    imageRequestBuilder1.setUrl(response.mOpsList.get(1).getContentImg());
                    imageRequestBuilder1.setImageView(secondImage);
                    ImageRequestBuilder imageRequestBuilder2 = ImageLoader2.getInstance().createRequest(context);
                    imageRequestBuilder2.setUrl(response.mOpsList.get(2).getContentImg());
                    imageRequestBuilder2.setImageView(thirdImage);
                    ImageRequestBuilder imageRequestBuilder3 = ImageLoader2.getInstance().createRequest(context);
                    imageRequestBuilder3.setUrl(response.mOpsList.get(3).getContentImg());
                    imageRequestBuilder3.setImageView(fourthImage);
                    ImageRequestBuilder imageRequestBuilder4 = ImageLoader2.getInstance().createRequest(context);
                    imageRequestBuilder4.setUrl(response.mOpsList.get(4).getContentImg());
                    imageRequestBuilder4.setImageView(fiveImage);
                    // Takes indexes 5 to size-1; when size is exactly 5 this range is empty.
                    adapter.setNewData(response.mOpsList.subList(5,response.mOpsList.size()));
                }else if (response.mOpsList.size()==4){
                    firstImage.setVisibility(VISIBLE);
                    secondImage.setVisibility(VISIBLE);
                    thirdImage.setVisibility(VISIBLE);
                    fourthImage.setVisibility(VISIBLE);
                    fiveImage.setVisibility(GONE);
                    ImageRequestBuilder imageRequestBuilder = ImageLoader2.getInstance().createRequest(context);
                    imageRequestBuilder.setUrl(response.mOpsList.get(0).getContentImg());
                    imageRequestBuilder.setImageView(firstImage);

                    ImageRequestBuilder imageRequestBuilder1 = ImageLoader2.getInstance().createRequest(context);
                    imageRequestBuilder1.setUrl(response.mOpsList.get(1).getContentImg());
                    imageRequestBuilder1.setImageView(secondImage);
                    ImageRequestBuilder imageRequestBuilder2 = ImageLoader2.getInstance().createRequest(context);
                    imageRequestBuilder2.setUrl(response.mOpsList.get(2).getContentImg());
                    imageRequestBuilder2.setImageView(thirdImage);
                    ImageRequestBuilder imageRequestBuilder3 = ImageLoader2.getInstance().createRequest(context);
                    imageRequestBuilder3.setUrl(response.mOpsList.get(3).getContentImg());
                    imageRequestBuilder3.setImageView(fourthImage);
                }else if (response.mOpsList.size()==3){
                    firstImage.setVisibility(VISIBLE);
                    secondImage.setVisibility(VISIBLE);
                    thirdImage.setVisibility(VISIBLE);
                    fourthImage.setVisibility(GONE);
                    fiveImage.setVisibility(GONE);
                    ImageRequestBuilder imageRequestBuilder = ImageLoader2.getInstance().createRequest(context);
                    imageRequestBuilder.setUrl(response.mOpsList.get(0).getContentImg());
                    imageRequestBuilder.setImageView(firstImage);

                    ImageRequestBuilder imageRequestBuilder1 = ImageLoader2.getInstance().createRequest(context);
                    imageRequestBuilder1.setUrl(response.mOpsList.get(1).getContentImg());
                    imageRequestBuilder1.setImageView(secondImage);
                    ImageRequestBuilder imageRequestBuilder2 = ImageLoader2.getInstance().createRequest(context);
                    imageRequestBuilder2.setUrl(response.mOpsList.get(2).getContentImg());
                    imageRequestBuilder2.setImageView(thirdImage);
                }else if (response.mOpsList.size()==2){
                    firstImage.setVisibility(VISIBLE);
                    secondImage.setVisibility(VISIBLE);
                    thirdImage.setVisibility(GONE);
                    fourthImage.setVisibility(GONE);
                    fiveImage.setVisibility(GONE);
                    ImageRequestBuilder imageRequestBuilder = ImageLoader2.getInstance().createRequest(context);
                    imageRequestBuilder.setUrl(response.mOpsList.get(0).getContentImg());
                    imageRequestBuilder.setImageView(firstImage);

                    ImageRequestBuilder imageRequestBuilder1 = ImageLoader2.getInstance().createRequest(context);
                    imageRequestBuilder1.setUrl(response.mOpsList.get(1).getContentImg());
                    imageRequestBuilder1.setImageView(secondImage);
                }else if (response.mOpsList.size()==1){
                    firstImage.setVisibility(VISIBLE);
                    secondImage.setVisibility(GONE);
                    thirdImage.setVisibility(GONE);
                    fourthImage.setVisibility(GONE);
                    fiveImage.setVisibility(GONE);
                    ImageRequestBuilder imageRequestBuilder = ImageLoader2.getInstance().createRequest(context);
                    imageRequestBuilder.setUrl(response.mOpsList.get(0).getContentImg());
                    imageRequestBuilder.setImageView(firstImage);
                }
            }

            // A failed request leaves opsList, the slots and the grid unchanged.
            @Override
            public void onFailed(Throwable throwable) {

            }
        });
    }

    public ExpertEquityView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come before the request so the callback finds the slot ImageViews and the
     * adapter assigned.
     */
    public ExpertEquityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        getEquityData();
    }

    /**
     * Inflates into this FrameLayout itself, sets up a two-span grid with a 5, 5 item decoration,
     * and routes all five slot clicks and all grid item clicks to this view.
     */
    private void initView() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.m_home_expert_equity_layout, this);
        RecyclerView recyclerView = inflate.findViewById(R.id.m_home_expert_equity_rcv);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        GridItemDecoration itemDecoration = new GridItemDecoration(5, 5);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new ExpertEquityAdapter(context);
        recyclerView.setAdapter(adapter);
        firstImage = inflate.findViewById(R.id.m_home_rv_equity_view1);
        secondImage = inflate.findViewById(R.id.m_home_rv_equity_view2);
        thirdImage = inflate.findViewById(R.id.m_home_rv_equity_view3);
        fourthImage = inflate.findViewById(R.id.m_home_rv_equity_view4);
        fiveImage = inflate.findViewById(R.id.m_home_rv_equity_view5);
        firstImage.setOnClickListener(this);
        secondImage.setOnClickListener(this);
        fourthImage.setOnClickListener(this);
        thirdImage.setOnClickListener(this);
        fiveImage.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Clears the container first, so this view becomes its only child.
     */
    public void attachTo(ViewGroup container) {
        this.container = container;
        this.container.removeAllViews();
        this.container.addView(this);
    }

    @Override
    public void onItemClick(String url, int position) {

    }

    /**
     * Maps slot ids 1 to 5 to list indexes 0 to 4. Each branch opens its entry only when the list
     * holds more items than that index, so a slot without an entry does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.m_home_rv_equity_view1) {
            if (ListUtils2.isNotEmpty(opsList)) {
                if (opsList.size()>0) {
                    String s = "";
                    // Uses & when the URL already has a query string and ? otherwise. For example,
                    // "a?x=1" becomes "a?x=1&partnerCode=P" and "a" becomes "a?partnerCode=P".
                    if (opsList.get(0).getUrl().contains("?")) {
                        s = opsList.get(0).getUrl() + "&partnerCode=" + partnerCode;
                    } else {
                        s = opsList.get(0).getUrl() + "?partnerCode=" + partnerCode;
                    }
                    OperateUrlUtils.openUrl(context, s, false, partnerCode);
                }
            }
        }else if (view.getId() == R.id.m_home_rv_equity_view2) {
            // Same rule as the first slot, for index 1.
            if (ListUtils2.isNotEmpty(opsList)) {
                if (opsList.size()>1) {
                    String s = "";
                    if (opsList.get(1).getUrl().contains("?")) {
                        s = opsList.get(1).getUrl() + "&partnerCode=" + partnerCode;
                    } else {
                        s = opsList.get(1).getUrl() + "?partnerCode=" + partnerCode;
                    }
                    OperateUrlUtils.openUrl(context, s, false, partnerCode);
                }
            }
        }else if (view.getId() == R.id.m_home_rv_equity_view3) {
            if (ListUtils2.isNotEmpty(opsList)) {
                if (opsList.size()>2) {
                    String s = "";
                    if (opsList.get(2).getUrl().contains("?")) {
                        s = opsList.get(2).getUrl() + "&partnerCode=" + partnerCode;
                    } else {
                        s = opsList.get(2).getUrl() + "?partnerCode=" + partnerCode;
                    }
                    OperateUrlUtils.openUrl(context, s, false, partnerCode);
                }
            }
        }else if (view.getId() == R.id.m_home_rv_equity_view4) {
            if (ListUtils2.isNotEmpty(opsList)) {
                if (opsList.size()>3) {
                    String s = "";
                    if (opsList.get(3).getUrl().contains("?")) {
                        s = opsList.get(3).getUrl() + "&partnerCode=" + partnerCode;
                    } else {
                        s = opsList.get(3).getUrl() + "?partnerCode=" + partnerCode;
                    }
                    OperateUrlUtils.openUrl(context, s, false, partnerCode);
                }
            }
        }else if (view.getId() == R.id.m_home_rv_equity_view5) {
            // The fifth slot reads index 4, the last one the slots cover; later entries are
            // reachable only through the grid.
            if (ListUtils2.isNotEmpty(opsList)) {
                if (opsList.size()>4) {
                    String s = "";
                    if (opsList.get(4).getUrl().contains("?")) {
                        s = opsList.get(4).getUrl() + "&partnerCode=" + partnerCode;
                    } else {
                        s = opsList.get(4).getUrl() + "?partnerCode=" + partnerCode;
                    }
                    OperateUrlUtils.openUrl(context, s, false, partnerCode);
                }
            }
        }
    }

    public void setpartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    /**
     * Reads the clicked entry from the adapter's data at position, which holds the ops list from
     * index 5 onward. It then opens the entry with the same query-string rule as the slots.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OpsEntity opsEntity = (OpsEntity) adapter.getData().get(position);
        String s = "";
        if(opsEntity.getUrl().contains("?")){
            s = opsEntity.getUrl()+"&partnerCode="+partnerCode;
        }else{
            s =opsEntity.getUrl()+"?partnerCode="+partnerCode;
        }
        OperateUrlUtils.openUrl(context,s,false,partnerCode);
    }
}
