/*
 * Groups string identifiers for a user and merchant with a list of MealItem entries.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

/**
 * Only list can be reassigned; every other property is fixed after construction.
 */
data class NewBenefitEntity(
    val currentMerchantCode: String,
    var list: List<MealItem>,
    val path: String,
    val source: String,
    val superAdminFlag: String,
    val sysUserId: String,
    val userId: String,
    val userMobileB: String
) : Serializable
