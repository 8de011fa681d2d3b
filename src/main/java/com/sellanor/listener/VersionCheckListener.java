/*
 * Callback given the VersionCheckResponse; VersionCheckFunction forwards its JSON as
 * VERSION_CHECK_EVENT.
 */
package com.sellanor.listener;

import com.sellanor.response.VersionCheckResponse;

public interface VersionCheckListener {

	void result(VersionCheckResponse response);
}
