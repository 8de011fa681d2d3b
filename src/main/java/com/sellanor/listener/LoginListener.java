/*
 * Callback given the LoginResponse; LoginFunction forwards its JSON as LOGIN_EVENT.
 */
package com.sellanor.listener;

import com.sellanor.response.LoginResponse;

public interface LoginListener {

	void result(LoginResponse response);
}
