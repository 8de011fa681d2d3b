/*
 * Defines the extension context that maps ActionScript call names to Java functions. getFunctions
 * maps every AneConfig flag, plus "msg", to a new FREFunction instance. ActionScript invokes the
 * functions by those names, and results come back as status events on this context.
 */
package com.sellanor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class LogContext extends FREContext {

	/**
	 * The context has no fields, so dispose has nothing to release.
	 */
	@Override
	public void dispose() {
	}

	@Override
	public Map<String, FREFunction> getFunctions() {

		// A new map and new function objects are built on each call. Since the keys are plain
		// strings, reusing a flag value would replace the earlier entry in the HashMap without
		// warning; the 21 names below are all distinct.
		Map<String, FREFunction> f = new HashMap<String, FREFunction>();
		
		f.put("msg", new LogFunction());
		f.put(AneConfig.LOGIN_FLAG, new LoginFunction());
		f.put(AneConfig.SERVER_FLAG, new ServersFunction());
		f.put(AneConfig.BIND_FLAG, new BindFunction());
		f.put(AneConfig.LOGIN2_0_FLAG, new DoLoginFunction());
		f.put(AneConfig.SDK_INIT_FLAG, new SDKInitFunction());
		f.put(AneConfig.IS_BIND_FLAG, new IsBindFunction());
		f.put(AneConfig.VERSION_CHECK_FLAG, new VersionCheckFunction());
		f.put(AneConfig.CREATE_USER_LOGIN_FLAG, new CreateUserAndLoginFunction());
		
		f.put(AneConfig.AD_INIT_FLAG,new ADInitFunction());
		f.put(AneConfig.AD_ACTIVATE_FLAG,new ADActivateFunction());
		f.put(AneConfig.AD_PURCHASE_FLAG,new ADPurchaseFunction());
		f.put(AneConfig.AD_CUSTOM_FLAG,new ADCustomEventFunction());
		f.put(AneConfig.INIT_PURCHASE_FLAG,new InitPurchaseFunction());
		
		f.put(AneConfig.LOGIN_CACHE_FLAG, new CacheLoginFunction());
		f.put(AneConfig.IS_BIND_CACHE_FLAG, new CacheIsBindFunction());
		f.put(AneConfig.BIND_CACHE_FLAG, new CacheBindFunction());
		f.put(AneConfig.REVOKE_CACHE_FLAG, new CacheRevokeFunction());
		f.put(AneConfig.FACEBOOK_LOGIN_FLAG, new CacheFacebookLoginFunction());
		f.put(AneConfig.CREATE_USER_CACHE_FLAG, new CacheCreateUserFunction());
		f.put(AneConfig.SWITCH_LOGIN_CACHE_FLAG, new CacheSwitchLoginFunction());
		
		return f;
	}

}
