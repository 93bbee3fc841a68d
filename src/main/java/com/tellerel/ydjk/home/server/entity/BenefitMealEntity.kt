/*
 * Holds one meal record in seventeen mutable properties, from which the data class generates
 * equals, hashCode, copy and toString.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

/**
 * Java serialization succeeds only if the runtime details list and each element are serializable.
 */
data class BenefitMealEntity(
        var baseAddressRef: String,
        var contractStartTime: String,
        var createTime: String,
        var details: List<Detail>,
        var enableDefualt: String,
        var extOrderRef: String,
        var id: String,
        var mealDesc: String,
        var mealName: String,
        var merchantCode: String,
        var orderChannelCode: String,
        var orderCreateTime: String,
        var payWayDesc: String,
        var prodCode: String,
        var salePrice: Double,
        var sourceCode: String,
        var status: Int,
):Serializable
