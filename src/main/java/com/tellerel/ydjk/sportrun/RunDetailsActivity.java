/*
 * Shows one finished run on a map, with the run record taken from the launching intent. Once the
 * map reports it has loaded, the route is drawn from the record's points; if the record has none,
 * they are first fetched by record id. Drawing smooths the points, adds a gradient polyline with
 * start and end markers and fits the camera. Half a second later it starts a TrackPlayer on a
 * thread pool that moves a walker marker along the smoothed path. Tapping share posts message 103
 * to a main-thread handler, which screenshots the map and builds the poster that the two share
 * buttons send.
 */
package com.tellerel.ydjk.sportrun;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlerio.yidunhealthapp.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.tellerel.ydjk.base.BaseActivity;
import com.tellerel.ydjk.base.util.CacheManager;
import com.tellerel.ydjk.base.share.ShareEntity;
import com.tellerel.ydjk.base.share.ShareManager;
import com.tellerel.ydjk.sportrun.Service.RoutePoints;
import com.tellerel.ydjk.sportrun.Service.RouteRequest;
import com.tellerel.ydjk.sportrun.model.RunRecord;
import com.tellerel.ydjk.sportrun.helper.PathProcessor;
import com.tellerel.ydjk.sportrun.helper.RunMetrics;
import com.tellerel.ydjk.sportrun.helper.ShareImageUtils;
import com.tellerel.ydjk.sportrun.helper.TrackPlayer;

import net.garrobex.ResultCallback;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RunDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Its lifecycle is forwarded by hand from onCreate, onResume, onPause and onDestroy; initView
     * must run before any of them.
     */
    private MapView mapView;

    /**
     * The run on display. If the intent carries no record this stays null, and requestPath,
     * updateStats and drawPath then return without doing anything.
     */
    RunRecord record;
    private void loadRecordFromIntent() {
        // Called from onCreate and again from onNewIntent after setIntent, so it always reads the
        // latest intent.
        record = getIntent().getParcelableExtra(KEY_PATH_RECORD);
    }

    private void returnToList() {
        // The list intent carries FLAG_ACTIVITY_CLEAR_TOP, so an existing list screen below this
        // one is brought back rather than a second one being stacked; finish then closes this
        // screen.
        Intent intent = RunRecordListActivity.createIntent(this);
        startActivity(intent);
        finish();
    }

    private void captureMapScreenshot() {
        // Only the two-argument callback does any work; the one-argument form is left empty.
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            /**
             * 地图截屏回调
             * @param bitmap 屏幕快照的bitmap对象
             */
            @Override
            public void onMapScreenShot(Bitmap bitmap) {

            }

            /**
             * 地图截屏回调
             * @param bitmap 屏幕快照的bitmap对象
             * @param status 截屏时的地图渲染状态
             */
            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
                // The share panel is shown and the share button swapped for cancel before
                // composing, so the panel appears even if composing throws.
                shareInfoLayout.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.GONE);
                shareCancelButton.setVisibility(View.VISIBLE);
                try {
                    // On an exception the trace is printed and shareBitmap keeps its earlier
                    // value, which is null before the first successful capture.
                    shareBitmap = ShareImageUtils.composeRoundedSnapshot(bitmap,
                            shareRoot,
                            mapView,
                            new View[]{dataInfoLayout},
                            0);
                    wxSharePosterView.setImageBitmap(shareBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reached through the map-loaded listener, so the polyline, markers and camera move are
     * applied to a map that is ready.
     */
    private void requestPath() {
        if (null == record) {
            return;
        }
        // 已有轨迹点时直接绘制，否则从服务端获取
        if (!record.getPoints().isEmpty()) {
            drawPath();
            return;
        }
        RouteRequest request = new RouteRequest(
                record.id);
        request.loading(this)
                .schedule(new ResultCallback<RoutePoints>() {
                    @Override
                    public void onSuccess(RoutePoints routPoints) {
                        // A null result leaves the map without a route.
                        if (null == routPoints) {
                            return;
                        }
                        // The fetched points are stored on the record because drawPath reads them
                        // from there; the stats are refreshed once the points are set.
                        record.setPoints(routPoints.points);
                        updateStats();
                        drawPath();
                        //保存路线
                        if (RunMetrics.isTrackingPaused() &&
                                routPoints.points.size() > 20
                                && RunMetrics.calculateDistance(routPoints.points)>0.2) {
                            // The points are cached under "key_sport_path_line" only when
                            // RunMetrics reports tracking as paused, there are more than 20 points
                            // and the calculated distance is above 0.2. For example, 25 points
                            // covering 0.3 are cached, while 21 points covering exactly 0.2 are
                            // not.
                            CacheManager.getInstance()
                                    .getStorage()
                                    .encode(
                                            "key_sport_path_line",
                                            RunMetrics.encodePoints(
                                                    routPoints.points));
                        }
                    }

                    // Failures are ignored, so the map simply shows no route.
                    @Override
                    public void onFailed(Throwable throwable) {
                    }
                });
    }

    private void initListener() {
        // Route loading waits for this callback instead of running in onCreate.
        aMap.setOnMapLoadedListener(
                () -> onMapLoaded()
        );
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        shareCancelButton.setOnClickListener(this);
        wxShareFriendsView.setOnClickListener(this);
        wxShareCircleView.setOnClickListener(this);
    }

    private void initView() {
        backButton = findViewById(R.id.m_sport_details_back_iv);
        shareButton = findViewById(R.id.m_sport_details_share_iv);
        shareCancelButton = findViewById(R.id.m_sport_details_share_cancel_tv);
        shareRoot = findViewById(R.id.m_sport_details_share_root);
        mapView = findViewById(R.id.m_sport_details_MapView);
        dataInfoLayout = findViewById(R.id.m_sport_details_data_info_rl);
        mileageText = findViewById(R.id.m_sport_details_mileage_tv);
        timestampText = findViewById(R.id.m_sport_details_timestamp_tv);
        costTimeText = findViewById(R.id.m_sport_details_cost_time_tv);
        pacingText = findViewById(R.id.m_sport_details_pacing_tv);
        calorieText = findViewById(R.id.m_sport_details_calorie_tv);
        shareAppInfoLayout = findViewById(R.id.m_sport_details_share_app_info_ll);
        shareInfoLayout = findViewById(R.id.m_sport_share_info_fl);
        wxSharePosterView = findViewById(R.id.m_sport_wx_share_gened_iv);
        wxShareCircleView = findViewById(R.id.m_sport_wx_share_social_circle_iv);
        wxShareFriendsView = findViewById(R.id.m_sport_wx_share_friends_iv);
    }

    /**
     * mapView.onCreate must already have run. aMap is fetched only once, and the location style is
     * applied on every call.
     */
    private void setupMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        setupLocationStyle();
    }

    /**
     * A single PolylineOptions is kept, and drawPath adds the smoothed points to it. The smoother
     * is set to 4 iterations.
     */
    private void setupPolyline() {
        polylineOptions = new PolylineOptions();
        polylineOptions.color(getResources().getColor(R.color.m_app_color_3142FF));
        polylineOptions.width(20);
        polylineOptions.useGradient(true);
        pathSmoother = new PathProcessor();
        pathSmoother.setIterations(4);
    }

    private void initExecutor() {
        // The pool size is twice the processor count plus 3; for example, 4 cores give 11 threads.
        // Each marker animation takes one of these threads.
        int corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 3;
        executor = Executors.newFixedThreadPool(corePoolSize);
    }
    /**
     * Shut down with shutdownNow in onDestroy, which interrupts a player that is still running.
     */
    private ExecutorService executor;

    private void onMapLoaded() {
        requestPath();
    }

    private ImageView shareButton;
    private ImageView backButton;
    private RelativeLayout dataInfoLayout;
    private TextView mileageText;
    private TextView timestampText;
    private TextView costTimeText;
    private TextView pacingText;
    private TextView calorieText;
    private TextView shareCancelButton;
    private LinearLayout shareAppInfoLayout;
    private ViewGroup shareInfoLayout;
    private ImageView wxSharePosterView;
    private ImageView wxShareFriendsView;
    private ImageView wxShareCircleView;
    private ViewGroup shareRoot;

    /**
     * The extra key shared by createIntent and loadRecordFromIntent.
     */
    private static final String KEY_PATH_RECORD = "key_path_record";

    AMap aMap;
    /**
     * The record travels as a Parcelable extra and is read back with getParcelableExtra under the
     * same key.
     */
    public static Intent createIntent(Context context, RunRecord runRecord) {
        Intent intent = new Intent(context, RunDetailsActivity.class);
        intent.putExtra(
                KEY_PATH_RECORD,
                runRecord);
        return intent;
    }

    PolylineOptions polylineOptions;
    /**
     * The smoothed route that the marker animation follows. The local variable of the same name in
     * drawPath holds the raw points.
     */
    List<LatLng> pathPoints;
    PathProcessor pathSmoother=null;
    /**
     * Assigned at the end of drawPath; restartMarkerAnimation passes it to the player.
     */
    Marker walkMarker;
    private TrackPlayer pathAnimator;
    /**
     * The player runs on the executor with the argument 400. Each point it reports moves the
     * marker when one exists, and nothing happens when it finishes.
     */
    private TrackPlayer startMarkerAnimation(
            List<LatLng> trackPoints,
            Marker walkMarker) {
        TrackPlayer animator =
                new TrackPlayer(
                trackPoints, 400, new TrackPlayer.PlaybackListener() {

            @Override
            public void onPoint(LatLng latLng) {
                if (null != walkMarker) {
                    walkMarker.setPosition(latLng);
                }
            }

            @Override
            public void onFinished() {

            }
        });
        executor.execute(animator);
        return animator;
    }

    /**
     * Fills the summary texts through the RunMetrics formatters. It runs on each resume and again
     * after fetched points are stored.
     */
    private void updateStats(){
        if (null == record) {
            return;
        }
        mileageText.setText(RunMetrics.formatDecimal(record.getDistance()));
        timestampText.setText(record.getStartTime());
        costTimeText.setText(RunMetrics.formatDuration(record.getDuration()));
        calorieText.setText(String.valueOf(record.getCalorie()));
        pacingText.setText(RunMetrics.formatPace(record.getPacing()));
    }
    /**
     * Hides the accuracy circle by using a transparent stroke and fill, and turns off the default
     * location, zoom and compass controls.
     */
    private void setupLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(
                BitmapDescriptorFactory.
                        fromResource(R.drawable.m_sport_run_curloc_point));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(1);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(
                0, 0, 0, 0));
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setCompassEnabled(false);
    }

    /**
     * Order matters here. The record is read first, and the privacy flags are set before the map
     * view is created. Views are found before mapView.onCreate, aMap exists before listeners are
     * attached, and the polyline and executor are prepared before drawing can start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_details);
        loadRecordFromIntent();
        // 在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
        MapsInitializer.updatePrivacyShow(
                this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        initView();
        mapView.onCreate(savedInstanceState);
        setupMap();
        initListener();
        setupPolyline();
        initExecutor();
    }

    @Override
    protected void onResume() {
        // The map view is resumed before super.onResume.
        if (null != mapView) {
            mapView.onResume();
        }
        super.onResume();

        // The summary is refreshed on every resume, not only once in onCreate.
        updateStats();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != intent) {
            setIntent(intent);
            loadRecordFromIntent();
        }
    }

    @Override
    public void onBackPressed() {
        // returnToList has already called finish before super.onBackPressed runs.
        returnToList();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Pending handler messages are removed so that a queued screenshot or a delayed animation
        // start does not run after the screen is destroyed.
        if (null != mapView) {
            mapView.onDestroy();
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        if (null != executor) {
            executor.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode ==KeyEvent.KEYCODE_BACK){
            // Back is handled here and consumed, so onBackPressed does not open the list again.
            returnToList();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Uses the main looper, so the screenshot and any posted runnables run on the UI thread. Only
     * message 103 is handled.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 103:
                    captureMapScreenshot();
                    break;
            }
        }
    };
    /**
     * Scaled by 2 before each share. It is null until the first screenshot has been composed.
     */
    private Bitmap shareBitmap;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.m_sport_details_back_iv) {
            returnToList();
        } else if (id == R.id.m_sport_details_share_iv) {
            shareAppInfoLayout.setVisibility(View.VISIBLE);
            // While a capture is still pending, repeated taps do not queue another one.
            if(handler.hasMessages(103)){
                return;
            }
            // The capture runs 20 ms later, after this click has been handled and the app info
            // layout has been made visible.
            handler.sendEmptyMessageDelayed(103,20);
        } else if (id == R.id.m_sport_details_share_cancel_tv) {
            // Cancel restores the state that existed before sharing: panel hidden, app info
            // invisible and the share button back.
            shareInfoLayout.setVisibility(View.GONE);
            shareAppInfoLayout.setVisibility(View.INVISIBLE);
            shareCancelButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
        } else if (id == R.id.m_sport_wx_share_friends_iv) {
            ShareEntity shareEntity =
                    new ShareEntity();
            // The same scaled poster and content type 1 are used for both targets; only the target
            // string, "weixin" or "timeline", differs.
            shareEntity.bitmap =
                    ShareImageUtils.scaleBitmap(
                            shareBitmap,2);
            shareEntity.shareContentType = 1;
            ShareManager shareManager = new ShareManager(this);
            shareManager.share(shareEntity,"weixin");
        } else if (id == R.id.m_sport_wx_share_social_circle_iv) {
            ShareEntity shareEntity =
                    new ShareEntity();
            shareEntity.bitmap =
                    ShareImageUtils.scaleBitmap(
                            shareBitmap,2);
            shareEntity.shareContentType = 1;
            ShareManager shareManager = new ShareManager(this);
            shareManager.share(shareEntity,"timeline");
        }
    }

    /**
     * Goes through the activity's handler, so onDestroy also removes runnables posted here.
     */
    public void postDelayed2(Runnable r,int millis){
        handler.postDelayed(r,millis);
    }

    @Override
    public void onPause() {
        if (null != mapView) {
            mapView.onPause();
        }
        super.onPause();
    }


    /**
     * The start and end markers use the raw first and last points, while the polyline and camera
     * bounds use the smoothed points.
     */
    protected void drawPath() {
        if (null == record) {
            return;
        }
        List<LatLng> pathPoints = record.getPoints();
        if (pathPoints.isEmpty()) {
            return;
        }
        LatLng startPoint = pathPoints.get(
                0);
        LatLng endPoint = pathPoints.get(pathPoints.size() - 1);
        this.pathPoints = pathSmoother.smooth(pathPoints);
        polylineOptions.addAll(this.pathPoints);
        aMap.addPolyline(polylineOptions);
        aMap.addMarker(new MarkerOptions()
                .position(startPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.m_sport_run_start_point)));
        aMap.addMarker(new MarkerOptions()
                .position(endPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.m_sport_run_curloc_point)));
        try {
            // Fits the smoothed route with 200 pixels of padding. If this throws, the trace is
            // printed, and the delayed animation start in the same try block is never posted.
            aMap.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(RunMetrics.buildBounds(this.pathPoints), 200));
            // The walker starts 500 ms after the camera begins to move.
            postDelayed2(
                    () -> restartMarkerAnimation()
                    ,500);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The walker marker is added after the delayed start has been posted;
        // restartMarkerAnimation reads the walkMarker field when it runs 500 ms later.
        walkMarker = aMap.addMarker(new MarkerOptions().position(startPoint)
                .icon(BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(),
                                R.drawable.m_sport_run_walk_icon))));
    }

    /**
     * Any earlier player is stopped first, so only one player at a time moves the marker.
     */
    private void restartMarkerAnimation() {
        if (null != pathAnimator) {
            pathAnimator.stop();
        }
        pathAnimator = startMarkerAnimation(pathPoints, walkMarker);
    }
}
