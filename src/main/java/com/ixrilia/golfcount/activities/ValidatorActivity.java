/*
 * Gatekeeper screen. When the "enabled" preference is set, it forwards to PreLoadActivity if
 * notifications are allowed, or otherwise first asks for the POST_NOTIFICATIONS permission. When
 * the preference is not set, it reveals the code entry label, field and submit button. The
 * permission launcher is registered in the constructor, and its outcome goes to
 * PermissionResultCallback. The submit button goes to ClickHandler, and both handlers receive this
 * activity.
 */
package com.ixrilia.golfcount.activities;

import app.core2.ActivityLauncher;
import app.base.NoTitleActivity;
import app.callbacks.ClickHandler;
import app.callbacks.PermissionResultCallback;
import androidx.core.content.ContextCompat;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.ixrilia.golfcount.R;

public class ValidatorActivity extends NoTitleActivity {

    //region Variable Definitions - Data Members
    public EditText codeInput;
    public ValidatorActivity activity;
    /**
     * Final and assigned in the constructor, because registerForActivityResult must be called
     * before the activity reaches the STARTED state.
     */
    public final ActivityResultLauncher permissionLauncher;
    public String pendingText;
    //endregion

    //region Methods - Notification Permission Handling

    public boolean hasNotificationPermission() {
        ActivityLauncher contextHolder = ActivityLauncher.getInstance(this);
        // A stored "post_notifications_requested" flag counts as permission, so once it is set the
        // system permission is not checked again.
        if (((android.content.SharedPreferences) contextHolder.second).getBoolean("post_notifications_requested", false)) {
            return true;
        }
        // The runtime notification permission exists only from API 33, so earlier versions need no
        // grant. Comparing with 0 tests for PackageManager.PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT >= 33) {
            return ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS")
                    == 0;
        }
        return true;
    }
    //endregion

    //region Overrides - Android Callbacks
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcheractivity);
        this.activity = this;

        // Initialize our layout views
        findViewById(R.id.validator_submit_button).setOnClickListener(
                new ClickHandler(5, this)
        );

        this.codeInput = findViewById(R.id.validator_code_edittext);

        // Modify flow based on user preferences
        ActivityLauncher contextHolder = ActivityLauncher.getInstance(this);

        if (((android.content.SharedPreferences) contextHolder.second).getBoolean("enabled", false) && this.hasNotificationPermission()) {
            startActivity(new Intent(this, PreLoadActivity.class));
            finish();
        } else if (((android.content.SharedPreferences) contextHolder.second).getBoolean("enabled", false) && !this.hasNotificationPermission()) {
            // The screen stays open while the system asks, and the answer is delivered to the
            // callback registered in the constructor.
            this.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
        } else {

            View textViewLabel = findViewById(R.id.validator_label_textview);
            // validator_code_edittext is the same view already held in codeInput.
            View inputContainer = findViewById(R.id.validator_code_edittext);
            View submitButton = findViewById(R.id.validator_submit_button);

            textViewLabel.setVisibility(View.VISIBLE);
            inputContainer.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
        }
    }
    //endregion

    //region Initialization
    public ValidatorActivity() {
        ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
        PermissionResultCallback callback = new PermissionResultCallback(3, this);

        permissionLauncher = registerForActivityResult(
                contract,
                callback
        );
    }
    //endregion
}
