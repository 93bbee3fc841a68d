/*
 * Holds one message record as private fields behind plain getters and setters, plus a list of
 * route entries, each a TargetRouteArrayDTO with a type, URL and terminal string. Nothing is
 * parsed here: every field stays null until its setter is called, and each getter returns exactly
 * what was last stored.
 */
package com.tellerel.ydjk.personal.server.response;

import java.util.List;

public class GetMessageUrlEntity {

    private String id;
    private String vid;
    private String createTime;
    private String updateTime;
    private String deleteFlag;
    private String messageRef;
    private String name;
    private String merchantCode;
    private String title;
    private String content;
    private String linkUrl;
    private String senderRef;
    private String recipientRef;
    /**
     * Kept as a boxed Integer, unlike the int in MessageEntity, so an unset read status is null
     * rather than 0 and callers that unbox it must check first.
     */
    private Integer readStatue;
    private String businessType;
    /**
     * The setter stores the caller's list as given and the getter returns that same list, so
     * changes made through either reference are seen through the other.
     */
    private List<TargetRouteArrayDTO> targetRouteArray;

    public String getBusinessType() {
        return businessType;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public String getId() {
        return id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getMessageRef() {
        return messageRef;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null when setReadStatue was never called or was given null.
     */
    public Integer getReadStatue() {
        return readStatue;
    }

    public String getRecipientRef() {
        return recipientRef;
    }

    public String getSenderRef() {
        return senderRef;
    }

    public List<TargetRouteArrayDTO> getTargetRouteArray() {
        return targetRouteArray;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getVid() {
        return vid;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setMessageRef(String messageRef) {
        this.messageRef = messageRef;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReadStatue(Integer readStatue) {
        this.readStatue = readStatue;
    }

    public void setRecipientRef(String recipientRef) {
        this.recipientRef = recipientRef;
    }

    public void setSenderRef(String senderRef) {
        this.senderRef = senderRef;
    }

    public void setTargetRouteArray(List<TargetRouteArrayDTO> targetRouteArray) {
        this.targetRouteArray = targetRouteArray;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * One route entry of a message, a bare holder of three strings with no parsing or checks of
     * its own; each stays null until its setter runs.
     */
    public static class TargetRouteArrayDTO {

        private String routeType;
        private String routeUrl;
        private String terminal;

        public String getRouteType() {
            return routeType;
        }

        public String getRouteUrl() {
            return routeUrl;
        }

        public String getTerminal() {
            return terminal;
        }

        public void setRouteType(String routeType) {
            this.routeType = routeType;
        }

        public void setRouteUrl(String routeUrl) {
            this.routeUrl = routeUrl;
        }

        public void setTerminal(String terminal) {
            this.terminal = terminal;
        }
    }
}
