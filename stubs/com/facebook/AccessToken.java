/*
 * Stand-in for the Facebook SDK's AccessToken: names the signed-in account by its email.
 */
package com.facebook;

public final class AccessToken {

	final String email;

	public AccessToken(String email) {
		this.email = email;
	}
}
