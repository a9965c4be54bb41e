/*
 * Checks the activation screen against a server started once for the whole class. Each test types
 * a code, taps send and reads the message of the dialog under an expected tag; the helper submit
 * polls for that dialog. A refused code leaves the gate shut: no screen is started and the
 * "enabled" flag in the "configuracion" preferences stays false.
 */
package com.ixrilia.golfcount.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixrilia.golfcount.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The activation gate: the user gets in only when the server accepts the code. */
@RunWith(RobolectricTestRunner.class)
public class ValidatorActivityTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(StandInServer.EXAMPLE_DATA);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aCodeTheServerRefusesShowsWhyAndKeepsTheGateShut() throws Exception {
        ValidatorActivity activity = Robolectric.buildActivity(ValidatorActivity.class).setup().get();
        // Before anything is sent, the label and the code input are both visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.validator_label_textview).getVisibility());
        assertEquals(View.VISIBLE, activity.codeInput.getVisibility());

        // The server refuses this code, and the answer is shown in a dialog tagged "fail".
        String message = submit(activity, "CODIGO-2024", "fail");

        assertEquals(activity.getString(R.string.stats_shot_tiles_info), message);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.getSharedPreferences("configuracion", 0).getBoolean("enabled", false));
    }

    @Test
    public void anEmptyOrOverlongCodeIsNotSent() throws Exception {
        ValidatorActivity activity = Robolectric.buildActivity(ValidatorActivity.class).setup().get();

        // An empty code gives the "empty" dialog. A 51-character code gives the "max" dialog,
        // whose message is stats_percents_info formatted with 50.
        assertEquals(activity.getString(R.string.ud_shot_streak_info), submit(activity, "", "empty"));
        assertEquals(String.format(activity.getString(R.string.stats_percents_info), 50),
                submit(activity, "X".repeat(51), "max"));
    }

    /** Types the code, taps send and waits for the dialog of that tag; returns its message. */
    private static String submit(ValidatorActivity activity, String code, String tag) throws Exception {
        activity.codeInput.setText(code);
        activity.findViewById(R.id.validator_submit_button).performClick();
        // Tries at most 200 times, 50 ms apart, about 10 seconds, idling the main looper each time
        // so that a reply posted from the background can show its dialog.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            // The fragment can be found by its tag before its dialog exists, so both must be
            // non-null before the message is read.
            if (dialog != null && dialog.getDialog() != null) {
                return ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + tag);
    }
}
