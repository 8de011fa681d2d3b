/*
 * Runs a Facebook login with the email read permission, reports the result through
 * SellanorCache.notifyFacebookLogin, then closes itself. onCreate configures the SDK from the
 * application id in SellanorParam, registers callbacks on a CallbackManager and starts the login.
 * The SDK's answer arrives in onActivityResult, which hands it to that CallbackManager so the
 * registered callbacks fire. On success, a Graph "me" request fetches the email asynchronously.
 * Cancel, error, a missing app id or a failure reading the email report an empty string instead.
 */
package com.sellanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.sellanor.SellanorCache;
import com.sellanor.SellanorParam;
import com.sellanor.listener.FacebookNotifyListener;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookLoginActivity extends FragmentActivity {
    CallbackManager callbackManager;
    private ProfileTracker profileTracker;
    private FacebookNotifyListener facebookNotifyListener;

    @Override
    public void onCreate(Bundle save){
        super.onCreate(save);
        // A null app id skips the SDK entirely: the else branch reports an empty email and
        // finishes at once.
        if (SellanorParam.getInstance().getFacebook() != null){
            // The id is set before sdkInitialize, so initialization sees it.
            FacebookSdk.setApplicationId(SellanorParam.getInstance().getFacebook());
            FacebookSdk.sdkInitialize(getApplicationContext());
            callbackManager = CallbackManager.Factory.create();
            // The callbacks are registered before logInWithReadPermissions, so they are in place
            // when onActivityResult forwards the result.
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    System.out.println("login login success");
                    System.out.println(loginResult.toString());


                    try {
                        // The login's access token authorizes the Graph request. Its callback runs
                        // later, after onSuccess has returned.
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        try {
                                            // getString throws when the reply has no email field,
                                            // and a null object throws too. Both land in the catch
                                            // and report an empty string. A present but empty
                                            // email reports nothing.
                                            String email = object.getString("email");
                                            if(!email.isEmpty()){
                                                SellanorCache.getInstance().notifyFacebookLogin(email);
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                            SellanorCache.getInstance().notifyFacebookLogin("");

                                        }
                                        // Runs after either branch, so the activity closes once
                                        // the Graph reply is handled.
                                        finish();
                                    }
                                });
                        Bundle parameters = new Bundle();
                        // Asks for id, name and email, though the callback reads only email.
                        parameters.putString("fields", "id,name,email");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }catch (Exception e){
                        finish();
                    }
                }

                @Override
                public void onCancel() {
                    System.out.println("login cancel");
                    SellanorCache.getInstance().notifyFacebookLogin("");

                    finish();
                }

                @Override
                public void onError(FacebookException exception) {
                    System.out.println(exception.getMessage());
                    SellanorCache.getInstance().notifyFacebookLogin("");

                    finish();
                }
            });
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email"));

        } else {
            SellanorCache.getInstance().notifyFacebookLogin("");
            finish();
        }

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the login result to the CallbackManager, which dispatches it to onSuccess,
        // onCancel or onError.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public FacebookNotifyListener getFacebookNotifyListener() {
        return facebookNotifyListener;
    }

    public void setFacebookNotifyListener(FacebookNotifyListener facebookNotifyListener) {
        this.facebookNotifyListener = facebookNotifyListener;
    }
}
