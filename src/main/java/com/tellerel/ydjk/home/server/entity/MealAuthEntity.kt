/*
 * Bundles one record of order, contract, benefit-period and user fields as read-only properties,
 * and can be passed whole through Java object serialization.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

/**
 * Every property is non-null and has no default, so each constructor call must supply all of them.
 * Times and counts are kept as String; only isLogistic, recieveType and status are Int. Equality
 * compares every field.
 */
data class MealAuthEntity(
    val baseAddressRef:String,
    val benefitsEndTime:String,
    val benefitsStartTime:String,
    val broadbandAccount:String,
    val contractEndTime:String,
    val contractStartTime:String,
    val count:String,
    val countType:String,
    val createTime:String,
    val currentMerchantCode:String,
    val deleteFlag:String,
    val extOrderRef:String,
    val extUserRef:String,
    val id:String,
    val inviteCode:String,
    val isLogistic:Int,
    val isRenew:String,
    val mealName:String,
    val merchantCode:String,
    val mergeFlag:String,
    val orderChannelCode:String,
    val orderCreateTime:String,
    val orderType:String,
    val path:String,
    val phoneNo:String,
    val prodCode:String,
    val recieveType:Int,
    val refundTime:String,
    val remark:String,
    val source:String,
    val sourceCode:String,
    val status:Int,
    val superAdminFlag:String,
    val supplier:String,
    val sysUserId:String,
    val updateTime:String,
    val userId:String,
    val userMobileB:String
):Serializable
