/*
 * Holds four medicine strings plus hideLine, the only mutable field, which defaults to false.
 */
package com.tellerel.ydjk.home.server.entity

data class MedicialRemindEntity(
    val medicineName: String,
    val medicineNum: String,
    val medicineUnit: String,
    val sortNo: String,
    var hideLine: Boolean =false
)
