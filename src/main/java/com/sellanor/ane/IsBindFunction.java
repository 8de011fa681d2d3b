/*
 * Checks through SellanorApi whether the device in argv[0] is bound. The result JSON arrives later
 * under IS_BIND_EVENT, separate from the cache variant's IS_BIND_CACHE_EVENT.
 */
package com.sellanor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.sellanor.SellanorApi;
import com.sellanor.listener.IsBindListener;
import com.sellanor.response.IsBindResponse;

/** 
 * 查询设备是否已绑定
 * <br>参数：
 * <br>0、设备标识
 * <br>结果通过 AneConfig.IS_BIND_EVENT 事件回调。
 */
public class IsBindFunction implements FREFunction {

	@Override
	public FREObject call(final FREContext context, FREObject[] argv) {
		try {

			String deviceId = argv[0].getAsString();

			SellanorApi.getInstance().isBind(deviceId, new IsBindListener() {

				@Override
				public void result(IsBindResponse response) {
					context.dispatchStatusEventAsync(AneConfig.IS_BIND_EVENT, response.getJson());
				}
			});

		} catch (Exception e) {
			// A failure prints only the message and sends no event.
			System.out.println(e.getMessage());
		}

		return null;
	}

}
