/*
 * A serializable holder for a product detail, whose parse fills three string fields from JSON and
 * returns this; each field is set to an empty string, not null, when its key is missing.
 */
package com.tellerel.ydjk.home.server.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class NewDetailEntity implements Serializable {

    public String productName;
    public String goodsName;
    public String id;


    public NewDetailEntity parse(JSONObject jsonObject) {
        productName = jsonObject.optString("productName");
        goodsName = jsonObject.optString("goodsName");
        id = jsonObject.optString("id");
        return this;
    }

}
