/*
 * Holds one consultation option and fills it from two JSON shapes: parseConsultInfo for entries of
 * a doctor's consult array and parseBenefitsInfo for entries of the equity consult list. Both read
 * type, price, openStatus, hasSchedule and prodCodeList; every other field is filled by only one
 * of them and keeps its default otherwise. Being Serializable, instances and their lists can go
 * through Java serialization, for example as Intent extras.
 */
package com.tellerel.ydjk.home.enterprise.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoctorConsultEntity implements Serializable {
    public String id;
    public int type;
    public String doctorRef;
    public String doctorId;
    public int price;
    public int openStatus;
    public int hasSchedule;
    public String solutionId;
    public String buttonText;
    /**
     * Null unless the source JSON had the matching array; callers must check before iterating.
     */
    public ArrayList<ExpertConsultProdCodeEntity> prodCodeDescList;
    public ArrayList<String> prodCodeList;
    public int benefitsOpenStatus;
    public String merchantCode;
    public String useProdCode;
    public String skuid;
    public String cardNo;
    public String subjectCode;
    public String buyProdCode;

    public DoctorConsultEntity() {

    }

    public DoctorConsultEntity parseConsultInfo(JSONObject object) {
        JSONObject obj = object;
        price = obj.optInt("price");
        id = obj.optString("id");
        type = obj.optInt("type");
        doctorRef = obj.optString("doctorRef");
        doctorId = obj.optString("doctorId");
        openStatus = obj.optInt("openStatus");
        hasSchedule = obj.optInt("hasSchedule");
        buttonText = obj.optString("buttonText");
        // Non-object elements are skipped, so this list can be shorter than the JSON array.
        JSONArray probdesclistArray = obj.optJSONArray("prodCodeDesc");
        if (probdesclistArray != null) {
            // A fresh list replaces any earlier one, so reparsing does not accumulate entries.
            prodCodeDescList = new ArrayList<>();
            for (int i = 0; i < probdesclistArray.length(); i++) {
                JSONObject temobj = probdesclistArray.optJSONObject(i);
                if (temobj != null) {
                    prodCodeDescList.add(new ExpertConsultProdCodeEntity().parseJson(temobj));
                }
            }
        }
        JSONArray prodcodelistArray = obj.optJSONArray("prodCodeList");
        if (prodcodelistArray != null) {
            prodCodeList = new ArrayList<>();
            for (int i = 0; i < prodcodelistArray.length(); i++) {
                String temobj = prodcodelistArray.optString(i);
                if (temobj != null) {
                    prodCodeList.add(temobj);
                }
            }
        }
        return this;
    }

    public DoctorConsultEntity parseBenefitsInfo(JSONObject object) {
        JSONObject obj = object;
        type = obj.optInt("type");
        price = obj.optInt("price");
        openStatus = obj.optInt("openStatus");
        hasSchedule = obj.optInt("hasSchedule");
        solutionId = obj.optString("solutionId");
        benefitsOpenStatus = obj.optInt("benefitsOpenStatus");
        // The top-level prodCode goes to buyProdCode while the benefits object's prodCode goes to
        // useProdCode, keeping the two codes apart.
        buyProdCode = obj.optString("prodCode");
        JSONObject benefits = obj.optJSONObject("benefits");
        // Without a benefits object the five benefit fields keep their previous values, null on a
        // new instance.
        if (benefits != null) {
            merchantCode = benefits.optString("merchantCode");
            useProdCode = benefits.optString("prodCode");
            skuid = benefits.optString("skuid");
            cardNo = benefits.optString("cardNo");
            subjectCode = benefits.optString("subjectCode");
        }
        JSONArray prodcodelistArray = obj.optJSONArray("prodCodeList");
        if (prodcodelistArray != null) {
            prodCodeList = new ArrayList<>();
            for (int i = 0; i < prodcodelistArray.length(); i++) {
                String temobj = prodcodelistArray.optString(i);
                if (temobj != null) {
                    prodCodeList.add(temobj);
                }
            }
        }
        return this;
    }

}
