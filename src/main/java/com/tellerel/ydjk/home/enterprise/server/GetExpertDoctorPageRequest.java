/*
 * Builds the doctor search and filter query for a paged doctor list. The constructor only stores
 * the filters. body() turns them into JSON and adds fixed appId, source, isAllHospital and
 * aveReplyNumSort values. The reply becomes a GetExpertSearchDoctorResponse, which holds the
 * parsed doctors and the page count. pageNum and pageSize are sent as given, so the caller drives
 * all paging.
 */
package com.tellerel.ydjk.home.enterprise.server;

import android.text.TextUtils;

import com.tellerel.ydjk.base.api.ApiPaths;

import net.garrobex.AbstractServerRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetExpertDoctorPageRequest extends AbstractServerRequest<GetExpertSearchDoctorResponse> {

    private String merchantCode;
    private String baseAddressRef;
    private int pageNum;
    private int pageSize;
    private String q; //关键字
    private String provinceId;
    private String cityId;
    private String deptId;
    private String isDeptPid;
    private String prodCode;  //套餐code
    private String hospitalNameId;
    private String sortType; //排序
    private String filtraType;
    /**
     * Raw list type; the constructor takes an ArrayList<String>, and body() copies its elements
     * into a JSON array, as it also does for consultTypeIn.
     */
    private ArrayList doctorPositionList;
    private String isAllHospital;
    private String hospitalIds;
    private ArrayList consultTypeIn;
    private String deptName;
    private String cityName;

    /**
     * The keyword parameter kw is stored as q. The remaining arguments are stored under fields of
     * the same name.
     */
    public GetExpertDoctorPageRequest(String merchantCode, String baseAddressRef, int pageNum, int pageSize, String kw, String provinceId, String cityId, String deptId, String isDeptPid,
                                      String prodCode, String hospitalNameId, String sortType, String filtraType, ArrayList<String> doctorPositionList, String isAllHospital, ArrayList<String> consultTypeIn, String hospitalIds) {
        this.merchantCode = merchantCode;
        this.baseAddressRef = baseAddressRef;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.q = kw;
        this.cityId = cityId;
        this.deptId = deptId;
        this.isDeptPid = isDeptPid;
        this.provinceId = provinceId;
        this.prodCode = prodCode;
        this.hospitalNameId = hospitalNameId;
        this.sortType = sortType;
        this.filtraType = filtraType;
        this.doctorPositionList = doctorPositionList;
        this.isAllHospital = isAllHospital;
        this.consultTypeIn = consultTypeIn;
        this.hospitalIds = hospitalIds;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("appId", "App");
        json.put("source", "App");
        json.put("merchantCode", merchantCode);
        json.put("baseAddressRef", baseAddressRef);
        json.put("pageNum", pageNum);
        json.put("pageSize", pageSize);
        json.put("sortType", sortType);
        // The isAllHospital key always carries "0"; the value the caller passes as isAllHospital
        // is sent under isHospitalLevel.
        json.put("isAllHospital","0");
        // Only q and hospitalNameId are skipped when null or empty. The other strings are put as
        // given, so an empty cityId goes out as "cityId":"", while an empty q adds no q key at
        // all.
        if (!TextUtils.isEmpty(q)) json.put("q", q);
        if (!TextUtils.isEmpty(hospitalNameId)) json.put("hospitalNameId", hospitalNameId);
        json.put("provinceId", provinceId);
        json.put("cityId", cityId);
        json.put("deptId", deptId);
        json.put("isHospitalLevel", isAllHospital);
        json.put("isDeptPid", isDeptPid);
        json.put("prodCode", prodCode);
        json.put("filtraType", filtraType);
        json.put("doctorPositionList", new JSONArray(doctorPositionList));
        json.put("consultTypeIn", new JSONArray(consultTypeIn));
        json.put("aveReplyNumSort", "1");
        if(!TextUtils.isEmpty(hospitalIds)){
            // hospitalIds is parsed as JSON array text: for example, "[12,34]" becomes the array
            // [12,34]. Text that is not a JSON array makes new JSONArray throw a JSONException out
            // of body().
            json.put("hospitalIds", new JSONArray(hospitalIds));
        }
        return json.toString();
    }

    @Override
    protected String url() {
        return ApiPaths.expertConsultPath();
    }

    @Override
    protected GetExpertSearchDoctorResponse result(JSONObject result) throws Exception {
        GetExpertSearchDoctorResponse response = new GetExpertSearchDoctorResponse(result);
        return response;
    }

}
