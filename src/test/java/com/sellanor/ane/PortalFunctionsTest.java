/*
 * Calls each ANE function that talks to the account portal through host and checks both the event
 * it dispatches and its JSON answer. The three helpers build on one another: answer checks the
 * event code and returns the text, status parses that text and takes its status field, and uid
 * also asserts status 1 and returns the uid. Each test uses device ids and emails of its own.
 */
package com.sellanor.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sellanor.PortalTest;
import com.sellanor.SellanorParam;
import com.sellanor.util.Util;

import java.io.IOException;
import java.net.ServerSocket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The ANE functions that call the account portal, through LogContext against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PortalFunctionsTest extends PortalTest {

	private String answer(String event, String function, String... args) {
		// The first argument is how long host.call may wait for the event; the array it returns
		// holds the event code, then the answer text.
		String[] answer = host.call(30000, function, args);
		assertEquals(event, answer[0]);
		return answer[1];
	}

	private String status(String event, String function, String... args) throws JSONException {
		return new JSONObject(answer(event, function, args)).getString("status");
	}

	private String uid(String event, String function, String... args) throws JSONException {
		JSONObject answer = new JSONObject(answer(event, function, args));
		assertEquals("1", answer.getString("status"));
		return answer.getString("uid");
	}

	@Test
	public void sdkInitSetsTheGameUpAndAnswersTheDeviceId() {
		// The answer to sdk_init is the device id, and its three arguments become the code,
		// version and sid in SellanorParam.
		assertEquals(Util.getUUID(host.activity), answer(AneConfig.SDK_INIT_EVENT, "sdk_init", "game1", "1.0", "7"));
		assertEquals("game1", SellanorParam.getInstance().getCode());
		assertEquals("1.0", SellanorParam.getInstance().getVersion());
		assertEquals("7", SellanorParam.getInstance().getSid());
	}

	@Test
	public void versionCheckAnswersTheCurrentVersionToAnOlderClient() throws JSONException {
		// Versions compare part by part as numbers. 1.1.9 against 1.2 differs in the second part
		// (1 < 2), so the answer is status 0 with the current version. 1.10 has 10 > 2 there, so
		// it counts as current even though it sorts lower as text.
		assertEquals("{\"status\":\"0\",\"version\":\"1.2\"}", answer(AneConfig.VERSION_CHECK_EVENT, "version_check", "1.1.9", "game1"));
		assertEquals("1", status(AneConfig.VERSION_CHECK_EVENT, "version_check", "1.10", "game1"));
	}

	@Test
	public void serverListsTheGamesServers() throws JSONException {
		JSONArray servers = new JSONArray(answer(AneConfig.SERVER_EVENT, "server", "1000", "game1"));
		assertEquals(2, servers.length());
		assertEquals("Europe", servers.getJSONObject(1).getString("name"));
	}

	@Test
	public void createUserLoginMakesAnAccountOnceForAnEmail() throws JSONException {
		uid(AneConfig.CREATE_USER_LOGIN_EVENT, "create_user_login", "dev-c1", "1.0", "1", "game1", "c1@example.com", "pw");
		// A second device with a different password still gets 101, because the email alone
		// decides whether the account exists.
		assertEquals("101", status(AneConfig.CREATE_USER_LOGIN_EVENT, "create_user_login", "dev-c2", "1.0", "1", "game1", "c1@example.com", "other"));
	}

	@Test
	public void loginChecksThePassword() throws JSONException {
		String uid = uid(AneConfig.CREATE_USER_LOGIN_EVENT, "create_user_login", "dev-l1", "1.0", "1", "game1", "l1@example.com", "secret");
		// Another device with the right password gets the same uid; a wrong password gives 102.
		assertEquals(uid, uid(AneConfig.LOGIN_EVENT, "login", "dev-l2", "1.0", "1", "game1", "l1@example.com", "secret"));
		assertEquals("102", status(AneConfig.LOGIN_EVENT, "login", "dev-l2", "1.0", "1", "game1", "l1@example.com", "wrong"));
	}

	@Test
	public void isLoginTellsWhetherTheDevicesAccountHasAnEmail() throws JSONException {
		// The guest account has no email, so is_login answers 0 until create_user_login puts this
		// device on an account that has one.
		uid(AneConfig.LOGIN_EVENT, "login", "dev-i1", "1.0", "1", "game1", "", "");
		assertEquals("0", status(AneConfig.IS_BIND_EVENT, "is_login", "dev-i1"));
		uid(AneConfig.CREATE_USER_LOGIN_EVENT, "create_user_login", "dev-i1", "1.0", "1", "game1", "i1@example.com", "pw");
		assertEquals("1", status(AneConfig.IS_BIND_EVENT, "is_login", "dev-i1"));
	}

	@Test
	public void bindGivesTheAccountAnEmailThatNoOtherHas() throws JSONException {
		String guest = uid(AneConfig.LOGIN_EVENT, "login", "dev-b1", "1.0", "1", "game1", "", "");
		// The last bind argument is the uid to bind: 100 means bound, 101 that another account
		// already holds the email, and 102 that the uid is unknown.
		assertEquals("100", status(AneConfig.BIND_EVENT, "bind", "b1@example.com", "pw", "1", "game1", "1", guest));
		assertEquals("1", status(AneConfig.IS_BIND_EVENT, "is_login", "dev-b1"));
		String other = uid(AneConfig.LOGIN_EVENT, "login", "dev-b2", "1.0", "1", "game1", "", "");
		assertEquals("101", status(AneConfig.BIND_EVENT, "bind", "b1@example.com", "pw", "1", "game1", "1", other));
		assertEquals("102", status(AneConfig.BIND_EVENT, "bind", "b3@example.com", "pw", "1", "game1", "1", "no-such-uid"));
	}

	@Test
	public void loginCacheKeepsOneGuestAccountPerDevice() throws JSONException {
		String guest = uid(AneConfig.LOGIN_CACHE_EVENT, "login_cache", "dev-g1", "1.0", "1", "game1", "", "");
		// A second login_cache from the same device with no email returns the same guest uid
		// rather than a new one.
		assertEquals(guest, uid(AneConfig.LOGIN_CACHE_EVENT, "login_cache", "dev-g1", "1.0", "1", "game1", "", ""));
	}

	@Test
	public void bindCacheBindsAndIsLoginCacheSeesIt() throws JSONException {
		String guest = uid(AneConfig.LOGIN_CACHE_EVENT, "login_cache", "dev-bc1", "1.0", "1", "game1", "", "");
		assertEquals("0", status(AneConfig.IS_BIND_CACHE_EVENT, "is_login_cache", "dev-bc1", "game1", guest));
		// bind_cache takes one more argument than bind, after the uid.
		assertEquals("100", status(AneConfig.BIND_CACHE_EVENT, "bind_cache", "bc1@example.com", "pw", "1", "game1", "1", guest, "fb-1"));
		assertEquals("1", status(AneConfig.IS_BIND_CACHE_EVENT, "is_login_cache", "dev-bc1", "game1", guest));
	}

	@Test
	public void createUserCacheMakesAnAccountOnceForAnEmail() throws JSONException {
		uid(AneConfig.CREATE_USER_CACHE_EVENT, "create_user_cache", "dev-cc1", "1.0", "1", "game1", "cc1@example.com", "pw");
		assertEquals("101", status(AneConfig.CREATE_USER_CACHE_EVENT, "create_user_cache", "dev-cc2", "1.0", "1", "game1", "cc1@example.com", "pw"));
	}

	@Test
	public void revokeCacheTakesTheDeviceOffItsAccount() throws JSONException {
		String uid = uid(AneConfig.CREATE_USER_CACHE_EVENT, "create_user_cache", "dev-r1", "1.0", "1", "game1", "r1@example.com", "pw");
		assertEquals("1", status(AneConfig.REVOKE_CACHE_EVENT, "revoke_cache", "dev-r1", "game1", uid, "1"));
		// After the revoke the device has no account, so is_login_cache answers 0.
		assertEquals("0", status(AneConfig.IS_BIND_CACHE_EVENT, "is_login_cache", "dev-r1", "game1", uid));
	}

	@Test
	public void switchLoginCacheMovesTheDeviceToTheAccountOfThatPassword() throws JSONException {
		String uid = uid(AneConfig.CREATE_USER_CACHE_EVENT, "create_user_cache", "dev-s1", "1.0", "1", "game1", "s1@example.com", "pw");
		// A wrong password answers 102 and moves nothing; the right one puts dev-s2 on s1's uid,
		// which is_login_cache then reports as bound.
		assertEquals("102", status(AneConfig.SWITCH_LOGIN_CACHE_EVENT, "switch_login_cache", "s1@example.com", "bad", "dev-s2", "game1", "1", "", "fb"));
		assertEquals(uid, uid(AneConfig.SWITCH_LOGIN_CACHE_EVENT, "switch_login_cache", "s1@example.com", "pw", "dev-s2", "game1", "1", "", "fb"));
		assertEquals("1", status(AneConfig.IS_BIND_CACHE_EVENT, "is_login_cache", "dev-s2", "game1", uid));
	}

	@Test
	public void anUnreachablePortalAnswersAnEmptyString() throws IOException {
		// Binding port 0 takes a free port from the system; closing the socket leaves a port that
		// refuses connections, so the call fails and the function answers an empty string.
		ServerSocket socket = new ServerSocket(0);
		int closedPort = socket.getLocalPort();
		socket.close();
		System.setProperty("sellanor.host", "http://127.0.0.1:" + closedPort);
		assertEquals("", answer(AneConfig.IS_BIND_EVENT, "is_login", "dev-u1"));
	}

	@Test
	public void aMissingArgumentSendsNoEvent() {
		// login is given only two of its arguments, so no event comes and host.call returns null.
		assertNull(host.call(1000, "login", "dev-m1", "1.0"));
	}
}
