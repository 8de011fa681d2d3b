/*
 * Logs a user in through SellanorCache from six ActionScript strings. It returns null at once and
 * delivers the login response JSON later as a LOGIN_CACHE_EVENT status event.
 */
package com.sellanor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.sellanor.SellanorCache;
import com.sellanor.listener.LoginListener;
import com.sellanor.response.LoginResponse;

/** 
 * 游客登录
 * <br>参数：
 * <br>0、设备标识
 * <br>1、渠道
 * <br>2、区ID
 * <br>3、UID
 * <br>4、用户名称
 * <br>5、用户标识
 * <br>结果通过 AneConfig.LOGIN_CACHE_EVENT 事件回调。
 */
public class CacheLoginFunction implements FREFunction {
	
	@Override
	public FREObject call(final FREContext context, FREObject[] argv) {
		try {
			// The positions are fixed as device_id, version, sid, code, email and password; if
			// either side reorders them, the values land in different login fields.
			String device_id = argv[0].getAsString();
			String version = argv[1].getAsString();
			String sid = argv[2].getAsString();
			String code = argv[3].getAsString();
			String email = argv[4].getAsString();
			System.out.println(device_id);
			String password = argv[5].getAsString();
			SellanorCache.getInstance().login(device_id, version, sid, code, email, password, new LoginListener() {
				
				@Override
				public void result(LoginResponse loginResponse) {
					context.dispatchStatusEventAsync(AneConfig.LOGIN_CACHE_EVENT, loginResponse.getJson());
				}
			});
		} catch (Exception e) {
			System.out.println(e.getStackTrace());
		}
		return null;
	}

}
