/*
 * Holds one prescription record as strings filled from an org.json JSONObject. parseJson copies
 * each known key into its field and returns the same instance, so a caller can write
 * PrescriptionBean().parseJson(obj). Other code can read back only the public fields. The private
 * ones are seen only through toString, which prints every field. Every field starts as "", so a
 * field never parsed looks the same as one whose key was absent.
 */
package com.tellerel.ydjk.me.treatmentRecord.model

import org.json.JSONObject

/**
 * 功能描述：
 *
 * 处方单记录:Bean
 *
 * ClassName：PrescriptionBean
 */
class PrescriptionBean {

    var benefitsType = "";//权益类型
    var consultOrderNo = ""; //问诊订单编号
    var consultStatus = ""; //问诊状态
    var createTime = "";//创建时间
    var goodsName = "";//商品名称
    var patientName = "";//体验人
    /**
     * This field is parsed and printed but has no accessor, like the private fields below.
     */
    private var seriousStatus = "";
    var prescriptionId = "";// 处方单id
    var supplier = ""; //供应商


    /**
     * These private fields are filled by parseJson and are visible only through toString.
     */
    private var benefitsMealDetailRef = "";//权益明细ID
    private var benefitsPreRef = "";//权益配置ID
    private var busiType = "";//业务类型
    private var cardNo = "";//体验卡
    private var department = "";//科室名称
    private var extOrderRef = "";//第三方平台订单编号
    private var groupBenefitName = "";//跟随套餐名称
    private var groupBenefitSku = "";//跟随套餐SKU
    private var groupBenefitType = "";//跟随套餐权益类型
    private var hospital = "";//医院名称
    private var recordId = "";//记录主键
    private var merchantCode = "";//商家编号
    private var operationStatus = "";//三方分销订单操作状态
    private var orderTime = "";//下单时间
    private var payStatus = "";//支付状态
    private var preConsultKey = "";//问诊类型
    private var privateDoctorStatus = "";//私人医生状态
    private var prodCode = "";//商品编号
    private var skuid = "";//商品sku
    private var tagCode = "";//标签编号
    private var therapy = "";//疗程天数
    private var transferStatus = "";//转诊状态
    private var treatmentSeqId = "";//体验id
    private var triageConsultKey = "";
    private var updateTime = "";//更新时间
    private var userRef = "";//用户id


    /**
     * Uses optString for every key, which yields "" when a key is missing. Calling it again on the
     * same bean replaces the earlier values instead of merging them. goodsName is not among the
     * keys read, so it keeps whatever value it held before.
     */
    fun parseJson(json: JSONObject): PrescriptionBean {
        benefitsMealDetailRef = json.optString("benefitsMealDetailRef");
        benefitsPreRef = json.optString("benefitsPreRef");
        benefitsType = json.optString("benefitsType");
        busiType = json.optString("busiType");
        cardNo = json.optString("cardNo");
        consultOrderNo = json.optString("consultOrderNo");
        consultStatus = json.optString("consultStatus");
        // consumeType is declared further down the class. Kotlin runs all property initialisers
        // during construction, so the field already holds "" when this assignment runs.
        consumeType = json.optString("consumeType");
        createTime = json.optString("createTime");
        department = json.optString("department");
        extOrderRef = json.optString("extOrderRef");
        groupBenefitName = json.optString("groupBenefitName");
        groupBenefitSku = json.optString("groupBenefitSku");
        groupBenefitType = json.optString("groupBenefitType");
        hospital = json.optString("hospital");
        // The JSON key "id" is stored as recordId, and toString prints it back under the label id.
        recordId = json.optString("id");
        merchantCode = json.optString("merchantCode");
        operationStatus = json.optString("operationStatus");
        orderTime = json.optString("orderTime");
        patientName = json.optString("patientName");
        payStatus = json.optString("payStatus");
        preConsultKey = json.optString("preConsultKey");
        prescriptionId = json.optString("prescriptionId");
        privateDoctorStatus = json.optString("privateDoctorStatus");
        prodCode = json.optString("prodCode");
        seriousStatus = json.optString("seriousStatus");
        skuid = json.optString("skuid");
        supplier = json.optString("supplier");
        supplierOrderRef = json.optString("supplierOrderRef");
        tagCode = json.optString("tagCode");
        therapy = json.optString("therapy");
        transferStatus = json.optString("transferStatus");
        treatmentSeqId = json.optString("treatmentSeqId");
        triageConsultKey = json.optString("triageConsultKey");
        updateTime = json.optString("updateTime");
        userRef = json.optString("userRef");

        // Returning this lets a caller construct and fill a bean in one expression.
        return this;
    }

    /**
     * Declared after parseJson but still initialised before any method can run, because
     * initialisers execute in declaration order during construction.
     */
    private var consumeType = "";//消费类型
    private var supplierOrderRef = "";// 第三方平台订单编号

    /**
     * Lists every field, private ones included, in alphabetical order of their JSON key names. The
     * key id stands for recordId.
     */
    override fun toString(): String {
        return "PrescriptionBean(benefitsMealDetailRef='$benefitsMealDetailRef', benefitsPreRef='$benefitsPreRef', benefitsType='$benefitsType', busiType='$busiType', cardNo='$cardNo', consultOrderNo='$consultOrderNo', consultStatus='$consultStatus', consumeType='$consumeType', createTime='$createTime', department='$department', extOrderRef='$extOrderRef', goodsName='$goodsName', groupBenefitName='$groupBenefitName', groupBenefitSku='$groupBenefitSku', groupBenefitType='$groupBenefitType', hospital='$hospital', id='$recordId', merchantCode='$merchantCode', operationStatus='$operationStatus', orderTime='$orderTime', patientName='$patientName', payStatus='$payStatus', preConsultKey='$preConsultKey', prescriptionId='$prescriptionId', privateDoctorStatus='$privateDoctorStatus', prodCode='$prodCode', seriousStatus='$seriousStatus', skuid='$skuid', supplier='$supplier', supplierOrderRef='$supplierOrderRef', tagCode='$tagCode', therapy='$therapy', transferStatus='$transferStatus', treatmentSeqId='$treatmentSeqId', triageConsultKey='$triageConsultKey', updateTime='$updateTime', userRef='$userRef')"
    }


}
