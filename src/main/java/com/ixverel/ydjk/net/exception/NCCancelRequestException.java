/*
 * Checked exception with no fields, message or constructor of its own.
 */
package com.ixverel.ydjk.net.exception;

public class NCCancelRequestException extends Exception {

}
