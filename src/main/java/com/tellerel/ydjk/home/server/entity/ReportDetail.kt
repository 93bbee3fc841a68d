/*
 * Holds one report entry with its URL, and remark and reportResult accept any type.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

data class ReportDetail(
    val id: String,
    val remark: Any,
    val reportRef: String,
    val reportResult: Any,
    val reportUrl: String,
    val userRef: String
): Serializable
