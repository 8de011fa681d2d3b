/*
 * Shows a username and password form that signs the user in through SellanorFunction. The form can
 * be refilled from shared preferences when the remember box was last saved as checked. onCreate
 * resets the stored uid, opens a DatabaseAdapter that onDestroy closes, inflates the layout by
 * resource name and wires five controls. A reply with status "1" saves the typed credentials and
 * writes the token, uid and user JSON into a second preferences file opened from the Activity in
 * SellanorParam. It then notifies the user listener and closes the screen. Any other status shows
 * a popup and blanks the saved credentials.
 */
package com.sellanor.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sellanor.SellanorFunction;
import com.sellanor.SellanorParam;
import com.sellanor.database.DatabaseAdapter;
import com.sellanor.listener.UserListener;
import com.sellanor.response.UserResponse;
import com.sellanor.util.Util;

public class login extends Activity {
    private Button loginButton, exitButton, registerButton,clearButton;
    private EditText theUsername, thePassword;
    private CheckBox rememberDetails;
    private DatabaseAdapter dbHelper;
    /**
     * Name of the preferences file this screen shares with the register screen, which reads it as
     * login.MY_PREFS.
     */
    public static final String MY_PREFS = "SharedPreferences";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // uid is reset to 0 on each create, and every later uid write in this class also stores 0.
        SharedPreferences mySharedPreferences = getSharedPreferences(MY_PREFS, MODE_PRIVATE);
        SharedPreferences.Editor myEditor = mySharedPreferences.edit();
        myEditor.putLong("uid", 0);
        myEditor.commit();
        dbHelper = new DatabaseAdapter(this);
        dbHelper.open();
        setContentView(Util.getResourseIdByName(getApplicationContext().getPackageName(), "layout", "sellanor_main"));
        initControls();
    }
    @Override
    protected void onDestroy() {
        dbHelper.close();
        super.onDestroy();
    }
    private void initControls() {
        this.theUsername = findViewById(Util.getResourseIdByName(getApplicationContext().getPackageName(), "id", "Username"));
        this.thePassword = findViewById(Util.getResourseIdByName(getApplicationContext().getPackageName(), "id", "Password"));
        this.loginButton = findViewById(Util.getResourseIdByName(getApplicationContext().getPackageName(), "id", "Login"));
        this.registerButton = findViewById(Util.getResourseIdByName(getApplicationContext().getPackageName(), "id", "Register"));
        this.clearButton = findViewById(Util.getResourseIdByName(getApplicationContext().getPackageName(), "id", "Clear"));
        this.exitButton = findViewById(Util.getResourseIdByName(getApplicationContext().getPackageName(), "id", "Exit"));
        this.rememberDetails = findViewById(Util.getResourseIdByName(getApplicationContext().getPackageName(), "id", "RememberMe"));
        this.loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LogMeIn(v);
            }
        });
        this.registerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Register(v);
            }
        });
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ClearForm();
            }
        });
        this.exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Exit();
            }
        });
        this.rememberDetails.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RememberMe();
            }
        });
        // check if saved  - get shared preferences editor
        SharedPreferences prefs = this.getSharedPreferences(MY_PREFS, MODE_PRIVATE);
        // When nothing is stored, the defaults are empty strings and a false remember flag, so a
        // first launch shows an empty form.
        String   thisUsername = prefs.getString("username", "");
        String   thisPassword = prefs.getString("password", "");
        boolean  thisRemember = prefs.getBoolean("remember", false);
        // The fields are refilled only when the "remember" key is true. RememberMe is the method
        // that writes that key.
        if(thisRemember) { //Loads and remembers the login details
            theUsername.setText(thisUsername);
            thePassword.setText(thisPassword);
            rememberDetails.setChecked(thisRemember);
        }
    }
    private void Exit() {
        finish();
    }
    private void ClearForm() {
        saveLoggedInUId(0, "", "");
        theUsername.setText("");
        thePassword.setText("");
    }
    /**
     * Saves the checkbox state on every click, so the next create of this screen refills the
     * fields only if the box was left checked.
     */
    private void RememberMe() {
        boolean thisRemember = rememberDetails.isChecked();
        SharedPreferences prefs = this.getSharedPreferences(MY_PREFS, MODE_PRIVATE);
        SharedPreferences.Editor myEditor = prefs.edit();
        myEditor.putBoolean("remember",thisRemember);
        myEditor.commit();
    }

    private void LogMeIn(View v) {
        String thisUsername = theUsername.getText().toString();
        String thisPassword = thePassword.getText().toString();
        // The listener reads the fields again inside result instead of reusing the values it sent.
        SellanorFunction.getInstance().login(thisUsername, thisPassword, new UserListener() {
            @Override
            public void result(UserResponse response) {
                System.out.println("direct login:"+response.getJson());
                // Only status "1" counts as success. For example, a reply with status "0" shows a
                // popup keyed by that status and blanks the stored username and password.
                if ("1".equals(response.getStatus())) {
                    saveLoggedInUId(0, theUsername.getText().toString(), thePassword.getText().toString());
                    // The token goes into a separate file, sellanor_share_key, opened from the
                    // Activity held in SellanorParam, so that Activity must be set before a login
                    // succeeds.
                    SharedPreferences sharedPreferences = SellanorParam.getInstance().getActivity().getSharedPreferences("sellanor_share_key", MODE_PRIVATE);
                    SharedPreferences.Editor myEditor = sharedPreferences.edit();
                    myEditor.putString("sellanor_share_token", response.getToken());
                    myEditor.putString("sellanor_share_uid", response.getUid());
                    myEditor.putString("sellanor_share_user_json", response.getJson());
                    myEditor.commit();
                    // Called without a null check, so a user listener must be registered before
                    // login succeeds.
                    SellanorParam.getInstance().getUserNotifyListener().result(response);
                    Exit();
                } else {
                    Util.PopupStatusMessage(login.this, response.getStatus());
                    saveLoggedInUId(0, "", "");
                }
            }
        });
    }
    private void Register(View v) {
        // Opens the register screen on top of this one. This screen stays in place and shows again
        // when the register screen finishes.
        Intent i = new Intent(v.getContext(),Register.class);
        startActivity(i);
    }
    private void saveLoggedInUId(long uid, String username, String password) {
        SharedPreferences settings = getSharedPreferences(MY_PREFS, MODE_PRIVATE);
        SharedPreferences.Editor myEditor = settings.edit();
        myEditor.putLong("uid", uid);
        myEditor.putString("username", username);
        // The password is stored only while the remember box is checked. For example, a successful
        // login with the box clear saves the username but an empty password.
        myEditor.putString("password", rememberDetails.isChecked() ? password : "");
        // The checkbox state is written under "rememberThis", a key separate from the "remember"
        // key that initControls reads and RememberMe writes.
        myEditor.putBoolean("rememberThis", rememberDetails.isChecked());
        myEditor.commit();
    }

}
