/*
 * Carries many mutable fields, including a nested ProductVo list, as one Serializable object.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

/**
 * Unlike the data classes beside it, this is a plain class, so equals and hashCode compare
 * identity, not field values; Java serialization also needs every ProductVo in productVos to be
 * serializable.
 */
class BenefitDetailEntity(  var backgroudUrlH5 :String,    var baseAddressRef :String,    var cimpCodes :String,    var contractPeriod :Int,    var createTime :Long,    var deleteFlag :String,    var expireType :Int,    var feeType :String,    var id :String,    var isCycleDeduct :String,    var isGift :String,    var isOffline :String,    var isRepeat :String,    var mealDesc :String,    var mealName :String,    var mealType :Int,    var merchantCode :String,    var mergeFlag :String,    var onsaleStatus :String,    var payWayDesc :String,    var pid :String,    var prodCode :String,
                               var productVos :List<ProductVo>,  var pushType :Int,    var salePrice :Double,    var settlePrice :Double,    var skuids :String,    var sourceCode :String,    var sourceType :String,    var tagCode :String,    var updateTime :Long): Serializable {
}
