/*
 * Settings screen. Each of the seven option rows gets its own ConfigurationClickListener, built
 * with this activity and an index from 0 to 6; the listener picks its action by that index. By
 * resource id, 0 is language, 1 measure unit, 2 theme, 3 bulletins, 4 code of conduct, 5 privacy
 * and 6 helpcount. finish always reports RESULT_OK, however the screen is closed.
 */
package com.ixrilia.golfcount.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ixrilia.golfcount.R;
import app.base.NoTitleActivity;
import app.callbacks.ConfigurationClickListener;

public class ConfigurationActivity extends NoTitleActivity {

    public static final int resultCode = 0;

    public final void openUrl(String url) {
        // openUrl hands the link to whatever app handles ACTION_VIEW for the parsed URI.
        Intent in = new Intent(Intent.ACTION_VIEW);
        in.setData(Uri.parse(url));
        startActivity(in);
    }

    @Override
    public final void finish() {
        // The result must be set before super.finish, or it would not reach the calling activity.
        this.setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuration);

        ((ViewGroup) findViewById(R.id.activity_configuration_option_language)).setOnClickListener(new ConfigurationClickListener(this,0));
        ((ViewGroup) findViewById(R.id.activity_configuration_option_measure_unit)).setOnClickListener(new ConfigurationClickListener(this,1));
        ((ViewGroup) findViewById(R.id.activity_configuration_option_theme)).setOnClickListener(new ConfigurationClickListener(this,2));
        ((ViewGroup) findViewById(R.id.activity_configuration_option_bulletins)).setOnClickListener(new ConfigurationClickListener(this,3));
        // setOnClickListener belongs to View, so these rows need no cast to ViewGroup.
        findViewById(R.id.activity_configuration_option_code_conduct).setOnClickListener(new ConfigurationClickListener(this,4));
        findViewById(R.id.activity_configuration_option_privacy).setOnClickListener(new ConfigurationClickListener(this,5));
        findViewById(R.id.activity_configuration_option_helpcount).setOnClickListener(new ConfigurationClickListener(this,6));

    }
}
