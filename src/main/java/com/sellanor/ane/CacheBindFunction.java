/*
 * Binds through SellanorCache rather than SellanorApi and adds a seventh argument, facebook_id.
 * The response JSON comes back later as a BIND_CACHE_EVENT status event.
 */
package com.sellanor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.sellanor.SellanorCache;
import com.sellanor.listener.BindListener;
import com.sellanor.response.BindResponse;

public class CacheBindFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] argv) {
		try {

			String email = argv[0].getAsString();
			String password = argv[1].getAsString();
			String flag = argv[2].getAsString();
			String code = argv[3].getAsString();
			String sid = argv[4].getAsString();
			String uid = argv[5].getAsString();
			String facebook_id = argv[6].getAsString();
			
			// context is final so that the callback can dispatch on the same context that received
			// the call.
			SellanorCache.getInstance().bind(email, password, flag, code, sid, uid, facebook_id, new BindListener() {
				
				@Override
				public void result(BindResponse response) {
					context.dispatchStatusEventAsync(AneConfig.BIND_CACHE_EVENT, response.getJson());
				}
			});

		} catch (Exception e) {
			System.out.println(e.getStackTrace());
		}
		return null;
	}

}
