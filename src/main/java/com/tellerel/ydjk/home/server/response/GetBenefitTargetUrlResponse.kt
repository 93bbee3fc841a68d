/*
 * Wraps a raw response string as url, not a JSON reply.
 */
package com.tellerel.ydjk.home.server.response

import com.tellerel.ydjk.base.util.StringUtils2

class GetBenefitTargetUrlResponse(json: String) {
    var url: String? = null

    init {
        // url stays null unless StringUtils2.isNotEmpty accepts the text.
        if (StringUtils2.isNotEmpty(json)) {
            this.url = json
        }
    }

}
