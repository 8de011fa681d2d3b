/*
 * Callback given a UserResponse carrying status, uid, token and raw JSON.
 */
package com.sellanor.listener;

import com.sellanor.response.UserResponse;

public interface UserListener {

	void result(UserResponse response);
}
