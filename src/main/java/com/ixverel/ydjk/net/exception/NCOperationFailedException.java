/*
 * A checked failure carrying a message, an integer code, a flag and the response JSON.
 * Constructors chain upward from the message-only form, and the token-invalid constructor copies
 * all four values from that exception.
 */
package com.ixverel.ydjk.net.exception;

import org.json.JSONObject;

public class NCOperationFailedException extends Exception {

	private static final long serialVersionUID = -715483855548747866L;

	private String json;

	public NCOperationFailedException(NCTokenInvalidException ex) {
		this(ex.getMessage(), ex.getCode(), ex.getFlag(), ex.getResponseObject());
	}

	/**
	 * Defaults that hold when only a message is given: code 0, flag 1.
	 */
	private int mCode = 0;
	private int mFlag = 1;
	private JSONObject mResponseObject;

	public int getCode() {
		return mCode;
	}

	public NCOperationFailedException(String msg) {
		super(msg);
	}

	public NCOperationFailedException(String msg, int code, int flag) {
		this(msg);
		this.mCode = code;
		this.mFlag = flag;
	}

	public NCOperationFailedException(String msg, int code, int flag, JSONObject responseObject) {
		this(msg, code, flag);
		this.mResponseObject = responseObject;
	}

}
