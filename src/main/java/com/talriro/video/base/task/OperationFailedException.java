/*
 * Checked exception that carries a message plus an integer code and flag; the one-argument
 * constructor leaves code at 0 and flag at 1.
 */
package com.talriro.video.base.task;

/**
 * 业务操作异常
 * 
 */
public class OperationFailedException extends Exception {

	private static final long serialVersionUID = -715483855548747866L;
	private int mCode=0;
	private int mFlag = 1;
	public int getCode() {
		return mCode;
	}
	public int getFlag() {
		return mFlag;
	}
	public OperationFailedException(String msg) {
		super(msg);
	}
	public OperationFailedException(String msg, int code, int flag) {
		this(msg);
		mCode = code;
		mFlag = flag;
	}

}
