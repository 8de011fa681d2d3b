/*
 * Wraps the SDK's account server calls behind one shared instance: bind check, login, account
 * switch, user creation, server list, bind and unbind. It also keeps the listener that receives a
 * Facebook login result. The setup methods write into the SellanorParam singleton, while each
 * request method takes every value it sends as an argument. Each request posts form parameters to
 * Util.host() plus a path; if that fails, the same handler reposts the same parameters once to a
 * fixed fallback host. The caller's listener then gets a single response, parsed or empty.
 * facebookLogin stores its listener here before launching the login screen, so notifyFacebookLogin
 * can reach it later.
 */
package com.sellanor;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sellanor.activity.FacebookLoginActivity;
import com.sellanor.listener.BindListener;
import com.sellanor.listener.FacebookNotifyListener;
import com.sellanor.listener.IsBindListener;
import com.sellanor.listener.LoginListener;
import com.sellanor.listener.RevokeBindListener;
import com.sellanor.listener.ServersListener;
import com.sellanor.response.BindResponse;
import com.sellanor.response.IsBindResponse;
import com.sellanor.response.LoginResponse;
import com.sellanor.response.RevokeBindResponse;
import com.sellanor.response.ServerResponse;
import com.sellanor.util.JsonHelper;
import com.sellanor.util.MD5;
import com.sellanor.util.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * 其他內部調用類別(需取得cache回應的api主要提供給joyfortApi)
 * 
 */
public class SellanorCache {

	/**
	 * Holds the one listener for Facebook login results. It starts null, each facebookLogin call
	 * replaces it, and notifyFacebookLogin reads it.
	 */
	private FacebookNotifyListener facebookNotifyListener;

	/**
	 * Returns the shared instance. The holder class is initialised only on the first call, and the
	 * JVM runs class initialisation once, so every caller gets the same object.
	 */
	public static SellanorCache getInstance() {
		return InstanceHolder.SELLANOR_CACHE;
	}

	private static final class InstanceHolder {
		/** Singleton Instance */
		static final SellanorCache SELLANOR_CACHE = new SellanorCache();
	}

	public FacebookNotifyListener getFacebookNotifyListener() {
		return facebookNotifyListener;
	}

	public void setFacebookNotifyListener(
			FacebookNotifyListener facebookNotifyListener) {
		this.facebookNotifyListener = facebookNotifyListener;
	}

	/**
	 * Stores the activity, the game code and a caller-supplied device id in SellanorParam, where
	 * other request code reads them. Calling it again overwrites all three.
	 */
	public void init(Activity activity, String code, String deviceId) {
		SellanorParam.getInstance().setActivity(activity);
		SellanorParam.getInstance().setCode(code);
		SellanorParam.getInstance().setDeviceId(deviceId);
	}

	/**
	 * Same as the three-argument init, except that the device id comes from Util.getUUID for this
	 * activity instead of from the caller.
	 */
	public void init(Activity activity, String code) {
		SellanorParam.getInstance().setActivity(activity);
		SellanorParam.getInstance().setCode(code);
		SellanorParam.getInstance().setDeviceId(Util.getUUID(activity));
	}

	
	/**
	 * 設定開發/上線模式
	 * 
	 * @param debug
	 */
	public void setDebug(String debug) {
		SellanorParam.getInstance().setDebug(debug);
	}

	
	/**
	 * 版本
	 * 
	 * @param version
	 */
	public void setVersion(String version) {
		SellanorParam.getInstance().setVersion(version);
	}

	
	/**
	 * 伺服器
	 * 
	 * @param sid
	 */
	public void setSid(String sid) {
		SellanorParam.getInstance().setSid(sid);
	}
	
	

	/**
	 * 判斷是否登入過
	 * 
	 * @param deviceId
	 *            唯一碼
	 * @param code
	 *            遊戲代號
	 * @param uid
	 *            本地端jfuid
	 * @param isLoginListener
	 *            回傳物件
	 */
	public void isBind(final String deviceId, final String code,
			final String uid, final IsBindListener isLoginListener) {
		// A new client is made for each call. The client and params are final so the handler's
		// failure branch can repost through the same client with identical parameters.
		final AsyncHttpClient client = new AsyncHttpClient();
		final RequestParams params = new RequestParams();
		params.put("device_id", deviceId);
		params.put("code", code);
		params.put("uid", uid);

		// The handler's tag counts attempts: 1 for the primary host, 2 once the fallback has been
		// tried. No listener call happens on the first failure; the listener is called only when a
		// response arrives or the second attempt fails.
		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				String jsonString = "";
				IsBindResponse ds = new IsBindResponse();
				try {
					// The body bytes are decoded with the platform default charset, turned into a
					// map, and that map's entries are copied onto the IsBindResponse bean.
					jsonString = new String(body);
					ds = (IsBindResponse) JsonHelper.toJavaBean(ds, JsonHelper.toMap(jsonString));
				} catch (JSONException e) {
					// On malformed JSON the partly filled bean and the text are thrown away. The
					// listener then gets an empty IsBindResponse with empty json, and the error is
					// reported through Util.sendMessage.
					jsonString = "";
					ds = new IsBindResponse();
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(),e);
				}
				// The raw text is kept on the response so callers get it beside the parsed fields;
				// it is empty when parsing failed.
				ds.setJson(jsonString);
				isLoginListener.result(ds);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// On the first failure the tag is set to 2 before reposting, so a second failure
				// falls to the else branch instead of retrying again. The fallback request reuses
				// this same handler, which is why its result still reaches the listener.
				if (getTag().equals(1)) {
					setTag(2);
					client.post("http://www.sdk-fallback.example/game/sdk/is_bind_cache.php", params, this);
				} else {
					// When both hosts fail, the listener still gets an empty response with empty
					// json, the same shape as a parse failure. statusCode and error are not passed
					// on.
					IsBindResponse ds = new IsBindResponse();
					ds.setJson("");
					isLoginListener.result(ds);
				}
			}
		};
		// Starts the attempt count at 1; onFailure reads this tag to choose between retrying and
		// giving up.
		responseHandler.setTag(1);
		client.post(Util.host() + "/game/sdk/is_bind_cache.php", params, responseHandler);
	}

	
	
	/**
	 * 登入/建立用户
	 * 
	 * @param device_id
	 *            唯一碼
	 * @param version
	 *            版本
	 * @param sid
	 *            伺服器id
	 * @param code
	 *            遊戲代號
	 * @param email
	 *            信箱
	 * @param password
	 *            密碼
	 * @param loginListener
	 *            回傳物件
	 */
	public void login(final String device_id, final String version,
			final String sid, final String code, final String email,
			final String password, final LoginListener loginListener) {
		// The time is in seconds since the epoch, and the same value goes into both the token and
		// the time parameter. For example, device_id "abc" with time 1000 hashes the string
		// "abc1000" followed by the fixed suffix.
		long time = System.currentTimeMillis() / 1000;
		String token = MD5.GetMD5Code(device_id + time
				+ "YOUR_ACTION_TOKEN_KEY");
		final AsyncHttpClient client = new AsyncHttpClient();
		final RequestParams params = new RequestParams();
		params.put("device_id", device_id);
		params.put("client", version);
		params.put("time", Long.toString(time));
		params.put("sid", sid);
		params.put("code", code);
		params.put("email", email);
		params.put("password", password);
		params.put("token", token);

		// This is the same two-attempt handler as in isBind, parsing into LoginResponse. The retry
		// reposts the unchanged params, so the fallback sees the original time and token.
		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				String jsonString = "";
				LoginResponse ds = new LoginResponse();

				try {
					jsonString = new String(body);
					ds = (LoginResponse) JsonHelper.toJavaBean(ds,JsonHelper.toMap(jsonString));
				} catch (JSONException e) {
					ds = new LoginResponse();
					jsonString = "";
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(),e);
				}
				ds.setJson(jsonString);
				loginListener.result(ds);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// The second attempt goes to the fallback's login_cache.php with the same
				// parameters.
				if (getTag().equals(1)) {
					setTag(2);
					client.post("http://www.sdk-fallback.example/game/sdk/login_cache.php", params, this);
				} else {
					LoginResponse ds = new LoginResponse();
					ds.setJson("");
					loginListener.result(ds);
				}
			}
		};
		responseHandler.setTag(1);
		client.post(Util.host() + "/game/sdk/login_cache.php", params, responseHandler);
	}

	/**
	 * 已獲得loginId待輸入密碼後取得jf_uid
	 * 
	 * @param email
	 *            帳號
	 * @param password
	 *            密碼
	 * @param deviceId
	 *            唯一碼
	 * @param code
	 *            遊戲代號
	 * @param sid
	 *            伺服器id
	 * @param uid
	 *            jf_uid
	 * @param facebook
	 *            是否開通臉書
	 * @param bindListener
	 *            回傳物件
	 */
	public void switchLogin(final String email, final String password,
			final String deviceId, final String code, final String sid,
			final String uid, final String facebook,
			final BindListener bindListener) {
		// Unlike login, this token hashes email, password and the facebook value, then time and
		// the suffix, with no device id. For example, "a@b", "p", "1" and time 1000 hash
		// "a@bp11000" plus the suffix.
		long time = System.currentTimeMillis() / 1000;
		String token = MD5.GetMD5Code(email + password + facebook
				+ time + "YOUR_ACTION_TOKEN_KEY");
		final AsyncHttpClient client = new AsyncHttpClient();
		final RequestParams params = new RequestParams();
		params.put("email", email);
		params.put("token", token);
		params.put("password", password);
		params.put("time", Long.toString(time));
		params.put("device_id", deviceId);
		params.put("uid", uid);
		params.put("code", code);
		params.put("facebook", facebook);

		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				String jsonString = "";
				BindResponse ds = new BindResponse();
				try {
					jsonString = new String(body);
					Log.d("Response", jsonString);
					ds = (BindResponse) JsonHelper.toJavaBean(ds,JsonHelper.toMap(jsonString));
				} catch (JSONException e) {
					jsonString = "";
					ds = new BindResponse();
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(),e);
				}
				ds.setJson(jsonString);
				bindListener.result(ds);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				if (getTag().equals(1)) {
					setTag(2);
					// This is the fallback for the account switch; the same handler, now tagged 2,
					// delivers its result to bindListener.
					client.post("http://www.sdk-fallback.example/game/sdk/switch_login_cache.php", params, this);
				} else {
					BindResponse ds = new BindResponse();
					ds.setJson("");
					bindListener.result(ds);
				}
			}
		};
		responseHandler.setTag(1);
		client.post(Util.host() + "/game/sdk/switch_login_cache.php", params, responseHandler);
	}

	
	
	/**
	 * 建立用户
	 * 
	 * @param device_id
	 *            唯一碼
	 * @param version
	 *            版本
	 * @param sid
	 *            伺服器 id
	 * @param code
	 *            遊戲代號
	 * @param email
	 *            信箱帳號
	 * @param password
	 *            密碼
	 * @param loginListener
	 *            回傳物件
	 */
	public void createUser(final String device_id, final String version,
			final String sid, final String code, final String email,
			final String password, final LoginListener loginListener) {
		// The token and parameters are built exactly as in login; only the endpoint,
		// create_user_cache.php, differs.
		long time = System.currentTimeMillis() / 1000;
		String token = MD5.GetMD5Code(device_id + time
				+ "YOUR_ACTION_TOKEN_KEY");
		final AsyncHttpClient client = new AsyncHttpClient();
		final RequestParams params = new RequestParams();
		params.put("device_id", device_id);
		params.put("client", version);
		params.put("time", Long.toString(time));
		params.put("sid", sid);
		params.put("code", code);
		params.put("email", email);
		params.put("password", password);
		params.put("token", token);

		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				String jsonString = "";
				LoginResponse ds = new LoginResponse();
				try {
					jsonString = new String(body);
					ds = (LoginResponse) JsonHelper.toJavaBean(ds,JsonHelper.toMap(jsonString));
				} catch (JSONException e) {
					jsonString = "";
					ds = new LoginResponse();
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(),e);
				}
				ds.setJson(jsonString);
				loginListener.result(ds);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				if (getTag().equals(1)) {
					setTag(2);
					client.post("http://www.sdk-fallback.example/game/sdk/create_user_cache.php", params, this);
				} else {
					LoginResponse ds = new LoginResponse();
					ds.setJson("");
					loginListener.result(ds);
				}
			}
		};
		responseHandler.setTag(1);
		client.post(Util.host() + "/game/sdk/create_user_cache.php", params, responseHandler);
	}

	
	/**
	 * 取得伺服器清單
	 * 
	 * @param jf_uid
	 *            jf_uid
	 * @param code
	 *            遊戲代號
	 * @param serverListener
	 *            回傳物件
	 */
	public void servers(final String jf_uid, final String code,
			final ServersListener serverListener) {
		// No token or time is sent here, only jf_uid and code.
		final AsyncHttpClient client = new AsyncHttpClient();
		final RequestParams params = new RequestParams();
		params.put("jf_uid", jf_uid);
		params.put("code", code);

		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				String jsonString = "";
				// The list starts empty and is replaced only when parsing succeeds, so on bad JSON
				// the listener gets an empty list and empty text.
				List<Object> ds = new ArrayList<Object>();
				try {
					jsonString = new String(body);
					ds = JsonHelper.toMapJavaBean(new ServerResponse(),jsonString);
				} catch (JSONException e) {
					jsonString = "";
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(),e);
				}
				// Unlike the other calls, the raw text is passed beside the result list, because a
				// list has no setJson.
				serverListener.result(ds, jsonString);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				if (getTag().equals(1)) {
					setTag(2);
					client.post("http://www.sdk-fallback.example/game/sdk/server.php", params, this);
				} else {
					// A final failure yields an empty list and empty text, the same shape as a
					// parse failure.
					List<Object> ds = new ArrayList<Object>();
					serverListener.result(ds, "");
				}
			}
		};
		responseHandler.setTag(1);
		client.post(Util.host() + "/game/sdk/server.php", params, responseHandler);
	}

	/**
	 * 綁定/開通帳號
	 * 
	 * @param email
	 *            信箱
	 * @param password
	 *            密碼
	 * @param flag
	 *            登入方式
	 * @param code
	 *            遊戲代號
	 * @param sid
	 *            伺服器id
	 * @param uid
	 *            jf_uid
	 * @param facebook
	 *            是否已開通facebook帳號
	 * @param bindListener
	 *            回傳物件
	 */
	public void bind(final String email, final String password,
			final String flag, final String code, final String sid,
			final String uid, final String facebook, final BindListener bindListener) {
		// The hash input matches switchLogin. This request differs by sending flag and leaving
		// device_id out of the parameters.
		long time = System.currentTimeMillis() / 1000;
		String token = MD5.GetMD5Code(email + password + facebook
				+ time + "YOUR_ACTION_TOKEN_KEY");
		final AsyncHttpClient client = new AsyncHttpClient();
		final RequestParams params = new RequestParams();
		params.put("email", email);
		params.put("token", token);
		params.put("password", password);
		params.put("time", Long.toString(time));
		params.put("flag", flag);
		params.put("uid", uid);
		params.put("code", code);
		params.put("facebook", facebook);

		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				String jsonString = "";
				BindResponse ds = new BindResponse();
				try {
					jsonString = new String(body);
					Log.d("Response", jsonString);
					ds = (BindResponse) JsonHelper.toJavaBean(ds,JsonHelper.toMap(jsonString));
				} catch (JSONException e) {
					jsonString = "";
					ds = new BindResponse();
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(),e);
				}
				ds.setJson(jsonString);
				bindListener.result(ds);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				if (getTag().equals(1)) {
					setTag(2);
					client.post("http://www.sdk-fallback.example/game/sdk/binded_cache.php", params, this);
				} else {
					BindResponse ds = new BindResponse();
					ds.setJson("");
					bindListener.result(ds);
				}
			}
		};
		handler.setTag(1);
		client.post(Util.host() + "/game/sdk/binded_cache.php", params, handler);
	}

	
	/**
	 * 解除帳號綁定
	 * 
	 * @param deviceId
	 *            唯一碼
	 * @param code
	 *            遊戲代號
	 * @param uid
	 *            jf_uid
	 * @param loginFlag
	 *            登入方式
	 * @param revokeLoginListener
	 *            回傳物件
	 */
	public void revokeBind(final String deviceId, final String code,
			final String uid, final String loginFlag,
			final RevokeBindListener revokeLoginListener) {
		// The login method is sent under the key loginFlag, and no token or time is sent.
		final AsyncHttpClient client = new AsyncHttpClient();
		final RequestParams params = new RequestParams();
		params.put("device_id", deviceId);
		params.put("code", code);
		params.put("uid", uid);
		params.put("loginFlag", loginFlag);

		AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				String jsonString = "";
				RevokeBindResponse ds = new RevokeBindResponse();
				try {
					jsonString = new String(body);
					ds = (RevokeBindResponse) JsonHelper.toJavaBean(ds,JsonHelper.toMap(jsonString));
				} catch (JSONException e) {
					jsonString = "";
					ds = new RevokeBindResponse();
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(),e);
				}
				ds.setJson(jsonString);
				revokeLoginListener.result(ds);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				if (getTag().equals(1)) {
					setTag(2);
					client.post("http://www.sdk-fallback.example/game/sdk/remove_bind_cache.php", params, this);
				} else {
					RevokeBindResponse ds = new RevokeBindResponse();
					ds.setJson("");
					revokeLoginListener.result(ds);
				}
			}
		};
		responseHandler.setTag(1);
		client.post(Util.host() + "/game/sdk/remove_bind_cache.php", params, responseHandler);
	}

	
	/**
	 * Facebook login
	 * 
	 * @param activity
	 *            当前activity
	 * @param facebookId
	 *            facebook 參數
	 * @param listener
	 *            接收facebook登入資訊
	 */
	public void facebookLogin(final Activity activity, String facebookId,
			FacebookNotifyListener listener) {
		// The listener is kept on the singleton because the Intent below carries no extras.
		// Anything that later calls notifyFacebookLogin reaches this listener, and a second
		// facebookLogin call before that replaces the first one.
		SellanorCache.getInstance().setFacebookNotifyListener(listener);
		// The Facebook id goes into SellanorParam rather than into the Intent.
		SellanorParam.getInstance().setFacebook(facebookId);
		Intent intent = new Intent(activity, FacebookLoginActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Hands the email to the listener last stored by facebookLogin or setFacebookNotifyListener.
	 * With none set, it prints a line and the email is dropped. The listener is not cleared after
	 * use, so later notifications reach it too.
	 */
	public void notifyFacebookLogin(String email) {
		if (SellanorCache.getInstance().getFacebookNotifyListener() != null) {
			SellanorCache.getInstance().getFacebookNotifyListener()
					.result(email);
		} else {
			System.out.println("notify is null");
		}
	}



}
