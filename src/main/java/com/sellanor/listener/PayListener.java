/*
 * Callback given a PayResponse; status "0" means unpaid, empty JSON unreachable.
 */
package com.sellanor.listener;

import com.sellanor.response.PayResponse;

public interface PayListener {

	void result(PayResponse response);
}
