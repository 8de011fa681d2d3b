/*
 * Notification callback handing a UserResponse, shaped like UserNotifyListener but separate.
 */
package com.sellanor.notify;

import com.sellanor.response.UserResponse;

public interface BindUserNotifyListener {

	void result(UserResponse response);
}
