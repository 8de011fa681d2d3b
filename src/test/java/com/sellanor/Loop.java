package com.sellanor;

import static org.junit.Assert.assertTrue;

import example.AneHost;

import java.util.function.BooleanSupplier;

/** Runs the main looper under the host until a condition holds, 30 seconds at most. */
public final class Loop {

	private Loop() {
	}

	public static void until(AneHost host, BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			host.await(host.events.size(), 10);
		}
	}
}
