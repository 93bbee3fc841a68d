/*
 * One entry with a title, two link fields and an event string.
 */
package com.tellerel.ydjk.me.entity

import java.io.Serializable

data class FuncItem(
        val jumpurl: String,
        val title: String,
        val url: String,
        val event: String
) : Serializable
