package com.sellanor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.sellanor.SellanorCache;
import com.sellanor.listener.BindListener;
import com.sellanor.response.BindResponse;

public class CacheBindFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] arg1) {
		// Same as BindFunction but with a seventh argument, the facebook id. The result arrives as
		// BIND_CACHE_EVENT, and a failure while reading arguments sends no event.
		try {

			String email = arg1[0].getAsString();
			String password = arg1[1].getAsString();
			String flag = arg1[2].getAsString();
			String code = arg1[3].getAsString();
			String sid = arg1[4].getAsString();
			String uid = arg1[5].getAsString();
			String facebook_id = arg1[6].getAsString();
			
			SellanorCache.getInstance().bind(email, password, flag, code, sid, uid, facebook_id, new BindListener() {
				
				@Override
				public void result(BindResponse Response) {
					context.dispatchStatusEventAsync(AneConfig.BIND_CACHE_EVENT, Response.getJson());
				}
			});

		} catch (Exception e) {
			System.out.println(e.getStackTrace());
		}
		return null;
	}

}
