/*
 * Process-wide forwarding point for trace data. getInstance lazily creates one shared bridge,
 * setTraceDelegate installs the real handler, and uploadTraceData passes each string on to it.
 * Data that arrives while no delegate is set is logged and dropped, so the delegate must be
 * installed before tracing starts.
 */
package com.talriro.jupiter.trace;

import android.util.Log;

public class TraceJupiterBridge implements
        TraceJupiterDelegate {

    public static final String TAG = "TraceJupiterBridge";

    public static TraceJupiterBridge tInstance;

    public static TraceJupiterBridge getInstance() {
        if (null == tInstance) {
            synchronized (TraceJupiterBridge.class) {
                if (null == tInstance) {
                    tInstance = new TraceJupiterBridge();
                }
            }
        }
        return tInstance;
    }


    private TraceJupiterDelegate mTrace;

    /**
     * 设置跟踪数据的处理代理
     */
    public void setTraceDelegate(TraceJupiterDelegate delegate) {
        Log.d(TAG, "setDelegate ===> [delegate:" + (delegate!=null ? delegate.getClass().getSimpleName() : "为空") + "]");
        // Passing null detaches the current handler.
        mTrace = delegate;
    }

    @Override
    public void uploadTraceData(String data) {
        Log.d(TAG, "uploadTraceData() null == mTrace " + (null==mTrace));

        if (null == mTrace) {
            return;
        }

        mTrace.uploadTraceData(data);
    }


}
