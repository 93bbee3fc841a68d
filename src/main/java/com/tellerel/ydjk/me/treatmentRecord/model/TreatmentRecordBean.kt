/*
 * Holds one consultation record as strings filled from a JSONObject by parseJson, which returns
 * the same instance for chaining. TreatmentRecordAdapter reads the public fields to draw a list
 * row. Most private fields are seen only through toString, and userRef is exposed read-only by
 * getUserRef.
 */
package com.tellerel.ydjk.me.treatmentRecord.model

import org.json.JSONObject

/**
 * 功能描述：
 *
 * 问诊记录:Bean
 *
 * ClassName：TreatmentRecordBean
 */
class TreatmentRecordBean {

    /**
     * TreatmentRecordAdapter shows these values directly. It maps consultStatus "1" to "7" to
     * labels, and benefitsType "4", "5", "6" or "99" to icons.
     */
    var consultOrderNo = ""; //问诊订单编号
    var consultStatus = ""; //问诊状态
    var createTime = "";//创建时间
    var goodsName = "";//商品名称
    var patientName = "";//体验人

    var supplier = ""; //供应商
    var benefitsType = "";//权益类型
    var benefitsMealDetailRef = "";//权益明细ID

    private var recordId = "";//记录主键
    private var deleteFlag = "";//删除标志
    private var expertName = "";//专家名称
    private var extOrderRef = "";//第三方平台订单编号
    private var iterateVersion = "";//记录版本号
    private var merchantCode = "";//商家编号
    private var operationStatus = "";//三方分销订单操作状态
    private var prodCode = "";//商品编号
    private var remark = "";//备注
    private var seriousStatus = "";
    private var skuid = "";//商品sku
    private var tagCode = "";//标签编号
    private var userRef = "";//用户id
    private var cardNo = "";//体验卡

    /**
     * Gives read-only access to the id parsed from the key userRef. It is "" until parseJson runs,
     * or when the key is absent.
     */
    fun getUserRef(): String {
        return userRef;
    }

    /**
     * Each read uses optString, so a missing key stores "". cardNo, prodCode, extOrderRef,
     * consultOrderNo and benefitsType are read twice from the same key, so the second read stores
     * the same value. iterateVersion, operationStatus, remark and seriousStatus are never read and
     * keep "".
     */
    fun parseJson(json: JSONObject): TreatmentRecordBean {

        benefitsType = json.optString("benefitsType");
        cardNo = json.optString("cardNo");
        consultOrderNo = json.optString("consultOrderNo");
        consultStatus = json.optString("consultStatus");
        createTime = json.optString("createTime");
        deleteFlag = json.optString("deleteFlag");
        prodCode = json.optString("prodCode");
        extOrderRef = json.optString("extOrderRef");
        recordId = json.optString("id");
        merchantCode = json.optString("merchantCode");
        userRef = json.optString("userRef");
        benefitsMealDetailRef = json.optString("benefitsMealDetailRef");
        skuid = json.optString("skuid");
        goodsName = json.optString("goodsName");
        cardNo = json.optString("cardNo");
        patientName = json.optString("patientName");
        expertName = json.optString("expertName");
        prodCode = json.optString("prodCode");
        tagCode = json.optString("tagCode");
        extOrderRef = json.optString("extOrderRef");
        consultOrderNo = json.optString("consultOrderNo");
        benefitsType = json.optString("benefitsType");
        supplier = json.optString("supplier");

        return this;
    }

    /**
     * Prints the fields in alphabetical key order and leaves out userRef. The key id stands for
     * recordId.
     */
    override fun toString(): String {
        return "TreatmentRecordBean(benefitsMealDetailRef='$benefitsMealDetailRef', benefitsType='$benefitsType', cardNo='$cardNo', consultOrderNo='$consultOrderNo', consultStatus='$consultStatus', createTime='$createTime', deleteFlag='$deleteFlag', expertName='$expertName', extOrderRef='$extOrderRef', goodsName='$goodsName', id='$recordId', iterateVersion='$iterateVersion', merchantCode='$merchantCode', operationStatus='$operationStatus', patientName='$patientName', prodCode='$prodCode', remark='$remark', seriousStatus='$seriousStatus', skuid='$skuid', supplier='$supplier', tagCode='$tagCode')"
    }


}
