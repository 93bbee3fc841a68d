/*
 * Holds the display values for one health reading card as public mutable fields, with no logic of
 * its own, so whatever builds it sets the fields directly.
 */
package com.tellerel.ydjk.home.server.entity;

public class HomeUserInfoHealthyEntity {
    public String name;
    public String state;
    public String time;
    public String date;
    public String text0value;
    public String text1key;
    public String text1value;
    public String text1unit;
    public String text2key;
    public String text2value;
    public String text2unit;
    public String measureTimeLable;
    public int type;
    public String stepStateLable;
    public int stateBg;

}
