/*
 * Asks the patient list path for the role list, posting only the App source tag, and wraps the
 * reply in GetRoleListResponse. The request is also Parcelable, so Android components can pass it
 * between them. It has no fields, so writeToParcel and the parcel constructor exchange no data,
 * and a rebuilt instance sends the same body as the one that was written.
 */
package com.tellerel.ydjk.home.server.request

import android.os.Parcel
import android.os.Parcelable
import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.home.server.response.GetRoleListResponse
import com.lorlerio.basesdk.base.user.UserSessionManager
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

class GetRoleListRequest() : AbstractServerRequest<GetRoleListResponse>(), Parcelable {
    /**
     * Reads nothing from the parcel, which matches writeToParcel writing nothing, so the new
     * instance is equal in effect to one made with the no-argument constructor.
     */
    constructor(parcel: Parcel) : this() {
        UserSessionManager.getInstance().let {
            val isLoggedIn = it.isLoggedIn()
            if (isLoggedIn)
                return
        }
    }

    override fun body(): String {
        return JSONObject().put("source", "App").toString()
    }

    override fun url(): String {
        return ApiPaths.patientListPath()
    }

    override fun result(json: JSONObject): GetRoleListResponse {
        return GetRoleListResponse(json)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<GetRoleListRequest> {
        override fun createFromParcel(parcel: Parcel): GetRoleListRequest {
            return GetRoleListRequest(parcel)
        }

        override fun newArray(size: Int): Array<GetRoleListRequest?> {
            return arrayOfNulls(size)
        }
    }
}
