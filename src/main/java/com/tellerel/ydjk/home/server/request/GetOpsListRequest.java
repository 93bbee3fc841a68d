/*
 * Builds the request for operation slot content. The caller picks a slot code, either one of the
 * constants or any other string, and may add an index code. Before GetOpsListResponse parses the
 * reply, body adds a status filter that depends on login and, for some users, the phone province.
 * Because body reads the session and user info each time it runs, the same instance can produce
 * different JSON after login or logout.
 */
package com.tellerel.ydjk.home.server.request;

import android.text.TextUtils;

import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.base.config.AppConfig;
import com.tellerel.ydjk.base.util.StringUtils2;
import com.tellerel.ydjk.home.server.response.GetOpsListResponse;
import com.lorlerio.basesdk.base.user.UserInfo;
import com.lorlerio.basesdk.base.user.UserInfoManager;
import com.lorlerio.basesdk.base.user.UserSessionManager;

import net.garrobex.AbstractServerRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOpsListRequest extends AbstractServerRequest<GetOpsListResponse> {
    public static final String HOME_BANNER = "home_banner_3.0";
    public static final String APP_HOME_CONSULTATION = "home_consultationServices_3.0";
    public static final String APP_HOME_PACKAGE = "home_healthPackage";
    public static final String APP_HOME_DOCTOR = "home_famousDoctor_3.0";
    public static final String APP_HOME_EQUITY = "home_nav_3.0";
    public static final String APP_HOME_WATERFALLFLOW = "home_waterfallFlow_3.0";
    public static final String APP_OPS_OPEN ="app_ops_open_3.0";

    public static final String MEAL_ORDER ="my_meal_order_3.0";
    public static final String PACKAGE ="Package";
    public static final String SELL_PACKAGE ="SellPackage";
    public static final String SERVICE ="Service";
    public static final String VIDEO ="Video";
    public static final String HEALTH_DIAMOND_POSIT ="HealthDiamondPosit";
    public static final String HEALTHSERVICEDIAMONDPOSIT ="HealthserviceDiamondPosit";
    public static final String MEDIC_DIAMOND_POSIT ="MedicDiamondPosit";
    public static final String MYDIAMONDPOSIT ="MyDiamondPosit";
    public static final String YDJK_Company_Home ="b_home_dep";
    /**
     * Sent as the only element of the opsCodeIn array.
     */
    private String mOpsPointCode;
    /**
     * Null when the one-argument constructor is used, which keeps indexCode out of the body.
     */
    private String mIndexCode;

    public GetOpsListRequest(String opsPointCode) {
        mOpsPointCode = opsPointCode;
    }
    public GetOpsListRequest(String indexCode,String opsPointCode) {
        mOpsPointCode = opsPointCode;
        mIndexCode = indexCode;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("appId", AppConfig.APP_ID);
        json.put("source", "App");
        // An empty string is treated the same as null, so indexCode is sent only when it has
        // content.
        if (!TextUtils.isEmpty(mIndexCode)) {
            json.put("indexCode", mIndexCode);
        }
        JSONArray mineArray = new JSONArray();
        mineArray.put(mOpsPointCode);
        json.put("opsCodeIn", mineArray);

        JSONArray statusArray = new JSONArray();

        // Logged-in users whose userType equals "1" get statuses 1 and 3. Other logged-in users
        // get status 1 plus their phoneProvince, and guests get status 1 alone. For example, a
        // user with userType "2" produces statusList ["1"] and a phoneProvince key.
        if (UserSessionManager.getInstance().isLoggedIn()) {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            if (StringUtils2.isNotEmpty(userInfo.userType)  && "1".equals(userInfo.userType)) {
                statusArray.put("1");
                statusArray.put("3");
            } else {
                statusArray.put("1");
                json.put("phoneProvince", userInfo.phoneProvince);
            }
        } else {
            statusArray.put("1");
        }
        json.put("statusList",statusArray);
        return json.toString();
    }

    @Override
    protected String url() {
        return ApiPaths.opsListPath();
    }

    @Override
    protected GetOpsListResponse result(JSONObject jsonObject) throws Exception {
        return new GetOpsListResponse(jsonObject);
    }
}
