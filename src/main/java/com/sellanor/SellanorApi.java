/*
 * Sends the SDK's HTTP POST requests with the loopj AsyncHttpClient and hands the replies to
 * listener callbacks. Each method builds RequestParams and posts to a path under Util.host(). On
 * success it parses the body with JsonHelper into a response object with the raw JSON attached; a
 * parse error is reported through Util.sendMessage and yields an empty result. Every method except
 * pay retries once against a fixed fallback host, using the handler tag as the attempt counter,
 * before returning an empty response. login, createUser and bind also send a time and an MD5
 * token.
 */
package com.sellanor;

import android.app.Activity;
import android.util.Log;

import com.sellanor.listener.BindListener;
import com.sellanor.listener.IsBindListener;
import com.sellanor.listener.LoginListener;
import com.sellanor.listener.PayListener;
import com.sellanor.listener.ServersListener;
import com.sellanor.response.BindResponse;
import com.sellanor.response.IsBindResponse;
import com.sellanor.response.LoginResponse;
import com.sellanor.response.PayResponse;
import com.sellanor.response.ServerResponse;
import com.sellanor.util.JsonHelper;
import com.sellanor.util.MD5;
import com.sellanor.util.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;

public class SellanorApi {
    /**
     * Lazy holder: the single instance is created on the first getInstance call and shared by
     * every caller.
     */
    private static final class InstanceHolder {
        static final SellanorApi SELLANOR_API = new SellanorApi();
    }
    public static  SellanorApi getInstance() {
        return InstanceHolder.SELLANOR_API;
    }
    
    public void init(Activity activity){
        
    }
    
    /**
     * The reply reaches isLoginListener later on the client's callback; the caller gets nothing
     * back.
     */
    public void isBind(String device_id,final IsBindListener isLoginListener){
       final AsyncHttpClient client = new AsyncHttpClient(); 
       RequestParams params = new RequestParams();
       params.put("device_id", device_id);
       final AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    byte[] responseBody) {
                // Bytes are decoded with the platform default charset. response is only logged,
                // while json is rebuilt from the same bytes so the catch block can reset it.
                String response = new String(responseBody);
                Log.d("Response", response);
                IsBindResponse ds = null;
                String json="";
                try{
                    json=new String(responseBody);
                    Map map = JsonHelper.toMap(json);
                    ds = (IsBindResponse)JsonHelper.toJavaBean(new IsBindResponse(),map);
                }catch (JSONException ex) {
                    // An unparseable body still gives the listener an IsBindResponse, with json ""
                    // and no parsed fields.
                    json="";
                    ds = new IsBindResponse();
                    Util.sendMessage(ex.getMessage(), SellanorApi.class.getName(), ex);
                }
                ds.setJson(json);
                isLoginListener.result(ds);
                
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                    byte[] responseBody, Throwable error) {

                // Tag 1 marks the first attempt. It becomes 2 and the same params and handler are
                // posted to the fallback host. Trace: primary fails (tag 1 to 2, retry), then
                // fallback fails (tag 2, empty response). setTag(1) stores an Integer, so
                // equals(1) matches it.
                if(this.getTag().equals(1)){
                    this.setTag(2);
                    client.post("http://www.sdk-portal.example/game/sdk/is_bind.php", params, this);
                }else{
                    //request twice , break
                    IsBindResponse ds = new IsBindResponse(); 
                    ds.setJson("");
                    isLoginListener.result(ds);                    
                }
            }            
        };
        // Set before the first post, so the first failure is seen as attempt 1.
        responseHandler.setTag(1);
        client.post(Util.host() + "/game/sdk/is_bind.php", params, responseHandler);        
    }
    
    /**
     * Posts credentials with device id, client version, server id and game code. The server reply,
     * or an empty LoginResponse once both hosts fail, reaches loginListener.
     */
    public void login(String device_id,String version,String sid,String code,String email,String password,final LoginListener loginListener){
        // Seconds since the epoch, sent as time and also hashed into the token. For example,
        // device_id "abc" at time 1000 hashes "abc1000" followed by the fixed suffix.
        long currentTimestamp = System.currentTimeMillis()/1000;
        String src = device_id+currentTimestamp+"YOUR_SIGNING_SECRET";
        String token = MD5.GetMD5Code(src);
        final AsyncHttpClient client = new AsyncHttpClient(); 
        RequestParams params = new RequestParams();
        params.put("device_id", device_id);
        params.put("client", version);
        params.put("time", Long.toString(currentTimestamp));
        params.put("sid", sid);
        params.put("code", code);
        params.put("email", email);
        params.put("password", password);        
        params.put("token", token);
        final AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    byte[] responseBody) {
                LoginResponse ds = null;
                String json="";
                try{
                    json=new String(responseBody);
                    Map map = JsonHelper.toMap(json);
                    ds = (LoginResponse)JsonHelper.toJavaBean(new LoginResponse(),map);
                }catch (JSONException ex) {
                    // A parse error replaces the null bean with an empty LoginResponse, so
                    // ds.setJson below always has an object.
                    ds = new LoginResponse();
                    json="";
                    Util.sendMessage(ex.getMessage(), SellanorApi.class.getName(), ex);
                }
                ds.setJson(json);
                loginListener.result(ds);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                    byte[] responseBody, Throwable error) {

                // Same two-attempt scheme as isBind: the tag moves from 1 to 2 and the request is
                // reposted once to the fallback login path.
                if(this.getTag().equals(1)){
                    this.setTag(2);
                    client.post("http://www.sdk-portal.example/game/sdk/login.php", params, this);
                }else{
                    //request twice , break
                    LoginResponse ds = new LoginResponse();   
                    ds.setJson("");
                    loginListener.result(ds);                    
                }
            }
            
        };
        responseHandler.setTag(1);
        client.post(Util.host() + "/game/sdk/login.php", params, responseHandler);        
    }
    /**
     * Uses the same fields, token recipe and retry scheme as login, posted to create_user.php. The
     * only other difference is that the reply body is logged.
     */
    public void createUser(String device_id,String version,String sid,String code,String email,String password,final LoginListener loginListener){
        long currentTimestamp = System.currentTimeMillis()/1000;
        String src = device_id+currentTimestamp+"YOUR_SIGNING_SECRET";
        String token = MD5.GetMD5Code(src);
        final AsyncHttpClient client = new AsyncHttpClient(); 
        RequestParams params = new RequestParams();
        params.put("device_id", device_id);
        params.put("client", version);
        params.put("time", Long.toString(currentTimestamp));
        params.put("sid", sid);
        params.put("code", code);
        params.put("email", email);
        params.put("password", password);        
        params.put("token", token);
        final AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    byte[] responseBody) {
                String json="";
                LoginResponse ds = null;
                try{
                    json=new String(responseBody);
                    Log.d("Response", json);
                    Map map = JsonHelper.toMap(json);
                    ds = (LoginResponse)JsonHelper.toJavaBean(new LoginResponse(),map);
                }catch (JSONException ex) {
                    json="";
                    ds = new LoginResponse();
                    Util.sendMessage(ex.getMessage(), SellanorApi.class.getName(), ex);
                }
                ds.setJson(json);
                loginListener.result(ds);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                    byte[] responseBody, Throwable error) {
                
                // A second failure, from the fallback host, ends the retries with an empty
                // LoginResponse whose json is "".
                if(this.getTag().equals(1)){
                    this.setTag(2);
                    client.post("http://www.sdk-portal.example/game/sdk/create_user.php", params, this);
                }else{
                    //request twice , break
                    LoginResponse ds = new LoginResponse();   
                    ds.setJson("");
                    loginListener.result(ds);                    
                }
                
            }
            
        };
        responseHandler.setTag(1);        
        client.post(Util.host() + "/game/sdk/create_user.php", params, responseHandler);        
    }
    /**
     * No token and no retry: a failed request gives payListener an empty PayResponse with json ""
     * at once.
     */
    public void pay(String role_name,String purchase_data,String jf_sid,String code,String receipt,String jf_uid,final PayListener payListener){
        final AsyncHttpClient client = new AsyncHttpClient(); 
        RequestParams params = new RequestParams();
        params.put("role_name", role_name);
        params.put("purchase_data", purchase_data);
        params.put("jf_sid", jf_sid);
        params.put("code", code);
        params.put("receipt", receipt);
        params.put("jf_uid", jf_uid);
        client.post(Util.host() + "/payment/sdk/sdk.php", params, new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    byte[] responseBody) {
                System.out.println(headers.toString());
                String response = new String(responseBody);
                Log.d("Response", response);
                PayResponse ds = null;
                try{
                    Map map = JsonHelper.toMap(response);
                    ds = (PayResponse)JsonHelper.toJavaBean(new PayResponse(),map);
                }catch (JSONException ex) {
                    ds = new PayResponse();
                    Util.sendMessage(ex.getMessage(), SellanorApi.class.getName(), ex);
                }
                // Unlike the other methods, the raw body stays attached even when parsing failed,
                // so json can be non-empty on an object with no parsed fields.
                ds.setJson(response);
                payListener.result(ds);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                    byte[] responseBody, Throwable error) {
                PayResponse ds = new PayResponse();
                ds.setJson("");
                payListener.result(ds);
            }
            
        });        
    }
    /**
     * The reply is a list built by JsonHelper.toMapJavaBean with a ServerResponse template, handed
     * to the listener along with the raw JSON.
     */
    public void servers(String jf_uid,String code,final ServersListener serverListener){
        final AsyncHttpClient client = new AsyncHttpClient(); 
        RequestParams params = new RequestParams();
        params.put("jf_uid", jf_uid);
        params.put("code",code);
        final AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    byte[] responseBody) {
                // Starts as an empty list, so a parse error still delivers a list, paired with
                // json "".
                List<Object> ds= new ArrayList<Object>();
                String json="";
                try{
                    json=new String(responseBody);
                    ds = JsonHelper.toMapJavaBean(new ServerResponse(),json);
                }catch (JSONException ex) {
                    json="";
                    Util.sendMessage(ex.getMessage(), SellanorApi.class.getName(), ex);
                }                
                serverListener.result(ds,json);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                    byte[] responseBody, Throwable error) {
                
                // After two failed attempts the listener gets an empty list and "", the same
                // result as a parse error.
                if(this.getTag().equals(1)){
                    this.setTag(2);
                    client.post("http://www.sdk-portal.example/game/sdk/server.php", params, this);
                }else{
                    //request twice , break
                    List<Object> ds= new ArrayList<Object>();  
                    serverListener.result(ds,"");                    
                } 
            }
            
        };
        responseHandler.setTag(1);   
        client.post(Util.host() + "/game/sdk/server.php", params, responseHandler);  
    }
    
    /**
     * The token here covers email, password and time rather than the device id. At time 1000 the
     * hashed string is email, then password, then "1000", then the fixed suffix.
     */
    public void bind(String email,String password,String flag,String code,String sid,String uid,final BindListener bindListener){
        long currentTimestamp = System.currentTimeMillis()/1000;
        String src = email+password+currentTimestamp+"YOUR_SIGNING_SECRET";
        String token = MD5.GetMD5Code(src);
        final AsyncHttpClient client = new AsyncHttpClient(); 
        RequestParams params = new RequestParams();
        params.put("email", email);
        params.put("token", token);
        params.put("password", password);
        params.put("time", Long.toString(currentTimestamp));
        params.put("flag", flag);
        params.put("uid", uid);
        params.put("code", code);
        // The handler is final so its own onFailure can repost with this, keeping the tag that
        // counts attempts.
        final AsyncHttpResponseHandler handler =new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    byte[] responseBody) {
                BindResponse ds = null;
                String json="";
                try{
                    json=new String(responseBody);
                    Log.d("Response", json);
                    Map map = JsonHelper.toMap(json);
                    ds = (BindResponse)JsonHelper.toJavaBean(new BindResponse(),map);
                }catch (JSONException ex) {
                    json="";
                    ds = new BindResponse();
                    Util.sendMessage(ex.getMessage(), SellanorApi.class.getName(), ex);
                }
                ds.setJson(json);
                bindListener.result(ds);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                    byte[] responseBody, Throwable error) {
                
                // The tag moves from 1 to 2 so the retry to the fallback binded.php happens only
                // once; the second failure returns an empty BindResponse.
                if(this.getTag().equals(1)){
                    this.setTag(2);
                    client.post("http://www.sdk-portal.example/game/sdk/binded.php", params, this);
                }else{
                    //request twice , break
                    BindResponse ds = new BindResponse();   
                    ds.setJson("");
                    bindListener.result(ds);                    
                }
            }         
        };
        handler.setTag(1);
        client.post(Util.host() + "/game/sdk/binded.php", params, handler);    
    }
}
