/*
 * Holds one merchant product record as mutable, non-null properties, including two Long
 * timestamps.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

/**
 * The orderFields elements are untyped, so Java serialization fails at runtime if any element is
 * not Serializable.
 */
data class MerchantProduct(
    var createTime: Long,
    var deleteFlag: String,
    var id: String,
    var merchantCode: String,
    var orderFields: List<Any>,
    var partnerRef: String,
    var productName: String,
    var remark: String,
    var serviceType: String,
    var skuid: String,
    var targetUrl: String,
    var updateTime: Long
) : Serializable
