/*
 * Single-method callback through which an IsBindResponse is handed back.
 */
package com.sellanor.listener;

import com.sellanor.response.IsBindResponse;

public interface IsBindListener {

	void result(IsBindResponse response);
}
