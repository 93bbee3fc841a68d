/*
 * An operation failure built from a message alone, so its code stays 0 and flag 1.
 */
package com.ixverel.ydjk.net.exception;

public class NCLoginTokenErrorException extends NCOperationFailedException  {
    
	public NCLoginTokenErrorException(String msg) {
		super(msg);
	}

	private static final long serialVersionUID = -3195062298288422820L;
	
}
