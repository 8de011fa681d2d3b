/*
 * Asks SellanorCache whether a device is bound, using deviceId, code and uid from argv[0] to
 * argv[2], and forwards the response JSON later under IS_BIND_CACHE_EVENT.
 */
package com.sellanor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.sellanor.SellanorCache;
import com.sellanor.listener.IsBindListener;
import com.sellanor.response.IsBindResponse;

public class CacheIsBindFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] argv) {
		try {

			String deviceId = argv[0].getAsString();
			String code = argv[1].getAsString();
			String uid = argv[2].getAsString();

			SellanorCache.getInstance().isBind(deviceId, code, uid, new IsBindListener() {

				@Override
				public void result(IsBindResponse response) {
					context.dispatchStatusEventAsync(AneConfig.IS_BIND_CACHE_EVENT, response.getJson());
				}
			});

		} catch (Exception e) {
			// Only the exception message is printed; no event is dispatched on failure.
			System.out.println(e.getMessage());
		}

		return null;
	}

}
