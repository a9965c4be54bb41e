/*
 * Shows InfoDialogFragment instances on a plain AppCompat host and compares the message view's
 * text with the expected string resource. It covers a formatted message, the type-four factory and
 * type 5.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.ixrilia.golfcount.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The app's one-button messages: InfoDialogFragment picks the text by TYPE. */
@RunWith(RobolectricTestRunner.class)
public class InfoDialogFragmentTest {

    /**
     * show() commits the fragment asynchronously, so the main looper is idled before the dialog
     * and its message view exist.
     */
    private static String shown(AppCompatActivity host, DialogFragment dialog) {
        dialog.show(host.getSupportFragmentManager(), "info");
        ShadowLooper.idleMainLooper();
        return ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The test sets the TYPE and MAX arguments. In the first case, MAX 4 is the number that fills
     * the placeholder of the streak message.
     */
    private static InfoDialogFragment ofType(int type, int max) {
        InfoDialogFragment dialog = new InfoDialogFragment();
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        args.putInt("MAX", max);
        dialog.setArguments(args);
        return dialog;
    }

    @Test
    public void typePicksTheMessageAndTheServersMaximumGoesIntoIt() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertEquals(host.getString(R.string.stats_streak_info, 4), shown(host, ofType(29, 4)));
        assertEquals(host.getString(R.string.picker_local_help), shown(host, InfoDialogFragment.newInstanceTypeFour()));
        // The validator's "no readable reply" (502) has its own text.
        assertEquals(host.getString(R.string.code_check_failed_info), shown(host, ofType(5, 0)));
    }
}
