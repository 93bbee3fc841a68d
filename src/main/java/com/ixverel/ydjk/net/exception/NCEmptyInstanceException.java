/*
 * Unchecked exception that holds only a message, so callers need not declare it.
 */
package com.ixverel.ydjk.net.exception;

public class NCEmptyInstanceException extends RuntimeException {

	public NCEmptyInstanceException(String msg) {
		super(msg);
	}
}
