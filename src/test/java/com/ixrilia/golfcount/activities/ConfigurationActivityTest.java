/*
 * Checks two things about ConfigurationActivity, always reached by tapping the settings button on
 * a freshly set-up MainActivity. The first marks every screen's hint as seen and then checks that
 * the language row shows the "Reset Help" dialog and sets every hint back to true. The second
 * checks which Intent each row starts: a support mail, four web pages, and a final row that closes
 * the screen with RESULT_OK. Robolectric runs everything on a paused main looper, so a dialog is
 * only there after that looper is idled.
 */
package com.ixrilia.golfcount.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.core2.ActivityLauncher;

import com.ixrilia.golfcount.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screen, opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationActivityTest {

    /**
     * Preference keys, one per screen's hint. Each is written as false first, so reading true
     * afterwards can only come from the reset.
     */
    private static final String[] HINTS = {"main", "field", "game_card", "game_list", "hole", "lobby",
            "new_match", "password", "score_table", "premios", "saved_games"};

    /** The app's context holder is made once a process; each test is a new app. */
    @Before
    public void newApp() {
        // Without this, a test would reuse the holder built for an earlier test's application.
        ActivityLauncher.Companion.setInstance(null);
    }

    @Test
    public void resettingTheHintsShowsEveryScreensHelpAgain() {
        ConfigurationActivity activity = open();
        // Mode 0 is MODE_PRIVATE. This is the same "preferences" file the app keeps its hint flags
        // in.
        SharedPreferences preferences = activity.getSharedPreferences("preferences", 0);
        for (String hint : HINTS) {
            // commit() writes synchronously, so every flag is false before the click.
            preferences.edit().putBoolean(hint, false).commit();
        }

        // In this screen the language row is the one that opens the reset-help dialog.
        activity.findViewById(R.id.activity_configuration_option_language).performClick();
        // The dialog is shown through a fragment transaction posted to the main looper. Without
        // idling, findFragmentByTag would return null.
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Reset Help");
        assertEquals(activity.getString(R.string.collect_info),
                ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString());
        for (String hint : HINTS) {
            // The key is passed as the assertion message, so a failure names the hint that stayed
            // false.
            assertTrue(hint, preferences.getBoolean(hint, false));
        }
    }

    @Test
    public void theRowsWriteToSupportOpenThePagesAndClose() {
        ConfigurationActivity activity = open();

        activity.findViewById(R.id.activity_configuration_option_measure_unit).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only the
        // intent started by the next click.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String text = mail.getDataString();
        assertTrue(text, text.startsWith("mailto:" + activity.getString(R.string.support_mail_address) + "?subject="));
        // The mail body carries the Android release, the app version " 1.0" followed by a newline,
        // and the device model.
        assertTrue(text, text.contains("Android " + Build.VERSION.RELEASE) && text.contains(" 1.0\n") && text.contains(Build.MODEL));

        int[] rows = {R.id.activity_configuration_option_theme, R.id.activity_configuration_option_code_conduct,
                R.id.activity_configuration_option_privacy, R.id.activity_configuration_option_helpcount};
        // Parallel to rows: row i must open page i. Theme and code of conduct both lead to
        // url_web.
        int[] pages = {R.string.url_web, R.string.url_web, R.string.url_privacy, R.string.url_help};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(activity.getString(pages[i]), page.getDataString());
        }

        // The last row has no page; it ends the screen and reports RESULT_OK.
        activity.findViewById(R.id.activity_configuration_option_bulletins).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** Taps the main screen's settings entry and starts the screen it asks for. */
    private static ConfigurationActivity open() {
        // setup() runs create, start and resume, so the settings button exists and can take the
        // click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mainSettingsButton).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ConfigurationActivity.class.getName(), intent.getComponent().getClassName());
        // The screen is built from the very intent the main screen started, extras included.
        return Robolectric.buildActivity(ConfigurationActivity.class, intent).setup().get();
    }
}
