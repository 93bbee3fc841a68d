package com.talriro.jupiter.trace;

/**
 * Callback that receives trace data as a string.
 */
public interface TraceDataListener {

    /**
     * 处理跟踪数据
     * @param data 跟踪数据
     */
    void uploadTrace(String data);
}
