/*
 * Models one device product parsed from JSON: scalar fields such as name, Bluetooth name, icon and
 * guide URLs are copied with optString, and the categoryRefs and indicatorTypes arrays are copied
 * element by element into lists. Instances are built by DeviceCategory for each details entry, by
 * BoundDevice from deviceDto and by DeviceDetailRequest from the response data, and are displayed
 * by the equipment list adapters.
 */
package com.tellerel.ydjk.equipment.server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设备详情
 */
public class DeviceDetail {

    /**
     * 唯一标示符
     */
    public String id;
    /**
     * 设备名称
     */
    public String name;
    /**
     * 设备蓝牙名称
     */
    public String bluetoothName;
    /**
     * 设备图片
     */
    public String iconUrl;
    /**
     * 设备连接指引
     */
    public String leadUrl;
    /**
     * 设备分类集合
     */
    public List<String> categoryRefs = new ArrayList<>();
    /**
     * 指标类型
     */
    public List<String> indicatorTypes = new ArrayList<>();

    /**
     * Missing string keys become empty strings through optString; the instance is returned so
     * creation and parsing can be chained.
     */
    public DeviceDetail parseJson(JSONObject data) throws Exception {
        id = data.optString("id");
        String categoryName = data.optString("categoryName");
        name = data.optString("name");
        bluetoothName = data.optString("bluetoothName");
        iconUrl = data.optString("iconUrl");
        String defaultIndicatorType = data.optString("defaultIndicatorType");
        String buttonText = data.optString("buttonText");
        String type = data.optString("type");
        String channelType = data.optString("channelType");
        leadUrl = data.optString("leadUrl");
        JSONArray categoryRefsArray = data.optJSONArray("categoryRefs");
        // Entries are appended to the lists created at field initialisation, so parseJson should
        // run once per instance; a missing or empty array leaves a list empty.
        if(categoryRefsArray != null && categoryRefsArray.length() > 0){
            for(int i=0;i<categoryRefsArray.length();i++){
                // optString turns non-string elements such as numbers into their text form.
                String category = categoryRefsArray.optString(i);
                categoryRefs.add(category);
            }
        }
        JSONArray indicatorTypesArray = data.optJSONArray("indicatorTypes");
        if(indicatorTypesArray != null && indicatorTypesArray.length() > 0){
            for(int i=0;i<indicatorTypesArray.length();i++){
                String indicatorType = indicatorTypesArray.optString(i);
                indicatorTypes.add(indicatorType);
            }
        }

        return this;
    }
}
