package com.tellerel.ydjk.base.api;

import android.text.TextUtils;

import com.tellerel.ydjk.base.config.AppConfig;
import com.tellerel.ydjk.base.util.StringUtils2;

public class WebUrls {

    public static String drugOrderUrl() {
        return AppConfig.apiBaseUrl + "/my/drugorder/";
    }

    public static String bloodSugarRecordUrl() {
        // Routes here are joined to h5BaseUrl either as #/... or as /#/...; this one uses the
        // former, so no slash sits between the base and # unless h5BaseUrl itself ends with one.
        return AppConfig.h5BaseUrl + "#/health/bloodSugar/record";
    }

    public static String bloodSugarControlTargetUrl() {
        return AppConfig.h5BaseUrl + "#/health/bloodSugar/control-target";
    }

    public static String consultOrderDetailUrl() {
        return AppConfig.apiBaseUrl + "/consult/order-detail/";
    }

    public static String appendChannelParam(String url) {
        // Returns the input untouched when it is null, empty or already contains _channel_
        // anywhere, so applying it twice adds the parameter only once.
        if (TextUtils.isEmpty(url) || url.contains("_channel_")) {
            return url;
        }
        // Picks the separator by whether any ? exists: "/p?a=1" becomes "/p?a=1&_channel_=" plus
        // the code, while "/p" gets "?_channel_=". A ? inside a hash route counts too.
        if (url.contains("?")) {
            return url + "&_channel_=" + AppConfig.channelCode;
        }
        return url + "?_channel_=" + AppConfig.channelCode;
    }

    public static String appHealthLink() {
        return "app://health";
    }

    public static String appDeviceLink() {
        return "app://device";
    }

    /**
     * privacyPolicyUrl and privacyAgreementUrl build the same address, as do protocolPageUrl and
     * protocolAgreementUrl.
     */
    public static String privacyPolicyUrl() {
        return AppConfig.h5BaseUrl + "/#/agreement/privacy";
    }

    public static String protocolPageUrl() {
        return AppConfig.h5BaseUrl + "/#/agreement/protocol";
    }

    public static String privacyAgreementUrl() {
        return AppConfig.h5BaseUrl + "/#/agreement/privacy";
    }

    public static String protocolAgreementUrl() {
        return AppConfig.h5BaseUrl + "/#/agreement/protocol";
    }

    public static String healthNewsMenuUrl() {
        return "https://h5ydhy.wy.talriro.com/news/menu";
    }

    public static String historyDataUrl() {
        // The local constant is rebuilt on every call, so a change to AppConfig.h5BaseUrl shows up
        // in the next result.
        final String HISTORY_DATA_URL = AppConfig.h5BaseUrl + "#/health/historyData";
        return HISTORY_DATA_URL;
    }

    public static String typeCardUrl() {
        final String TYPE_CARD_URL = AppConfig.h5BaseUrl + "#/health/type-card";
        return TYPE_CARD_URL;
    }

    public static String familyDoctorUrl() {
        final String FAMILY_DOCTOR_URL = AppConfig.h5BaseUrl + "#/platform/familyDoctor";
        return FAMILY_DOCTOR_URL;
    }

    public static String familyDoctorDoctorListUrl() {
        final String FAMILY_DOCTOR_URL = AppConfig.h5BaseUrl + "#/platform/familyDoctor/doctorList";
        return FAMILY_DOCTOR_URL;
    }

    public static String familyDoctorProductUrl() {
        final String FAMILY_DOCTOR_URL = AppConfig.h5BaseUrl + "#/platform/familyDoctor/product";
        return FAMILY_DOCTOR_URL;
    }

    public static String medicationRemindersUrl() {
        return AppConfig.h5BaseUrl + "/#/medicationReminders";
    }

    public static String shukunConsultUrl() {
        // The entranceType and paramCode query values are fixed in the string rather than passed
        // in.
        final String SHUKUN_CONSULT_URL = AppConfig.h5BaseUrl + "#/entrance/external?entranceType=shukunAI&paramCode=shukun_consult_url";
        return SHUKUN_CONSULT_URL;
    }

    public static String indicatorTargetSetUrl() {
        return AppConfig.h5BaseUrl + "/#/health/indicator-target-set";
    }

    public static String transOrderUrl() {
        return AppConfig.h5BaseUrl + "#/trans/order";
    }

    public static String patientListUrl() {
        return AppConfig.h5BaseUrl + "#/user/patient/list";
    }

    public static String patientListQueryUrl() {
        // Ends with ? so query pairs appended by a caller follow directly; it also uses /#/ where
        // patientListUrl uses #/.
        return AppConfig.h5BaseUrl + "/#/user/patient/list?";
    }

    public static String qualificationUrl() {
        return AppConfig.h5BaseUrl + "#/system/qualification";
    }

    public static String consultListUrl() {
        return AppConfig.h5BaseUrl + "/#/consult/consultList";
    }

    public static String reportUrl() {
        return AppConfig.h5BaseUrl + "#/user/report";
    }

    public static String couponListUrl() {
        return AppConfig.h5BaseUrl + "#/coupon/list";
    }

    public static String serviceUrl() {
        // Returns AppConfig.serviceUrl as is, with no route added.
        return AppConfig.serviceUrl;
    }

    public static String addressListUrl() {
        return AppConfig.h5BaseUrl + "/#/addressList";
    }

    public static String healthGoldUrl() {
        return AppConfig.h5BaseUrl + "/#/healthGold/index";
    }

    public static String standardBookingUrl() {
        return AppConfig.apiBaseUrl + "/standard/booking";
    }

    public static String healthDataUploadUrl() {
        final String HEALTH_DATA_UPLOAD_URL = AppConfig.h5BaseUrl + "#/health-data/upload";
        return HEALTH_DATA_UPLOAD_URL;
    }

    public static String autoRenewalAgreementUrl() {
        // The title query value is placed as raw non-ASCII text, without percent-encoding.
        final String URL = AppConfig.h5BaseUrl + "/#/agreement/index/automaticRenewalAgreement?title=自动续费协议";
        return URL;
    }

    public static String agreementUrl() {
        final String URL = AppConfig.h5BaseUrl + "/#/agreement";
        return URL;
    }

    public static String exchangeUrl() {
        final String URL = AppConfig.h5BaseUrl + "/#/exchange";
        return URL;
    }

    public static String sportsIndicatorDetailUrl() {
        // Ends in a slash so an appended value becomes the last route segment.
        final String URL = AppConfig.h5BaseUrl + "/#/health/sports/indicator-detail/";
        return URL;
    }

    public static String consultAskUrl() {
        // From here on several methods return fixed absolute addresses that ignore AppConfig and
        // stay the same across configurations.
        return "https://mpydcy.wy.talriro.com/ums/consult/ask/saas";
    }

    public static String doctorBridgeListUrl() {
        return "https://doctorbridge.talriro.com/app/list?mode=pure";
    }

    public static String hotlineUrl() {
        // A tel: link rather than a web page.
        return "tel://021-55550100";
    }

    public static String outpatientOrderListUrl() {
        return "https://clinic.example/dev/#/netWorkOutPatient/pages/orderList/index";
    }

    public static String memberCenterUrl(String mealCode, String indexCode) {
        // mealCode is included on both branches, so null gives mealCode=null; indexCode is added
        // only when it passes StringUtils2.isNotEmpty. E.g. ("M1", "I2") ends with
        // &mealCode=M1&indexCode=I2, otherwise the URL stops after mealCode=M1. Neither value is
        // URL-encoded.
        if (StringUtils2.isNotEmpty(indexCode)) {
            return AppConfig.h5BaseUrl + "/#/memberCenter?sponsor=app-yd&mealCode=" + mealCode + "&indexCode=" + indexCode;
        }
        return AppConfig.h5BaseUrl + "/#/memberCenter?sponsor=app-yd&mealCode=" + mealCode;
    }

    public static String ownExpenseOrderListUrl() {
        return AppConfig.h5BaseUrl + "/#/ownExpense/orderList";
    }

    public static String prescriptionListUrl() {
        return AppConfig.h5BaseUrl + "/#/prescription/list";
    }

}
