/*
 * Signs the employee in. If SharedPrefManager already reports a login, onCreate skips the form and
 * goes straight to MainActivity. Otherwise the button runs userLogin, which checks both fields and
 * posts them to URL_LOGIN. On a reply without error it stores the returned user, then opens
 * MainActivity.
 */
package com.seltarel.crmpro;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.seltarel.crmpro.config.Api;
import com.seltarel.crmpro.config.SharedPrefManager;
import com.seltarel.crmpro.config.URLs;
import com.seltarel.crmpro.config.User;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Login form. The username and password are posted to URL_LOGIN and the user the server returns
 * is stored, then MainActivity opens.
 */
public class LoginActivity extends AppCompatActivity {

    EditText editTextUsername, editTextPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checked before setContentView, so a logged-in user never sees the form and the view
        // fields stay null.
        if (SharedPrefManager.getInstance(this).isLoggedIn()) {
            openMain();
            return;
        }
        setContentView(R.layout.activity_login);
        editTextUsername = findViewById(R.id.editTextUsername);
        editTextPassword = findViewById(R.id.editTextPassword);

        findViewById(R.id.buttonLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userLogin();
            }
        });
    }

    private void userLogin() {
        // The username is trimmed, so " asha " is sent as "asha", but the password is sent exactly
        // as typed.
        final String username = editTextUsername.getText().toString().trim();
        final String password = editTextPassword.getText().toString();

        // The username is checked first, so with both fields empty only its error shows and takes
        // focus.
        if (TextUtils.isEmpty(username)) {
            editTextUsername.setError("Please enter your username");
            editTextUsername.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            editTextPassword.setError("Please enter your password");
            editTextPassword.requestFocus();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        Api.post(this, URLs.URL_LOGIN, params, new Api.Reply() {
            @Override
            public void onSuccess(JSONObject obj) throws JSONException {
                JSONObject userJson = obj.getJSONObject("user");
                // The reply's id becomes the empid. A missing field throws JSONException, which
                // Api.post shows as a Toast, and nothing is stored.
                SharedPrefManager.getInstance(LoginActivity.this).userLogin(new User(
                        userJson.getString("id"),
                        userJson.getString("name"),
                        userJson.getString("email"),
                        userJson.getString("gender"),
                        userJson.getString("adStatus")));
                openMain();
            }
        });
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish takes the login screen off the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }
}
