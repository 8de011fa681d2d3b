package com.sellanor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.sellanor.SellanorApi;
import com.sellanor.listener.BindListener;
import com.sellanor.response.BindResponse;

public class BindFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] arg1) {
		// Expects six strings in this order. The call returns null at once, and the result arrives
		// later as BIND_EVENT. If reading the arguments fails, no event is ever sent.
		try {

			String email = arg1[0].getAsString();
			String password = arg1[1].getAsString();
			String flag = arg1[2].getAsString();
			String code = arg1[3].getAsString();
			String sid = arg1[4].getAsString();
			String uid = arg1[5].getAsString();

			SellanorApi.getInstance().bind(email, password, flag, code, sid, uid, new BindListener() {
				
				@Override
				public void result(BindResponse Response) {
					context.dispatchStatusEventAsync(AneConfig.BIND_EVENT, Response.getJson());
				}
			});

		} catch (Exception e) {
			System.out.println(e.getStackTrace());
		}
		return null;
	}

}
