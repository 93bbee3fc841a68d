package com.talriro.video.scc.tool;

import android.text.TextUtils;

/**
 * 字符串处理工具类
 */
public class StringUtils {

	private final static String TAG = "StringUtils";

	/**
	 * 字符串是否为空 null 或者 "" 或者（只有空格）
	 * @param str 字符串
	 * @return 结果
	 */
	public static boolean isEmpty(String str) {
		// Unlike isNull, also treats the exact text "null" or "NULL" and whitespace-only strings
		// as empty.
		if (str == null) {
			return true;
		} else if ("".equals(str.trim())) {
			return true;
		} else return "null".equals(str) ||
				"NULL".equals(str);
	}

	/**
	 * 字符串是否为空 null 或者 ""
	 * @param str 字符串
	 * @return 结果
	 */
	public static boolean isNull(String str) {
		return str == null || "".equals(str.trim());
	}

	/**
	 * 字符串截取前6个字符之后加...
	 * @param str 字符串
	 * @return 结果
	 */
	public static String subName(String str) {
		// Cuts to the first 6 chars plus "...", e.g. "abcdefgh" gives "abcdef..."; 6 or fewer are
		// returned unchanged.
		if (TextUtils.isEmpty(str)) {
			return "";
		} else if (str.length() <= 6) {
			return str;
		} else {
			return str.substring(0, 6) + "...";
		}
	}

}
