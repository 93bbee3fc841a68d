/*
 * Requests the list of medicine units with a GET on the unit path and hands the whole reply to
 * GetMedicineUnitEntity.parseJson.
 */
package com.tellerel.ydjk.medication.request;

import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.medication.server.response.GetMedicineUnitEntity;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMedicineUnitRequest extends AbstractServerRequest<GetMedicineUnitEntity> {

    @Override
    protected GetMedicineUnitEntity result(JSONObject json) throws Exception {
        return new GetMedicineUnitEntity().parseJson(json);
    }

    @Override
    protected String body() throws JSONException {
        // Renders as "{}", an empty JSON object with no parameters.
        return new JSONObject().toString();
    }

    @Override
    protected String createMethod() {
        // Returns whatever the base class produces, with no change.
        return super.createMethod();
    }

    @Override
    protected String url() {
        return ApiPaths.medicineUnitPath();
    }

    @Override
    public String getMethod() {
        return "GET";
    }

}
