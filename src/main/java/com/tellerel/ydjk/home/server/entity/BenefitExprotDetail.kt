/*
 * Holds ten mutable fields as a Serializable data class; createTime and updateTime are Long,
 * period an Int.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

data class BenefitExprotDetail(    	var benefitsMealDetailRef :String,    var cardNo :String,    var consultType :String,    var createTime :Long,    var deleteFlag :String,    var id :String,    var period :Int,    var solutionId :String,    var tagCode :String,    var updateTime :Long): Serializable {
}
