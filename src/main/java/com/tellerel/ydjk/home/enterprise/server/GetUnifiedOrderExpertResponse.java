/*
 * Holds the server's reply to a unified expert order, as Gson fills it in
 * GetUnifiedOrderExpertRequest. The outer object carries code, message and time, and data holds
 * the order record as a DataDTO. Gson writes the private fields directly by reflection, so the
 * getters and setters serve only other code. Every field is a boxed or reference type, so a key
 * missing from the reply leaves null rather than zero.
 */
package com.tellerel.ydjk.home.enterprise.server;

import java.io.Serializable;

/**
 * Java serialization of an instance works only because DataDTO is Serializable too, and only while
 * the values in DataDTO's Object fields are serializable.
 */
public class GetUnifiedOrderExpertResponse  implements Serializable {

    /**
     * Kept as a String; Gson also fills a String from a JSON number using its text, so 200 becomes
     * "200".
     */
    private String code;
    /**
     * Null when the reply has no data object or data is JSON null.
     */
    private DataDTO data;
    private String message;
    /**
     * A boxed Long, so a missing time stays null, and unboxing it to long would throw a
     * NullPointerException.
     */
    private Long time;

    /**
     * Each getter returns the field exactly as Gson left it, including null for absent keys.
     */
    public String getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Long getTime() {
        return time;
    }

    /**
     * Gson does not call the setters because it writes fields directly; the setters are for code
     * that builds or changes a response itself.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /**
     * A static nested class, so an instance holds no reference to an outer response, and Gson
     * creates it on its own.
     */
    public static class DataDTO implements Serializable {

        /**
         * Held as a Double, so an amount such as 9.9 keeps its fraction, unlike refundAmount,
         * which is an Integer.
         */
        private Double amount;
        private String appId;
        private String baseAddressRef;
        /**
         * A field typed Object takes whatever Gson's default handling gives for the JSON value: a
         * String, a Double for any number, a Boolean, a List, a map for a nested object, or null.
         * Callers must check the runtime type before casting.
         */
        private Object benefitsPre;
        private String consultType;
        /**
         * createTime, updateTime and successTime are Objects while expiredTime is a String, so
         * only expiredTime can be read as text without a type check.
         */
        private Object createTime;
        private Object deleteFlag;
        /**
         * expertId, prodCode, sourceCode, merchantCode and baseAddressRef use the same key names
         * that GetUnifiedOrderExpertRequest sends in its body.
         */
        private String expertId;
        private String expiredTime;
        private String id;
        private Object iterateVersion;
        private String mealName;
        private String merchantCode;
        private Object orderDel;
        private String orderPhone;
        private Object orderStatus;
        private Object orderStatusDesc;
        /**
         * The Integer fields accept only whole JSON numbers; a value such as 1.5 makes Gson throw
         * a JsonSyntaxException, so the whole fromJson call fails.
         */
        private Integer orderType;
        private Double originalPrice;
        private Object payFlowRef;
        private Integer payStatus;
        private String prodCode;
        /**
         * refundAmount is an Integer, unlike amount and originalPrice, so a refund of 0 parses,
         * but 12.5 makes the whole reply fail to parse.
         */
        private Integer refundAmount;
        private Integer refundStatus;
        private Object refundSuccessTime;
        private Object refundTimes;
        private Object remark;
        private Object solutionId;
        private String sourceCode;
        private Object subjectCode;
        private Object successTime;
        private Object terminalDevice;
        private Object updateTime;
        private String userRef;
        private Object version;
        private Object wayCode;

        /**
         * Returns null when the reply had no amount; unboxing that null into a double throws a
         * NullPointerException.
         */
        public Double getAmount() {
            return amount;
        }

        public String getAppId() {
            return appId;
        }

        public String getBaseAddressRef() {
            return baseAddressRef;
        }

        public Object getBenefitsPre() {
            return benefitsPre;
        }

        public String getConsultType() {
            return consultType;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public Object getDeleteFlag() {
            return deleteFlag;
        }

        public String getExpertId() {
            return expertId;
        }

        public String getExpiredTime() {
            return expiredTime;
        }

        public String getId() {
            return id;
        }

        public Object getIterateVersion() {
            return iterateVersion;
        }

        public String getMealName() {
            return mealName;
        }

        public String getMerchantCode() {
            return merchantCode;
        }

        public Object getOrderDel() {
            return orderDel;
        }

        public String getOrderPhone() {
            return orderPhone;
        }

        public Object getOrderStatus() {
            return orderStatus;
        }

        public Object getOrderStatusDesc() {
            return orderStatusDesc;
        }

        public Integer getOrderType() {
            return orderType;
        }

        public Double getOriginalPrice() {
            return originalPrice;
        }

        public Object getPayFlowRef() {
            return payFlowRef;
        }

        public Integer getPayStatus() {
            return payStatus;
        }

        public String getProdCode() {
            return prodCode;
        }

        public Integer getRefundAmount() {
            return refundAmount;
        }

        public Integer getRefundStatus() {
            return refundStatus;
        }

        public Object getRefundSuccessTime() {
            return refundSuccessTime;
        }

        public Object getRefundTimes() {
            return refundTimes;
        }

        public Object getRemark() {
            return remark;
        }

        public Object getSolutionId() {
            return solutionId;
        }

        public String getSourceCode() {
            return sourceCode;
        }

        public Object getSubjectCode() {
            return subjectCode;
        }

        public Object getSuccessTime() {
            return successTime;
        }

        public Object getTerminalDevice() {
            return terminalDevice;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public String getUserRef() {
            return userRef;
        }

        public Object getVersion() {
            return version;
        }

        public Object getWayCode() {
            return wayCode;
        }

        public void setAmount(Double amount) {
            this.amount = amount;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setBaseAddressRef(String baseAddressRef) {
            this.baseAddressRef = baseAddressRef;
        }

        public void setBenefitsPre(Object benefitsPre) {
            this.benefitsPre = benefitsPre;
        }

        public void setConsultType(String consultType) {
            this.consultType = consultType;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public void setDeleteFlag(Object deleteFlag) {
            this.deleteFlag = deleteFlag;
        }

        public void setExpertId(String expertId) {
            this.expertId = expertId;
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIterateVersion(Object iterateVersion) {
            this.iterateVersion = iterateVersion;
        }

        public void setMealName(String mealName) {
            this.mealName = mealName;
        }

        public void setMerchantCode(String merchantCode) {
            this.merchantCode = merchantCode;
        }

        public void setOrderDel(Object orderDel) {
            this.orderDel = orderDel;
        }

        public void setOrderPhone(String orderPhone) {
            this.orderPhone = orderPhone;
        }

        public void setOrderStatus(Object orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOrderStatusDesc(Object orderStatusDesc) {
            this.orderStatusDesc = orderStatusDesc;
        }

        public void setOrderType(Integer orderType) {
            this.orderType = orderType;
        }

        public void setOriginalPrice(Double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setPayFlowRef(Object payFlowRef) {
            this.payFlowRef = payFlowRef;
        }

        public void setPayStatus(Integer payStatus) {
            this.payStatus = payStatus;
        }

        public void setProdCode(String prodCode) {
            this.prodCode = prodCode;
        }

        public void setRefundAmount(Integer refundAmount) {
            this.refundAmount = refundAmount;
        }

        public void setRefundStatus(Integer refundStatus) {
            this.refundStatus = refundStatus;
        }

        public void setRefundSuccessTime(Object refundSuccessTime) {
            this.refundSuccessTime = refundSuccessTime;
        }

        public void setRefundTimes(Object refundTimes) {
            this.refundTimes = refundTimes;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public void setSolutionId(Object solutionId) {
            this.solutionId = solutionId;
        }

        public void setSourceCode(String sourceCode) {
            this.sourceCode = sourceCode;
        }

        public void setSubjectCode(Object subjectCode) {
            this.subjectCode = subjectCode;
        }

        public void setSuccessTime(Object successTime) {
            this.successTime = successTime;
        }

        public void setTerminalDevice(Object terminalDevice) {
            this.terminalDevice = terminalDevice;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserRef(String userRef) {
            this.userRef = userRef;
        }

        public void setVersion(Object version) {
            this.version = version;
        }

        public void setWayCode(Object wayCode) {
            this.wayCode = wayCode;
        }
    }
}
