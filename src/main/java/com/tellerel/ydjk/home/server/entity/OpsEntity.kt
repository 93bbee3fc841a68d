/*
 * Holds one record in mutable fields, all of them text except the integer sortno; because it is
 * Serializable, an instance can travel whole, for example inside the list in OpsEntityBean.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

class OpsEntity @JvmOverloads constructor(
    var contentImg:String="",
    var createTime:String="",
    var deleteFlag:String="",
    var id:String="",
    var isFree:String="",
    var opsFunctionName:String="",
    var opsFunctionRef:String="",
    var opsTerminalBindRef:String="",
    var opsType:String="",
    var opsUseDesc:String="",
    var phoneOperator:String="",
    var phoneProvince:String="",
    var serviceElementCode:String="",
    var serviceFlow:String="",
    var sortno:Int=-1,
    var status:String="",
    var updateTime:String="",
    var url:String=""
) :Serializable{
    /**
     * Text values are wrapped in quotes but sortno is not.
     */
    override fun toString(): String {
        return "OpsEntity(contentImg='$contentImg', createTime='$createTime', deleteFlag='$deleteFlag', id='$id', isFree='$isFree', opsFunctionName='$opsFunctionName', opsFunctionRef='$opsFunctionRef', opsTerminalBindRef='$opsTerminalBindRef', opsType='$opsType', opsUseDesc='$opsUseDesc', phoneOperator='$phoneOperator', phoneProvince='$phoneProvince', serviceElementCode='$serviceElementCode', serviceFlow='$serviceFlow', sortno=$sortno, status='$status', updateTime='$updateTime', url='$url')"
    }
}
