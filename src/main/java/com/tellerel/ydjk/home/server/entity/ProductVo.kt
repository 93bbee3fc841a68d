/*
 * Serializable product record whose twelve fields are all mutable and non-null, so callers can
 * edit an entry in place after construction.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

/**
 * Equality and hashCode cover every var field, so changing one after storing the object in a hash
 * set breaks lookup.
 */
data class ProductVo(
    var addInfo: String,//商品限定语
    var goodsDesc: String,//商品描述
    var goodsName: String,//商品名称
    var goodsUrl: String,//商品地址
    var icon: String,//商品图标
    var iconUrl: String,
    var productName: String,
    var skuid: String,
    var sortno: Int,//序号
    var subjectProfile: String,//推荐理由
    var subjectProfileLarge: String,//推荐理由
    var time_limit: Int
) : Serializable
