/*
 * Mutable holder for one doctor's ids, name, position, URL, hospital and type; unlike the other
 * entities, it is not Serializable.
 */
package com.tellerel.ydjk.me.entity

class MyDoctorEntity(
        var id:String,
        var doctorExtId:String,
        var doctorName:String,
        var doctorPosition:String,
        var doctorUrl:String,
        var hospitalName:String,
        var type:String
)
