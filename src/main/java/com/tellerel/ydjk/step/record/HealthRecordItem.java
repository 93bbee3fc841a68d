package com.tellerel.ydjk.step.record;

/**
 * One health indicator reading: its type (1 systolic, 2 diastolic, 3 pulse, 5 weight, 10 steps,
 * 11 blood sugar, 13 height) and its value as entered.
 */
public class HealthRecordItem {
    public final int indicatorType;
    /**
     * Kept as text so the entered form, e.g. "5.6", is sent unchanged.
     */
    public final String value;

    public HealthRecordItem(int indicatorType, String value) {
        this.indicatorType = indicatorType;
        this.value = value;
    }
}
