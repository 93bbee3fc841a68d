/*
 * Stateless helpers for a run's numbers and track. Pace, speed, distance and calories are derived
 * from a duration in seconds and a distance in kilometres. Other methods format pace, clock time
 * and decimals, build map bounds, and convert a track to and from a JSON array of [latitude,
 * longitude] pairs. Rounding goes through a BigDecimal built from Double.toString, so half-up
 * applies to the printed decimal value.
 */
package com.tellerel.ydjk.sportrun.helper;

import android.text.TextUtils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.talriro.android.utils.WYLogUtils;
import com.tellerel.ydjk.sportrun.model.RunRecord;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class RunMetrics {

    /**
     * Always two decimals, e.g. 3.456 becomes "3.46".
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public static boolean isTrackingPaused() {
        // Always returns false.
        return false;
    }

    public static double calculatePace(long duration, double distance) {
        // Gives minutes per km rounded to one decimal. Distances of 0.2 km or less give 0.
        // Example: 1800 s over 5 km gives 1800/60/5 = 6.0.
        if (distance <= 0.2) return 0.00;
        String val = Double.toString(duration / 60.0 / distance);
        BigDecimal b = new BigDecimal(val);
        return b.setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    public static double calculateSpeed(long duration, double distance) {
        if (duration == 0) return 0.00;
        // Gives km/h rounded to two decimals, e.g. 5 km in 1800 s gives 5/1800·3600 = 10.0.
        String val = Double.toString(distance / duration * 3600);
        BigDecimal b = new BigDecimal(val);
        return b.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static boolean hasPoints(RunRecord record) {
        return record != null && record.getPoints() != null && !record.getPoints().isEmpty();
    }

    public static String formatPace(double pace) {
        try {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(pace));
            // The whole part is minutes and the fraction is turned into truncated seconds, with no
            // zero padding: 5.5 gives 5'30" and 5.1 gives 5'6". NaN or infinite pace makes the
            // BigDecimal constructor throw, which yields "--".
            int intValue = bigDecimal.intValue();
            double dVal = bigDecimal.subtract(new BigDecimal(intValue)).doubleValue();
            final int secondNum = (int) (dVal * 60);
            return String.valueOf(intValue) + "'" + String.valueOf(secondNum) + "\"";
        } catch (Exception e) {
            return "--";
        }
    }

    public static String formatDuration(long totalSeconds) {
        StringBuilder sBuilder = new StringBuilder();
        // Hours, minutes and seconds are each padded to two digits, e.g. 3725 gives "01:02:05".
        // Hours above 99 just widen the field: 360000 gives "100:00:00".
        long hours = totalSeconds / 3600;
        String hoursStr = hours > 9 ? hours + "" : "0" + hours;

        long min = (totalSeconds % 3600) / 60;

        String minStr = min > 9 ? min + "" : "0" + min;
        long seconds = (totalSeconds % 3600) % 60;

        String secondStr = seconds > 9 ? seconds + "" : "0" + seconds;
        sBuilder.append(hoursStr).append(":");
        sBuilder.append(minStr).append(":");
        sBuilder.append(secondStr);
        return sBuilder.toString();
    }

    public static String formatDecimal(double val) {
        try {
            return decimalFormat.format(val);
        } catch (Exception e) {
            return "0.00";
        }
    }

    public static LatLngBounds buildBounds(List<LatLng> latLngList) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        // A null list skips the include loop and builds from an empty builder.
        if (latLngList == null) return builder.build();
        for (LatLng latLng : latLngList) {
            builder.include(latLng);
        }
        return builder.build();
    }

    /**
     * 计算路径的总距离 km
     */
    public static double calculateDistance(List<LatLng> points) {
        if (points == null || points.size() == 0) return 0;
        double distance = 0;
        // Adds up straight-line metres between consecutive points, then converts to km rounded to
        // two decimals. A single point gives 0.
        for (int index = 0; index < points.size() - 1; index++) {
            distance += AMapUtils.calculateLineDistance(points.get(index), points.get(index + 1));
        }
        String val = Double.toString(distance / 1000.0);
        BigDecimal b = new BigDecimal(val);
        return b.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Whole hours, truncated: 7199 gives 1.
     */
    public static int toHours(int duration) {
        return duration / 3600;
    }

    public static List<LatLng> parsePoints(String locationPath) {
        List<LatLng> latLngList = new ArrayList<>();
        // A parse failure stops the loop at the bad element, but the points read before it stay in
        // the returned list.
        if (TextUtils.isEmpty(locationPath)) return latLngList;
        //JSONArray:[[22.123453,114.111111],[22.123454,114.111111]]
        try {
            JSONArray jsonArr = new JSONArray(locationPath);
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONArray latLngJson = jsonArr.getJSONArray(i);
                latLngList.add(new LatLng(latLngJson.getDouble(0), latLngJson.getDouble(1)));
            }
        } catch (Exception e) {
            WYLogUtils.i("SportMapLocationUtils", e.getMessage());
        }

        for (int i = 0; i < latLngList.size(); i++) {
            WYLogUtils.i("SportMapLocationUtils", "latLngList latitude : " + latLngList.get(i).latitude + " " + "longitude: " + latLngList.get(i).longitude);
        }
        return latLngList;
    }

    public static String encodePoints(List<LatLng> points) {
        // Null or empty gives "", which parsePoints turns back into an empty list. Points are
        // written as [latitude, longitude], the same order parsePoints reads.
        if (points == null || points.size() == 0) return "";
        JSONArray jArray = new JSONArray();
        for (int index = 0; index < points.size(); index++) {
            LatLng latLng = points.get(index);
            // JSONArray.put(double) throws for NaN or infinite values. The catch skips only that
            // point and keeps the rest.
            try {
                JSONArray arr = new JSONArray();
                arr.put(latLng.latitude);
                arr.put(latLng.longitude);
                jArray.put(arr);
            } catch (Exception e) {
                WYLogUtils.i("SportMapLocationUtils", e.getMessage());
            }
        }
        WYLogUtils.i("SportMapLocationUtils", jArray.toString());
        return jArray.toString();
    }

    /**
     * 卡路里 = 速度*1.036*体重，速度不大于0时按60计算
     */
    public static int estimateCalories(double averageSpeed, double weight) {
        // Speed 0 or below is replaced by 60. Example: speed 10 and weight 60 give 10·1.036·60 =
        // 621.6, truncated to 621.
        if (averageSpeed <= 0) {
            averageSpeed = 60;
        }
        return (int) (averageSpeed * 1.036 * weight);
    }

}
