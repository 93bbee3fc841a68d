/*
 * Maps a Throwable to the toast text the user sees, and decides whether that toast is suppressed.
 * The two static methods have the same signatures as IExceptionToast. The hiding rules differ
 * between debug and release builds, depending on RuntimeHelper.DEBUG.
 */
package com.talvetor.talriro.common.server.exception;

import com.talvetor.talriro.common.server.okhttp.RuntimeHelper;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.text.ParseException;

import org.json.JSONException;

/**
 * 异常提示文字与是否隐藏提示的工具
 */
public class ExceptionUtils {

    /**
     * Branch order matters here: OperationFailedException is tested first, so it and its
     * subclasses, such as LoginTokenErrorException, show the server's own message. Any
     * IOException, including InterruptedIOException and WYProtocolException, gets the fixed
     * network-timeout text.
     */
    public static String formatExceptionMessage(Throwable exception) {
        if (exception instanceof OperationFailedException) {
            return exception.getMessage();
        } else if (exception instanceof JSONException) {
            return "服务器数据解析失败";
        } else if (exception instanceof IOException) {
            return "网络读取超时";
        } else if (exception instanceof ParseException) {
            return "日期格式出错";
        } else {
            return "未知错误:" + exception.getMessage();
        }
    }

    /**
     * Returns true when no toast should be shown for this exception.
     */
    public static boolean isHideToast(Throwable exception) {
        if (RuntimeHelper.DEBUG) {
            if (exception instanceof OperationFailedException) {
                OperationFailedException failedException = (OperationFailedException) exception;
                int code = failedException.getCode();
                // In debug builds, only these five server codes are suppressed. Any other code,
                // such as 0 or -1, still shows its toast.
                return (code == -6
                        || code == -4
                        || code == -96
                        || code == -97
                        || code == -2 );
            } else if (exception instanceof InterruptedIOException) {
                return true;
            } else if (exception instanceof NullPointerException) {
                return true;
            } else if (exception instanceof TokenRefreshFailedException) {
                return true;
            } else {
                return false;
            }
        } else {
            // In release builds, an OperationFailedException is hidden only when its flag is 0.
            // The default flag of 1 means a message-only instance still shows. Every other
            // exception type is hidden.
            if (exception instanceof OperationFailedException) {
                return ((OperationFailedException) exception).getFlag() == 0;
            } else {
                return true;
            }
        }
    }
}
