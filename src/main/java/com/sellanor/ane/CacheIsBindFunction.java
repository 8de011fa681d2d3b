package com.sellanor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.sellanor.SellanorCache;
import com.sellanor.listener.IsBindListener;
import com.sellanor.response.IsBindResponse;

public class CacheIsBindFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] arg1) {
		try {

			// Takes three strings: device id, code and uid. The reply comes as
			// IS_BIND_CACHE_EVENT, and if an exception is thrown only its message is printed.
			String deviceId = arg1[0].getAsString();
			String code = arg1[1].getAsString();
			String uid = arg1[2].getAsString();

			SellanorCache.getInstance().isBind(deviceId, code, uid, new IsBindListener() {

				@Override
				public void result(IsBindResponse response) {
					context.dispatchStatusEventAsync(AneConfig.IS_BIND_CACHE_EVENT, response.getJson());
				}
			});

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

		return null;
	}

}
