/*
 * Checked exception exposing a code, flag and response JSON through getters;
 * NCOperationFailedException can be constructed from it.
 */
package com.ixverel.ydjk.net.exception;

import org.json.JSONObject;

public class NCTokenInvalidException extends Exception {

	
	private String json;

	
	private int mCode;
	private int mFlag;
	private JSONObject mResponseObject;

	public int getCode() {
		return mCode;
	}

	public int getFlag() {
		return mFlag;
	}

	public JSONObject getResponseObject() {
		return mResponseObject;
	}

	

}
