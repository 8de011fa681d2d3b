/*
 * Entry point of the AIR extension: createContext ignores contextType and returns a new LogContext
 * on each call, while initialize and dispose do nothing.
 */
package com.sellanor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class LogExtension implements FREExtension {

	@Override
	public FREContext createContext(String contextType) {
		return new LogContext();
	}

	@Override
	public void dispose() {

	}

	@Override
	public void initialize() {

	}

}
