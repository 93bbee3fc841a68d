/*
 * Cleans a recorded GPS track of LatLng points in three passes run by smooth(). First it drops
 * points lying distanceThreshold metres or more from the segment joining the last kept point to
 * the next raw point. Next it pulls each remaining raw point toward the previous filtered point
 * with a Kalman-style gain, applied over several iterations. Last it drops points within
 * smoothWeight metres of such a segment. The filter's noise, error and gain values live in
 * instance fields that every step reads and updates, which is why the list-processing methods lock
 * on the instance.
 */
package com.tellerel.ydjk.sportrun.helper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PathProcessor {

    /**
     * Passes per point in the Kalman step. filterSegment clamps the value to 1..5, whatever
     * setIterations stores.
     */
    private int iterations = 3;
    // 合并点的距离阈值 米
    private float smoothWeight = 1.0f;
    // 点之间的距离阈值 米
    private float distanceThreshold = 10.0f;
    // 经度 的过程噪声置信度
    private double lngNoise;
    /**
     * Like lngNoise, this is set to 0.001 by resetParams and used by filterPoint both as process
     * noise and as measurement noise in the gain.
     */
    private double latNoise;
    // 当前点与下一点的经纬度
    private double startLat;
    /**
     * The start fields take the previous filtered point and the end fields the raw point being
     * filtered. They are overwritten on every filterPoint call.
     */
    private double startLng;
    private double endLat;
    private double endLng;
    // 状态估计误差  是状态估计值和状态的实际值之间的差值
    // 预测方程中协方差 P(k|k-1) = A*P(k-1|k-1)*A'+Q  A*P(k-1|k-1)*A'是上次最优估算的协方差，Q是过程噪声的协方差。Q,R取值范围 0.001 ~ 0.01
    private double latError;
    private double lngError;
    // 卡尔曼增益
    // 最优化估算的协方差 P(k|k) = (1-K(k)*H)*P(k|k-1), K(k) = P(k|k-1)*H'/(H*P(k|k-1)*H'+ R)
    private double latGain;
    private double lngGain;
    // 当前状态的估计值
    private double filteredLat;
    private double filteredLng;

    /**
     * The predicted error for the latest step: the combined noise and error plus errorOffset.
     */
    private double latErrorSum;
    private double lngErrorSum;
    // 状态估计方差的补偿值
    private double errorOffset = 0.0;
    /**
     * Both offsets are 0 and nothing in this class assigns them, so they currently add nothing to
     * the error or the gain.
     */
    private double gainOffset = 0.0;

    /**
     * A null result tells the two distance filters that nothing has been kept yet, so the current
     * point is kept unconditionally.
     */
    private static LatLng lastPoint(List<LatLng> points) {
        if (points == null || points.size() == 0) return null;
        return points.get(points.size() - 1);
    }

    /**
     * 点到线段的垂直方向距离计算
     */
    private static double perpendicularDistance(LatLng point, LatLng start, LatLng end) {
        double pX = point.longitude;
        double pY = point.latitude;
        double x1 = start.longitude;
        double y1 = start.latitude;
        double x2 = end.longitude;
        double y2 = end.latitude;

        // Projects the point onto the segment in raw degrees, with longitude as x and latitude as
        // y; param is the fraction of the way along start→end. Example: start (0,0), end (0,2),
        // point (1,1) give dot 2, len_sq 4, param 0.5, so the nearest point is (0,1).
        double A = pX - x1;
        double B = pY - y1;
        double C = x2 - x1;
        double D = y2 - y1;

        double dot = A * C + B * D;
        double len_sq = C * C + D * D;
        double param = dot / len_sq;

        double xx, yy;

        // For a zero-length segment with the point off it, param is 0/0 = NaN, which fails both
        // comparisons. The explicit equality check is what sends that case to start.
        if (param < 0 || (x1 == x2 && y1 == y2)) {
            // 在线的一端
            xx = x1;
            yy = y1;
        } else if (param > 1) {
            // 在线的另一端
            xx = x2;
            yy = y2;
        } else {
            // 在内
            xx = x1 + param * C;
            yy = y1 + param * D;
        }
        // Only the foot of the perpendicular is found in degrees; the returned distance is in
        // metres, measured between the point and that foot.
        return AMapUtils.calculateLineDistance(point, new LatLng(yy, xx));
    }

    /**
     * 重置 卡尔曼参数
     */
    private void resetParams() {
        // Called at the start of every kalmanFilter run, so one track's error state does not carry
        // into the next.
        lngNoise = 0.001;
        latNoise = 0.001;
        lngError = 0.0005698402909980532;
        latError = 0.0005698402909980532;
    }

    /**
     * For each axis it computes P = sqrt(noise² + error²), gain = sqrt(P²/(P²+noise²)) and result
     * = current + gain·(next−current), then shrinks the error to sqrt((1−gain)·P²). On the first
     * call after a reset the gain is about 0.75, so the result lands about three quarters of the
     * way from current toward next.
     */
    private LatLng filterPoint(double currentLng, double nextLng, double currentLat, double nextLat) {
        // 过程噪声置信度 预测方差+过程噪声置信度
        startLng = currentLng;
        endLng = nextLng;
        double lngNoiseSum = Math.sqrt(lngNoise * lngNoise + lngError * lngError);
        lngErrorSum = lngNoiseSum + errorOffset;
        // 卡尔曼增量 卡尔曼增益=预测误差/（预测误差+测量误差）
        lngGain = Math.sqrt(lngErrorSum * lngErrorSum / (lngErrorSum * lngErrorSum + lngNoise * lngNoise)) + gainOffset;
        // 计算当前状态的估计值 xm=xm+Kg*（z-xm）
        filteredLng = (endLng - startLng) * lngGain + startLng;
        // 更新方差 （1-Kg）*误差
        lngError = Math.sqrt((1 - lngGain) * lngErrorSum * lngErrorSum);

        startLat = currentLat;
        endLat = nextLat;
        double latNoiseSum = Math.sqrt(latNoise * latNoise + latError * latError);
        latErrorSum = latNoiseSum + errorOffset;

        latGain = Math.sqrt(latErrorSum * latErrorSum / (latErrorSum * latErrorSum + latNoise * latNoise)) + gainOffset;
        filteredLat = (endLat - startLat) * latGain + startLat;
        latError = Math.sqrt((1 - latGain) * latErrorSum * latErrorSum);

        return new LatLng(filteredLat, filteredLng);
    }

    /**
     * 卡尔曼 平滑轨迹点
     */
    private List<LatLng> kalmanFilter(List<LatLng> points, int iterations) {
        // The lock is reentrant, so calling this from smooth(), which already holds it, does not
        // block.
        synchronized (this) {
            List<LatLng> pointList = new ArrayList<>();
            // Tracks of two or fewer points, or null, give an empty list rather than the input,
            // and smooth() passes that empty list on.
            if (points == null || points.size() <= 2) return pointList;

            resetParams();

            // The first point is kept unfiltered as the anchor. Each later raw point is filtered
            // against the previous filtered point, not the previous raw one.
            LatLng lastPoint = points.get(0);
            pointList.add(lastPoint);

            for (int i = 1; i < points.size(); i++) {
                LatLng point = filterSegment(lastPoint, points.get(i), iterations);
                // filterSegment returns null only when an endpoint is null, since iterations is
                // clamped to at least 1, so null entries in the track are skipped.
                if (point == null) continue;
                pointList.add(point);
                lastPoint = point;
            }

            return pointList;
        }
    }

    /**
     * 卡尔曼过滤点
     */
    private LatLng filterSegment(LatLng start, LatLng end, int iterations) {
        // Fills in starting values if the noise fields are still at their default 0, which happens
        // when this runs before any resetParams call.
        if (lngNoise == 0 || latNoise == 0) {
            resetParams();
        }
        LatLng point = null;
        if (start == null || end == null) return null;
        // 迭代次数 不小于1 不大于5
        if (iterations < 1) {
            iterations = 1;
        } else if (iterations > 5) {
            iterations = 5;
        }
        // start stays fixed while each result becomes the next end, so every iteration pulls the
        // point closer to start. If the gain stayed near 0.75, two passes would leave a point that
        // was 10 m away about 5.6 m from start.
        for (int i = 0; i < iterations; i++) {
            point = filterPoint(start.longitude, end.longitude, start.latitude, end.latitude);
            end = point;
        }
        return point;
    }

    /**
     * 去除 异常点
     */
    private List<LatLng> keepWithinDistance(List<LatLng> points, float distance) {
        // The first and last points are always kept. A middle point stays only when its distance
        // to the segment from the last kept point to the next raw point is strictly below the
        // threshold. Input of two or fewer points comes back as the same list object.
        synchronized (this) {
            if (points == null) return null;
            if (points.size() <= 2) return points;
            List<LatLng> pointList = new ArrayList<>();
            for (int index = 0; index < points.size(); index++) {
                LatLng start = lastPoint(pointList), point = points.get(index);
                if (start == null || index == points.size() - 1) {
                    pointList.add(point);
                    continue;
                }
                // index + 1 is always in range, because the last index was handled by the branch
                // above.
                float dis = (float) perpendicularDistance(point, start, points.get(index + 1));
                if (dis < distance) {
                    pointList.add(point);
                }
            }
            return pointList;
        }
    }

    /**
     * 去除合并的点
     */
    private List<LatLng> keepBeyondDistance(List<LatLng> points, float distance) {
        // This is the reverse of keepWithinDistance: a middle point stays only when it lies
        // strictly farther than distance from the segment. For example, with 1 m, a point 0.5 m
        // off the line is dropped as redundant.
        synchronized (this) {
            if (points == null) return null;
            if (points.size() <= 2) return points;
            List<LatLng> pointList = new ArrayList<>();

            for (int index = 0; index < points.size(); index++) {
                LatLng start = lastPoint(pointList), point = points.get(index);
                if (start == null || index == points.size() - 1) {
                    pointList.add(point);
                    continue;
                }
                float dis = (float) perpendicularDistance(point, start, points.get(index + 1));
                if (dis > distance) {
                    pointList.add(point);
                }
            }

            return pointList;
        }
    }

    /**
     * 平滑处理
     */
    public List<LatLng> smooth(List<LatLng> points) {
        // The order matters: jitter is removed from the raw points before filtering, and thinning
        // runs last on the filtered points. With null input, removeJitter returns null and
        // kalmanFilter turns it into an empty list.
        synchronized (this) {
            List<LatLng> list = removeJitter(points);
            list = kalmanFilter(list, iterations);
            list = keepBeyondDistance(list, smoothWeight);
            return list;
        }
    }

    /**
     * 去除漂移点
     */
    public List<LatLng> removeJitter(List<LatLng> points) {
        // Uses distanceThreshold, 10 m by default.
        return keepWithinDistance(points, distanceThreshold);
    }

    /**
     * 设置卡尔曼过滤的迭代次数
     */
    public void setIterations(int iterations) {
        // Not validated here; values outside 1..5 are clamped only when filterSegment runs.
        this.iterations = iterations;
    }

}
