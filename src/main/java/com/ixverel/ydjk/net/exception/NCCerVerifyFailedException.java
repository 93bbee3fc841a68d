/*
 * Checked exception with only the implicit no-argument constructor and no state.
 */
package com.ixverel.ydjk.net.exception;

public class NCCerVerifyFailedException extends Exception{

}
