/*
 * Holds one benefit item read from a JSON object. The constructor copies each key with org.json
 * opt getters, so a missing or mistyped key never throws: strings fall back to a default string,
 * numbers fall back to 0. isH5 and isShow turn the raw serverType and isShow values into flags.
 */
package com.tellerel.ydjk.me.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class BussBenefitsDetailEntity implements Serializable {
    public String id;
    public String merchantCode;
    public String benefitsMealRef;
    public String goodsName;
    public String goodsDesc;
    public String addInfo;
    public String icon;
    public long contractEndTime;
    public int isPay;
    public String skuid;
    public String subjectCode;
    public int timeLimit;
    public int timeRemain;
    public int isShow;
    public int isServiceFlow;
    public String serverType;
    public String benefitsUrl;
    public String prodCode;
    public String cardNo;

    /**
     * Each numeric field becomes 0 when its key is absent or not a number. For example, a missing
     * isShow leaves isShow() false and a missing contractEndTime gives 0.
     */
    public BussBenefitsDetailEntity(JSONObject object) {
        this.id = object.optString("id");
        this.merchantCode = object.optString("merchantCode");
        this.benefitsMealRef = object.optString("benefitsMealRef");
        this.goodsName = object.optString("goodsName");
        this.goodsDesc = object.optString("goodsDesc");
        this.addInfo = object.optString("addInfo");
        this.icon = object.optString("icon");
        this.contractEndTime = object.optLong("contractEndTime");
        this.isPay = object.optInt("isPay");
        this.skuid = object.optString("skuid");
        this.subjectCode = object.optString("subjectCode");
        this.timeLimit = object.optInt("timeLimit");
        this.timeRemain = object.optInt("timeRemain");
        this.isShow = object.optInt("isShow");
        this.isServiceFlow = object.optInt("isServiceFlow");
        this.serverType = object.optString("serverType");
        this.benefitsUrl = object.optString("benefitsUrl");
        this.prodCode = object.optString("prodCode");
        this.cardNo = object.optString("cardNo");
    }

    /**
     * optString never returns null, so serverType is non-null for entities built here and this
     * cannot throw. The match is case-sensitive, so "h5" gives false.
     */
    public boolean isH5() {
        return serverType.equals("H5");
    }

    /**
     * Only exactly 1 counts as shown. A value of 2, or the 0 left by a missing key, gives false.
     */
    public boolean isShow() {
        return isShow == 1;
    }
}
