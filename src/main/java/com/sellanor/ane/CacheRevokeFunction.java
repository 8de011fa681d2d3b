/*
 * Revokes a binding through SellanorCache for deviceId, code, uid and loginFlag taken from argv[0]
 * to argv[3], then reports the response JSON under REVOKE_CACHE_EVENT when the listener fires.
 */
package com.sellanor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.sellanor.SellanorCache;
import com.sellanor.listener.RevokeBindListener;
import com.sellanor.response.RevokeBindResponse;

public class CacheRevokeFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] argv) {
		try {

			String deviceId = argv[0].getAsString();
			String code = argv[1].getAsString();
			String uid = argv[2].getAsString();
			String loginFlag = argv[3].getAsString();

			SellanorCache.getInstance().revokeBind(deviceId, code, uid, loginFlag, new RevokeBindListener() {
				
				@Override
				public void result(RevokeBindResponse response) {
					context.dispatchStatusEventAsync(AneConfig.REVOKE_CACHE_EVENT, response.getJson());
				}
			});

		} catch (Exception e) {
			// For a bad or missing argument, only the message is printed and no REVOKE_CACHE_EVENT
			// is sent.
			System.out.println(e.getMessage());
		}

		return null;
	}

}
