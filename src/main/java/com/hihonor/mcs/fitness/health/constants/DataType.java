/*
 * Defines the integer codes for health data kinds and sorts each code into a storage category.
 * getSampleType maps a code to TYPE_SAMPLE_DATA, TYPE_SAMPLE_RECORD or DATA_TYPE_INVALID, and
 * getDetailDataType lists the sample codes that go with a sport record code. DataTypeDef lets lint
 * flag int arguments outside the listed codes, but nothing checks them at run time. Both methods
 * are static and keep no state, so they can be called in any order.
 */
package com.hihonor.mcs.fitness.health.constants;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataType {
    /**
     * Returned by getSampleType for any code it does not recognise, so callers test for -1 rather
     * than catching an exception.
     */
    public static final int DATA_TYPE_INVALID = -1;

    /**
     * The two category results of getSampleType; no kind code below takes the value 1 or 2, so a
     * category cannot be mistaken for a kind.
     */
    public static final int TYPE_SAMPLE_DATA = 1;
    public static final int TYPE_SAMPLE_RECORD = 2;
    /**
     * Offset for the extension codes further down, giving 10001 to 10003, above every other code
     * here, the largest of which is 557.
     */
    public static final int TYPE_KIT_BASE = 10000;

    public static final int SAMPLE_HEART_RATE = 4;
    public static final int SAMPLE_STRESS = 5;
    public static final int SAMPLE_STEPS = 6;
    public static final int SAMPLE_DISTANCE = 7;
    public static final int SAMPLE_ALTITUDE = 8;
    public static final int SAMPLE_CALORIES = 9;
    public static final int SAMPLE_MAX_VO2 = 10;
    public static final int SAMPLE_STRENGTH = 11;
    public static final int SAMPLE_BLOOD_SUGAR = 14;
    public static final int SAMPLE_BLOOD_PRESSURE = 15;
    public static final int SAMPLE_BLOOD_OXYGEN = 16;
    public static final int SAMPLE_BODY_TEMPERATURE = 17;
    public static final int SAMPLE_LOCATION = 13;
    
    /**
     * RECORD_SLEEP is 3, below the sample codes, yet getSampleType classes it as a record; the
     * switch decides the category, not the numeric range.
     */
    public static final int RECORD_SLEEP = 3;
    public static final int RECORD_MENSTRUAL_CYCLE_INFO = 18;
    public static final int RECORD_HEART_HEALTH = 19;

    public static final int SAMPLE_HEART_RATE_REALTIME = 21;
    public static final int SAMPLE_HEART_RATE_AND_STEP = 23;
    public static final int SAMPLE_STEPS_REALTIME = 26;
    
    public static final int SAMPLE_HEART_RATE_STATISTIC = 202;
    public static final int SAMPLE_STRESS_STATISTIC = 203;
    public static final int SAMPLE_STEPS_STATISTIC = 204;
    public static final int SAMPLE_DISTANCE_STATISTIC = 205;
    public static final int SAMPLE_ALTITUDE_STATISTIC = 206;
    public static final int SAMPLE_CALORIES_STATISTIC = 207;
    public static final int SAMPLE_STRENGTH_STATISTIC = 208;
    public static final int SAMPLE_BLOOD_PRESSURE_STATISTIC = 209;
    public static final int SAMPLE_BLOOD_OXYGEN_STATISTIC = 210;
    public static final int SAMPLE_BODY_TEMPERATURE_STATISTIC = 211;

    public static final int SAMPLE_STEP_RATE = 501;
    public static final int SAMPLE_SPEED = 502;
    public static final int SAMPLE_JUMP_ROPE_SPEED = 503;

    public static final int SAMPLE_ELEVATION = 504;

    public static final int RECORD_SPORT_RECORD = 402;
   
    public static final int RECORD_RUNNING_OUTDOOR = 551;
    public static final int RECORD_RUNNING_INDOOR = 552;
    public static final int RECORD_WALKING = 553;
    public static final int RECORD_RIDING = 554;
    public static final int RECORD_JUMP_ROPE = 557;

    /**
     * 扩展数据类型
     */
    public static final int SAMPLE_NIGHT_SLEEP   = TYPE_KIT_BASE + 1;   // 夜晚睡眠
    public static final int SAMPLE_NAP_SLEEP     = TYPE_KIT_BASE + 2;   // 午间小睡
    public static final int SAMPLE_PACE_INFO     = TYPE_KIT_BASE + 3;   // 配速

    /**
     * SOURCE retention keeps this annotation out of the class file, so it only lets lint warn when
     * an int not in this list is passed where DataTypeDef is required.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            SAMPLE_HEART_RATE, 
            SAMPLE_STRESS, 
            SAMPLE_STEPS, 
            SAMPLE_DISTANCE,
            SAMPLE_ALTITUDE,
            SAMPLE_BLOOD_SUGAR,
            SAMPLE_BLOOD_PRESSURE,
            SAMPLE_BLOOD_OXYGEN,
            SAMPLE_BODY_TEMPERATURE,
            SAMPLE_CALORIES,
            SAMPLE_MAX_VO2,
            SAMPLE_STRENGTH,
            SAMPLE_LOCATION,
            SAMPLE_STEP_RATE,
            SAMPLE_SPEED,
            SAMPLE_HEART_RATE_STATISTIC,
            SAMPLE_STRESS_STATISTIC,
            SAMPLE_STEPS_STATISTIC,
            SAMPLE_DISTANCE_STATISTIC,
            SAMPLE_ALTITUDE_STATISTIC,
            SAMPLE_CALORIES_STATISTIC,
            SAMPLE_STRENGTH_STATISTIC,
            SAMPLE_BLOOD_PRESSURE_STATISTIC,
            SAMPLE_BLOOD_OXYGEN_STATISTIC,
            SAMPLE_BODY_TEMPERATURE_STATISTIC,
            SAMPLE_NIGHT_SLEEP,
            SAMPLE_NAP_SLEEP,
            SAMPLE_PACE_INFO,
            SAMPLE_HEART_RATE_REALTIME,
            SAMPLE_STEPS_REALTIME,
            SAMPLE_HEART_RATE_AND_STEP,
            RECORD_SLEEP,
            RECORD_HEART_HEALTH,
            RECORD_MENSTRUAL_CYCLE_INFO,
            RECORD_SPORT_RECORD,
            RECORD_RUNNING_OUTDOOR,
            RECORD_RUNNING_INDOOR,
            RECORD_WALKING,
            RECORD_RIDING,
            RECORD_JUMP_ROPE,
    })
    public @interface DataTypeDef {
    }

    /**
     * Chooses the category through a fall-through switch: every sample, statistic, real-time,
     * extension and sport-detail code returns TYPE_SAMPLE_DATA, and every record code returns
     * TYPE_SAMPLE_RECORD. For example 204 gives 1, 551 gives 2 and 0 gives -1. A new code must be
     * added to a case here or it reads as invalid.
     */
    public static int getSampleType(int type) {
        switch (type) {
            case SAMPLE_HEART_RATE:
            case SAMPLE_STRESS:
            case SAMPLE_STEPS:
            case SAMPLE_DISTANCE:
            case SAMPLE_ALTITUDE:
            case SAMPLE_CALORIES:
            case SAMPLE_MAX_VO2:
            case SAMPLE_STRENGTH:
            case SAMPLE_BLOOD_SUGAR:
            case SAMPLE_BLOOD_PRESSURE:
            case SAMPLE_BLOOD_OXYGEN:
            case SAMPLE_BODY_TEMPERATURE:
            case SAMPLE_LOCATION:
                return TYPE_SAMPLE_DATA;
            case SAMPLE_NIGHT_SLEEP:
            case SAMPLE_NAP_SLEEP:
            case SAMPLE_PACE_INFO:
            case SAMPLE_HEART_RATE_REALTIME:
            case SAMPLE_HEART_RATE_AND_STEP:
            case SAMPLE_STEPS_REALTIME:
                return TYPE_SAMPLE_DATA;
            case SAMPLE_HEART_RATE_STATISTIC:
            case SAMPLE_STRESS_STATISTIC:
            case SAMPLE_STEPS_STATISTIC:
            case SAMPLE_DISTANCE_STATISTIC:
            case SAMPLE_ALTITUDE_STATISTIC:
            case SAMPLE_CALORIES_STATISTIC:
            case SAMPLE_STRENGTH_STATISTIC:
            case SAMPLE_BLOOD_PRESSURE_STATISTIC:
            case SAMPLE_BLOOD_OXYGEN_STATISTIC:
            case SAMPLE_BODY_TEMPERATURE_STATISTIC:
                return TYPE_SAMPLE_DATA;
            case RECORD_SLEEP:
            case RECORD_HEART_HEALTH:
            case RECORD_MENSTRUAL_CYCLE_INFO:
            case RECORD_SPORT_RECORD:
            case RECORD_RUNNING_OUTDOOR:
            case RECORD_RUNNING_INDOOR:
            case RECORD_WALKING:
            case RECORD_RIDING:
            case RECORD_JUMP_ROPE:
                return TYPE_SAMPLE_RECORD;
            case SAMPLE_STEP_RATE:
            case SAMPLE_SPEED:
            case SAMPLE_JUMP_ROPE_SPEED:
            case SAMPLE_ELEVATION:
                return TYPE_SAMPLE_DATA;
            default:
                return DATA_TYPE_INVALID;
        }
    }

    /**
     * Returns the sample codes whose detail belongs to a sport record code, as a new mutable list
     * each call, so callers may change it without affecting later calls. Any other code, including
     * RECORD_SPORT_RECORD and RECORD_SLEEP, yields an empty list, never null.
     */
    public static List<Integer> getDetailDataType(int type) {
        List<Integer> list = new ArrayList<>();
        switch (type) {
            case RECORD_RUNNING_OUTDOOR:
            case RECORD_WALKING:
                // Outdoor running and walking share the same five codes: heart rate, step rate,
                // speed, location and elevation.
                list = new ArrayList<>(Arrays.asList(SAMPLE_HEART_RATE, SAMPLE_STEP_RATE, SAMPLE_SPEED, SAMPLE_LOCATION, SAMPLE_ELEVATION));
                break;
            case RECORD_RUNNING_INDOOR:
                // Indoor running lists only heart rate, step rate and speed, leaving out location
                // and elevation.
                list = new ArrayList<>(Arrays.asList(SAMPLE_HEART_RATE, SAMPLE_STEP_RATE, SAMPLE_SPEED));
                break;
            case RECORD_RIDING:
                // Riding drops step rate but keeps location and elevation.
                list = new ArrayList<>(Arrays.asList(SAMPLE_HEART_RATE, SAMPLE_SPEED, SAMPLE_LOCATION, SAMPLE_ELEVATION));
                break;
            case RECORD_JUMP_ROPE:
                // Jump rope falls into default, which only breaks, so this list of heart rate and
                // rope speed is what is returned.
                list =  new ArrayList<>(Arrays.asList(SAMPLE_HEART_RATE, SAMPLE_JUMP_ROPE_SPEED));
            default:
                break;
        }

        return list;
    }

}
