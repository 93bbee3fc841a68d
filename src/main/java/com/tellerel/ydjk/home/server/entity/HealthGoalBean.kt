/*
 * Holds a user's health goals as serializable mutable fields; all are strings except weightNum, a
 * float.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

 class HealthGoalBean : Serializable {
    var id = ""
    var userRef = ""								//用户主键
    var patientRef = ""							//家庭成员标识
    var activeHeat = ""							//每日活动热量
    var exerciseTime = ""							//运动时间
    var activeNum = ""
    var stepNum = ""							//步数
    var weightNum = 0f
    var remark = ""								//备注

    /**
     * Wraps every value in quotes, weightNum included, even though it is a float.
     */
    override fun toString(): String {
        return "HealthGoalBean(id='$id', userRef='$userRef', patientRef='$patientRef', activeHeat='$activeHeat', exerciseTime='$exerciseTime', activeNum='$activeNum', stepNum='$stepNum', weightNum='$weightNum', remark='$remark')"
    }
}
