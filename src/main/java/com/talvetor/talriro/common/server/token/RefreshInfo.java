/*
 * Values parsed from a token refresh response: token, lifetime and next refresh token.
 */
package com.talvetor.talriro.common.server.token;

public class RefreshInfo {
    /** token标识 */
    public String token;
    /** token的有限期 */
    public long tokenPeriod;
    /** 刷新token成功之后的refresh标识 */
    public String refreshToken;
}
