/*
 * Keeps the in-app billing keys for each store. init builds STORE_KEYS_MAP, mapping
 * "com.google.play" to GOOGLE_PLAY_KEY and "com.yandex.store" to YANDEX_PUBLIC_KEY. The map stays
 * null until init runs, and each call replaces it with a new map.
 */
package com.sellanor.android;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于谷歌内购的配置文件<br>
 * 初始化 in-app billing 服务
 * 
 */
public final class InAppConfig {
	public static final String SKU_GAS = "sku_gas";
	/** 保存应用内计费时分配的 key-value 对. */
	public static Map<String, String> STORE_KEYS_MAP;
	
	/**
	 * init copies this value into the map when it runs, so set it before calling init; reassigning
	 * it later does not update the map.
	 */
	public static String GOOGLE_PLAY_KEY = "";
	
	public static final String YANDEX_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsN2nfawIBJn5wXdGkxy/06IP7RltqCZcbeNB53gG7URVS7BKDFD4dCnB6FtnvpE+V181+Fv2fwioLJo6A4SCCqTl/4kxtlWXFNdXllksk4QwYElCjy72oEwryUwhOoFGSls/PWOlvQsJptTsvMmckA4e5IFi0pjZ92MX7EWK2DpCIwESfcuy06gkHt/pY1WgoNXmA0NrpY5BhJ6JL1vjYbRj2JbR9H7hN4BSw//yPSXUvclsZfSqdAFfNx28HDMKpxp1TZE9WeffkSCjjWRR4tx+xkWTwZcverYl6MJa5o4rmORyxzxTM9C2G72WhDLxevSaCzY5MOB2nzLLBSN6hwIDAQAB";
	
	public static void init() {
		STORE_KEYS_MAP = new HashMap<String, String>();
		STORE_KEYS_MAP.put("com.google.play", GOOGLE_PLAY_KEY);
		STORE_KEYS_MAP.put("com.yandex.store", InAppConfig.YANDEX_PUBLIC_KEY);
	}
}
