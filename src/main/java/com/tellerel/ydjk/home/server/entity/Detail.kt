/*
 * Holds one record's fields as a mutable data class, so equality, hashing, printing and copy() all
 * cover every constructor property. Implementing Serializable lets the whole record travel through
 * Java serialization as one object.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

/**
 * Every property is non-null and has no default, so callers must supply each value. Because all
 * are var, changing a field also changes equals and hashCode results.
 */
data class Detail(
    var active: Int,
    var addInfo: String,
    var allShare: Int,
    var benefitsEndTime: Long,
    var benefitsMealRef: String,
    var benefitsPreRef: String,
    var benefitsStartTime: Long,
    var benefitsType: String,
    var cardNo: String,
    var categoryName: String,
    var categoryRef: String,
    var couponReceiveStatus: String,
    var createTime: Long,
    var currentPeriod: Int,
    var extOrderRef: String,
    var goodsDesc: String,
    var goodsName: String,
    var goodsUrl: String,
    var groupSkuids: String,
    var groupType: String,
    var icon: String,
    var iconUrl: String,
    var id: String,
    var isAwait: Int,
    var isExpertConsultGroup: String,
    var mealType: Int,
    var merchantCode: String,
    var prodCode: String,
    var pushType: Int,
    var rightsDetailHorizontalUrl: String,
    var rightsDetailVerticalUrl: String,
    var serviceElementCode: String,
    var serviceType: String,
    var shareNum: Int,
    var skuid: String,
    var status: Int,
    var subjectCode: String,
    var supplier: String,
    var supplierName: String,
    var timeLimit: Int,
    var timeRemain: Int,
    var contractEndTime: Long,
    var servicePhone: String,
    var awaitPeriod: Int
) : Serializable
