package com.ixrilia.golfcount.activities;

import adcontrol.AdController;
import app.base.TouchAdActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixrilia.golfcount.R;

/**
 * Asks for a game's password, a number, and returns it as the int extra "password" with
 * RESULT_OK; used to share the current game and to join a shared one.
 */
public class PasswordActivity extends TouchAdActivity implements View.OnClickListener {

    public EditText passwordInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.passwordInput = findViewById(R.id.passwordInput);
        findViewById(R.id.passwordOkButton).setOnClickListener(this);
        findViewById(R.id.passwordCancelButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.passwordOkButton) {
            // Trimmed, so a field of spaces also counts as empty.
            String password = this.passwordInput.getText().toString().trim();
            // An empty field keeps the screen open.
            if (TextUtils.isEmpty(password)) {
                return;
            }
            Intent data = new Intent();
            // Leading zeros are not kept: "0042" is returned as 42.
            data.putExtra("password", Integer.parseInt(password));
            setResult(RESULT_OK, data);
        }
        // Cancel also finishes, but without setResult, so the caller gets RESULT_CANCELED and no
        // data.
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_password;
    }

    @Override
    public int getScreenId() {
        return 6;
    }

    @Override
    public AdController createAdController() {
        return new AdController(this, 5);
    }
}
