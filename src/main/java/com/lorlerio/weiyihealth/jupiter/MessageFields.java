/*
 * Package-private read-only accessors for one pushed business message: its text and link fields,
 * its alert and notification flags, a version and a business type, and its date both as text
 * (getDate) and as a long timestamp.
 */
package com.lorlerio.weiyihealth.jupiter;

/**
 * Fields of a pushed business message (system message content), as MessageParser reads them.
 */
interface MessageFields {
    String getImg();

    String getModule();

    int getVersion();

    String getUniqId();

    String getBusiness();

    String getMsg();

    String getAlertAction();

    String getGroupIconUrl();

    String getAlertTitle();

    boolean isAlert();

    String getTitle();

    String getAlertDetailUrl();

    String getAlertIcon();

    boolean isNotification();

    String getGroup();

    int getBusinessType();

    String getHaloveMsg();

    String getDealUrl();

    String getContent();

    String getGroupTitle();

    boolean isGlobalAlert();

    String getDate();

    long getTimestamp();

    String getAlertContent();
}
