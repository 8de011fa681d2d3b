package com.sellanor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.sellanor.SellanorCache;
import com.sellanor.listener.BindListener;
import com.sellanor.response.BindResponse;

public class CacheSwitchLoginFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] arg1) {
		try {

			// Takes seven strings, with the facebook id last. The result is a BindResponse
			// dispatched as SWITCH_LOGIN_CACHE_EVENT, and failures before the request send no
			// event.
			String email = arg1[0].getAsString();
			String password = arg1[1].getAsString();
			String deviceId = arg1[2].getAsString();
			String code = arg1[3].getAsString();
			String sid = arg1[4].getAsString();
			String uid = arg1[5].getAsString();
			String facebookId = arg1[6].getAsString();
			SellanorCache.getInstance().switchLogin(email, password, deviceId, code, sid, uid, facebookId, new BindListener() {
				
				@Override
				public void result(BindResponse Response) {
					context.dispatchStatusEventAsync(AneConfig.SWITCH_LOGIN_CACHE_EVENT, Response.getJson());
				}
			});
		} catch (Exception e) {
			System.out.println(e.getStackTrace());
		}

		return null;
	}

}
