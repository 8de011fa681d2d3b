package com.sellanor.listener;

import java.util.List;

/**
 * Receives the server list twice over: as parsed beans and as raw text.
 */
public interface ServersListener {

	/** servers holds a ServerResponse for each server; json is the portal's answer, "" when none came. */
	void result(List<Object> servers, String json);
}
