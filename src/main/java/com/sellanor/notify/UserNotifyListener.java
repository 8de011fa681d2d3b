/*
 * Notification callback that hands the game a UserResponse with status, uid, token.
 */
package com.sellanor.notify;

import com.sellanor.response.UserResponse;

public interface UserNotifyListener {

	void result(UserResponse response);
}
