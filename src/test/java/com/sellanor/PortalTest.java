package com.sellanor;

import static org.junit.Assert.assertTrue;

import example.AneHost;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import portal.PortalServer;

/** Starts the portal stand-in for a test class, and gives each test an AIR host pointed at it. */
public abstract class PortalTest {

	protected static PortalServer portal;
	protected AneHost host;

	@BeforeClass
	public static void startPortal() throws IOException {
		// One portal serves every test of the class.
		portal = PortalServer.start();
	}

	@AfterClass
	public static void stopPortal() {
		portal.stop();
	}

	@Before
	public void startHost() {
		// Reset before each host, because a test may point the property elsewhere; a later test
		// would otherwise keep an unreachable host.
		System.setProperty("sellanor.host", portal.url());
		host = new AneHost();
	}

	/** Runs the main looper under the host until the condition holds, 30 seconds at most. */
	protected void runUntil(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			// Fails the test once 30 seconds pass without the condition holding.
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			// Each round waits 10 ms at most, so the condition is checked again often. An event or
			// a started activity only ends the round.
			host.await(host.events.size(), 10);
		}
	}
}
