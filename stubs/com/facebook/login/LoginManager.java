/*
 * Stand-in for the Facebook SDK's LoginManager (a sign-in service, not rebuilt): signs in the
 * account named by the system property facebook.email, and is cancelled when it is unset.
 */
package com.facebook.login;

import android.app.Activity;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

	private static final LoginManager INSTANCE = new LoginManager();

	private FacebookCallback<LoginResult> callback;

	public static LoginManager getInstance() {
		return INSTANCE;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	/**
	 * Answers at once, not through onActivityResult as the Facebook SDK does.
	 */
	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		String email = System.getProperty("facebook.email", "");
		Log.i("LoginManager", "logInWithReadPermissions " + permissions + " as '" + email + "'");
		if (email.isEmpty()) {
			callback.onCancel();
		} else {
			callback.onSuccess(new LoginResult(new AccessToken(email)));
		}
	}
}
