/*
 * Single-method callback through which a BindResponse is handed back.
 */
package com.sellanor.listener;

import com.sellanor.response.BindResponse;

public interface BindListener {

	void result(BindResponse response);
}
