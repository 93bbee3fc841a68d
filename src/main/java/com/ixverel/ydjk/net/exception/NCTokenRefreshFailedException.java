/*
 * Checked exception with no state; isRetryable treats it as retryable.
 */
package com.ixverel.ydjk.net.exception;

public class NCTokenRefreshFailedException extends Exception{

}
