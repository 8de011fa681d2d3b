/*
 * Serves as the game-facing entry point. init stores the activity, game code and device id in the
 * shared SellanorParam singleton and clears the cached login. doLogin, switchUser and bindUser
 * then read that stored activity to open screens or preferences, so init must come first. doLogin
 * first tries the token, uid and user JSON cached in the "sellanor_share_key" preferences.
 * Otherwise it asks SellanorApi whether the device is bound, then either opens the login screen or
 * logs in directly through SellanorFunction, caching the reply on success.
 */
package com.sellanor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sellanor.activity.Register;
import com.sellanor.activity.login;
import com.sellanor.listener.IsBindListener;
import com.sellanor.listener.ServersListener;
import com.sellanor.listener.UserListener;
import com.sellanor.notify.BindUserNotifyListener;
import com.sellanor.notify.UserNotifyListener;
import com.sellanor.response.IsBindResponse;
import com.sellanor.response.UserResponse;
import com.sellanor.util.JsonHelper;
import com.sellanor.util.Util;

import java.util.Map;

import org.json.JSONException;

public class Sellanor {
    /**
     * Lazy holder: the single instance is created when getInstance first touches this class, and
     * class initialization runs once, so every caller gets the same object.
     */
    private static final class InstanceHolder {
        static final Sellanor SELLANOR = new Sellanor();
    }

    public static Sellanor getInstance() {
        return InstanceHolder.SELLANOR;
    }
    
    /**
     * Overload for callers that supply their own device id; the other init derives one with
     * Util.getUUID. Both end by clearing the cached login, so the next doLogin after any init goes
     * past the cache.
     */
    public void init(Activity activity,String code,String deviceId){
        SellanorParam.getInstance().setActivity(activity);
        SellanorParam.getInstance().setCode(code);
        SellanorParam.getInstance().setDeviceId(deviceId);
        this.initLoginLocalCookie();
    }
    
    /**
     * Overwrites token and uid with empty strings and leaves the saved user JSON in place; doLogin
     * treats either empty value as no cached login. commit writes synchronously, so the cleared
     * values are on disk before init returns.
     */
    private void initLoginLocalCookie() {
        SharedPreferences localCookie = SellanorParam.getInstance().getActivity()
                .getSharedPreferences("sellanor_share_key",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor localCookieEditor = localCookie.edit();
        localCookieEditor.putString("sellanor_share_token", "");
        localCookieEditor.putString("sellanor_share_uid", "");
        localCookieEditor.commit();
    }

    public void init(Activity activity, String code) {
        SellanorParam.getInstance().setActivity(activity);
        SellanorParam.getInstance().setCode(code);
        SellanorParam.getInstance().setDeviceId(Util.getUUID(activity));
        this.initLoginLocalCookie();
    }
    
    public void setDebug(String is_debug){
        SellanorParam.getInstance().setDebug(is_debug);
    }
    
    public void setVersion(String version){
        SellanorParam.getInstance().setVersion(version);
    }
    
    public void setSid(String sid){
        SellanorParam.getInstance().setSid(sid);
    }
    
    private void checkEnv() {
        // only reads the activity; no validation is done here
        Activity activity = SellanorParam.getInstance().getActivity();
    }
    
    /**
     * The listener is kept in SellanorParam before any branch is taken. On the bound-device branch
     * this method itself never calls it; on the cached and direct-login branches it gets the
     * UserResponse.
     */
    public void doLogin(final UserNotifyListener userListener) {
        this.checkEnv();
        SellanorParam.getInstance().setUserNotifyListener(userListener);
        
        SharedPreferences localCookie = SellanorParam.getInstance().getActivity().getSharedPreferences("sellanor_share_key",Context.MODE_PRIVATE);
        // A cache hit needs both token and uid non-empty. Right after init both are "", length 0,
        // so the call goes to the isBind branch.
        if (localCookie.getString("sellanor_share_token","").length()>0&&localCookie.getString("sellanor_share_uid", "").length()>0) {
            System.out.println("login:"+localCookie.getString("sellanor_share_uid", ""));
            // The user JSON saved at the last successful direct login is parsed back into a
            // UserResponse, and the raw text is reattached with setJson.
            String response=localCookie.getString("sellanor_share_user_json","");
            UserResponse ds = null;                    
            try{
                Map map = JsonHelper.toMap(response);
                ds = (UserResponse)JsonHelper.toJavaBean(new UserResponse(),map);
            }catch (JSONException ex) {
                Util.sendMessage(ex.getMessage(), SellanorApi.class.getName(), ex);
            }
            ds.setJson(response);
            userListener.result(ds);
        }else{        
            // The bind check is asynchronous; everything below runs later in the callback, after
            // doLogin has returned.
            SellanorApi.getInstance().isBind(SellanorParam.getInstance().getDeviceId(), new IsBindListener() {
                
                @Override
                public void result(IsBindResponse ds) {
                    System.out.println("isbind:"+ds.getJson());
                    // Status "1" means the device is bound, so the user is sent to the login
                    // screen. Any other value, including a missing status, leads to a device-based
                    // direct login.
                    if("1".equals(ds.getStatus())){
                        Intent intent = new Intent(SellanorParam.getInstance().getActivity(), login.class);
                        SellanorParam.getInstance().getActivity().startActivity(intent);   
                    }else{
                        SellanorFunction.getInstance().login(new UserListener() {
                           
                            @Override
                            public void result(UserResponse ds) {
                                System.out.println("direct login:"+ds.getJson());
                                // Only a reply with status "1" is cached, so the next doLogin can
                                // skip the network. The listener is called for every reply,
                                // including failures that were not saved.
                                if("1".equals(ds.getStatus())){
                                    SharedPreferences localCookie = SellanorParam.getInstance().getActivity().getSharedPreferences("sellanor_share_key",Context.MODE_PRIVATE);
                                    SharedPreferences.Editor localCookieEditor = localCookie.edit();
                                    localCookieEditor.putString("sellanor_share_token",ds.getToken());
                                    localCookieEditor.putString("sellanor_share_uid",ds.getUid());
                                    localCookieEditor.putString("sellanor_share_user_json", ds.getJson());
                                    localCookieEditor.commit();                                    
                                }
                                userListener.result(ds);
                            }
                        });
                    }
                }
            });  
        }
    }
    /**
     * Replaces any sid set through setSid with this server id before SellanorFunction logs the
     * role.
     */
    public void playlog(String role_name,String server_id){
        SellanorParam.getInstance().setSid(server_id);
        SellanorFunction.getInstance().logPlaylog(role_name);
    }
    /**
     * Pairs the caller's uid with the game code stored by init.
     */
    public void servers(String jf_uid,ServersListener serverListener){
        SellanorApi.getInstance().servers(
                jf_uid, 
                SellanorParam.getInstance().getCode(), 
                serverListener);
    }
    /**
     * Unlike doLogin, skips the cache and bind check and always opens the login screen after
     * storing the listener.
     */
    public void switchUser(UserNotifyListener userListener){  
        SellanorParam.getInstance().setUserNotifyListener(userListener);
        
        Intent intent = new Intent(SellanorParam.getInstance().getActivity(), login.class);
        SellanorParam.getInstance().getActivity().startActivity(intent);        
    }
    /**
     * The uid and listener are stored in SellanorParam before the Register screen starts; nothing
     * is put into the Intent itself.
     */
    public void bindUser(String fb_uid,BindUserNotifyListener bindListener){
        SellanorParam.getInstance().setBindUserNotifyListener(bindListener);
        SellanorParam.getInstance().setBindUid(fb_uid);
        
        Intent intent = new Intent(SellanorParam.getInstance().getActivity(), Register.class);
        SellanorParam.getInstance().getActivity().startActivity(intent);                
    }
}
