package com.sellanor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.sellanor.SellanorCache;
import com.sellanor.listener.RevokeBindListener;
import com.sellanor.response.RevokeBindResponse;

public class CacheRevokeFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] arg1) {
		try {

			// Takes four strings: device id, code, uid and login flag. The response JSON is
			// dispatched as REVOKE_CACHE_EVENT, and reading failures send no event.
			String deviceId = arg1[0].getAsString();
			String code = arg1[1].getAsString();
			String uid = arg1[2].getAsString();
			String loginFlag = arg1[3].getAsString();

			SellanorCache.getInstance().revokeBind(deviceId, code, uid, loginFlag, new RevokeBindListener() {
				
				@Override
				public void result(RevokeBindResponse response) {
					context.dispatchStatusEventAsync(AneConfig.REVOKE_CACHE_EVENT, response.getJson());
				}
			});

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

		return null;
	}

}
