/*
 * Switches the logged-in account through SellanorCache using seven strings: email, password,
 * deviceId, code, sid, uid and facebookId. It returns null right away. The BindResponse JSON
 * arrives later as a SWITCH_LOGIN_CACHE_EVENT, a code different from BIND_CACHE_EVENT even though
 * both use BindListener.
 */
package com.sellanor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.sellanor.SellanorCache;
import com.sellanor.listener.BindListener;
import com.sellanor.response.BindResponse;

public class CacheSwitchLoginFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] argv) {
		try {

			String email = argv[0].getAsString();
			String password = argv[1].getAsString();
			String deviceId = argv[2].getAsString();
			String code = argv[3].getAsString();
			String sid = argv[4].getAsString();
			String uid = argv[5].getAsString();
			String facebookId = argv[6].getAsString();
			SellanorCache.getInstance().switchLogin(email, password, deviceId, code, sid, uid, facebookId, new BindListener() {
				
				@Override
				public void result(BindResponse response) {
					context.dispatchStatusEventAsync(AneConfig.SWITCH_LOGIN_CACHE_EVENT, response.getJson());
				}
			});
		} catch (Exception e) {
			System.out.println(e.getStackTrace());
		}

		return null;
	}

}
