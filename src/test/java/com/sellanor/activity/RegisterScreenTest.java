/*
 * Drives the register screen that Sellanor.bindUser opens, filling it in through Screens against
 * the account portal that host answers from. setUp initialises the SDK for a device id, logs that
 * device in as a guest, asks to bind the guest's uid and keeps the first started activity as the
 * screen. Each test then checks the alert shown, whether the screen finishes and, for a good form,
 * the listener's event and the portal's bind state.
 */
package com.sellanor.activity;

import static com.sellanor.activity.Screens.shownMessage;
import static com.sellanor.activity.Screens.string;
import static com.sellanor.activity.Screens.text;
import static com.sellanor.activity.Screens.type;
import static com.sellanor.activity.Screens.view;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sellanor.PortalTest;
import com.sellanor.Sellanor;


import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The register screen, opened by Sellanor.bindUser and filled in as a user would. */
@RunWith(RobolectricTestRunner.class)
public class RegisterScreenTest extends PortalTest {

	private String deviceId;
	private Activity screen;

	@Before
	public void setUp() throws JSONException {
		deviceId = host.call(0, "sdk_init", "game1", "1.0", "1")[1];
		// An empty email and password give the device a guest account with no email, and its uid
		// is what the screen binds.
		String guest = new JSONObject(host.call(30000, "login", deviceId, "1.0", "1", "game1", "", "")[1]).getString("uid");
		// Each bind result is recorded as a ("bound", status) event, so tests can wait for it.
		Sellanor.getInstance().bindUser(guest, response -> host.events.add(new String[] {"bound", response.getStatus()}));
		host.await(host.events.size(), 0);
		// The screen is the first activity the host recorded as started.
		screen = host.started.get(0);
	}

	/**
	 * Fills all three fields before clicking, so a second call replaces whatever the first left in
	 * the form.
	 */
	private void register(String email, String password, String confirmation) {
		type(screen, "nUsername", email);
		type(screen, "nPassword", password);
		type(screen, "nConfiPass", confirmation);
		view(screen, "nRegister").performClick();
	}

	@Test
	public void aGoodFormBindsTheAccountTellsTheListenerAndCloses() throws JSONException {
		int before = host.events.size();
		register("new@example.com", "pw", "pw");
		assertArrayEquals(new String[] {"bound", "100"}, host.await(before, 30000));
		assertEquals(string(screen, "status_100"), shownMessage());
		assertTrue(screen.isFinishing());
		// is_login answers status 1 once the device's account has an email, so this shows the bind
		// reached the portal.
		assertEquals("1", new JSONObject(host.call(30000, "is_login", deviceId)[1]).getString("status"));
	}

	@Test
	public void emptyFieldsAndAMismatchedConfirmationShowTheirMessages() {
		register("", "pw", "pw");
		assertEquals(string(screen, "validate_input_empty"), shownMessage());
		register("me@example.com", "pw", "other");
		assertEquals(string(screen, "validate_input_password_not_match"), shownMessage());
		// A mismatch empties both password fields and keeps the screen open.
		assertEquals("", text(screen, "nPassword"));
		assertEquals("", text(screen, "nConfiPass"));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void aBindRefusedByThePortalShowsItsStatusMessage() {
		// Another device takes this email first, so the portal refuses the bind with status 101.
		host.call(30000, "create_user_login", "dev-other", "1.0", "1", "game1", "taken@example.com", "pw");
		register("taken@example.com", "pw", "pw");
		// The refusal comes back asynchronously, so the test runs until an alert is shown before
		// reading it.
		runUntil(() -> shownMessage() != null);
		assertEquals(string(screen, "status_101"), shownMessage());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void anUnreachablePortalShowsTheErrorMessage() {
		System.setProperty("sellanor.host", "http://127.0.0.1:1");
		register("far@example.com", "pw", "pw");
		runUntil(() -> shownMessage() != null);
		assertEquals(string(screen, "status_error"), shownMessage());
	}

	@Test
	public void clearEmptiesTheFormAndBackCloses() {
		type(screen, "nUsername", "me@example.com");
		type(screen, "nPassword", "pw");
		view(screen, "nClear").performClick();
		assertEquals("", text(screen, "nUsername"));
		assertEquals("", text(screen, "nPassword"));
		view(screen, "nBack").performClick();
		assertTrue(screen.isFinishing());
	}
}
