/*
 * Creates a user through SellanorApi rather than SellanorCache. It takes the same six positional
 * strings as CacheCreateUserFunction and returns the login response JSON asynchronously under
 * CREATE_USER_LOGIN_EVENT.
 */
package com.sellanor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.sellanor.SellanorApi;
import com.sellanor.listener.LoginListener;
import com.sellanor.response.LoginResponse;

/** 
 * 执行创建用户
 * <br>参数：
 * <br>0、设备标识
 * <br>1、渠道
 * <br>2、区ID
 * <br>3、UID
 * <br>4、用户名称
 * <br>5、用户标识
 * <br>结果通过 AneConfig.CREATE_USER_LOGIN_EVENT 事件回调。
 */
public class CreateUserAndLoginFunction implements FREFunction {
	
	@Override
	public FREObject call(final FREContext context, FREObject[] argv) {
		try {
			String device_id = argv[0].getAsString();
			String version = argv[1].getAsString();
			String sid = argv[2].getAsString();
			String code = argv[3].getAsString();
			String email = argv[4].getAsString();
			System.out.println(device_id);
			String password = argv[5].getAsString();
			// The listener can run after call has already returned null, so ActionScript must wait
			// for the status event rather than read a return value.
			SellanorApi.getInstance().createUser(device_id, version, sid, code, email, password, new LoginListener() {
				
				@Override
				public void result(LoginResponse loginResponse) {
					context.dispatchStatusEventAsync(AneConfig.CREATE_USER_LOGIN_EVENT, loginResponse.getJson());
				}
			});
		} catch (Exception e) {
			System.out.println(e.getStackTrace());
		}
		return null;
	}

}
