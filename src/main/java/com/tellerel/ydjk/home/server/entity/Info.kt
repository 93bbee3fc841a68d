/*
 * Wraps a single user reference string in a Serializable value, and equality compares only that
 * string.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

data class Info(
    val userRef: String
) : Serializable
