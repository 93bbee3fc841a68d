/*
 * Picks and builds the phone-brand step handler. getDeviceType maps the manufacturer, and then the
 * app id suffix, to one of the int codes. createStepManager turns that code into an AuthHandler by
 * loading a brand class by name, so this class holds no compile-time reference to those classes.
 * An unknown code or a failed load yields null.
 */
package com.tellerel.ydjk.step;

import android.os.Build;

import com.talriro.android.utils.WYLogUtils;
import com.tellerel.ydjk.base.auth.flow.AuthHandler;
import com.tellerel.ydjk.base.config.AppConfig;

public class StepDeviceProvider {

	private static final String TAG = "StepManagerDevice";

	/**
	 * These are the codes that getDeviceType returns and that createStepManager switches on.
	 */
	public static final int	UNKNOWN	= 0;
	public static final int	HUAWEI	= 1;
	public static final int	RONGYAO	= 2;
	public static final int	XIAOMI	= 3;

	/**
	 * The manufacturer is checked before the app id, so a Xiaomi phone with an app id ending in
	 * "hw" still reports XIAOMI. The match ignores case.
	 */
	public static int getDeviceType() {
		String brand = Build.MANUFACTURER;
		if (brand.equalsIgnoreCase("HUAWEI")) {
			return HUAWEI;
		} else if (brand.equalsIgnoreCase("Xiaomi")) {
			return XIAOMI;
		} else if (AppConfig.appId.endsWith("hw")) {
			return HUAWEI;
		} else if (AppConfig.appId.endsWith("xm")) {
			return XIAOMI;
		} else {
			String message = "initDeviceManager end: null";
			WYLogUtils.d(TAG, message);
		}
		return UNKNOWN;
	}

	/**
	 * Each call builds a new handler. StepManager calls this once, in its constructor, and keeps
	 * the result.
	 */
	public static AuthHandler createStepManager() {
		String message = "initDeviceManager start:" + Build.MANUFACTURER;
		WYLogUtils.d(TAG, message);
		int model = getDeviceType();
		message = "initDeviceManager model: " + model;
		WYLogUtils.d(TAG, message);
		switch (model) {
			case HUAWEI:
				return createHuaweiManager();

			case RONGYAO:

				return createRongyaoManager();

			case XIAOMI:

				return createXiaomiManager();

			case UNKNOWN:
			default:

				message = "initDeviceManager end: null";
				WYLogUtils.d(TAG, message);
				return null;
		}
	}

	/**
	 * 初始化
	 */
	private static AuthHandler createHuaweiManager() {
		try {
			String message = "initDeviceManager initHuaweiDevice";
			WYLogUtils.d(TAG, message);

			// newInstance needs a public no-argument constructor. A missing class, a failing
			// constructor or a wrong type all land in the catch and give null.
			AuthHandler impl = (AuthHandler) Class.forName("com.tellerel.ydjk.huawei.HuaweiStepManagerImpl").newInstance();

			message = "initDeviceManager end: huawei";
			WYLogUtils.d(TAG, message);

			return impl;

		} catch (Exception e) {
			e.printStackTrace();
			String message = "initDeviceManager end: huawei -> null";
			WYLogUtils.d(TAG, message);
		}

		return null;
	}
	private static AuthHandler createRongyaoManager() {
		try {
			String message = "initDeviceManager initRongyaoDevice";
			WYLogUtils.d(TAG, message);

			// The fallback log after the try is reached only when this load fails.
			AuthHandler impl = (AuthHandler) Class.forName("com.tellerel.ydjk.rongyao.RongyaoStepManagerImpl").newInstance();
			message = "initDeviceManager end: rongyao";
			WYLogUtils.d(TAG, message);
			return impl;
		} catch (Exception e) {
			e.printStackTrace();
		}
		String message = "initDeviceManager end: rongyao -> null";
		WYLogUtils.d(TAG, message);
		return null;
	}
	private static AuthHandler createXiaomiManager() {
		try {
			String message = "initDeviceManager initXiaomiDevice";
			WYLogUtils.d(TAG, message);

			//使用反射方式创建
			AuthHandler base = (AuthHandler) Class.forName("com.tellerel.ydjk.xiaomi.XiaomiStepManagerImpl").newInstance();
			message = "initDeviceManager end: xiaomi";
			WYLogUtils.d(TAG, message);

			return base;

		} catch (Exception e) {
			e.printStackTrace();
			String message = "initDeviceManager end: xiaomi -> null";
			WYLogUtils.d(TAG, message);
		}

		return null;
	}

	/**
	 * The device type is worked out again on every call.
	 */
	public static boolean isHuawei() {
		return getDeviceType() == HUAWEI;
	}

	public static boolean isRongyao() {
		return getDeviceType() == RONGYAO;
	}
}
