/*
 * Integer codes for call connection states, with string constants for a status key and a broadcast
 * action name.
 */
package com.talriro.video.base.jupiter;

public class JupiterConstants {
    public final static int TYPE_NO_CONNECTED = 1;//未加入
    public final static int TYPE_CONNECTTING = 3;//加入中
    public final static int TYPE_CONNECTED = 4;//已加入
    public final static int TYPE_RECEIVED = 4;//已接受
    public final static int TYPE_RECEIVEING = 5;//呼叫中
    public final static String STATUS = "STATUS";
    public static String BROAD_ACTION_STATUS = "JUPITER_STATUS_ACTION";
}
