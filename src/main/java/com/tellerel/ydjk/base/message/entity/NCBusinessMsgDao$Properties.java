/*
 * Describes greenDAO column metadata for a business-message table: each Property pairs an ordinal,
 * a Java type, a property name, a primary-key flag and a database column name.
 */
package com.tellerel.ydjk.base.message.entity;

import org.greenrobot.greendao.Property;

public class NCBusinessMsgDao$Properties {
  static {
    // Only id, at ordinal 0, is flagged as the primary key and maps to the _id column; its boxed
    // Long type lets it hold null.
    Property id = new Property(0, Long.class, "id", true, "_id");
    Property noticeId = new Property(1, int.class, "noticeId", false, "NOTICE_ID");
    Property uniqId = new Property(2, String.class, "uniqId", false, "UNIQ_ID");
    // timestamp, noticeId and unread use primitive types, so they can never hold null.
    Property timestamp = new Property(3, long.class, "timestamp", false, "TIMESTAMP");
    Property groupIconUrl = new Property(4, String.class, "groupIconUrl", false, "GROUP_ICON_URL");
    Property groupMsg = new Property(5, String.class, "groupMsg", false, "GROUP_MSG");
    Property title = new Property(6, String.class, "title", false, "TITLE");
    Property data = new Property(7, String.class, "data", false, "DATA");
    Property unread = new Property(8, int.class, "unread", false, "UNREAD");
    Property expColumn1 = new Property(9, String.class, "expColumn1", false, "EXP_COLUMN1");
    Property expColumn2 = new Property(10, String.class, "expColumn2", false, "EXP_COLUMN2");
  }
}
