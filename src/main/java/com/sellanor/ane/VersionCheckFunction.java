package com.sellanor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.sellanor.SellanorFunction;
import com.sellanor.listener.VersionCheckListener;
import com.sellanor.response.VersionCheckResponse;

public class VersionCheckFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] argv) {
		try {
			// Takes two strings: version and code. The reply is dispatched as VERSION_CHECK_EVENT,
			// and reading failures send no event.
			String version = argv[0].getAsString();
			String code = argv[1].getAsString();

			SellanorFunction.getInstance().versionCheck(version, code, new VersionCheckListener() {

				@Override
				public void result(VersionCheckResponse response) {
					// The whole reply's JSON is sent; status and version are not sent on their
					// own.
					context.dispatchStatusEventAsync(AneConfig.VERSION_CHECK_EVENT, response.getJson());
				}
			});
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return null;
	}

}
