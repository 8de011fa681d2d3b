/*
 * Drives the ad and purchase functions through AneHost as the AIR runtime would, and checks what
 * reached the ad libraries by reading the lines Robolectric captured under each library's log tag.
 * Each test gets a new host from setUp. A zero wait runs the main looper once, which is enough for
 * the immediate answers checked here. ShadowLog.clear between steps leaves only the later calls'
 * lines to compare.
 */
package com.sellanor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREObject;
import com.facebook.FacebookSdk;
import com.sellanor.android.InAppConfig;

import example.AneHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** ad_init, ad_activate, ad_purchase, ad_custom, SellanorAD's own calls, init_purchase and InAppConfig. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndPurchasesTest {

	private AneHost host;

	@Before
	public void setUp() {
		host = new AneHost();
	}

	/**
	 * Messages logged under the tag, in the order they were logged; the ad libraries' calls appear
	 * here as text lines such as "setAppsFlyerKey af-key".
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void adInitStartsTheAdsAndAnswersTheFacebookId() {
		// ad_init takes the Facebook id, the AppsFlyer key and the Chartboost id and signature, in
		// that order, and answers at once with event code fbid carrying the Facebook id.
		assertArrayEquals(new String[] {"fbid", "fb-42"}, host.call(0, "ad_init", "fb-42", "af-key", "cb-id", "cb-sig"));
		// The registration event is logged with an empty value, which is why the expected line
		// ends in a space.
		assertEquals(Arrays.asList("setAppsFlyerKey af-key", "setCurrencyCode USD", "sendTracking", "sendTrackingWithEvent registration "), logs("AppsFlyerLib"));
		assertEquals("startWithAppId cb-id cb-sig", logs("Chartboost").get(0));
	}

	@Test
	public void adActivateActivatesTheAppEventsAndStartsTheAds() {
		host.call(0, "ad_activate");
		assertEquals(Arrays.asList("activateApp"), logs("AppEventsLogger"));
		assertEquals(Arrays.asList("sendTrackingWithEvent registration "), logs("AppsFlyerLib"));
		assertEquals(Arrays.asList("onStart"), logs("Chartboost"));
	}

	@Test
	public void adPurchaseLogsThePriceInUsdAndANonNumberLogsNothing() {
		host.call(0, "ad_purchase", "0.99");
		// The price goes to both libraries, to the app-event logger with the currency USD
		// appended.
		assertEquals(Arrays.asList("logPurchase 0.99 USD"), logs("AppEventsLogger"));
		assertEquals(Arrays.asList("sendTrackingWithEvent purchase 0.99"), logs("AppsFlyerLib"));
		ShadowLog.clear();
		// A price that does not parse as a number logs nothing to either library, so both lists
		// stay empty.
		host.call(0, "ad_purchase", "free");
		assertEquals(0, logs("AppEventsLogger").size() + logs("AppsFlyerLib").size());
	}

	@Test
	public void adCustomLogsTheEventAndAMissingNameLogsNothing() {
		host.call(0, "ad_custom", "level_up");
		// Without an argument ad_custom logs nothing, so only level_up shows in the list.
		host.call(0, "ad_custom");
		assertEquals(Arrays.asList("logEvent level_up"), logs("AppEventsLogger"));
	}

	@Test
	public void onCreateTakesTheKeysFromTheManifestAndTheLifecycleReachesTheAds() {
		// Clears any id set earlier, so the id that onCreate returns is the manifest's, as
		// asserted below.
		FacebookSdk.setApplicationId(null);
		assertEquals("YOUR_FACEBOOK_APP_ID", SellanorAD.onCreate(host.activity));
		assertEquals("setAppsFlyerKey YOUR_APPSFLYER_KEY", logs("AppsFlyerLib").get(0));
		assertEquals("startWithAppId YOUR_CHARTBOOST_APP_ID YOUR_CHARTBOOST_APP_SIGNATURE", logs("Chartboost").get(0));

		// Cleared so that the lifecycle checks see only the six calls that follow.
		ShadowLog.clear();
		SellanorAD.onStart(host.activity);
		SellanorAD.onResume(host.activity);
		SellanorAD.onPause(host.activity);
		// onBackPressed answers false here, yet it still reaches Chartboost, as the log list
		// shows.
		assertFalse(SellanorAD.onBackPressed());
		SellanorAD.onStop(host.activity);
		SellanorAD.onDestroy(host.activity);
		assertEquals(Arrays.asList("onStart", "onResume", "onPause", "onBackPressed", "onStop", "onDestroy"), logs("Chartboost"));
		// Of the six lifecycle calls, just two reach the app-event logger.
		assertEquals(Arrays.asList("activateApp", "deactivateApp"), logs("AppEventsLogger"));
	}

	@Test
	public void initPurchaseKeepsTheProductIdsAndIgnoresANonArray() {
		// The stored list is reset first, so the test can see that a non-array argument leaves it
		// null.
		SellanorParam.getInstance().setProductLists(null);
		host.context.getFunctions().get("init_purchase").call(host.context, new FREObject[] {FREObject.newObject("gems_100")});
		assertNull(SellanorParam.getInstance().getProductLists());
		// An FREArray of strings is stored as the product id list, keeping its order.
		host.context.getFunctions().get("init_purchase").call(host.context, new FREObject[] {FREArray.newArray("gems_100", "gems_500")});
		assertEquals(Arrays.asList("gems_100", "gems_500"), SellanorParam.getInstance().getProductLists());
	}

	@Test
	public void inAppConfigInitMapsEachStoreToItsKey() {
		// GOOGLE_PLAY_KEY must be set before init, which copies it into STORE_KEYS_MAP under
		// com.google.play; the Yandex entry takes YANDEX_PUBLIC_KEY as it stands.
		InAppConfig.GOOGLE_PLAY_KEY = "google-play-key";
		InAppConfig.init();
		assertEquals("google-play-key", InAppConfig.STORE_KEYS_MAP.get("com.google.play"));
		assertEquals(InAppConfig.YANDEX_PUBLIC_KEY, InAppConfig.STORE_KEYS_MAP.get("com.yandex.store"));
	}
}
