/*
 * Holds a fixed set of read-only values as one record, and the data class derives equality,
 * hashing, copy and toString from every constructor property.
 */
package com.tellerel.ydjk.me.entity

import java.io.Serializable

/**
 * Every property is non-null and has no default, so all values must be supplied. Serializing an
 * instance also writes the nested benefitsDetails lists, which works only if each BenefitsDetail
 * is serializable too.
 */
data class ProductMealEntity(
    val backgroudUrlH5: String,
    val baseAddressRef: String,
    val benefitsDetails: List<List<BenefitsDetail>>,
    val benefitsPreRef: String,
    val contractEndTime: String,
    val contractPeriod: String,
    val contractStartTime: Long,
    val currentMerchantCode: String,
    val currentPeriod: Int,
    val expireDesc: String,
    val expireType: String,
    val id: String,
    val isRefund: String,
    val isRenew: String,
    val isShow: String,
    val mealDesc: String,
    val mealName: String,
    val mealNameAs: String,
    val mealType: String,
    val merchantCode: String,
    val mergeFlag: String,
    val openStatus: Int,
    val orderChannelCode: String,
    val path: String,
    val payWayDesc: String,
    val payWayDescAs: String,
    val phoneNo: String,
    val prodCode: String,
    val salePrice: Double,
    val source: String,
    val sourceCode: String,
    val status: Int,
    val superAdminFlag: String,
    val sysUserId: String,
    val userId: String,
    val userMobileB: String
):Serializable
