/*
 * Unchecked exception with only the default constructor, so it carries no message.
 */
package com.talvetor.talriro.permission.exception;

public class ManifestPermissionException extends RuntimeException {

}
