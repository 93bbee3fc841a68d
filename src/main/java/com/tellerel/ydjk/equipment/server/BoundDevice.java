/*
 * Represents a device record linked to a patient, filled by parseJson with the record id,
 * deviceName and a DeviceDetail built from the nested deviceDto object. Equality and hashing use
 * deviceName alone, so two records with the same name count as one in sets and in equals-based
 * list lookups even when their ids differ.
 */
package com.tellerel.ydjk.equipment.server;

import org.json.JSONObject;

public class BoundDevice {

    public String id;

    public String deviceName;

    public DeviceDetail device;

    /**
     * Fills this instance in place and returns it, so new BoundDevice().parseJson(obj) builds and
     * parses in one expression.
     */
    public BoundDevice parseJson(JSONObject object) throws Exception {
        id = object.optString("id");
        String userRef = object.optString("userRef");
        String deviceRef = object.optString("deviceRef");
        String patientRef = object.optString("patientRef");
        String extPatientId = object.optString("extPatientId");
        deviceName = object.optString("deviceName");
        String realName = object.optString("realName");
        String mac = object.optString("mac");
        String type = object.optString("type");
        String url = object.optString("url");
        DeviceDetail device = new DeviceDetail();
        JSONObject deviceDto = object.optJSONObject("deviceDto");
        device.parseJson(deviceDto);
        this.device = device;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // An exact class check rather than instanceof stops subclasses from comparing equal, which
        // keeps equals symmetric.
        if (BoundDevice.class != obj.getClass())
            return false;
        BoundDevice otherBound = (BoundDevice) obj;
        // id and device play no part in the comparison.
        return this.deviceName.equals(otherBound.deviceName);
    }

    /**
     * Hashes the deviceName, matching equals, so equal objects hash alike whatever their id.
     */
    @Override
    public int hashCode() {
        return this.deviceName.hashCode();
    }
}
