package com.talriro.jupiter.response;

/**
 * 通用返回数据类
 */

public class OperateResultResponse {

    /**
     * code : X001
     * success : true/false
     * msg : “下麦成功”、“抢麦成功”、“他人正在发言，下麦失败”
     */

    public String code;
    /**
     * msg holds the text for the result.
     */
    public boolean success;
    public String msg;
}
