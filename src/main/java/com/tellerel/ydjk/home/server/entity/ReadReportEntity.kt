/*
 * Carries one case record with its list of report details as plain Serializable data.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

/**
 * Java serialization of this object throws at runtime unless supplier and every reportDetails
 * element are serializable too.
 */
data class ReadReportEntity(
    val caseType: String, //病例类型
    val createTime: Long,//创建时间
    val diagnoseDate: Long, //诊断日期
    val diagnoseDept: String, //诊断科室
    val diagnoseHospital: String,//诊断医院
    val diseaseDesc: String,//病症描述
    val id: String,
    val name: String,
    val patientName: String,
    val patientRef: String,
    val reportDetails: MutableList<ReportDetail>,//报告详情
    val supplier: Any,
    val type: String,//病历类型
    val updateTime: Long
): Serializable
