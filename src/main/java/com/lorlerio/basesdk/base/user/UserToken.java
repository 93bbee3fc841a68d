/*
 * Holds a single token string that UserSessionManager maps to and from JSON.
 */
package com.lorlerio.basesdk.base.user;

public class UserToken {

	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
