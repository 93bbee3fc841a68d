package com.tellerel.ydjk.home.server.entity

/**
 * One time scope of a query, both ends as "yyyy-MM-dd HH:mm:ss"; sent as JSON under these names.
 */
data class ScopeTimeData(var startTime: String, var endTime: String)
