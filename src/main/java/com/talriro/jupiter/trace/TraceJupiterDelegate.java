/*
 * Receiver of trace data strings; TraceJupiterBridge both implements it and forwards to it.
 */
package com.talriro.jupiter.trace;

public interface TraceJupiterDelegate {
    void uploadTraceData(String traceData);
}
