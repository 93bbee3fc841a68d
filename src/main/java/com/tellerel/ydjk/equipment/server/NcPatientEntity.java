/*
 * Holds one patient record filled by parseJson, which copies identity, contact and body fields as
 * strings and realNameStatus and sex as ints. It is Serializable, so instances can go through Java
 * serialization, and parseJson returns the instance for chaining.
 */
package com.tellerel.ydjk.equipment.server;

import java.io.Serializable;

import org.json.JSONObject;

import com.tellerel.ydjk.base.util.StringUtils2;

public class NcPatientEntity implements Serializable {

    public String id;

    public String merchantCode;

    public String userRef;

    public String extPatientId;

    public String realName;

    public String cardNo;

    public String phoneNo;

    /**
     * Starts as "0"; parseJson puts "0" back whenever StringUtils2.isEmpty judges the parsed age
     * empty, for example when the key is missing and optString returns "".
     */
    public String age = "0";

    public String height;

    public String weight;

    public String birthday;

    public String address;

    public String enableDefualt;

    public int realNameStatus;

    public int sex;

    public NcPatientEntity parseJson(JSONObject obj) {
        id = obj.optString("id");
        merchantCode = obj.optString("merchantCode");
        userRef = obj.optString("userRef");
        extPatientId = obj.optString("extPatientId");
        realName = obj.optString("realName");
        cardNo = obj.optString("cardNo");
        phoneNo = obj.optString("phoneNo");
        age = obj.optString("age");
        if(StringUtils2.isEmpty(age))
            age="0";
        height = obj.optString("height");
        weight = obj.optString("weight");
        birthday = obj.optString("birthday");
        address = obj.optString("address");
        // The key is read exactly as spelled here, so changing the spelling would stop the value
        // being read.
        enableDefualt = obj.optString("enableDefualt");
        // optInt gives 0 for a missing or non-numeric value, so 0 covers both an unset value and a
        // real 0.
        realNameStatus = obj.optInt("realNameStatus");
        sex = obj.optInt("sex");

        return this;
    }
}
