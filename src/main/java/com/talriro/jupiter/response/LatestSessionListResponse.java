/*
 * Response wrapper holding the LatestMessage entries of the session list.
 */
package com.talriro.jupiter.response;

import java.util.List;

/**
 * <p>description: <p>
 * 获取最新会话列表的返回数据
 */
public class LatestSessionListResponse {

    public List<LatestMessage> list;
}
