/*
 * Pairs a product code with a mutable integer status.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

data class MealItem(
    var prodCode: String,
    var status: Int
) : Serializable
