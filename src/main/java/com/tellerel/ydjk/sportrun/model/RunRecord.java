/*
 * Holds one run record: identity, start and end, distance in km, duration in seconds, calories,
 * speed, pace, status, timestamps, steps, track points and a path string. A record is built from a
 * server JSON object, restored from a Parcel, or created empty and filled through setters. As a
 * Parcelable it can be passed between Android components. The Parcel constructor must read fields
 * in exactly the order writeToParcel writes them.
 */
package com.tellerel.ydjk.sportrun.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 跑步记录数据Model
 */
public class RunRecord implements Parcelable {

    public String id;
    // 用户信息
    public String userRef;
    // 起点
    public String startPoint;
    // 终点
    public String endPoint;
    // 运动所行走的总距离  km
    public double distance;
    // 运动所持续的时间  s
    public int duration;
    // 开始时间
    public String startTime;
    /**
     * Stored as a long, while startTime is kept as the raw string from the JSON.
     */
    public long endTime;
    // 消耗的卡路里 大卡
    public double calorie;
    // 速度
    public double speed;
    // 配速 分钟每公里
    public double pacing;
    // 运动状态
    public String runStatus;
    public int deleteFlag;
    public long createTime;
    public long updateTime;
    // 步数
    public int steps;
    // 经纬度坐标点
    public List<LatLng> points = new ArrayList<>();
    /**
     * Filled from JSON as received. The JSON constructor never fills points, so the list stays
     * empty unless callers add to it.
     */
    public String pathLine;

    /**
     * Appends as given, with no duplicate or null check.
     */
    public void addPoint(LatLng pointD) {
        points.add(pointD);
    }

    public double getCalorie() {
        return calorie;
    }

    public double getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public double getPacing() {
        return pacing;
    }

    /**
     * Returns the record's own list, so changes made through it change the record.
     */
    public List<LatLng> getPoints() {
        return points;
    }

    public double getSpeed() {
        return speed;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getSteps() {
        return steps;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPacing(double pacing) {
        this.pacing = pacing;
    }

    public void setPathLine(String pathLine) {
        this.pathLine = pathLine;
    }

    /**
     * Null or empty input is ignored and the existing points are kept. Otherwise the contents are
     * copied into the existing list, so later changes to the argument do not reach the record.
     */
    public void setPoints(List<LatLng> latLngList) {
        if (latLngList != null && !latLngList.isEmpty()) {
            points.clear();
            points.addAll(latLngList);
        }
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    /**
     * 格式化 Record 为字符串
     */
    @Override
    public String toString() {
        return "recordSize:" + getPoints().size() + ", "
                + "distance:" + getDistance() + "km, "
                + "duration:" + getDuration() + "s"
                + "duration:" + getDuration() + "s";
    }

    /**
     * Android calls this to rebuild records from a Parcel; it simply forwards to the Parcel
     * constructor.
     */
    public static final Creator<RunRecord> CREATOR = new Creator<RunRecord>() {
        @Override
        public RunRecord createFromParcel(Parcel in) {
            return new RunRecord(in);
        }

        @Override
        public RunRecord[] newArray(int size) {
            return new RunRecord[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userRef);
        dest.writeString(startPoint);
        dest.writeString(endPoint);
        // The points list sits between endPoint and pathLine; the reading constructor must take it
        // from the same position.
        dest.writeTypedList(points);
        dest.writeString(pathLine);
        dest.writeDouble(distance);
        dest.writeInt(duration);
        dest.writeString(startTime);
        dest.writeLong(endTime);
        dest.writeDouble(calorie);
        dest.writeDouble(speed);
        dest.writeDouble(pacing);
        dest.writeString(runStatus);
        dest.writeInt(deleteFlag);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeInt(steps);
    }

    protected RunRecord(Parcel in) {
        id = in.readString();
        userRef = in.readString();
        startPoint = in.readString();
        endPoint = in.readString();
        // Replaces the default empty list with a new list built from the parcel.
        points = in.createTypedArrayList(LatLng.CREATOR);
        pathLine = in.readString();
        distance = in.readDouble();
        duration = in.readInt();
        startTime = in.readString();
        endTime = in.readLong();
        calorie = in.readDouble();
        speed = in.readDouble();
        pacing = in.readDouble();
        runStatus = in.readString();
        deleteFlag = in.readInt();
        createTime = in.readLong();
        updateTime = in.readLong();
        steps = in.readInt();
    }

    /**
     * Missing keys become "" for strings and 0 for ints and longs. optDouble gives NaN for a
     * missing key, so calorie, speed and pacing become NaN when absent, while the has() check
     * keeps distance at 0.
     */
    public RunRecord(JSONObject data) {
        id = data.optString("id");
        userRef = data.optString("userRef");
        startPoint = data.optString("startPoint");
        endPoint = data.optString("endPoint");
        if(data.has("distance")){
            distance = data.optDouble("distance");
        }
        duration = data.optInt("duration");
        startTime = data.optString("startTime");
        endTime = data.optLong("endTime");
        calorie = data.optDouble("calorie");
        speed = data.optDouble("speed");
        pacing = data.optDouble("pacing");
        runStatus = data.optString("runStatus");
        deleteFlag = data.optInt("deleteFlag");
        createTime = data.optLong("createTime");
        updateTime = data.optLong("updateTime");
        steps = data.optInt("steps");
        pathLine = data.optString("pathLine");
    }

    /**
     * Leaves points as an empty list and every other field at its default, to be filled through
     * the setters and addPoint.
     */
    public RunRecord() {
    }

}
