/*
 * Holds the parsed reply for one order detail: an envelope with code, message and time plus a
 * nested DataDTO of order fields, filled by Gson in TtransOrderDetailRequest.result. Gson matches
 * JSON keys to the field names exactly, since no name annotations are present, so renaming a field
 * leaves it null after parsing. Gson writes the fields directly by reflection rather than through
 * the setters, and any key missing from the reply leaves its field null. Both classes implement
 * Serializable so a filled object can be written out as a whole.
 */
package com.tellerel.ydjk.home.enterprise.server;

import java.io.Serializable;

public class TtransOrderDetailResponse implements Serializable {
    /**
     * Kept as text, so callers compare it as a String; nothing in this class interprets it.
     */
    private String code;
    /**
     * Null when the reply has no data key or holds JSON null there, so callers must check it
     * before reading any order field.
     */
    private DataDTO data;
    private String message;
    /**
     * Boxed Long so a reply without time stays null; unboxing getTime() into a long in that case
     * throws NullPointerException.
     */
    private Long time;

    public String getCode() {
        return this.code;
    }

    public DataDTO getData() {
        return this.data;
    }

    public String getMessage() {
        return this.message;
    }

    public Long getTime() {
        return this.time;
    }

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
     * Static so Gson can build it without an enclosing response instance; its fields follow the
     * same exact-name and null-when-absent rules as the envelope.
     */
    public static class DataDTO implements Serializable {
        /**
         * The money fields amount, originalPrice and refundAmount are Double, so a JSON number
         * such as 12.5 is read directly, while a missing key gives null rather than 0.
         */
        private Double amount;
        private String appId;
        private String baseAddressRef;
        /**
         * Fields typed Object take whatever JSON value arrives: by default Gson gives a String, a
         * Double for any number, a Boolean, a List, a Map or null, so readers must check the
         * runtime type before casting.
         */
        private Object benefitsPre;
        private String consultType;
        /**
         * Times stay as the server's text; nothing here parses them into dates, so any format
         * checks belong to the caller.
         */
        private String createTime;
        /**
         * Gson also accepts a JSON number or boolean for a String field and stores its text, so a
         * flag sent as 0 arrives as "0".
         */
        private String deleteFlag;
        private String expertId;
        private String expiredTime;
        private String id;
        private Object iterateVersion;
        private String mealName;
        private String merchantCode;
        private String orderDel;
        private String orderPhone;
        /**
         * Status and type codes such as orderStatus, orderType, payStatus and refundStatus are
         * boxed Integers stored exactly as sent; orderStatusDesc is kept separately and the two
         * are never checked against each other.
         */
        private Integer orderStatus;
        private String orderStatusDesc;
        private Integer orderType;
        private Double originalPrice;
        private Object payFlowRef;
        private Integer payStatus;
        private String prodCode;
        private Double refundAmount;
        private Integer refundStatus;
        private Object refundSuccessTime;
        private Integer refundTimes;
        private Object remark;
        private Object solutionId;
        private String sourceCode;
        private Object subjectCode;
        private Object successTime;
        private Object terminalDevice;
        private String updateTime;
        private String userRef;
        private Integer version;
        private Object wayCode;

        /**
         * Getters return the stored values as they are, including null for any key the reply
         * omitted.
         */
        public Double getAmount() {
            return this.amount;
        }

        public String getAppId() {
            return this.appId;
        }

        public String getBaseAddressRef() {
            return this.baseAddressRef;
        }

        public Object getBenefitsPre() {
            return this.benefitsPre;
        }

        public String getConsultType() {
            return this.consultType;
        }

        public String getCreateTime() {
            return this.createTime;
        }

        public String getDeleteFlag() {
            return this.deleteFlag;
        }

        public String getExpertId() {
            return this.expertId;
        }

        public String getExpiredTime() {
            return this.expiredTime;
        }

        public String getId() {
            return this.id;
        }

        public Object getIterateVersion() {
            return this.iterateVersion;
        }

        public String getMealName() {
            return this.mealName;
        }

        public String getMerchantCode() {
            return this.merchantCode;
        }

        public String getOrderDel() {
            return this.orderDel;
        }

        public String getOrderPhone() {
            return this.orderPhone;
        }

        public Integer getOrderStatus() {
            return this.orderStatus;
        }

        public String getOrderStatusDesc() {
            return this.orderStatusDesc;
        }

        public Integer getOrderType() {
            return this.orderType;
        }

        public Double getOriginalPrice() {
            return this.originalPrice;
        }

        public Object getPayFlowRef() {
            return this.payFlowRef;
        }

        public Integer getPayStatus() {
            return this.payStatus;
        }

        public String getProdCode() {
            return this.prodCode;
        }

        public Double getRefundAmount() {
            return this.refundAmount;
        }

        public Integer getRefundStatus() {
            return this.refundStatus;
        }

        public Object getRefundSuccessTime() {
            return this.refundSuccessTime;
        }

        public Integer getRefundTimes() {
            return this.refundTimes;
        }

        public Object getRemark() {
            return this.remark;
        }

        public Object getSolutionId() {
            return this.solutionId;
        }

        public String getSourceCode() {
            return this.sourceCode;
        }

        public Object getSubjectCode() {
            return this.subjectCode;
        }

        public Object getSuccessTime() {
            return this.successTime;
        }

        public Object getTerminalDevice() {
            return this.terminalDevice;
        }

        public String getUpdateTime() {
            return this.updateTime;
        }

        public String getUserRef() {
            return this.userRef;
        }

        public Integer getVersion() {
            return this.version;
        }

        public Object getWayCode() {
            return this.wayCode;
        }

        /**
         * Setters only assign; Gson does not call them while parsing, so a check added here would
         * not run on server data.
         */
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

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDeleteFlag(String deleteFlag) {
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

        public void setOrderDel(String orderDel) {
            this.orderDel = orderDel;
        }

        public void setOrderPhone(String orderPhone) {
            this.orderPhone = orderPhone;
        }

        public void setOrderStatus(Integer orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOrderStatusDesc(String orderStatusDesc) {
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

        public void setRefundAmount(Double refundAmount) {
            this.refundAmount = refundAmount;
        }

        public void setRefundStatus(Integer refundStatus) {
            this.refundStatus = refundStatus;
        }

        public void setRefundSuccessTime(Object refundSuccessTime) {
            this.refundSuccessTime = refundSuccessTime;
        }

        public void setRefundTimes(Integer refundTimes) {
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

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserRef(String userRef) {
            this.userRef = userRef;
        }

        public void setVersion(Integer version) {
            this.version = version;
        }

        public void setWayCode(Object wayCode) {
            this.wayCode = wayCode;
        }
    }
}
