/*
 * Maps a Throwable to a user message and decides whether the failed call may be retried. Each
 * method tests types in a fixed order, so the first matching branch wins.
 */
package com.ixverel.ydjk.net.exception;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.text.ParseException;

import org.json.JSONException;

/**
 * 异常帮助类
 */
public class ExceptionHelper {
	/**
	 * 将异常转换为用户可读的提示.
	 */
	public static String getErrorMessage(Throwable ex) {
		// ex must be non-null: null matches no instanceof test and reaches ex.getMessage() in the
		// else branch.
		String msg;
		if (ex instanceof NCOperationFailedException) {
			msg = ex.getMessage();
		} else if (ex instanceof JSONException) {
			msg = "服务器数据解析失败";
		} else if (ex instanceof IOException) {
			msg = "网络读取超时";
		} else if (ex instanceof ParseException) {
			msg = "日期格式出错";
		} else {
			msg = "未知错误:" + ex.getMessage();
		}
		return msg;
	}

	/**
	 * 是否是可重新尝试的异常 .
	 */
	public static boolean isRetryable(Throwable ex) {
		boolean retryable = false;

		if (ex instanceof NCOperationFailedException) {
			NCOperationFailedException exp = (NCOperationFailedException) ex;
			// Only these five server codes count as retryable; e.g. an NCLoginTokenErrorException
			// keeps the default code 0 and so gives false.
			if (exp.getCode() == -6 || exp.getCode() == -4
					|| exp.getCode() == -96
					|| exp.getCode() == -97
					|| exp.getCode() == -2) {
				retryable = true;
			}
		} else if (ex instanceof InterruptedIOException) {
			// http 超时
			retryable = true;
		} else if (ex instanceof NullPointerException) {
			retryable = true;
		} else if (ex instanceof NCTokenRefreshFailedException) {
			retryable = true;
		}
		return retryable;
	}
}
