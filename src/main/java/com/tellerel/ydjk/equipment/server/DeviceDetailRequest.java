/*
 * Looks up one device by id: the constructor's id goes into the body with the source tag and is
 * sent to ApiPaths.productDeviceDetailPath, and result parses the response's data object into a
 * new DeviceDetail.
 */
package com.tellerel.ydjk.equipment.server;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import com.tellerel.ydjk.base.api.ApiPaths;
import net.garrobex.AbstractServerRequest;

/**
 * 设备详情查询
 */
public class DeviceDetailRequest extends AbstractServerRequest<DeviceDetail> {

    public String deviceId;

    public DeviceDetailRequest(String id){
        this.deviceId = id;
    }

    @Override
    protected DeviceDetail result(JSONObject object) throws Exception {
        DeviceDetail deviceDetail = new DeviceDetail();
        // requireNonNull makes a response without a data object fail here with a
        // NullPointerException thrown out of result, before parseJson is reached.
        deviceDetail.parseJson(Objects.requireNonNull(object.optJSONObject("data")));
        return deviceDetail;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("source", "App");
        object.put("id", deviceId);
        String json = object.toString();
        return json;
    }

    @Override
    protected String url() {
        return ApiPaths.productDeviceDetailPath();
    }
}
