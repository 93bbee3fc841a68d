/*
 * Pairs identifying text fields with a list of OpsEntity items; none of its properties has a
 * default, so every one is required.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

data class OpsEntityBean(
    var appId: String,
    var createTime: String,
    var deleteFlag: String,
    var id: String,
    var opsCode: String,
    var opsRef: String,
    var opsTerminalFunctionBindVos: List<OpsEntity>,
    var updateTime: String
):Serializable
