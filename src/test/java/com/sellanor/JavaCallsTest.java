/*
 * Calls the SDK's Java singletons the way a game would, and checks what the portal started by
 * PortalTest sends back. Each reply lands in answers through a listener lambda, and nextAnswer
 * waits for it. setUp runs sdk_init first, setting code game1, version 1.0 and sid 1, which the
 * later calls and assertions rely on. Tests that point sellanor.host elsewhere leave it that way;
 * PortalTest sets it back before the next test.
 */
package com.sellanor;

import static org.junit.Assert.assertEquals;

import com.sellanor.response.ParamResponse;
import com.sellanor.response.PayResponse;
import com.sellanor.response.ServerResponse;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The calls a game makes to the SDK's Java classes directly, against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JavaCallsTest extends PortalTest {

	/**
	 * Replies in the order they arrive; one listener call may add more than one entry, as the
	 * servers lambda does.
	 */
	private final List<Object> answers = new ArrayList<Object>();

	@Before
	public void setUp() {
		host.call(0, "sdk_init", "game1", "1.0", "1");
	}

	/**
	 * Runs the looper until one more answer arrives after those already there, then returns that
	 * answer; runUntil fails the test after 30 seconds.
	 */
	private Object nextAnswer() {
		int before = answers.size();
		runUntil(() -> answers.size() > before);
		return answers.get(before);
	}

	@Test
	public void playlogReachesThePortalWithTheRoleAndServer() {
		Sellanor.getInstance().playlog("hero", "3");
		runUntil(() -> !portal.playlogs().isEmpty());
		// The playlog reaches the portal as the role, the second argument and the code game1 set
		// by sdk_init.
		assertEquals("hero 3 game1", portal.playlogs().get(0));
	}

	@Test
	public void serversHandsBackEachServerAndTheJson() {
		// The listener adds two entries, the parsed list first, so answers.get(1) is the JSON
		// text.
		Sellanor.getInstance().servers("1000", (servers, json) -> {
			answers.add(servers);
			answers.add(json);
		});
		List<?> servers = (List<?>) nextAnswer();
		ServerResponse asia = (ServerResponse) servers.get(0);
		assertEquals("1 Asia", asia.getSid() + " " + asia.getName());
		assertEquals(2, servers.size());
		assertEquals("[{\"sid\":\"1\",\"name\":\"Asia\"},{\"sid\":\"2\",\"name\":\"Europe\"}]", answers.get(1));
	}

	@Test
	public void serversAsksTheFallbackHostOnceThePortalFails() throws IOException {
		final AtomicInteger requests = new AtomicInteger();
		// Port 0 lets the system pick a free port, and every request gets status 500 with no body.
		HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		failing.createContext("/", exchange -> {
			requests.incrementAndGet();
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		failing.start();
		System.setProperty("sellanor.host", "http://127.0.0.1:" + failing.getAddress().getPort());
		try {
			Sellanor.getInstance().servers("1000", (servers, json) -> answers.add(json));
			assertEquals("", nextAnswer());
			// The cache's servers call is handed the code explicitly and also answers with empty
			// JSON.
			SellanorCache.getInstance().servers("1000", "game1", (servers, json) -> answers.add(json));
			assertEquals("", nextAnswer());
			// Two calls made two requests, so each call reached this host once before answering
			// with empty JSON.
			assertEquals(2, requests.get());
		} finally {
			failing.stop(0);
		}
	}

	@Test
	public void getParamHandsBackTheValueOrStatus0ForAnUnknownKey() {
		SellanorFunction.getInstance().getParam("notice", answers::add);
		ParamResponse notice = (ParamResponse) nextAnswer();
		assertEquals("Welcome back", notice.getValue());
		SellanorFunction.getInstance().getParam("no_such_key", answers::add);
		// An unknown key comes back with status "0" rather than as a failure.
		assertEquals("0", ((ParamResponse) nextAnswer()).getStatus());
	}

	@Test
	public void payIsUnpaidUnlessThePortalMarkedTheReceiptPaidAndEmptyWhenItCannotBeReached() {
		SellanorApi.getInstance().pay("hero", "gems_100", "1", "game1", "receipt-1", "1000", answers::add);
		// A receipt the portal has not marked paid gives status "0".
		assertEquals("0", ((PayResponse) nextAnswer()).getStatus());
		portal.markPaid("receipt-2");
		SellanorApi.getInstance().pay("hero", "gems_100", "1", "game1", "receipt-2", "1000", answers::add);
		assertEquals("{\"status\":\"1\"}", ((PayResponse) nextAnswer()).getJson());
		// With nothing answering at this address, pay still calls back, with empty JSON.
		System.setProperty("sellanor.host", "http://127.0.0.1:1");
		SellanorApi.getInstance().pay("hero", "gems_100", "1", "game1", "receipt-3", "1000", answers::add);
		assertEquals("", ((PayResponse) nextAnswer()).getJson());
	}
}
