/*
 * Drives the login paths end to end against the portal started by PortalTest: the do_login
 * function, the login screen's fields and buttons through the Screens helpers, switchUser, and
 * facebook_login. setUp runs sdk_init and keeps the device id it answers, which bindThisDevice
 * then uses to tie an email and password to this device. Activities that the SDK starts collect in
 * host.started, and answers in host.events, so each test reads both the screen and the outcome
 * from there.
 */
package com.sellanor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.sellanor.activity.Screens.shownMessage;
import static com.sellanor.activity.Screens.string;
import static com.sellanor.activity.Screens.text;
import static com.sellanor.activity.Screens.type;
import static com.sellanor.activity.Screens.view;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.sellanor.PortalTest;
import com.sellanor.Sellanor;
import com.sellanor.ane.AneConfig;


import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


/** do_login, the login screen and Sellanor.switchUser, driven as a game and a user would. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest extends PortalTest {

	/**
	 * The device id answered by sdk_init, taken as the second element of its event.
	 */
	private String deviceId;

	@Before
	public void setUp() {
		deviceId = host.call(0, "sdk_init", "game1", "1.0", "1")[1];
	}

	private void bindThisDevice(String email, String password) {
		// The arguments go in the order device id, version, sid, code, email, password; the test
		// waits up to 30 seconds for the answer.
		host.call(30000, "create_user_login", deviceId, "1.0", "1", "game1", email, password);
	}

	/**
	 * Screens finds each field and button by its name, so the same helper serves every login
	 * screen in these tests.
	 */
	private void logIn(Activity screen, String email, String password) {
		type(screen, "Username", email);
		type(screen, "Password", password);
		view(screen, "Login").performClick();
	}

	@Test
	public void doLoginLogsAnUnboundDeviceInAsItsGuestThenAnswersTheStoredUser() throws JSONException {
		// On a device with no account bound, do_login answers directly with LOGIN2_0_EVENT and the
		// user's JSON, and keeps the uid in the sellanor_share_key preferences.
		String[] answer = host.call(30000, "do_login");
		assertEquals(AneConfig.LOGIN2_0_EVENT, answer[0]);
		JSONObject user = new JSONObject(answer[1]);
		assertEquals("1", user.getString("status"));
		SharedPreferences session = host.activity.getSharedPreferences("sellanor_share_key", 0);
		assertEquals(user.getString("uid"), session.getString("sellanor_share_uid", ""));

		// With the portal unreachable, a second do_login still answers the same JSON, which shows
		// it is served from the stored user.
		System.setProperty("sellanor.host", "http://127.0.0.1:1");
		assertEquals(answer[1], host.call(0, "do_login")[1]);
	}

	@Test
	public void doLoginAnswersAnEmptyStringWhenThePortalCannotBeReached() {
		System.setProperty("sellanor.host", "http://127.0.0.1:1");
		// With no stored user and no portal, the answer is an empty string under the same event
		// code.
		assertArrayEquals(new String[] {AneConfig.LOGIN2_0_EVENT, ""}, host.call(30000, "do_login"));
	}

	@Test
	public void doLoginOnABoundDeviceAnswersTheUserWhoLogsInOnTheLoginScreen() throws JSONException {
		bindThisDevice("bound@example.com", "pw");
		// On a bound device do_login opens the login screen instead of answering, so await returns
		// as soon as that activity starts.
		host.call(30000, "do_login");
		Activity screen = host.started.get(0);
		assertTrue(screen instanceof login);

		int before = host.events.size();
		logIn(screen, "bound@example.com", "pw");
		// The answer comes only after the user logs in on that screen, not from do_login itself.
		String[] answer = host.await(before, 30000);
		assertEquals(AneConfig.LOGIN2_0_EVENT, answer[0]);
		JSONObject user = new JSONObject(answer[1]);
		assertEquals("1", user.getString("status"));
		assertEquals(user.getString("token"), host.activity.getSharedPreferences("sellanor_share_key", 0).getString("sellanor_share_token", ""));
		assertTrue(screen.isFinishing());
		// Remember Me was not ticked, so the screen keeps no password in its preferences.
		assertEquals("", screen.getSharedPreferences(login.MY_PREFS, 0).getString("password", ""));
	}

	@Test
	public void aWrongPasswordOrAnUnreachablePortalShowsAMessageAndKeepsTheScreen() {
		bindThisDevice("wrong@example.com", "pw");
		// The screen is built directly here, not through do_login, so no answer event is expected.
		Activity screen = Robolectric.buildActivity(login.class).setup().get();
		logIn(screen, "wrong@example.com", "nope");
		runUntil(() -> shownMessage() != null);
		// The message shown is the app's status_102 string, and the screen stays open.
		assertEquals(string(screen, "status_102"), shownMessage());
		assertTrue(!screen.isFinishing());

		// The current dialog is kept so that the wait below ends on a new one, whatever its text.
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		System.setProperty("sellanor.host", "http://127.0.0.1:1");
		logIn(screen, "wrong@example.com", "pw");
		runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != shown);
		assertTrue(!screen.isFinishing());
	}

	@Test
	public void switchUserOpensTheLoginScreenForItsListenerAndRememberMeKeepsTheFields() {
		bindThisDevice("remember@example.com", "pw");
		// switchUser's answer is recorded in host.events under code switched, so host.await can
		// wait for it like any other event.
		Sellanor.getInstance().switchUser(response -> host.events.add(new String[] {"switched", response.getStatus()}));
		// A zero wait runs the looper once, enough to start the login screen that switchUser asked
		// for.
		host.await(host.events.size(), 0);
		Activity screen = host.started.get(0);
		// Remember Me is ticked before logging in, so the email and password are saved.
		view(screen, "RememberMe").performClick();
		int before = host.events.size();
		logIn(screen, "remember@example.com", "pw");
		assertEquals("1", host.await(before, 30000)[1]);

		// A new login screen shows the remembered email and password, with the box still ticked.
		Activity again = Robolectric.buildActivity(login.class).setup().get();
		assertEquals("remember@example.com", text(again, "Username"));
		assertEquals("pw", text(again, "Password"));
		assertTrue(((CheckBox) view(again, "RememberMe")).isChecked());
	}

	@Test
	public void facebookLoginAnswersTheSignedInEmailOrEmptyWhenCancelled() {
		// The test sets facebook.email to the account the sign-in should yield, and clears it
		// further down for the cancelled case.
		System.setProperty("facebook.email", "fan@example.com");
		assertEquals("fan@example.com", host.call(30000, "facebook_login", "fb-app-1")[1]);
		assertTrue(host.started.get(0) instanceof FacebookLoginActivity);
		System.clearProperty("facebook.email");
		String[] cancelled = host.call(30000, "facebook_login", "fb-app-1");
		assertEquals(AneConfig.FACEBOOK_LOGIN_EVENT, cancelled[0]);
		assertEquals("", cancelled[1]);
	}

	@Test
	public void clearEmptiesTheFieldsRegisterOpensTheRegisterScreenAndExitCloses() {
		Activity screen = Robolectric.buildActivity(login.class).setup().get();
		type(screen, "Username", "someone@example.com");
		type(screen, "Password", "pw");
		view(screen, "Clear").performClick();
		assertEquals("", text(screen, "Username"));
		assertEquals("", text(screen, "Password"));

		view(screen, "Register").performClick();
		// This screen was built outside the host, so its started Register activity is read from
		// its own shadow rather than from host.started.
		assertEquals(Register.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		view(screen, "Exit").performClick();
		assertTrue(screen.isFinishing());
	}
}
