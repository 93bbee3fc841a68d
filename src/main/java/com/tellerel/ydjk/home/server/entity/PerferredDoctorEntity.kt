/*
 * Immutable Serializable record pairing a disease category with a department and symptom
 * description; every field is a non-null String, so each must be supplied.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

data class PerferredDoctorEntity(
    val categoryId: String,    //疾病id
    val departmentDesc: String,//总病情描述
    val firstDepartmentId: String,//科室id
    val firstDepartmentName: String,//科室名称
    val firstDepartmentType: String,//科室类型
    val id: String,
    val solutionId: String,
    val symptom: String
) : Serializable
