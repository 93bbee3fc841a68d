/*
 * Wraps android.os.SystemProperties through reflection. A single instance is created when the
 * class loads, and it resolves the class and its get and getBoolean methods once. If resolution
 * fails, the fields stay null: get then returns null and getBoolean returns the caller's default.
 */
package com.talvetor.talriro.common.server.helper;

import java.lang.reflect.Method;

public class SystemPropertiesProxy{

	private Class<?> SystemProperties;
	private Method getString;
	private Method getBoolean;

	/**
	 * A null loader makes setClassLoader use this class's own loader.
	 */
	private static final SystemPropertiesProxy SINGLETON 
		= new SystemPropertiesProxy(null);

	public static SystemPropertiesProxy getInstance(){
		return SINGLETON;
	}

	private SystemPropertiesProxy(){}
	private SystemPropertiesProxy(ClassLoader classLoader){
		
		try {
			// Lookup failures are swallowed, leaving the reflective fields null for the checks in
			// get and getBoolean.
			setClassLoader(classLoader);
		} catch (Exception e) {
		} 
	}

	// Returns null when android.os.SystemProperties could not be loaded
	public String get(String key, String def) throws IllegalArgumentException {
		String ret = null;
		if(SystemProperties != null && getString != null) {
			try {
				// An IllegalArgumentException from invoke is rethrown. Any other failure leaves
				// ret null, so the default is returned below.
				ret = (String) getString.invoke(SystemProperties, key, def);
			} catch (IllegalArgumentException iAE) {
				throw iAE;
			} catch (Exception e) {
			}
			// An empty value is treated like a missing one. For example, get("key", "x") returns
			// "x" when the property is "".
			if (ret == null || ret.length() == 0)
				return def;
			else
				return ret;
		}
		return null;
	}

	/**
	 * Starts from def, so the result is def whenever the class is not loaded or the reflective
	 * call fails with anything other than IllegalArgumentException.
	 */
	public Boolean getBoolean(String key, boolean def) throws IllegalArgumentException{
		Boolean ret = def;
		if(SystemProperties != null && getBoolean != null) try {
			ret = (Boolean) getBoolean.invoke(SystemProperties, key, def);
		} catch (IllegalArgumentException iAE){
			throw iAE;
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * The three fields are assigned in order. If the getBoolean lookup throws, SystemProperties
	 * and getString are already set, so get keeps working while getBoolean falls back to defaults.
	 */
	public void setClassLoader(ClassLoader classLoader) throws ClassNotFoundException,
		SecurityException, NoSuchMethodException{
		
			if (classLoader == null){
			classLoader = getClass().getClassLoader();
		}
		
		SystemProperties = classLoader.loadClass("android.os.SystemProperties");
		getString = SystemProperties.getMethod("get", new Class[] { String.class, String.class });
		getBoolean = SystemProperties.getMethod("getBoolean", new Class[]{ String.class, Boolean.TYPE });
	}
}
