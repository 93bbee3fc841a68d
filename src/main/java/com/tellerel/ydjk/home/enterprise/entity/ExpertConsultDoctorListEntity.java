/*
 * Doctor entry in the expert consultation list, filled from one JSON object. Most fields copy the
 * key of the same name, but several read other keys. The consult array becomes DoctorConsultEntity
 * objects via parseConsultInfo. Feature diseases arrive as a string holding JSON array text, which
 * is parsed into FeatureDiseases items after the plain fields are set.
 */
package com.tellerel.ydjk.home.enterprise.entity;

import com.tellerel.ydjk.base.util.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家会诊->医生列表
 */
public class ExpertConsultDoctorListEntity implements Serializable {
    public String doctorId;
    public String doctorName;
    public String isThird;
    public String isPrescription;
    public String aveReply;
    /**
     * Appended to by parseJson; stays empty when featureDiseases is missing or empty.
     */
    public ArrayList<FeatureDiseases> featureArray = new ArrayList<FeatureDiseases>();
    public String doctorTechnicalTitle;
    public String departmentName;
    public String doctorPosition;
    public String receptionRate;
    public String adeptDisease;
    public String departPraiseRate;
    public String monthlyMealProdCode;
    public String feature;
    public String isMonthlyMeal;
    public String doctorDesc;
    public String doctorPhoto;
    public String score;
    public int consultOrderCount;
    public int totalOrderCount;
    public String hospitalName;
    /**
     * Created with the object and only appended to, so a second parseJson adds to the existing
     * entries.
     */
    public ArrayList<DoctorConsultEntity> mListConsult = new ArrayList<>();
    public String buttonText;


    public ExpertConsultDoctorListEntity() {
    }


    public ExpertConsultDoctorListEntity parseJson(JSONObject jsonObject) throws JSONException {
        this.doctorId = jsonObject.optString("doctorId");
        this.doctorName = jsonObject.optString("doctorName");
        this.isThird = jsonObject.optString("isThird");
        this.isPrescription = jsonObject.optString("isPrescription");
        this.aveReply = jsonObject.optString("aveReply");
        // Read as a string, not an array: the value is expected to be JSON array text and is
        // parsed below with new JSONArray.
        String featureDiseases = jsonObject.optString("featureDiseases");
        // doctorTechnicalTitle and doctorPosition are both read from the doctorPosition key, so
        // they hold the same text after parsing.
        this.doctorTechnicalTitle = jsonObject.optString("doctorPosition");
        this.departmentName = jsonObject.optString("departmentName");
        this.doctorPosition = jsonObject.optString("doctorPosition");
        this.receptionRate = jsonObject.optString("receptionRate");
        this.adeptDisease = jsonObject.optString("adeptDisease");
        this.departPraiseRate = jsonObject.optString("departPraiseRate");
        this.monthlyMealProdCode = jsonObject.optString("monthlyMealProdCode");
        // feature repeats adeptDisease, read from the same key.
        this.feature = jsonObject.optString("adeptDisease");
        this.isMonthlyMeal = jsonObject.optString("isMonthlyMeal");
        this.doctorDesc = jsonObject.optString("doctorDesc");
        // The photo comes from the doctorUrl key and the score from doctorScore.
        this.doctorPhoto = jsonObject.optString("doctorUrl");
        this.score = jsonObject.optString("doctorScore");
        this.consultOrderCount = jsonObject.optInt("consultOrderCount");
        this.totalOrderCount = jsonObject.optInt("totalOrderCount");
        this.hospitalName = jsonObject.optString("hospitalName");
        this.buttonText = jsonObject.optString("buttonText");
        JSONArray consultListArray = jsonObject.optJSONArray("consult");
        if (consultListArray != null) {
            for (int i = 0; i < consultListArray.length(); i++) {
                mListConsult.add(new DoctorConsultEntity().parseConsultInfo(consultListArray.optJSONObject(i)));
            }
        }
        if (StringUtils2.isNotEmpty(featureDiseases)) {
            // Malformed text makes the JSONArray constructor throw JSONException out of parseJson,
            // after every other field and the consult list are already filled.
            JSONArray array = new JSONArray(featureDiseases);
            for (int i = 0; i < array.length(); i++) {
                featureArray.add(new FeatureDiseases().parseJson(array.getJSONObject(i)));
            }
        }
        return this;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to its enclosing entity, which
     * is Serializable as well.
     */
    public class FeatureDiseases implements Serializable {
        public String diseaseName;
        public String voteCount;
        public String voteCountStr;
        public String diseaseId;

        public FeatureDiseases parseJson(JSONObject jsonObject) {
            JSONObject obj = jsonObject;
            this.diseaseName = obj.optString("diseaseName");
            this.voteCount = obj.optString("voteCount");
            this.voteCountStr = obj.optString("voteCountStr");
            this.diseaseId = obj.optString("diseaseId");
            return this;
        }
    }
}
