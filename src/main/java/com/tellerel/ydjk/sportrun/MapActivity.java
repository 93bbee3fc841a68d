/*
 * Shows a running route on an AMap map. For each good location fix it updates the map's location
 * layer and centres the camera on the first few fixes. While isRecording is true and runRecord is
 * set, it also appends the point, smooths the path and extends the drawn polyline. Recording,
 * pause and the per-point hooks are stubs here that return false or do nothing, so a subclass must
 * override them before any track is drawn. When RunMetrics reports tracking paused, fixes are
 * replaced by points loaded from the cache, at a one-second interval.
 */
package com.tellerel.ydjk.sportrun;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lorlerio.yidunhealthapp.R;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.talriro.android.utils.WYLogUtils;
import com.tellerel.ydjk.base.BaseActivity;
import com.tellerel.ydjk.base.util.CacheManager;
import com.tellerel.ydjk.sportrun.model.RunRecord;
import com.tellerel.ydjk.sportrun.helper.PathProcessor;
import com.tellerel.ydjk.sportrun.helper.RunMetrics;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends BaseActivity {
    /**
     * Created in initPolyline. updateRunData calls removeJitter on every recorded point, so
     * initPolyline must run before recording starts.
     */
    PathProcessor pathProcessor = null;
    /**
     * Set when the map activates the location source. updateRunData pushes each successful fix to
     * it so the map's location marker follows the user.
     */
    LocationSource.OnLocationChangedListener locationChangedListener = null;

    // 已绘制的轨迹点
    List<LatLng> drawnPoints = new ArrayList<>(0);
    int pointCount = 0;
    double mileage;
    double calorie;
    double pacing;


    /**
     * 请求定位时间间隔
     */
    @NonNull
    static final Long defaultIntervalMs = 3000L;
    /**
     * 运动状态
     */
        protected RunStatus runStatus = RunStatus.prepare;
        int pendingPointCount = 0;
    /**
     * 初始阶段移动地图镜头的次数
     */
        int cameraMoveCount = 0;
    // 是否已添加起点标记
        boolean startMarkerAdded;
            Handler mainHandler = new Handler(Looper.getMainLooper());
    RunRecord runRecord;
    /**
     * Collects every point appended so far. Each addPolyline call adds a new polyline holding all
     * of these points.
     */
    PolylineOptions polylineOptions;
    //定位相关全局变量
    AMapLocationClient locationClient; // 定位客户端
    AMapLocationClientOption locationOption; // 定位参数
    AMap aMap;

    /**
     * 激活定位
     */
    private LocationSource locationSource = new LocationSource() {

        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            // Kept so updateRunData can forward fixes to the map's location layer.
            locationChangedListener = onLocationChangedListener;
        }

        @Override
        public void deactivate() {
            // Deactivating also stops, destroys and nulls the client, so the next startLocation
            // builds a fresh one.
            locationChangedListener = null;
            if (locationClient != null) {
                locationClient.stopLocation();
                locationClient.onDestroy();
            }
            locationClient = null;
        }

    };
    /**
     * 高德地图地理定位监听
     */
    private AMapLocationListener locationListener = aMapLocation -> {
        // Every callback from the location client goes through handleLocation.
        handleLocation(aMapLocation);
    };

    private void initMap() {
        // The null check makes the map fetch and styling happen once, even if this is called
        // again.
        if (aMap == null) {
            aMap = mapView.getMap();
            configureMap();
        }
    }

    private void handleLocation(AMapLocation aMapLocation) {
        if (aMapLocation == null) {
            return;
        }
        // Error code 0 marks a usable fix. Any other code is only logged and leaves the track
        // unchanged.
        if (aMapLocation.getErrorCode() == 0) {
                updateRunData(aMapLocation);
            WYLogUtils.e("SportMapActivity", "定位数据 aMapLocation：" + aMapLocation.toString());
        } else {
            String errText = "," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
            WYLogUtils.e("SportMapActivity", "定位失败 AmapErr：" + errText);
        }
    }

    private void configureMap() {
        aMap.setLocationSource(locationSource);// 设置定位监听
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.m_sport_run_curloc_point));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.myLocationType(5);// 设置定位蓝点的Style
        myLocationStyle.showMyLocation(true);//  显示定位蓝点
        myLocationStyle.strokeWidth(1f);//  圆半径线宽度
        aMap.setMyLocationStyle(myLocationStyle);// 将自定义的 myLocationStyle 对象添加到地图上
        aMap.getUiSettings().setMyLocationButtonEnabled(true); // 设置显示定位按钮 并且可以点击
        aMap.getUiSettings().setZoomControlsEnabled(false); // 禁止缩放按钮
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.setMyLocationEnabled(true); // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    /**
     * Loads the cached route first in replay mode. It then starts location at 3000 ms normally, or
     * 1000 ms in replay so cached points are used one per second.
     */
    private void startTracking() throws Exception {
        loadSavedPath();
        Long locationInterval = defaultIntervalMs;
        if (RunMetrics.isTrackingPaused()) {
            locationInterval = 1000L; // 回放模式的读取间隔
        }
        startLocation(locationInterval);
    }

    private void startLocation(@Nullable Long interval) throws Exception {
        // Reuses an existing client, but the options and listener are set again on every call.
        // This lets restartLocation change the interval of a running client.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
        }

        locationOption = new AMapLocationClientOption();

        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setGpsFirst(false); // 不设置GPS优先
        locationOption.setHttpTimeOut(30000); // 超时时间
        // Zero or negative intervals fall back to the 3000 ms default.
        if (interval <= 0) {
            interval = defaultIntervalMs;
        }
        // 设置发送定位请求的时间间隔
        locationOption.setInterval(interval);
        locationOption.setNeedAddress(false);   //不返回地址信息
        locationOption.setOnceLocation(false); // 设置是否只定位一次,默认为false
        locationOption.setOnceLocationLatest(false);
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP); // 设置定位协议类型，默认为HTTP，可设置为HTTPS
        locationOption.setSensorEnable(false); // 不使用设备传感器
        //  主动刷新WiFi扫描
        locationOption.setWifiScan(true);
        locationOption.setLocationCacheEnable(true); // 设置是否开启定位缓存机制
        locationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.ZH); // 设置逆地理信息的语言
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation(); // 启动定位

    }

    RelativeLayout rootView;
    MapView mapView;
    RelativeLayout infoExpandCollapseLayout;
    ImageView infoExpandCollapseIcon;
    RelativeLayout infoExpandLayout;
    TextView mileageText;
    Chronometer costTimeChronometer;
    TextView calorieText;
    TextView pacingText;
    TextView stepCountText;
    RelativeLayout startLayout;
    RelativeLayout pauseLayout;
    RelativeLayout restartLayout;
    RelativeLayout endLayout;
    RelativeLayout collapsedInfoLayout;
    TextView collapsedMileageText;
    Chronometer collapsedCostTimeChronometer;
    FrameLayout countDownLayout;
    TextView countDownNumberText;
    TextView countDownSkipText;
    /**
     * States of a run. runStatus starts at prepare.
     */
    protected enum RunStatus {
        prepare,   // 准备
        runing,
        pause,
        end,
    }

    /**
     * Binds the view fields from activity_sport_map. It must run before mapView is used in
     * onCreate.
     */
    private void initView() {
        rootView = (RelativeLayout) findViewById(R.id.m_sport_run_root_view);
        mapView = (MapView)findViewById(R.id.m_sport_run_MapView);    // 展开 伸缩
        infoExpandCollapseLayout = (RelativeLayout) findViewById(R.id.m_sport_run_data_info_expand_collapse_rl);
        infoExpandCollapseIcon = (ImageView) findViewById(R.id.m_sport_run_data_info_expand_collapse_iv);
        infoExpandLayout = (RelativeLayout) findViewById(R.id.m_sport_run_data_info_expand_rl);
        mileageText = (TextView) findViewById(R.id.m_sport_mileage_tv);
        costTimeChronometer = (Chronometer) findViewById(R.id.m_sport_cost_time_chr);

        calorieText = (TextView) findViewById(R.id.m_sport_calorie_tv);
        pacingText = (TextView) findViewById(R.id.m_sport_pacing_tv);
        stepCountText = (TextView) findViewById(R.id.m_sport_step_count_tv);
        startLayout = (RelativeLayout) findViewById(R.id.m_sport_start_rl);
        ImageView startIcon = (ImageView) findViewById(R.id.m_sport_start_iv);
        pauseLayout = (RelativeLayout) findViewById(R.id.m_sport_pause_rl);
        ImageView pauseIcon = (ImageView) findViewById(R.id.m_sport_pause_iv);
        restartLayout = (RelativeLayout) findViewById(R.id.m_sport_restart_rl);
        ImageView restartIcon = (ImageView) findViewById(R.id.m_sport_restart_iv);
        endLayout = (RelativeLayout) findViewById(R.id.m_sport_end_rl);
        ImageView endIcon = (ImageView) findViewById(R.id.m_sport_end_iv);
        //折叠
        collapsedInfoLayout = (RelativeLayout) findViewById(R.id.m_sport_run_data_info_collapsed_rl);
        collapsedMileageText = (TextView) findViewById(R.id.m_sport_collapsed_mileage_tv);
        collapsedCostTimeChronometer =
                (Chronometer) findViewById(R.id.m_sport_collapsed_cost_time_chr);
        // 倒计时
        countDownLayout = (FrameLayout) findViewById(R.id.m_sport_count_down_timer_fl);
        countDownNumberText = (TextView) findViewById(R.id.m_sport_count_down_timer_number_tv);
        countDownSkipText = (TextView) findViewById(R.id.m_sport_count_down_timer_skip_tv);
    }

    /**
     * The order matters. The location layer gets every successful fix, including type 5 fixes,
     * before those are dropped. Camera moves come next, and points are recorded only after the
     * recording and runRecord checks pass.
     */
    private void updateRunData(AMapLocation aMapLocation) {
        //定位信息 监听
        if (locationChangedListener != null) {
            locationChangedListener.onLocationChanged(aMapLocation);
        }

        if (aMapLocation.getLocationType() == 5) {
            return;
        }
        // set center Point
        if (cameraMoveCount <= 2 && !isPaused()) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(),
                    aMapLocation.getLongitude()), 16f));
            cameraMoveCount++;
        }
        if (!isRecording()) {
            return;
        }
        if (runRecord == null) {
            return;
        }
        LatLng curPoint = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        // In replay the live coordinate is replaced by the cached point at simulatedIndex. The
        // index advances on every recorded fix. Past the end, getRoutePoint keeps returning the
        // last cached point. With nothing cached, the live fix is used.
        if (RunMetrics.isTrackingPaused()) {
            // 回放模式使用缓存的轨迹点
            if (getRoutePoint(simulatedIndex) != null) {
                curPoint = getRoutePoint(simulatedIndex);
            }
            simulatedIndex++;
        }
        onLocationUpdated(curPoint);
        runRecord.addPoint(curPoint);//传入里程记录
        // The whole recorded path is smoothed again on every fix. Only its last smoothed point is
        // appended to the polyline, so segments already drawn are not revised.
        drawnPoints.clear();
        drawnPoints = new ArrayList<>(pathProcessor.removeJitter(runRecord.getPoints()));//分配路经点位

        if (!drawnPoints.isEmpty()) {
            polylineOptions.add(drawnPoints.get(drawnPoints.size() - 1));
        }
        // 绘制线
        aMap.addPolyline(polylineOptions);
        onPointAdded();
    }

    /**
     * 回放模式下从缓存读取的轨迹点
     */
    List<LatLng> savedPoints;

    /**
     * Clamps the index into range. A negative position gives the first point and a position past
     * the end gives the last; with 10 cached points, position 12 returns index 9. Returns null
     * when nothing is cached.
     */
    private LatLng getRoutePoint(int position) {
        if (savedPoints == null || savedPoints.isEmpty()) {
            return null;
        }
        if (position < 0) {
            return savedPoints.get(0);
        } else if (position >= savedPoints.size()) {
            return savedPoints.get(savedPoints.size() - 1);
        } else {
            return savedPoints.get(position);
        }
    }
    /**
     * Reads the cache only in replay mode. RunMetrics parses the key_sport_path_line string into
     * the points that getRoutePoint serves.
     */
    public void loadSavedPath() {
        if (! RunMetrics.isTrackingPaused()) {
            return;
        }
        String cacheString = CacheManager.getInstance().getKv().decodeString("key_sport_path_line");
        savedPoints = RunMetrics.parsePoints(cacheString);
    }

    /**
     * 初始化轨迹线/线性配置
     */
    protected void initPolyline() {
        //画线
        polylineOptions = new PolylineOptions();
        polylineOptions.color(getResources().getColor(R.color.m_app_color_3142FF));
        polylineOptions.width(20);
        polylineOptions.useGradient(true);  //分段渐变
        pathProcessor = new PathProcessor();
        // This value is passed to the processor as its iteration count.
        int minDistance = 4;
        pathProcessor.setIterations(minDistance);
    }

    /**
     * 恢复已记录的轨迹
     */
    protected void restoreRoute() {
        // Redraws a recorded route in one pass: smooth all points, add them to the polyline, mark
        // the start and centre on the end. It then resets cameraMoveCount, so the next three fixes
        // recentre the camera again.
        if (runRecord == null) {
            return;
        }
        if (runRecord.getPoints().isEmpty()) {
            return;
        }
        drawnPoints.clear();
        drawnPoints = new ArrayList<>(pathProcessor.removeJitter(runRecord.getPoints()));

        polylineOptions.addAll(drawnPoints);  //添加位置
        aMap.addPolyline(polylineOptions);
        showRouteStart();
        cameraMoveCount = 0;
    }

    /**
     * 首次锚点
     */
    protected void showRouteStart() {
        if (runRecord == null) {
            return;
        }
        List<LatLng> routePoints = runRecord.getPoints();
        if (routePoints.isEmpty()) {
            return;
        }
        LatLng startPoint = routePoints.get(0);
        LatLng endPoint = routePoints.get(routePoints.size() - 1);
        // The flag keeps repeated calls from stacking start markers on the map.
        if (!startMarkerAdded) { // 添加起点标记
            aMap.addMarker(new MarkerOptions().position(startPoint).icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.m_sport_run_start_point)));
            startMarkerAdded = true;
        }
        try {
            // 最后一个结束点显示在中心位置
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(endPoint, 16f));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ================ 复写相关 ================//
    protected boolean isPaused() {
        // With these defaults the camera follows the first fixes, and updateRunData returns before
        // recording any point.
        return false;
    }
    protected boolean isRecording() {
        return false;
    }

    /**
     * @return void 返回类型
     * @Description: 重启定位
     */
    protected void restartLocation() {
        // Any exception from starting location is dropped, so a failure shows only as location
        // updates that never arrive.
        try {
            startLocation(1000L);
        } catch (Exception e) {
        }
    }

    /**
     * @return void 返回类型
     * @Description: 开始运动 ,开启定位
     */
    protected void startRun() {
        // Keeps the screen on during the run. stopLocation turns this off again.
        if (mapView != null) {
            rootView.setKeepScreenOn(true);// 不锁屏
        }
        try {
            startTracking();//开始定位的方法
        } catch (Exception e) {
            // 开启定位异常
        }
    }

    protected void stopLocation() {
        if (mapView != null) {
            rootView.setKeepScreenOn(false);// 恢复锁屏
        }
        // Unregisters the listener and destroys the client so no more fixes arrive. Nulling it
        // lets startLocation create a new one.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.onDestroy();
            locationClient = null;
        }
    }
    /**
     * Called after each point is recorded and the polyline redrawn. It does nothing here.
     */
    protected void onPointAdded() {
    }

    /**
     * Receives the point, live or replayed, just before it is added to runRecord.
     */
    protected void onLocationUpdated(LatLng curPoint) {
    }

    /**
     * 回放模式当前读取的轨迹点下标
     */
    int simulatedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_map);
        // The map SDK's privacy display and consent flags are set before the MapView is created or
        // used.
        MapsInitializer.updatePrivacyShow(this, true, true); //隐私合规设置
        MapsInitializer.updatePrivacyAgree(this, true);//隐私合规设置
        initView();
        // MapView needs the activity lifecycle forwarded, starting here. onResume, onPause,
        // onSaveInstanceState and onDestroy forward the rest.
        mapView.onCreate(savedInstanceState);
        initMap();
        // Must come after initMap. It builds the polylineOptions and pathProcessor that
        // updateRunData and restoreRoute use.
        initPolyline();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed first. stopLocation then releases the client and clears
        // keep-screen-on.
        mapView.onDestroy();
        stopLocation();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        mapView.onSaveInstanceState(outState);
    }


}
