package com.tellerel.ydjk.me.server.response

import org.json.JSONObject

/**
 * 企业权益: the enterprise's benefits, read as GetBussBenefitsListResponse reads the user's.
 */
class GetEnterpriseBenefitsResponse(json: JSONObject) : GetBussBenefitsListResponse(json)
