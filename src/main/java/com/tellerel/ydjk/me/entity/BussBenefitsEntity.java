/*
 * Holds one benefits package read from a JSON object, together with its benefit items. The items
 * are kept as groups: each inner JSON array in benefitsDetails becomes one list of
 * BussBenefitsDetailEntity. Scalar fields are copied with org.json opt getters, so missing keys
 * give defaults instead of errors. The no-arg constructor leaves every field at its Java default
 * for callers that fill it in themselves.
 */
package com.tellerel.ydjk.me.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BussBenefitsEntity implements Serializable {
    public String id;
    public String mealName;
    public String mealDesc;
    /**
     * Boxed Long: the JSON constructor always sets a value (0 when the key is missing), but the
     * no-arg constructor leaves it null.
     */
    public Long contractStartTime;
    public Long contractEndTime;
    public int status;
    public String prodCode;
    public String sourceCode;
    public String merchantCode;
    public String baseAddressRef;
    public String phoneNo;
    public String salePrice;
    public String backgroudUrlH5;
    /**
     * Outer list holds groups and inner lists hold items. It starts empty, so code that reads it
     * never has to handle a null list.
     */
    public List<List<BussBenefitsDetailEntity>> benefitsDetailEntities = new ArrayList<>();

    /**
     * Leaves every field null or 0 except benefitsDetailEntities, which is the empty list.
     */
    public BussBenefitsEntity() {
    }

    @Override
    public String toString() {
        return "BussBenefitsEntity{" +
                "id='" + id + '\'' +
                ", mealName='" + mealName + '\'' +
                ", mealDesc='" + mealDesc + '\'' +
                ", contractStartTime=" + contractStartTime +
                ", contractEndTime='" + contractEndTime + '\'' +
                ", status=" + status +
                ", prodCode='" + prodCode + '\'' +
                ", sourceCode='" + sourceCode + '\'' +
                ", merchantCode='" + merchantCode + '\'' +
                ", baseAddressRef='" + baseAddressRef + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", salePrice='" + salePrice + '\'' +
                ", goodsUrl='" + backgroudUrlH5 + '\'' +
                ", benefitsDetailEntities=" + benefitsDetailEntities +
                '}';
    }

    public BussBenefitsEntity(JSONObject object) {
        this.id = object.optString("id");
        this.mealName = object.optString("mealName");
        this.mealDesc = object.optString("mealDesc");
        this.contractStartTime = object.optLong("contractStartTime");
        this.contractEndTime = object.optLong("contractEndTime");
        this.status = object.optInt("status");
        this.prodCode = object.optString("prodCode");
        this.sourceCode = object.optString("sourceCode");
        this.merchantCode = object.optString("merchantCode");
        this.baseAddressRef = object.optString("baseAddressRef");
        this.phoneNo = object.optString("phoneNo");
        this.salePrice = object.optString("salePrice");
        this.backgroudUrlH5 = object.optString("backgroudUrlH5");
        try {
            // Expects benefitsDetails to be an array of arrays. A missing key, a non-array value
            // or an empty array adds no groups.
            JSONArray array = object.optJSONArray("benefitsDetails");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONArray objectArray = array.optJSONArray(i);
                    // Empty or non-array elements are skipped, so group positions can shift. For
                    // example, [[a,b],[],"x",[c]] yields [[a,b],[c]], and [c] ends up at index 1.
                    if (objectArray != null && objectArray.length() > 0) {
                        List<BussBenefitsDetailEntity> list = new ArrayList<>();
                        for (int j = 0; j < objectArray.length(); j++) {
                            JSONObject object1 = objectArray.optJSONObject(j);
                            // Non-object items are dropped. A group whose items are all
                            // non-objects is still added as an empty list, because the length
                            // check above looks at the raw array.
                            if (object1 != null) {
                                BussBenefitsDetailEntity detailEntity = new BussBenefitsDetailEntity(object1);
                                list.add(detailEntity);
                            }
                        }
                        benefitsDetailEntities.add(list);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed. The scalar fields and the groups added
            // before the failure stay in place, and the constructor still returns normally.
            e.printStackTrace();
        }
    }
}
