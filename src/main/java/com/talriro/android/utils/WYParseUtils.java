/*
 * Converts strings to double, float, int or long without throwing on bad input. The one-argument
 * forms pass a default of zero to the two-argument forms. Those return the default when
 * WYStringUtils.isNull(str) is true, or when parsing throws NumberFormatException, whose stack
 * trace is printed first.
 */
package com.talriro.android.utils;

/**
 * 功能描述:数据类型转换工具类
 */
public class WYParseUtils {
	public final static String TAG = "com.talriro.android.utils.WYParseUtils";

	/**
	 * 将String转换成Double
	 */
	public static double parseStringToDouble(String str) {
		// With a zero default, "abc" and "0" both give 0; pass a sentinel default to the
		// two-argument form to tell them apart.
		return parseStringToDouble(str, 0);
	}

	/**
	 * 将String转换成Float
	 */
	public static float parseStringToFloat(String str) {
		return parseStringToFloat(str, 0);
	}

	/**
	 * 将String转换成int
	 */
	public static int parseStringToInt(String str) {
		return parseStringToInt(str, 0);
	}

	/**
	 * 将String转换成long
	 */
	public static long parseStringToLong(String str) {
		return parseStringToLong(str, 0);
	}

	/**
	 * 将String转换成Double，如转换出错，则返回默认值
	 */
	public static double parseStringToDouble(String str, double defaultValue) {
		if (WYStringUtils.isNull(str)) {
			return defaultValue;
		}
		try {
			// Double.parseDouble trims surrounding whitespace and accepts forms such as "1e3",
			// giving 1000.0.
			return Double.parseDouble(str);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return defaultValue;
		}
	}

	/**
	 * 将String转换成Float，如转换出错，则返回默认值
	 */
	public static float parseStringToFloat(String str, float defaultValue) {
		if (WYStringUtils.isNull(str)) {
			return defaultValue;
		}
		try {
			return Float.parseFloat(str);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return defaultValue;
		}
	}

	/**
	 * 将String转换成int，如转换出错，则返回默认值
	 */
	public static int parseStringToInt(String str, int defaultValue) {
		if (WYStringUtils.isNull(str)) {
			return defaultValue;
		}
		try {
			// Integer.parseInt does not trim, so " 12" falls to the default, as does "2147483648",
			// which overflows int.
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return defaultValue;
		}
	}

	/**
	 * 将String转换成long，如转换出错，则返回默认值
	 */
	public static long parseStringToLong(String str, long defaultValue) {
		if (WYStringUtils.isNull(str)) {
			return defaultValue;
		}
		try {
			return Long.parseLong(str);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return defaultValue;
		}
	}
}
