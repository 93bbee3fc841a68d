/*
 * Parses one health module tab from a JSONObject: fromJson copies the keyed fields with
 * optString/optInt, so absent keys give "" or 0, and returns this for chaining.
 */
package com.tellerel.ydjk.home.health.entity

import java.io.Serializable

import org.json.JSONObject

class HealthModuleTabBean :Serializable {

    private var id:String = ""
    private var userRef :String = ""
    var type :Int = 0
    private var sortno :String = ""
    private var remark :String = ""
    private var version :String = ""
    var unable :Boolean = false

    var name : String = ""

    fun fromJson(json: JSONObject) :HealthModuleTabBean{
        id = json.optString("id")
        userRef = json.optString("userRef")
        type = json.optInt("type")
        sortno = json.optString("sortno")
        remark = json.optString("remark")
        version = json.optString("version")

        // Only types 1, 5, 10 and 11 get a label (blood pressure, weight, steps, blood sugar); any
        // other type leaves name as it was, "" on a fresh bean.
        when(type){
            1 ->{
                name = "血压"
            }
            5 ->{
                name = "体重"
            }
            10 ->{
                name = "步数"
            }
            11 ->{
                name = "血糖"
            }
        }

        return this
    }

    var select = false

    override fun toString(): String {
        return "TabBean(id='$id', isSelect=$select, name='$name')"
    }


}
