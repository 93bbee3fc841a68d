/*
 * Holds one medicine as text for the reminder request bodies. Each body copies its four public
 * fields into one "medicineList" entry.
 */
package com.tellerel.ydjk.medication.server.response;

public class MedicineListEntity {

    public String medicineName;
    public String medicineNum;
    public String medicineUnit;
    public String sortNo;

    public MedicineListEntity(String medicineName, String medicineNum, String medicineUnit, String sortNo) {
        this.medicineName = medicineName;
        this.medicineNum = medicineNum;
        this.medicineUnit = medicineUnit;
        this.sortNo = sortNo;
    }
}
