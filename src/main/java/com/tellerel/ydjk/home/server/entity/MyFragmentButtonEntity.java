/*
 * Maps one button entry of a JSON payload onto public fields through parse, which fills them in
 * place and returns the same instance so the call can be chained after construction.
 */
package com.tellerel.ydjk.home.server.entity;

import org.json.JSONObject;

public class MyFragmentButtonEntity {
   public String opsName;
   public String imgUrl;
   public String url;
   public int sortno;
   public String bannerUrl;
   public String prodCode;
   public String merchantCode;

   public MyFragmentButtonEntity parse(JSONObject jsonObject) throws Exception {
      opsName = jsonObject.optString("opsName");
      imgUrl = jsonObject.optString("imgUrl");
      url = jsonObject.optString("url");
      sortno = jsonObject.optInt("sortno");
      bannerUrl = jsonObject.optString("bannerUrl");
      prodCode = jsonObject.optString("prodCode");
      // merchantCode alone comes from a nested object and stays null when productMealVo is absent
      // or not an object, while the other fields get empty strings or 0.
      JSONObject productMealVo = jsonObject.optJSONObject("productMealVo");
      if (productMealVo != null) {
         merchantCode = productMealVo.optString("merchantCode");
      }
      return this;
   }
}
