/*
 * Requests one page of the user's medication reminders and parses the reply into a
 * GetUserMedicationList.
 */
package com.tellerel.ydjk.medication.request;

import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.medication.server.response.GetUserMedicationList;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserMedicationListRequest extends AbstractServerRequest<GetUserMedicationList> {

    private String pageNum;

    public GetUserMedicationListRequest(int pageNo) {
        // The page number is stored as text, so it is sent as a JSON string while pageSize goes as
        // a number. Page 3 gives {"source":"App","pageNum":"3","pageSize":20}.
        this.pageNum = pageNo + "";
    }

    @Override
    protected GetUserMedicationList result(JSONObject json) throws Exception {
        return new GetUserMedicationList().parseJson(json);
    }

    @Override
    protected String body() throws JSONException {
        // Each page is fixed at 20 entries.
        return new JSONObject().put("source", "App").put("pageNum", pageNum).put("pageSize", 20).toString();
    }

    @Override
    protected String url() {
        return ApiPaths.medicationReminderPagePath();
    }
}
