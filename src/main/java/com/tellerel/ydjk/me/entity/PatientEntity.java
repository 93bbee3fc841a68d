/*
 * Holds one patient record, filled either by Gson through the SerializedName field keys or by hand
 * through its setters. It implements Parcelable so it can be passed between Android components.
 * writeToParcel and the Parcel constructor must use the same field order.
 */
package com.tellerel.ydjk.me.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 就诊人实体类
 */
@Keep
public class PatientEntity implements Parcelable {
    /**
     * The JSON keys match the Java field names, so renaming a field in a refactor does not change
     * which JSON key fills it.
     */
    @SerializedName(value = "id")
    private String id;
    @SerializedName(value = "userRef")
    private String userRef;
    @SerializedName(value = "extPatientId")
    private String extPatientId;
    @SerializedName(value = "realName")
    private String realName;
    /**
     * Stored as a raw int. No mapping from code to meaning is defined in this class.
     */
    @SerializedName(value = "sex")
    private int sex;
    @SerializedName(value = "age")
    private int age;
    @SerializedName(value = "cardNo")
    private String cardNo;
    @SerializedName(value = "phoneNo")
    private String phoneNo;
    @SerializedName(value = "height")
    private String height;

    /**
     * Leaves every field null or 0. Gson can use this constructor before filling fields by
     * reflection.
     */
    public PatientEntity() {
    }

    public int getAge() {
        return age;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getExtPatientId() {
        return extPatientId;
    }

    public String getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getRealName() {
        return realName;
    }

    public int getSex() {
        return sex;
    }

    public String getUserRef() {
        return userRef;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setExtPatientId(String extPatientId) {
        this.extPatientId = extPatientId;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserRef(String userRef) {
        this.userRef = userRef;
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel. It delegates to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<PatientEntity> CREATOR = new Parcelable.Creator<PatientEntity>() {
        @Override
        public PatientEntity createFromParcel(Parcel in) {
            return new PatientEntity(in);
        }

        @Override
        public PatientEntity[] newArray(int size) {
            return new PatientEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The two ints come first, then the seven strings, in this exact order. The Parcel
        // constructor reads them back by position, so adding, removing or reordering a write here
        // without the matching read would put values into the wrong fields.
        parcel.writeInt(age);
        parcel.writeInt(sex);
        parcel.writeString(id);
        parcel.writeString(userRef);
        parcel.writeString(extPatientId);
        parcel.writeString(realName);
        parcel.writeString(cardNo);
        parcel.writeString(phoneNo);
        parcel.writeString(height);
    }

    /**
     * Mirrors writeToParcel one for one: age and sex first, then id, userRef, extPatientId,
     * realName, cardNo, phoneNo and height.
     */
    protected PatientEntity(Parcel in) {
        age = in.readInt();
        sex = in.readInt();
        id = in.readString();
        userRef = in.readString();
        extPatientId = in.readString();
        realName = in.readString();
        cardNo = in.readString();
        phoneNo = in.readString();
        height = in.readString();
    }
}
