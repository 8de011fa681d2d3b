/*
 * Single-method callback through which a RevokeBindResponse is handed back.
 */
package com.sellanor.listener;

import com.sellanor.response.RevokeBindResponse;

public interface RevokeBindListener {

	void result(RevokeBindResponse response);
}
