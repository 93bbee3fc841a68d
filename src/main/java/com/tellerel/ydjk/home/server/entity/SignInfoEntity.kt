/*
 * Immutable, serializable record of changeSignNum, an Info value and isAppraise.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

data class SignInfoEntity(
    val changeSignNum: String,
    val info: Info,
    val isAppraise: String
): Serializable
