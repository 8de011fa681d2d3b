/*
 * Holds the strings shared with ActionScript: each FLAG is a function name that LogContext
 * registers, and the EVENT constants are status-event codes that result callbacks dispatch under.
 */
package com.sellanor.ane;

public class AneConfig {

	/**
	 * Changing a FLAG value changes the name ActionScript must call, and changing an EVENT value
	 * changes the code its listener must match.
	 */
	public static final String SDK_INIT_FLAG = "sdk_init";
	public static final String SDK_INIT_EVENT = "sellanor_skd_init";
	
	public static final String VERSION_CHECK_FLAG = "version_check";
	public static final String VERSION_CHECK_EVENT = "sellanor_version_check";
	
	public static final String SERVER_FLAG = "server";
	public static final String SERVER_EVENT = "sellanor_server";
	
	public static final String BIND_FLAG = "bind";
	public static final String BIND_EVENT = "sellanor_bind";

	/**
	 * DoLoginFunction, registered as "do_login", dispatches its result under LOGIN2_0_EVENT.
	 */
	public static final String LOGIN2_0_FLAG = "do_login";
	public static final String LOGIN2_0_EVENT = "sellanor_do_login";
	
	/**
	 * IsBindFunction is registered under this flag and dispatches under IS_BIND_EVENT.
	 */
	public static final String IS_BIND_FLAG = "is_login";
	public static final String IS_BIND_EVENT = "sellanor_is_login";
	
	public static final String LOGIN_FLAG = "login";
	public static final String LOGIN_EVENT = "sellanor_login";
	
	public static final String CREATE_USER_LOGIN_FLAG = "create_user_login";
	public static final String CREATE_USER_LOGIN_EVENT = "sellanor_create_user_login";
	
	/**
	 * These five flags have no event constants: ADInitFunction reports under the literal code
	 * "fbid", and the other four dispatch nothing.
	 */
	public static final String AD_INIT_FLAG = "ad_init";
	public static final String AD_ACTIVATE_FLAG = "ad_activate";
	public static final String AD_PURCHASE_FLAG = "ad_purchase";
	public static final String AD_CUSTOM_FLAG = "ad_custom";
	public static final String INIT_PURCHASE_FLAG = "init_purchase";
	
	/**
	 * The cache functions call SellanorCache and use their own event codes, so their results
	 * arrive under different codes from the SellanorApi ones.
	 */
	public static final String LOGIN_CACHE_FLAG = "login_cache";
	public static final String LOGIN_CACHE_EVENT = "sellanor_login_cache";
	
	public static final String IS_BIND_CACHE_FLAG = "is_login_cache";
	public static final String IS_BIND_CACHE_EVENT = "sellanor_is_login_cache";
	
	public static final String BIND_CACHE_FLAG = "bind_cache";
	public static final String BIND_CACHE_EVENT = "sellanor_bind_cache";
	
	public static final String REVOKE_CACHE_FLAG = "revoke_cache";
	public static final String REVOKE_CACHE_EVENT = "sellanor_revoke_cache";
	
	/**
	 * This event carries a plain email string, not a JSON response.
	 */
	public static final String FACEBOOK_LOGIN_FLAG = "facebook_login";
	public static final String FACEBOOK_LOGIN_EVENT = "sellanor_facebook_login";
	
	public static final String CREATE_USER_CACHE_FLAG = "create_user_cache";
	public static final String CREATE_USER_CACHE_EVENT = "sellanor_create_user_cache";
	
	public static final String SWITCH_LOGIN_CACHE_FLAG = "switch_login_cache";
	public static final String SWITCH_LOGIN_CACHE_EVENT = "sellanor_switch_login_cache";
}
