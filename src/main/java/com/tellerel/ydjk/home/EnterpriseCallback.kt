/*
 * Single-method listener that receives an EnterpriseEntity from whoever calls it.
 */
package com.tellerel.ydjk.home

import com.tellerel.ydjk.home.server.entity.EnterpriseEntity

interface EnterpriseCallback{
    fun onEnterprise(enterpriseEntity: EnterpriseEntity)
}
