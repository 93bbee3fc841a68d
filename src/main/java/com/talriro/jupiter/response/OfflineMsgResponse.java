/*
 * Offline message count together with a list of long sid values.
 */
package com.talriro.jupiter.response;

import java.util.List;

public class OfflineMsgResponse{
    public int msgNum;
    public List<Long> sid;
}
