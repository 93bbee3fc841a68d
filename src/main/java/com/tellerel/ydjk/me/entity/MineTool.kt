/*
 * A titled group of FuncItem entries, serializable as a whole.
 */
package com.tellerel.ydjk.me.entity

import java.io.Serializable

data class MineTool(
        val items: List<FuncItem>,
        val title: String
) : Serializable
