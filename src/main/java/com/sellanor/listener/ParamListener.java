/*
 * Callback given a ParamResponse, whose status reads "0" for unknown keys.
 */
package com.sellanor.listener;

import com.sellanor.response.ParamResponse;

public interface ParamListener {

	void result(ParamResponse response);
}
