package com.sellanor.listener;

/**
 * Called once a Facebook sign-in ends, whether or not it succeeded.
 */
public interface FacebookNotifyListener {

	/** The signed-in account's email, "" when the sign-in was cancelled or failed. */
	void result(String email);
}
