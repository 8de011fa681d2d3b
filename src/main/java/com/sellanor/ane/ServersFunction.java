package com.sellanor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.sellanor.SellanorApi;
import com.sellanor.listener.ServersListener;

import java.util.List;

public class ServersFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] argv) {
		try {
			// Takes two strings: jf_uid and code. The server list's JSON is dispatched as
			// SERVER_EVENT, and reading failures send no event.
			String jf_uid = argv[0].getAsString();
			String code = argv[1].getAsString();

			SellanorApi.getInstance().servers(jf_uid, code, new ServersListener() {

				@Override
				public void result(List<Object> servers, String json) {
					// Only the JSON is passed on and the server beans are dropped; an empty answer
					// dispatches "".
					context.dispatchStatusEventAsync(AneConfig.SERVER_EVENT, json);
				}
			});
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return null;
	}

}
