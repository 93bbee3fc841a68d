/*
 * Holds the integer message IDs used by the notification, friend, group, push, chat and video
 * code, plus attachment type codes and a packet timeout. Static helpers turn a numeric user ID
 * into a slash-suffixed string and parse user or group strings back. The parsers use the digits
 * before the first slash, or the whole string when it has no slash.
 */
package com.talriro.video.scc.tool;

public class EChatUtil {
    //NotificationCenter msgID
    public final static int NOTICE_FORCE_CLOSE_CONNECTION = 9000;
    public final static int NOTICE_UN_AUTH = 9001;
    public final static int NOTICE_COMMON = 9002;
    public final static int NOTICE_OFFLINE_RESULT = 9004;        // offline msg result
    public final static int NOTICE_OFFLINE_QUERY_RESULT = 9006;        // offline msg result

    //FriendManager msgID
    public final static int FRIENDS_APPLY_ACCEPT_NOTICE = 3004;
    public final static int FRIENDS_APPLY_NOTICE = 3002;
    public final static int FRIEND_DELETE_NOTICE = 3052;    // friend delete notice
    //GroupManager msgID
    public final static int GROUP_DISSOLUTION = 4020;
    public final static int GROUP_DISSOLUTION_NOTICE = 4021;
    public final static int GROUP_QUIT_NOTICE = 4036;
    public final static int GROUP_DEL_MEM_NOTICE = 4037;
    public final static int GROUP_CREATE_NOTICE = 4038;//创建聊天室
    public final static int GROUP_ADD_NOTICE = 4039;
    public final static int GROUP_VEDIO_NOTICE = 4041;
    public final static int GROUP_MEMBER_UPDATE_NOTICE = 4040;
    // ACK
    public final static int PUB_PUSH_MSG_RESULT = 5004;
    public final static int PUB_PUSH_OFFLINE_MSG_RESULT = 5007;
    public final static int PUB_PUSH_OFFLINE = 5018;
    public final static int SYNC_RESULT = 303;
    public final static int GROUP_MSG = 4004; //群聊
    public final static int GROUP_OFFLINE_MSG_RESULT = 4031;
    public final static int GROUP_OFFLINE_MSG_QUERY_RESULT = 4033;
    public final static int GROUP_UPDATE_RESULT = 4017;
    //PushManager && PushReceiverMsg msgID
    public final static int PUSH_RESULT = 6001;
    //ChatManager msgID
    public final static int CHAT = 2000;
    public final static int CHAT_FAMILY_DOCTOR = 8000;
    public final static int CHAT_FAMILY_DOCTOR_OFFLINE = 8006;
    public final static int USER_S2S_REPEAT_LOGIN = 1005;
    public final static int CHAT_OFFLINE_RESULT = 2004;        // offline msg result
    public final static int CHAT_OFFLINE_QUERY_RESULT = 2006;
    // att:
    public final static int TYPE_TEXT = 0;
    public final static int TYPE_IMG = 1;
    public final static int TYPE_AUDIO = 2;
    public final static int TYPE_CASE = 3;
    public final static int TYPE_TENCENT_VIDEO = 6;//视频
    public final static int TYPE_TBRIDGE_VIDEO = 7;//视频
    public static final int VIDEO_PAGE_POP = 7100;
    public static final int VIDEO_ENTER = 7101;
    public static final int VIDEO_OPS = 7102;
    public static final int VIDEO_CLOSE = 7103;
    public static final int VIDEO_REFUSE = 7104;
    public static final int VIDEO_INFO = 7301;
    // other:
    public final static int PACKET_TIMEOUT = 30000;

    /**
     * Returns 0 for null, "" or the text "null". Otherwise it parses the part before the first
     * slash: "123/abc" has the slash at index 3 and gives 123. Non-numeric text makes Long.valueOf
     * throw NumberFormatException, and nothing here catches it.
     */
    public static long getUserIdByJidStr(String jidStr) {
        long result = 0;
        if (jidStr != null && !jidStr.equals("") && !jidStr.equals("null")) {
            int index = jidStr.indexOf("/");
            if (-1 != index) {
                result = Long.valueOf(jidStr.substring(0, index));
            } else {
                result = Long.valueOf(jidStr);
            }
        }
        return result;
    }

    /**
     * Appends a fixed suffix after a slash, which getUserIdByJidStr cuts off again. So 42 becomes
     * "42/" plus the suffix and parses back to 42.
     */
    public static String getJidStrByUserId(long userId) {
        return userId + "/d_android_weiyi";
    }

    /**
     * Uses the same rules as getUserIdByJidStr. It gives 0 for null, empty or "null", parses the
     * digits before the first slash otherwise, and throws NumberFormatException for non-numeric
     * text.
     */
    public static long getGroupIdByGroupJid(String groupJid) {
        long result = 0;
        if (null != groupJid && !groupJid.equals("") && !groupJid.equals("null")) {
            int index = groupJid.indexOf("/");
            if (-1 != index) {
                result = Long.valueOf(groupJid.substring(0, index));
            } else {
                result = Long.valueOf(groupJid);
            }
        }
        return result;
    }
}
