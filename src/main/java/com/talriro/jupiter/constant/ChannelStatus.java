/*
 * Lists the stages a connection goes through, each paired with an int code from 0 to 6, and maps
 * an int code back to its constant.
 */
package com.talriro.jupiter.constant;

public enum ChannelStatus {
    UNKNOW(0), CONNECTING(1), CONNECTED(2), LOGINING(3), LOGINED(4), SYSCING(5), SYNCED(6);

    private int val;

    ChannelStatus(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }

    public static ChannelStatus getChannelStatusByVal(int val) {

        // Any code outside 1 to 6, such as 0, -1 or 7, matches no branch and yields UNKNOW; for
        // example, 4 returns LOGINED.
        ChannelStatus channelStatus = UNKNOW;

        if (val == 1) {
            channelStatus = CONNECTING;
        } else if (val == 2) {
            channelStatus = CONNECTED;
        } else if (val == 3) {
            channelStatus = LOGINING;
        } else if (val == 4) {
            channelStatus = LOGINED;
        } else if (val == 5) {
            channelStatus = SYSCING;
        } else if (val == 6) {
            channelStatus = SYNCED;
        }
        return channelStatus;
    }


}
