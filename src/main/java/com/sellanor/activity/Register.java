/*
 * Shows a registration form and, on submit, binds a new username and password through SellanorApi
 * using the code and bind uid held in SellanorParam. onCreate resets the stored uid in the
 * preferences file named by login.MY_PREFS, opens a DatabaseAdapter that onDestroy closes, and
 * inflates the layout by resource name. initControls then wires three buttons. A bind reply with
 * status "100" is passed to the bind listener in SellanorParam and the screen closes. Other
 * statuses and an empty reply only show a popup.
 */
package com.sellanor.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sellanor.SellanorApi;
import com.sellanor.SellanorParam;
import com.sellanor.database.DatabaseAdapter;
import com.sellanor.listener.BindListener;
import com.sellanor.response.BindResponse;
import com.sellanor.response.UserResponse;
import com.sellanor.util.Util;

public class Register extends Activity {
    private Button registerButton,clearButton,backButton;
    private EditText newUsername,newPassword,newConfiPass;
    private DatabaseAdapter dbHelper;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Writes uid 0 into the same preferences file the login screen uses, so each visit here
        // starts with uid 0.
        SharedPreferences settings = getSharedPreferences(login.MY_PREFS, MODE_PRIVATE);
        SharedPreferences.Editor myEditor = settings.edit();
        myEditor.putLong("uid", 0);
        myEditor.commit();
        dbHelper = new DatabaseAdapter(this);
        dbHelper.open();
        // Layout and view ids are resolved by name through Util. The sellanor_register layout must
        // define the ids looked up in initControls, or the setOnClickListener calls fail.
        setContentView(Util.getResourseIdByName(getApplicationContext().getPackageName(), "layout", "sellanor_register"));
        initControls();
    }
    @Override
    protected void onDestroy() {
        dbHelper.close();
        super.onDestroy();
    }
    private void initControls() {
        this.newUsername = findViewById(Util.getResourseIdByName(getApplicationContext().getPackageName(), "id", "nUsername"));
        this.newPassword = findViewById(Util.getResourseIdByName(getApplicationContext().getPackageName(), "id", "nPassword"));
        this.newConfiPass = findViewById(Util.getResourseIdByName(getApplicationContext().getPackageName(), "id", "nConfiPass"));
        this.registerButton = findViewById(Util.getResourseIdByName(getApplicationContext().getPackageName(), "id", "nRegister"));
        this.clearButton = findViewById(Util.getResourseIdByName(getApplicationContext().getPackageName(), "id", "nClear"));
        this.backButton = findViewById(Util.getResourseIdByName(getApplicationContext().getPackageName(), "id", "nBack"));
        this.registerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RegisterMe(v);
            }
        });
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ClearForm();
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BackToLogin();
            }
        });
    }
    private void ClearForm() {
        // Besides clearing the fields, this blanks the stored username and password that the login
        // screen reloads when its remember flag is set.
        saveLoggedInUId(0, "", "");
        newUsername.setText("");
        newPassword.setText("");
        newConfiPass.setText("");
    }
    private void BackToLogin() {
        finish();
    }
    private void RegisterMe(View v) {
        String username = newUsername.getText().toString();
        String password = newPassword.getText().toString();
        String confirmpassword = newConfiPass.getText().toString();
        // Check if the input is empty
        if(!username.equals("") && !password.equals("")) {
            // Is the Password confirmation the same
            if(!password.equals(confirmpassword)) {
                // The message is looked up by resource name. Both password fields are cleared so
                // they are retyped together, while the username is kept.
                String message = getApplicationContext().getString(Util.getResourseIdByName(getApplicationContext().getPackageName(), "string", "validate_input_password_not_match"));
                Util.PopupMessage(this, message);
                newPassword.setText("");
                newConfiPass.setText("");
            } else {
                // Sends the typed credentials with the code and bind uid from SellanorParam. The
                // reply is handled in the listener below, so nothing after this call waits for it.
                SellanorApi.getInstance().bind(username, password, "1", SellanorParam.getInstance().getCode(), "", SellanorParam.getInstance().getBindUid(), new BindListener() {
                    @Override
                    public void result(BindResponse bR) {
                        // An empty JSON body counts as failure and is shown under the status key
                        // "error", not any status from the reply.
                        if (bR.getJson().isEmpty()) {
                            Util.PopupStatusMessage(Register.this, "error");
                        } else{
                            // The bind reply is repackaged as a UserResponse carrying only status
                            // and JSON, which is the form the bind listener receives.
                            UserResponse uR = new UserResponse();
                            // Only status "100" counts as success. For example, a reply with
                            // status "0" shows its popup and leaves the form open for another try.
                            if ("100".equals(bR.getStatus())) {
                                Util.PopupStatusMessage(Register.this, bR.getStatus());
                                uR.setStatus(bR.getStatus());
                                uR.setJson(bR.getJson());
                                // Called without a null check, so a bind listener must be
                                // registered in SellanorParam before a bind succeeds.
                                SellanorParam.getInstance().getBindUserNotifyListener().result(uR);
                                finish();
                            } else {
                                Util.PopupStatusMessage(Register.this, bR.getStatus());
                            }

                        }
                    }
                });


            }
        } else {
            // Reached when the username or password is empty. An empty confirmation with a
            // non-empty password is caught by the match test above instead.
            String message = getApplicationContext().getString(Util.getResourseIdByName(getApplicationContext().getPackageName(), "string", "validate_input_empty"));
            Util.PopupMessage(this, message);
        }
    }
    /**
     * Overwrites uid, username and password in the shared preferences file. Unlike the login
     * screen's version, it consults no remember flag.
     */
    private void saveLoggedInUId(long uid, String username, String password) {
        SharedPreferences settings = getSharedPreferences(login.MY_PREFS, MODE_PRIVATE);
        SharedPreferences.Editor myEditor = settings.edit();
        myEditor.putLong("uid", uid);
        myEditor.putString("username", username);
        myEditor.putString("password", password);
        myEditor.commit();
    }
}
