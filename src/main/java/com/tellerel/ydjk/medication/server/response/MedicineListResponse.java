/*
 * Holds one reminder from a page of the reminder list. GetUserMedicationList creates one per
 * element of "resultData" by passing the element's JSON text to Gson. Gson sets the private fields
 * by matching JSON keys to field names, so renaming a field changes which key it reads. The
 * accessors only read and write fields.
 */
package com.tellerel.ydjk.medication.server.response;

import java.util.List;

/**
 * Its fields match GetMedicationDetailEntity field for field, so list and detail replies map the
 * same way. Edits to one class must be repeated in the other to keep them in step.
 */
public class MedicineListResponse {

    /**
     * createTime and updateTime stay as the strings received, and nothing here parses them as
     * dates.
     */
    private String createTime;
    private String deleteFlag;
    /**
     * A string, the type DeleteMedicationsRequest and GetMedicationDetailRequest take for their
     * ids.
     */
    private String id;
    private String isOpen;
    /**
     * Typed as Object, so the Java class Gson produces depends on whether the JSON value is a
     * string, number, object or array.
     */
    private Object iterateVersion;
    /**
     * Maps onto the nested MedicineListDTO rather than MedicineListEntity. It stays null when the
     * key is missing or null.
     */
    private List<MedicineListDTO> medicineList;
    private String medicineListJson;
    private String reminderFriday;
    private String reminderMonday;
    private String reminderSaturday;
    private String reminderSunday;
    private String reminderThursday;
    /**
     * Kept as received, in the same string form SetReminderRequest and UpdateReminderRequest send
     * as "reminderTime".
     */
    private String reminderTime;
    private String reminderTuesday;
    private String reminderWednesday;
    private String updateTime;
    private String userRef;
    /**
     * A boxed Integer, so a reply without "version" leaves null instead of 0.
     */
    private Integer version;

    public String getCreateTime() {
        return createTime;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public String getId() {
        return id;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public Object getIterateVersion() {
        return iterateVersion;
    }

    /**
     * Hands out the stored list itself rather than a copy, so caller edits show up in this object.
     */
    public List<MedicineListDTO> getMedicineList() {
        return medicineList;
    }

    public String getMedicineListJson() {
        return medicineListJson;
    }

    public String getReminderFriday() {
        return reminderFriday;
    }

    public String getReminderMonday() {
        return reminderMonday;
    }

    public String getReminderSaturday() {
        return reminderSaturday;
    }

    public String getReminderSunday() {
        return reminderSunday;
    }

    public String getReminderThursday() {
        return reminderThursday;
    }

    public String getReminderTime() {
        return reminderTime;
    }

    public String getReminderTuesday() {
        return reminderTuesday;
    }

    public String getReminderWednesday() {
        return reminderWednesday;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserRef() {
        return userRef;
    }

    public Integer getVersion() {
        return version;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public void setIterateVersion(Object iterateVersion) {
        this.iterateVersion = iterateVersion;
    }

    public void setMedicineList(List<MedicineListDTO> medicineList) {
        this.medicineList = medicineList;
    }

    public void setMedicineListJson(String medicineListJson) {
        this.medicineListJson = medicineListJson;
    }

    public void setReminderFriday(String reminderFriday) {
        this.reminderFriday = reminderFriday;
    }

    public void setReminderMonday(String reminderMonday) {
        this.reminderMonday = reminderMonday;
    }

    public void setReminderSaturday(String reminderSaturday) {
        this.reminderSaturday = reminderSaturday;
    }

    public void setReminderSunday(String reminderSunday) {
        this.reminderSunday = reminderSunday;
    }

    public void setReminderThursday(String reminderThursday) {
        this.reminderThursday = reminderThursday;
    }

    public void setReminderTime(String reminderTime) {
        this.reminderTime = reminderTime;
    }

    public void setReminderTuesday(String reminderTuesday) {
        this.reminderTuesday = reminderTuesday;
    }

    public void setReminderWednesday(String reminderWednesday) {
        this.reminderWednesday = reminderWednesday;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserRef(String userRef) {
        this.userRef = userRef;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * Shares its simple name with the type nested in GetMedicationDetailEntity, but it is a
     * distinct class. Entries from the two replies cannot be mixed in one typed list.
     */
    public static class MedicineListDTO {
        private String medicineName;
        /**
         * Integer here, while MedicineListEntity holds the quantity as text. For example, 2 must
         * become "2" before it goes back into a request body.
         */
        private Integer medicineNum;
        private String medicineUnit;
        private Integer sortNo;

        public String getMedicineName() {
            return medicineName;
        }

        public Integer getMedicineNum() {
            return medicineNum;
        }

        public String getMedicineUnit() {
            return medicineUnit;
        }

        public Integer getSortNo() {
            return sortNo;
        }

        public void setMedicineName(String medicineName) {
            this.medicineName = medicineName;
        }

        public void setMedicineNum(Integer medicineNum) {
            this.medicineNum = medicineNum;
        }

        public void setMedicineUnit(String medicineUnit) {
            this.medicineUnit = medicineUnit;
        }

        public void setSortNo(Integer sortNo) {
            this.sortNo = sortNo;
        }
    }
}
