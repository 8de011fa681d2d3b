/*
 * Stand-in for the game's account portal (a game server, not rebuilt): a small HTTP server on
 * 127.0.0.1 that answers every path the SDK posts to. Accounts live in memory; each game code's
 * servers, params and current version come from portal.properties beside this file. A request
 * whose token is not the one the SDK makes for it is answered with status "103".
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

public class PortalServer {

	private static final String SIGNING_SECRET = "YOUR_SIGNING_SECRET";
	private static final String ACTION_KEY = "YOUR_ACTION_TOKEN_KEY";

	private static class Account {
		String uid;
		String email = "";
		String password = "";
	}

	private final HttpServer server;
	private final Properties games = new Properties();
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Map<String, String> deviceAccounts = new HashMap<String, String>();
	private final Set<String> paidReceipts = new HashSet<String>();
	private final List<String> playlogs = new ArrayList<String>();

	private PortalServer() throws IOException {
		InputStream data = PortalServer.class.getResourceAsStream("portal.properties");
		try {
			games.load(data);
		} finally {
			data.close();
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String answer = answer(exchange.getRequestURI().getPath(), form(exchange.getRequestBody()));
				byte[] body = (answer == null ? "" : answer).getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	/** Starts a portal on a free port of 127.0.0.1. */
	public static PortalServer start() throws IOException {
		return new PortalServer();
	}

	/** The address to give the SDK as the system property sellanor.host. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Billing: marks a receipt paid, so that the payment path answers status "1" for it. */
	public synchronized void markPaid(String receipt) {
		paidReceipts.add(receipt);
	}

	/** The play logs received, each as "jf_uid sid code". */
	public synchronized List<String> playlogs() {
		return new ArrayList<String>(playlogs);
	}

	private synchronized String answer(String path, Map<String, String> p) {
		if (path.equals("/payment/sdk/sdk.php")) {
			return json("status", paidReceipts.contains(p.get("receipt")) ? "1" : "0");
		}
		if (!path.startsWith("/game/sdk/") || !path.endsWith(".php")) {
			return null;
		}
		String name = path.substring("/game/sdk/".length(), path.length() - ".php".length());
		if (name.equals("loginToken") || name.equals("login_cache") || name.equals("create_user_cache")) {
			return signed(p, ACTION_KEY, "device_id") ? userAnswer(name, p) : json("status", "103");
		}
		if (name.equals("login") || name.equals("create_user")) {
			return signed(p, SIGNING_SECRET, "device_id") ? userAnswer(name, p) : json("status", "103");
		}
		if (name.equals("binded")) {
			return signed(p, SIGNING_SECRET, "email", "password") ? bind(p) : json("status", "103");
		}
		if (name.equals("binded_cache") || name.equals("switch_login_cache")) {
			if (!signed(p, ACTION_KEY, "email", "password", "facebook")) {
				return json("status", "103");
			}
			return name.equals("binded_cache") ? bind(p) : switchLogin(p);
		}
		if (name.equals("is_bind") || name.equals("is_bind_cache")) {
			Account account = accounts.get(deviceAccounts.get(p.get("device_id")));
			return json("status", account != null && !account.email.isEmpty() ? "1" : "0");
		}
		if (name.equals("remove_bind_cache")) {
			deviceAccounts.remove(p.get("device_id"));
			return json("status", "1");
		}
		if (name.equals("server")) {
			return servers(p.get("code"));
		}
		if (name.equals("playlog")) {
			playlogs.add(p.get("jf_uid") + " " + p.get("sid") + " " + p.get("code"));
			return json("status", "1");
		}
		if (name.equals("param")) {
			String value = games.getProperty(p.get("code") + ".param." + p.get("key"));
			return value == null ? json("status", "0") : json("status", "1", "value", value);
		}
		if (name.equals("version_check")) {
			String current = games.getProperty(p.get("code") + ".version", "0");
			return compareVersions(String.valueOf(p.get("client")), current) >= 0
					? json("status", "1") : json("status", "0", "version", current);
		}
		return null;
	}

	/** loginToken, login and login_cache log in; create_user and create_user_cache make an account. */
	private String userAnswer(String name, Map<String, String> p) {
		String email = p.containsKey("email") ? p.get("email") : "";
		String deviceId = p.get("device_id");
		Account account;
		if (name.startsWith("create_user")) {
			if (!email.isEmpty() && byEmail(email) != null) {
				return json("status", "101");
			}
			account = newAccount(email, p.get("password"));
			deviceAccounts.put(deviceId, account.uid);
		} else if (email.isEmpty()) {
			account = accounts.get(deviceAccounts.get(deviceId));
			if (account == null) {
				account = newAccount("", "");
				deviceAccounts.put(deviceId, account.uid);
			}
		} else {
			account = byEmail(email);
			if (account == null || !account.password.equals(p.get("password"))) {
				return json("status", "102");
			}
		}
		return json("status", "1", "uid", account.uid, "token", UUID.randomUUID().toString().replace("-", ""));
	}

	private String bind(Map<String, String> p) {
		Account account = accounts.get(p.get("uid"));
		if (account == null) {
			return json("status", "102");
		}
		Account owner = byEmail(p.get("email"));
		if (owner != null && owner != account) {
			return json("status", "101");
		}
		account.email = p.get("email");
		account.password = p.get("password");
		return json("status", "100", "uid", account.uid);
	}

	private String switchLogin(Map<String, String> p) {
		Account account = byEmail(p.get("email"));
		if (account == null || !account.password.equals(p.get("password"))) {
			return json("status", "102");
		}
		deviceAccounts.put(p.get("device_id"), account.uid);
		return json("status", "1", "uid", account.uid);
	}

	private String servers(String code) {
		StringBuilder list = new StringBuilder("[");
		String servers = games.getProperty(code + ".servers", "");
		for (String server : servers.isEmpty() ? new String[0] : servers.split(",")) {
			String[] sidAndName = server.split(":", 2);
			list.append(list.length() > 1 ? "," : "").append(json("sid", sidAndName[0], "name", sidAndName[1]));
		}
		return list.append("]").toString();
	}

	private Account newAccount(String email, String password) {
		Account account = new Account();
		account.uid = Integer.toString(1000 + accounts.size());
		account.email = email;
		account.password = password == null ? "" : password;
		accounts.put(account.uid, account);
		return account;
	}

	private Account byEmail(String email) {
		for (Account account : accounts.values()) {
			if (account.email.equals(email)) {
				return account;
			}
		}
		return null;
	}

	/** The token as the SDK makes it: MD5 hex of the fields, the time, then the secret. */
	private static boolean signed(Map<String, String> p, String secret, String... fields) {
		StringBuilder source = new StringBuilder();
		for (String field : fields) {
			source.append(p.get(field));
		}
		source.append(p.get("time")).append(secret);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(source.toString().getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest)).equals(p.get("token"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Dotted versions compared part by part as numbers. */
	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int difference = number(x, i) - number(y, i);
			if (difference != 0) {
				return difference;
			}
		}
		return 0;
	}

	private static int number(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String json(String... keysAndValues) {
		StringBuilder object = new StringBuilder("{");
		for (int i = 0; i < keysAndValues.length; i += 2) {
			object.append(i > 0 ? "," : "").append(quote(keysAndValues[i])).append(':').append(quote(keysAndValues[i + 1]));
		}
		return object.append('}').toString();
	}

	private static String quote(String text) {
		return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	private static Map<String, String> form(InputStream body) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = body.read(buffer)) > 0; ) {
			bytes.write(buffer, 0, n);
		}
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : bytes.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}
}
