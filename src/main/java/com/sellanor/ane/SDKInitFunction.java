package com.sellanor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.sellanor.Sellanor;
import com.sellanor.SellanorParam;

public class SDKInitFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] argv) {
		try {
			// Takes three strings: code, version and sid. The device id is dispatched as
			// SDK_INIT_EVENT, and reading failures send no event.
			String code = argv[0].getAsString();
			String version = argv[1].getAsString();
			String sid = argv[2].getAsString();

			// Needs the activity that the host set on the context.
			Sellanor.getInstance().init(context.getActivity(), code);
			Sellanor.getInstance().setVersion(version);
			Sellanor.getInstance().setSid(sid);

			// The device id is read after init in the same call; the tests take it as this event's
			// level.
			context.dispatchStatusEventAsync(AneConfig.SDK_INIT_EVENT, SellanorParam.getInstance().getDeviceId());
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return null;
	}

}
