/*
 * Pairs a MineTool with a Mineplat as one Serializable data value.
 */
package com.tellerel.ydjk.me.entity

import java.io.Serializable

data class MyFunctionEntity(
    val mineTool: MineTool,
    val mineplat: Mineplat,
): Serializable
