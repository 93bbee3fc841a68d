/*
 * Checked exception carrying no message, code or data of its own.
 */
package com.ixverel.ydjk.net.exception;

public class NCCerFileNotFoundException extends Exception{

}
