/*
 * Turns one patient health-data response into four display cards (BMI, blood pressure, steps,
 * blood sugar) held in a static list that the home screen's adapter can show. Each call clears the
 * list and builds every card. Numeric state codes become a label and a badge drawable, and empty
 * values become "--". The list is then ordered so that cards whose key value is present come
 * first, followed by the rest. Callers share the single static list, so its contents are replaced
 * on each build.
 */
package com.tellerel.ydjk.home;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.util.DateUtils2;
import com.tellerel.ydjk.base.util.StringUtils2;
import com.tellerel.ydjk.home.server.entity.HomeUserInfoHealthyEntity;
import com.tellerel.ydjk.home.server.response.GetPatientHealthDataResponse;

import java.util.ArrayList;

/**
 * 构建首页健康数据
 */
public class HomeHealthDataBuilder {
    /**
     * Shared result of the last buildHealthyItems call; any reference a caller keeps to it sees
     * the contents change on the next build.
     */
    public static ArrayList<HomeUserInfoHealthyEntity> healthyItems = new ArrayList<>();

    /**
     * response must be non-null because its fields are read directly; stepTarget is only used as
     * the text after the slash in the step card.
     */
    public static void buildHealthyItems(GetPatientHealthDataResponse response, String stepTarget) {
        healthyItems.clear();
        // Placeholder for any value slot whose source field is empty, so a card still renders with
        // its layout filled.
        String emptyText = "--";
        //bmi
        HomeUserInfoHealthyEntity healthyBmiEntity = new HomeUserInfoHealthyEntity();
        healthyBmiEntity.name = "BMI ";
        healthyBmiEntity.text0value = StringUtils2.isNotEmpty(response.bmi) ? response.bmi : emptyText;
        // Card dates show only month/day, e.g. "03/15".
        healthyBmiEntity.date = DateUtils2.formatDate(response.weightDate, "MM/dd");
        if (StringUtils2.isNotEmpty(response.weightState)) {
            // Starts at 0, which matches no case below, so an unparseable code such as "abc" ends
            // with state "" and stateBg left unset. The adapter then hides the badge because state
            // is empty.
            int bmiState = 0;
            try {
                bmiState = Integer.parseInt(response.weightState);
            } catch (Exception e) {
                e.printStackTrace();
                healthyBmiEntity.state = "";
            }
            // Codes 1 (underweight, green) and 2 (normal, blue) each have a label; 3 and 4 share
            // the red obese label. Any other code leaves state as it was.
            switch (bmiState) {
                case 1:
                    healthyBmiEntity.state = "偏瘦";
                    healthyBmiEntity.stateBg = R.drawable.home_userinfo_health_green;
                    break;
                case 2:
                    healthyBmiEntity.state = "正常";
                    healthyBmiEntity.stateBg = R.drawable.home_userinfo_health_blue;
                    break;
                case 3:
                case 4:
                    healthyBmiEntity.stateBg = R.drawable.home_userinfo_health_red;
                    healthyBmiEntity.state = "肥胖";
                    break;
            }
        }
        healthyBmiEntity.text1key = "身高";
        healthyBmiEntity.text1value = StringUtils2.isNotEmpty(response.height) ? response.height : emptyText;
        healthyBmiEntity.text1unit = "cm";
        healthyBmiEntity.text2key = "体重";
        healthyBmiEntity.text2value = StringUtils2.isNotEmpty(response.weight) ? response.weight : emptyText;
        healthyBmiEntity.text2unit = "kg";
        // type selects the layout variant in HomeUserInfoHealthyAdapter: 1 BMI, 2 blood pressure,
        // 3 steps, 4 blood sugar.
        healthyBmiEntity.type = 1;

        //血压
        HomeUserInfoHealthyEntity healthyBloodPressureEntity = new HomeUserInfoHealthyEntity();
        healthyBloodPressureEntity.name = "血压";
        healthyBloodPressureEntity.date = DateUtils2.formatDate(response.bloodPressureDate, "MM/dd");
        if (StringUtils2.isNotEmpty(response.bloodState)) {
            int pressureState = 0;
            try {
                pressureState = Integer.parseInt(response.bloodState);
            } catch (Exception e) {
                e.printStackTrace();
                healthyBloodPressureEntity.state = "";
            }
            // Code 3 (borderline) reuses the blue normal badge. Codes 5 and 6 both read
            // "moderately high", but 5 uses yellow and 6 uses red.
            switch (pressureState) {
                case 1:
                    healthyBloodPressureEntity.state = "偏低";
                    healthyBloodPressureEntity.stateBg = R.drawable.home_userinfo_health_green;
                    break;
                case 2:
                    healthyBloodPressureEntity.state = "正常";
                    healthyBloodPressureEntity.stateBg = R.drawable.home_userinfo_health_blue;
                    break;
                case 3:
                    healthyBloodPressureEntity.state = "临界血压";
                    healthyBloodPressureEntity.stateBg = R.drawable.home_userinfo_health_blue;
                    break;
                case 4:
                    healthyBloodPressureEntity.stateBg = R.drawable.home_userinfo_health_yellow;
                    healthyBloodPressureEntity.state = "轻度高";
                    break;
                case 6:
                    healthyBloodPressureEntity.stateBg = R.drawable.home_userinfo_health_red;
                    healthyBloodPressureEntity.state = "中度高";
                    break;
                case 5:
                    healthyBloodPressureEntity.stateBg = R.drawable.home_userinfo_health_yellow;
                    healthyBloodPressureEntity.state = "中度高";
                    break;
            }
        }
        healthyBloodPressureEntity.text1key = "高压";
        healthyBloodPressureEntity.text1value = StringUtils2.isNotEmpty(response.systolicPressure) ? response.systolicPressure : emptyText;
        healthyBloodPressureEntity.text1unit = "mmHg";
        healthyBloodPressureEntity.text2key = "低压";
        healthyBloodPressureEntity.text2value = StringUtils2.isNotEmpty(response.diastolicPressure) ? response.diastolicPressure : emptyText;
        healthyBloodPressureEntity.text2unit = "mmHg";
        healthyBloodPressureEntity.type = 2;

        //步数
        HomeUserInfoHealthyEntity healthyStepEntity = new HomeUserInfoHealthyEntity();
        healthyStepEntity.name = "步数";
        // Example: step "3000" with stepTarget "8000" gives "3000/8000"; an empty step gives
        // "--/8000".
        healthyStepEntity.text1value = (StringUtils2.isNotEmpty(response.step) ? response.step : emptyText) + "/" + stepTarget;
        healthyStepEntity.text1unit = "步";
        healthyStepEntity.type = 3;
        healthyStepEntity.date = DateUtils2.formatDate(response.stepDate, "MM/dd");
        // "1" labels the steps not completed and "2" completed; any other value leaves the label
        // null, which the adapter shows as an invisible label.
        if (response.stepStatus != null) {
            if (response.stepStatus.equals("1")) {
                healthyStepEntity.stepStateLable = "未完成";
            } else if (response.stepStatus.equals("2")) {
                healthyStepEntity.stepStateLable = "完成";
            }
        }

        //血糖
        HomeUserInfoHealthyEntity healthyBloodSugarEntity = new HomeUserInfoHealthyEntity();
        // The measure-time label is copied only when a sugar state exists, so a reading without a
        // state shows no time label.
        if (StringUtils2.isNotEmpty(response.sugarState)) {
            int sugarState = 0;
            try {
                sugarState = Integer.parseInt(response.sugarState);
            } catch (Exception e) {
                e.printStackTrace();
                healthyBloodSugarEntity.state = "";
            }
            switch (sugarState) {
                case 1:
                    healthyBloodSugarEntity.state = "偏低";
                    healthyBloodSugarEntity.stateBg = R.drawable.home_userinfo_health_green;
                    break;
                case 2:
                    healthyBloodSugarEntity.state = "正常";
                    healthyBloodSugarEntity.stateBg = R.drawable.home_userinfo_health_blue;
                    break;
                case 3:
                case 4:
                    healthyBloodSugarEntity.stateBg = R.drawable.home_userinfo_health_red;
                    healthyBloodSugarEntity.state = "偏高";
                    break;
            }
            healthyBloodSugarEntity.measureTimeLable = response.measureTimeLable;
        }
        healthyBloodSugarEntity.name = "血糖";
        healthyBloodSugarEntity.text1value = StringUtils2.isNotEmpty(response.bloodSugar) ? response.bloodSugar : emptyText;
        healthyBloodSugarEntity.text1unit = "mmol/L";
        healthyBloodSugarEntity.type = 4;
        healthyBloodSugarEntity.date = DateUtils2.formatDate(response.bloodSugarDate, "MM/dd");
        // First pass: adds, in fixed order, each card whose key field is present. Blood pressure
        // is gated on bloodState, not on the pressure values.
        if (StringUtils2.isNotEmpty(response.bmi))
            healthyItems.add(healthyBmiEntity);
        if (StringUtils2.isNotEmpty(response.bloodState))
            healthyItems.add(healthyBloodPressureEntity);
        if (StringUtils2.isNotEmpty(response.step))
            healthyItems.add(healthyStepEntity);
        if (StringUtils2.isNotEmpty(response.bloodSugar))
            healthyItems.add(healthyBloodSugarEntity);
        // Second pass appends the cards the first pass skipped, keeping their relative order.
        // Example: with only step and bloodSugar present the list becomes step, sugar, BMI, blood
        // pressure.
        if (!healthyItems.contains(healthyBmiEntity))
            healthyItems.add(healthyBmiEntity);
        if (!healthyItems.contains(healthyBloodPressureEntity))
            healthyItems.add(healthyBloodPressureEntity);
        if (!healthyItems.contains(healthyStepEntity))
            healthyItems.add(healthyStepEntity);
        if (!healthyItems.contains(healthyBloodSugarEntity))
            healthyItems.add(healthyBloodSugarEntity);
    }
}
