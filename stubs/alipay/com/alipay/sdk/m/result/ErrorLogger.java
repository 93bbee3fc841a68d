// Stand-in for an Alipay SDK internal (com.alipay.sdk.m.result.ErrorLogger; not served): logs an error.
package com.alipay.sdk.m.result;

import android.util.Log;

public final class ErrorLogger {
    public static void logException(Throwable e) {
        Log.w("AlipaySdk", "error", e);
    }
}
