/*
 * Collects a playlist address, username and password from three fields and, when the login button
 * is pressed, writes them to the private "bx_login" preferences, opens the playlist screen and
 * closes itself. The preference name and keys are public constants so that other screens, such as
 * the account dialog, read the same values back.
 */
package com.boxbrapks;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.bx.vupro.R;
import com.bx.vupro.xc.activities.XCChangePlaylistActivity;

/**
 * The launcher: takes the playlist address, username and password, keeps them and opens the
 * playlist screen.
 */
public class BxLoginActivity extends AppCompatActivity {

    public static final String BX_LOGIN_PREF = "bx_login";
    public static final String BX_AUTH_URL = "auth_url";
    public static final String BX_USERNAME = "username";
    public static final String BX_PASSWORD = "password";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bx_login);
        EditText edit_url = findViewById(R.id.edit_url);
        EditText edit_username = findViewById(R.id.edit_username);
        EditText edit_password = findViewById(R.id.edit_password);
        Button btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(v -> {
            getSharedPreferences(BX_LOGIN_PREF, MODE_PRIVATE).edit()
                    .putString(BX_AUTH_URL, edit_url.getText().toString().trim())
                    .putString(BX_USERNAME, edit_username.getText().toString().trim())
                    .putString(BX_PASSWORD, edit_password.getText().toString())
                    .apply();
            startActivity(new Intent(this, XCChangePlaylistActivity.class));
            finish();
        });
    }
}
