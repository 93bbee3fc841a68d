package com.talriro.jupiter.trace;

/**
 * Callback that receives trace data as a string.
 */
public interface OnTraceDataListener {
    /**
     * 用户处理跟踪数据
     * @param data 具体的跟踪数据
     */
    void uploadTrace(String data);
}
