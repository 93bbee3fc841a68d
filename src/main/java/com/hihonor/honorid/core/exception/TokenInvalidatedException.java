/*
 * Checked exception for an invalidated token; the constructor leaves token null.
 */
package com.hihonor.honorid.core.exception;

public class TokenInvalidatedException extends Exception {
    private String token;

    /**
     * Construction method
     */
    public TokenInvalidatedException() {
    }
}
