/*
 * Runs background requests for the game: device or account login, play logging, fetching a backend
 * parameter and a client version check. Unlike SellanorCache, most of these calls read the device
 * id, server id, game code and version from SellanorParam. SellanorCache.init, setSid and
 * setVersion should therefore run first, or those fields go out unset. Each call posts to
 * Util.host(), reposts identical params once to a fixed fallback host on the first failure, and
 * then reports one response to its listener. logPlaylog has no listener and only writes to the
 * log.
 */
package com.sellanor;

import android.util.Log;

import com.sellanor.listener.ParamListener;
import com.sellanor.listener.UserListener;
import com.sellanor.listener.VersionCheckListener;
import com.sellanor.response.ParamResponse;
import com.sellanor.response.UserResponse;
import com.sellanor.response.VersionCheckResponse;
import com.sellanor.util.JsonHelper;
import com.sellanor.util.MD5;
import com.sellanor.util.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * 提供功能跑背景api
 * 
 */
public class SellanorFunction {

	/**
	 * Returns the lazily created shared instance, made once by the holder class on the first call.
	 */
	public static SellanorFunction getInstance() {
		return InstanceHolder.SELLANOR_FUNCTION;
	}

	private static final class InstanceHolder {
		/** Singleton Instance */
		static final SellanorFunction SELLANOR_FUNCTION = new SellanorFunction();
	}

	/**
	 * 以裝置唯一碼登入
	 * 
	 * @param userListener
	 *            回傳物件
	 */
	public void login(final UserListener userListener) {

		// Device login sends empty email and password. Its token is the MD5 of device id, time in
		// seconds and the fixed suffix, as in SellanorCache.login; for example, device "abc" at
		// time 1000 hashes "abc1000" plus the suffix.
		long time = System.currentTimeMillis() / 1000;
		String device_id = SellanorParam.getInstance().getDeviceId();
		String sid = SellanorParam.getInstance().getSid();
		String code = SellanorParam.getInstance().getCode();
		final String email="";
		final String pw="";

		String token = MD5.GetMD5Code(device_id + time
				+ "YOUR_ACTION_TOKEN_KEY");
		final AsyncHttpClient client = new AsyncHttpClient();
		final RequestParams params = new RequestParams();
		params.put("device_id", device_id);
		// Only this login variant sends the stored version as client; the email variant sends an
		// empty string.
		params.put("client", SellanorParam.getInstance().getVersion());
		params.put("time", Long.toString(time));
		params.put("sid", sid);
		params.put("code", code);
		params.put("email", email);
		params.put("password", pw);
		params.put("token", token);

		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				String jsonString = "";
				UserResponse ds = new UserResponse();
				try {
					jsonString = new String(body);
					Log.d("Response", jsonString);
					ds = (UserResponse) JsonHelper.toJavaBean(ds,
							JsonHelper.toMap(jsonString));
				} catch (JSONException e) {
					jsonString = "";
					ds = new UserResponse();
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(),
							e);
				}
				ds.setJson(jsonString);
				userListener.result(ds);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Both login variants fall back to the same loginToken.php on the fallback host.
				if (getTag().equals(1)) {
					setTag(2);
					client.post("http://www.sdk-fallback.example/game/sdk/loginToken.php", params, this);
				} else {
					UserResponse ds = new UserResponse();
					ds.setJson("");
					userListener.result(ds);
				}
			}
		};
		handler.setTag(1);
		// The attempt count starts at 1 before the first post, as onFailure expects.
		client.post(Util.host() + "/game/sdk/loginToken.php", params, handler);
	}
	
	
	
	/**
	 * Sends a play record for jf_uid with no listener. The response, whether a success or a final
	 * failure, is only written to the log.
	 */
	public void logPlaylog(String uid) {
		final AsyncHttpClient client = new AsyncHttpClient();
		final RequestParams params = new RequestParams();
		params.put("jf_uid", uid);
		params.put("sid", SellanorParam.getInstance().getSid());
		params.put("code", SellanorParam.getInstance().getCode());
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {

				try {
					String jsonString = new String(body);
					Log.d("logPlaylog", jsonString);
				} catch (Exception e) {

				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				if (getTag().equals(1)) {
					setTag(2);
					client.post("http://www.sdk-fallback.example/game/sdk/playlog.php", params, this);
				} else {
					// If decoding throws, for example on a null body, the exception is ignored and
					// nothing is logged.
					try {
						String jsonString = new String(responseBody);
						Log.d("logPlaylog", jsonString);
					} catch (Exception e) {

					}
				}
			}

		};
		handler.setTag(1);
		client.post(Util.host() + "/game/sdk/playlog.php", params, handler);
	}

	
	/**
	 * 以帳號密碼登入
	 * 
	 * @param email
	 *            信箱
	 * @param pw
	 *            密碼
	 * @param userListener
	 *            回傳物件
	 */
	public void login(String email,String pw,final UserListener userListener) {

		// This uses the same token formula as device login: the password does not enter the hash,
		// only the device id, time and suffix.
		long time = System.currentTimeMillis() / 1000;
		String device_id = SellanorParam.getInstance().getDeviceId();
		String sid = SellanorParam.getInstance().getSid();
		String code = SellanorParam.getInstance().getCode();
	
		String token = MD5.GetMD5Code(device_id + time
				+ "YOUR_ACTION_TOKEN_KEY");
		final AsyncHttpClient client = new AsyncHttpClient();
		final RequestParams params = new RequestParams();
		params.put("device_id", device_id);
		params.put("client", "");
		params.put("time", Long.toString(time));
		params.put("sid", sid);
		params.put("code", code);
		params.put("email", email);
		params.put("password", pw);
		params.put("token", token);

		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				// These start from null rather than an empty bean. If the body decodes but the
				// JSON fails to parse, jsonString keeps the raw text, and the listener gets a
				// fresh bean carrying that text. The other calls clear the text in that case.
				String jsonString = null;
				UserResponse ds = null;
				try {
					jsonString = new String(body);
					Log.d("Response", jsonString);
					ds = (UserResponse) JsonHelper.toJavaBean(new UserResponse(),
							JsonHelper.toMap(jsonString));
				} catch (JSONException e) {
					System.out.println(e.getMessage());
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(),
							e);
				}
				if(ds==null){
					ds=new UserResponse();
				}
				if(jsonString!=null)
				ds.setJson(jsonString);
				
				userListener.result(ds);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				if (getTag().equals(1)) {
					setTag(2);
					client.post("http://www.sdk-fallback.example/game/sdk/loginToken.php", params, this);
				} else {
					UserResponse ds = new UserResponse();
					ds.setJson("");
					userListener.result(ds);
				}
			}
		};
		handler.setTag(1);
		client.post(Util.host() + "/game/sdk/loginToken.php", params, handler);
	}
	
	
	/**
	 * 取得后台参数
	 * 
	 * @param key
	 *            參數名稱
	 * @param paramListener
	 *            回傳物件
	 */
	public void getParam(final String key,final ParamListener paramListener) {
		// Only the game code from SellanorParam and the requested key are sent; the answer comes
		// back as a ParamResponse.
		String code = SellanorParam.getInstance().getCode();
		final AsyncHttpClient client = new AsyncHttpClient();
		final RequestParams params = new RequestParams();
		params.put("code", code);
		params.put("key", key);

		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				String jsonString = "";
				ParamResponse ds = new ParamResponse();
				try {
					jsonString = new String(body);
					ds = (ParamResponse) JsonHelper.toJavaBean(ds, JsonHelper.toMap(jsonString));
				} catch (JSONException e) {
					ds = new ParamResponse();
					jsonString = "";
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(),
							e);
				}
				ds.setJson(jsonString);
				paramListener.result(ds);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				if (getTag().equals(1)) {
					setTag(2);
					client.post("http://www.sdk-fallback.example/game/sdk/param.php", params, this);
				} else {
					ParamResponse ds = new ParamResponse();
					ds.setJson("");
					paramListener.result(ds);
				}
			}
		};
		handler.setTag(1);
		client.post(Util.host() + "/game/sdk/param.php", params, handler);
	}
	
	
	
	/**
	 * 版本檢查
	 * 
	 * @param version
	 *            版本
	 * @param code
	 *            遊戲代號
	 * @param versionCheckListener
	 *            回傳物件
	 */
	public void versionCheck(final String version,final String code,
			final VersionCheckListener versionCheckListener) {
		
		// Version and code are taken as arguments instead of from SellanorParam, and no token is
		// sent.
		final AsyncHttpClient client = new AsyncHttpClient();
		final RequestParams params = new RequestParams();
		params.put("client", version);
		params.put("code", code);

		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				String jsonString = "";
				VersionCheckResponse ds = new VersionCheckResponse();
				try {
					jsonString = new String(body);
					ds = (VersionCheckResponse) JsonHelper.toJavaBean(ds, JsonHelper.toMap(jsonString));
				} catch (JSONException e) {
					jsonString = "";
					ds = new VersionCheckResponse();
					Util.sendMessage(e.getMessage(), SellanorApi.class.getName(),
							e);
				}
				ds.setJson(jsonString);
				versionCheckListener.result(ds);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// This is the fallback for version_check.php. A second failure reports an empty
				// VersionCheckResponse, which looks the same as malformed JSON because both carry
				// empty json.
				if (getTag().equals(1)) {
					setTag(2);
					client.post("http://www.sdk-fallback.example/game/sdk/version_check.php", params, this);
				} else {
					VersionCheckResponse ds = new VersionCheckResponse();
					ds.setJson("");
					versionCheckListener.result(ds);
				}
			}
		};
		handler.setTag(1);
		client.post(Util.host() + "/game/sdk/version_check.php", params, handler);
	}

}
