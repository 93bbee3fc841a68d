/*
 * Login result: status code, message, detail text and success flag.
 */
package com.talriro.jupiter.response;

public class LoginResponse {
    public String code;
    public String msg;
    public String detail;
    public boolean success;
}
