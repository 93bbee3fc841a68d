/*
 * Holds one account's total, available and frozen amounts, its integer status flags, timestamps
 * kept as strings and the owning user reference; Serializable, so Java serialization can write it.
 */
package com.tellerel.ydjk.me.entity

import java.io.Serializable

data class AccountEntity(
        val accountId: String,
        val accountType: String,
        val activateFlag: Int,
        val amount: Double,
        val availableAmount: Double,
        val createTime: String,
        val freezeAmount: Double,
        val freezeFlag: Int,
        val payFlag: Int,
        val rechargeFlag: Int,
        val updateTime: String,
        val userRef: String
) : Serializable
