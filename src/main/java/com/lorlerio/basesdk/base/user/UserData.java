/*
 * Serializable holder for a token, user id, account name, refresh token, token time and expiry.
 * Gson reads the private fields directly, so UserDataManager persists all six even though only
 * token and userId have getters.
 */
package com.lorlerio.basesdk.base.user;

import java.io.Serializable;

public class UserData implements Serializable {
	private static final long serialVersionUID = -4116027415776330958L;

	private String token;
	private String userId;
	private String accountName;
	private String refreshToken;
	private long tokenTime;
	private long expiresIn;

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setExpiresIn(long expiresIn) {
		this.expiresIn = expiresIn;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setTokenTime(long tokenTime) {
		this.tokenTime = tokenTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
