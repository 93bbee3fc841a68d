/*
 * Supplies the relative request paths for the backend API as static methods, each returning a
 * fixed string that starts with a top-level segment (/app, /health or /message), then a resource
 * segment and a version segment such as v1.0.0. The strings carry no scheme or host, so a caller
 * has to prefix a base address before use. Only transOrderDetailPath and motionTrajectoryPath take
 * an argument, which they append as the final segment; a few other paths end in a slash instead.
 * The class holds no state, so its methods can be called in any order and from any thread.
 */
package com.tellerel.ydjk.base.api;

public class ApiPaths {

    public static String sysParamDetailPath() {
        return "/app/sys_param/v1.0.0/get_detail";
    }

    public static String accountPath() {
        return "/app/account/v1.0.1/getAccount";
    }

    public static String consultOrderPagePath() {
        // consultOrderPagePath and extConsultOrderPagePath differ only in the resource segment,
        // order_consult against order_ext_consult; both end in page on v1.0.0.
        return "/app/order_consult/v1.0.0/page";
    }

    public static String extConsultOrderPagePath() {
        return  "/app/order_ext_consult/v1.0.0/page";
    }

    public static String familyDoctorSignInfoPath() {
        return "/app/dataconfig_platform_family_doctor/v1.0.0/sign_info";
    }

    public static String addMedicationReminderPath() {
        // All medication reminder paths, along with sportsDataPath, start with /health rather than
        // /app; add, delete, update, page, detail and medicine unit all share the
        // user_medication_reminders v1.0.0 resource.
        return "/health/user_medication_reminders/v1.0.0/addMedicationReminder";
    }

    public static String checkBenefitsMealOrderPath() {
        return "/app/order_benefits/v1.0.0/check_benefits_meal_order";
    }

    public static String addressByPositionPath() {
        return "/app/user/v1.0.0/get_address_by_position";
    }

    public static String deletePatientPath() {
        // The patient add, update, del, sync and list calls all sit on user_patient v1.0.1;
        // patientListV2Path is the only patient path on v1.0.2.
        return "/app/user_patient/v1.0.1/del";
    }

    public static String updatePatientPath() {
        return "/app/user_patient/v1.0.1/update";
    }

    public static String deleteMedicationReminderPath() {
        return "/health/user_medication_reminders/v1.0.0/delMedicationReminder";
    }

    public static String addPatientPath() {
        return "/app/user_patient/v1.0.1/add";
    }

    public static String patientHealthDataPath() {
        return "/app/health_indicator/v1.0.0/get_patient_health_data";
    }

    public static String allReadPath() {
        // Same allRead action as allReadV2Path, but on v1.0.0 and without the trailing slash that
        // the v1.0.1 form carries.
        return "/message/private_message/v1.0.0/allRead";
    }

    public static String allReadV2Path() {
        // Ends in a slash, so any value a caller appends lands as its own segment after allRead.
        return "/message/private_message/v1.0.1/allRead/";
    }

    public static String unifiedOrderPath() {
        return "/app/trans_order/v1.0.0/unifiedOrder";
    }

    public static String benefitsMealPath() {
        return "/app/order_benefitsmeal/v1.0.0/get_benefits_meal";
    }

    public static String benefitAuthPath() {
        return "/app/portal_benefits/v1.0.0/enterprise/benefit_auth";
    }

    public static String historyHealthDataPath() {
        return "/app/health_indicator/v1.0.0/history_health_data";
    }

    public static String mealAuthPath() {
        return "/app/order_benefits/v1.0.0/meal_auth";
    }

    public static String runPagePath() {
        return "/app/user_run/v1.0.0/page";
    }

    public static String medicationReminderPagePath() {
        return "/health/user_medication_reminders/v1.0.0/page";
    }

    public static String phoneLoginPath() {
        return "/app/user/v1.0.1/phoneno_login";
    }

    public static String opsListPath() {
        // The only path in this class on a v4 version segment; every other one is v1.0.0, v1.0.1
        // or v1.0.2.
        return "/app/ops/v4.0.0/list";
    }

    public static String patientSyncPath() {
        return "/app/user_patient/v1.0.1/sync";
    }

    public static String unifiedExpertOrderPath() {
        return "/app/trans_order/v1.0.0/unifiedOrderExpert";
    }

    public static String expertOrderRelPath() {
        // expertOrderRelPath and expertConsultPath use v1.0.2, while every other expert_consult
        // path in this class uses v1.0.1.
        return "/app/expert_consult/v1.0.2/expert_consult_orderRel";
    }

    public static String expertConsultPath() {
        return "/app/expert_consult/v1.0.2/expert_consult";
    }

    public static String merchantProductPath() {
        return "/app/merchant_product/v1.0.0/get_merchant_product";
    }

    public static String productMealPath() {
        return "/app/product_productmeal/v1.0.0/get_product_meal";
    }

    public static String medicationReminderDetailPath() {
        // Ends in a slash so an appended identifier forms the last segment, e.g. appending 42
        // gives /health/user_medication_reminders/v1.0.0/detail/42.
        return "/health/user_medication_reminders/v1.0.0/detail/";
    }

    public static String updateMedicationReminderPath() {
        return "/health/user_medication_reminders/v1.0.0/updateMedicationReminder";
    }

    public static String privateMessagePagePath() {
        return "/message/private_message/v1.0.0/page";
    }

    public static String privateMessageSysListPath() {
        return "/message/private_message/v1.0.0/sys_list";
    }

    public static String privateMessageConsultPath() {
        return "/message/private_message/v1.0.0/privateMessageConsult";
    }

    public static String privateMessageInfoPath() {
        // Same trailing-slash form as medicationReminderDetailPath: appending 7 yields
        // /message/private_message/v1.0.0/info/7.
        return "/message/private_message/v1.0.0/info/";
    }

    public static String userHealthDataPath() {
        return "/app/health_indicator/v1.0.0/get_user_health_data";
    }

    public static String addHealthDataPath() {
        return "/app/health_indicator/v1.0.0/add_health_data";
    }

    public static String isOrderMealPath() {
        return "/app/order_benefits/v1.0.1/is_order_meal";
    }

    public static String patientListPath() {
        return "/app/user_patient/v1.0.1/list";
    }

    /**
     * Appends orderSn straight after detail/ with no encoding or check: "SN100" gives
     * /app/trans_order/v1.0.0/detail/SN100, an empty string leaves the path ending in a slash, and
     * null becomes the literal text null.
     */
    public static String transOrderDetailPath(String orderSn) {
        return "/app/trans_order/v1.0.0/detail/"+orderSn;
    }

    public static String timeScopeHealthDataPath() {
        return "/app/health_indicator/v1.0.0/time_scope_health_data";
    }

    public static String yfOnlineTargetUrlPath() {
        return "/app/order_coupon/v1.0.0/yf_online_target_url";
    }

    public static String mealBenefitsTargetUrlPath() {
        // Returns exactly the same string as benefitsTargetUrlPath, so both methods reach one
        // endpoint.
        return "/app/order_benefitsmeal/v1.0.0/get_benefits_target_url";
    }

    public static String cancelUserPath() {
        return "/app/user/v1.0.0/cancel";
    }

    public static String getUserPath() {
        // getUser is on v1.0.1, while cancel, update_user, health_module_list and health_target
        // under the same /app/user resource use v1.0.0.
        return "/app/user/v1.0.1/getUser";
    }

    public static String addPatientDevicePath() {
        return "/app/patient_device/v1.0.0/add";
    }

    public static String patientDevicePath() {
        return "/app/patient_device/v1.0.1/get_patient_device";
    }

    public static String healthReportPath() {
        return "/app/health/v1.0.0/health_report";
    }

    public static String unfinishedRunsCheckPath() {
        return "/app/user_run/v1.0.0/checkForUnfinishedRuns";
    }

    public static String isEnterpriseUserPath() {
        return "/app/user_enterprise/v1.0.1/is_enterprise_user";
    }

    public static String enterpriseUserListPath() {
        return "/app/user_enterprise/v1.0.1/user_enterprise_list";
    }

    public static String healthRiskDetailPath() {
        return "/app/health_risk_forecast/v1.0.0/detail";
    }

    public static String sportsDataPath() {
        return "/health/healthy_windmill/v1.0.0/sports_data";
    }

    public static String startRunPath() {
        // Start, end, page, statistics, unfinished-run check and both trajectory paths all share
        // the user_run v1.0.0 resource.
        return "/app/user_run/v1.0.0/start";
    }

    public static String endRunPath() {
        return "/app/user_run/v1.0.0/end";
    }

    public static String motionTrajectoryReportingPath() {
        return "/app/user_run/v1.0.0/motionTrajectoryReporting";
    }

    public static String motionTrajectoryPath(String runId) {
        // Same concatenation rule as transOrderDetailPath: runId "r9" gives
        // /app/user_run/v1.0.0/obtainMotionTrajectory/r9, and null becomes the text null.
        return "/app/user_run/v1.0.0/obtainMotionTrajectory/" + runId;
    }

    public static String runStatisticsPath() {
        return "/app/user_run/v1.0.0/statistics";
    }

    public static String serviceElementBenefitsPath() {
        return "/app/portal_benefits/v1.0.0/service_element_benefits";
    }

    public static String benefitsExpertDetailPath() {
        return "/app/order_benefitsmeal/v1.0.0/benefits_expert_detail";
    }

    public static String healthModuleListPath() {
        return "/app/user/v1.0.0/health_module_list";
    }

    public static String healthTargetPath() {
        return "/app/user/v1.0.0/health_target";
    }

    public static String medicineUnitPath() {
        return "/health/user_medication_reminders/v1.0.0/get_medicine_unit";
    }

    public static String expertCityListPath() {
        return "/app/expert_consult/v1.0.1/expert_consult_city_list";
    }

    public static String expertBenefitsInfoPath() {
        return "/app/expert_consult/v1.0.1/expert_consult_benefits_info";
    }

    public static String receiveCarNoPath() {
        return "/app/order_benefits/v1.0.0/receive_carno";
    }

    public static String receiveBenefitsPath() {
        return "/app/order_benefits//v1.0.0/receive_benefits";
    }

    public static String orderCouponNumPath() {
        return "/app/order_coupon/v1.0.0/get_order_coupon_num";
    }

    public static String patientListV2Path() {
        return "/app/user_patient/v1.0.2/list";
    }

    public static String smartHardwareCategoryPath() {
        return "/app/product_category/v1.0.0/get_smart_hardware_category";
    }

    public static String benefitsPreInfoPath() {
        return "/app/order_benefits/v1.0.0/benefits_pre_info";
    }

    public static String productDeviceDetailPath() {
        return "/app/product_device/v1.0.0/details_id";
    }

    public static String expertDoctorCommentPath() {
        return "/app/expert_consult/v1.0.1/expert_consult_doctor_comment";
    }

    public static String expertDepartmentListPath() {
        return "/app/expert_consult/v1.0.1/expert_consult_depm_list";
    }

    public static String expertDepartmentDetailPath() {
        return "/app/expert_consult/v1.0.1/expert_consult_depm_detail";
    }

    public static String expertHotCityPath() {
        return "/app/expert_consult/v1.0.1/expert_consult_hot_city";
    }

    public static String expertOpenStatusPath() {
        return "/app/expert_consult/v1.0.1/expert_consult_open_status";
    }

    public static String enterpriseBusiBenefitsPath() {
        // Differs from busiBenefitsPath in both the extra enterprise segment and the version,
        // v1.0.1 against v1.0.2.
        return "/app/order_benefits/v1.0.1/enterprise/get_busi_benefits";
    }

    public static String updateUserPath() {
        return "/app/user/v1.0.0/update_user";
    }

    public static String benefitsTargetUrlPath() {
        return "/app/order_benefitsmeal/v1.0.0/get_benefits_target_url";
    }

    public static String userProtocolAuthPath() {
        return "/app/user/v1.0.0/userProtocolAuth";
    }

    public static String updatePrivacyAuthPath() {
        return "/app/user/v1.0.0/updatePrivacyAuth";
    }

    public static String zkTokenPath() {
        return "/app/order_benefitsmeal/v1.0.0/zk_token";
    }

    public static String enterpriseLoginPath() {
        return "/app/user_enterprise/v1.0.1/login_enterprise";
    }

    public static String addBenefitPath() {
        return "/app/auth/v1.0.0/benefit/add";
    }

    public static String userReportListPath() {
        return "/app/user_report/v1.0.0/list";
    }

    public static String patientHealthArchivesPath() {
        return "/app/health_indicator/v1.0.0/get_patient_health_archives";
    }

    public static String favoriteDoctorListPath() {
        return "/app/favorite_doctor/v1.0.0/list";
    }

    public static String noBuyProductMealPath() {
        return "/app/product_productmeal/v1.0.0/no_buy_product_meal";
    }

    public static String productMealDetailPath() {
        return "/app/product_productmeal/v1.0.0/product_meal_detail";
    }

    public static String expertProvinceListPath() {
        return "/app/expert_consult/v1.0.1/expert_consult_province_list";
    }

    public static String busiBenefitsPath() {
        return "/app/order_benefits/v1.0.2/get_busi_benefits";
    }

    // Called by the message and enterprise requests but not declared in the first commit; the paths
    // follow the pattern above and are the ones the stand-in server answers.
    public static String appInfoPath() {
        // appInfoPath and appSourcePath share the app_info v1.0.0 prefix and differ only in the
        // final segment.
        return "/app/app_info/v1.0.0/get_app_id";
    }

    public static String appSourcePath() {
        return "/app/app_info/v1.0.0/get_source";
    }

    public static String expertDoctorInfoPath() {
        return "/app/expert_doctor/v1.0.0/get_info";
    }

    public static String messageTypeListPath() {
        // These /app/message paths, through messageUrlPath, form a tree separate from the
        // /message/private_message paths earlier in the class.
        return "/app/message/v1.0.0/type_list";
    }

    public static String messageListPath() {
        // Resolves to the unread_list endpoint.
        return "/app/message/v1.0.0/unread_list";
    }

    public static String markMessageReadPath() {
        return "/app/message/v1.0.0/mark_read";
    }

    public static String messageUrlPath() {
        // Trailing slash: GetMessageUrlRequest appends the message id.
        return "/app/message/v1.0.0/get_url/";
    }
}
