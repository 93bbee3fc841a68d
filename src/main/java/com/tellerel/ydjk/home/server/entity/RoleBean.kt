/*
 * Holds one role record, filled from a JSON object and passed around as a Serializable value.
 * parse overwrites the fields in place and returns the same instance, so it can be chained right
 * after construction, as in RoleBean().parse(obj).
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

import org.json.JSONObject

class RoleBean : Serializable {
    var id: String = ""
    var merchantCode: String = ""
    var userRef: String = ""
    var extPatientId: String = ""
    var realName: String = ""
    var cardNo: String = ""
    var phoneNo: String = ""
    var sex: Int = 0
    var age: Int = 0
    var height: String = ""
    var weight: String = ""
    var realNameStatus: String = ""
    var enableDefualt: String = ""
    var isSelect: Boolean = false //是否选中

    /**
     * A missing key gives "" for text fields and 0 for sex and age, so an absent value looks the
     * same as a real zero. isSelect is never read here and keeps whatever the caller set.
     */
    fun parse(json: JSONObject): RoleBean{
        this.id = json.optString("id")
        this.merchantCode = json.optString("merchantCode")
        this.userRef = json.optString("userRef")
        this.extPatientId = json.optString("extPatientId")
        this.realName = json.optString("realName")
        this.cardNo = json.optString("cardNo")
        this.phoneNo = json.optString("phoneNo")
        this.sex = json.optInt("sex")
        this.age = json.optInt("age")
        this.height = json.optString("height")
        this.weight = json.optString("weight")
        this.realNameStatus = json.optString("realNameStatus")
        this.enableDefualt = json.optString("enableDefualt")
        return this
    }

    /**
     * Lists every field except isSelect, and puts sex and age in quotes like the text values.
     */
    override fun toString(): String {
        return "RoleBean(id='$id', merchantCode='$merchantCode', userRef='$userRef', extPatientId='$extPatientId', realName='$realName', cardNo='$cardNo', phoneNo='$phoneNo', sex='$sex', age='$age', height='$height', weight='$weight', realNameStatus='$realNameStatus', enableDefualt='$enableDefualt')"
    }


}
