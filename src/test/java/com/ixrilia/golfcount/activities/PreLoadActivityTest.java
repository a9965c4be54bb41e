/*
 * Tests PreLoadActivity, which imports the bundled courses in the background on a first start and
 * then opens MainActivity. The first test waits for the success title, checks the course files and
 * the "firstLoad" and "version" preferences, and advances the looper clock to see MainActivity
 * start a second later. The second test blocks the copy to get the "unzip" error dialog, then
 * stores firstLoad false and version 1 and checks that a new start goes on to MainActivity at
 * once. waitFor is static and package-visible, so other tests in this package can poll the same
 * way.
 */
package com.ixrilia.golfcount.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixrilia.golfcount.R;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The course import on the first start and after a new version, then the way to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PreLoadActivityTest {

    @Test
    public void aFreshInstallImportsTheCoursesAndOpensTheMainScreenASecondLater() throws Exception {
        PreLoadActivity activity = Robolectric.buildActivity(PreLoadActivity.class).setup().get();
        String success = activity.getString(R.string.title_success);
        // contentEquals compares the success string with the title's CharSequence.
        waitFor(() -> success.contentEquals(activity.titleView.getText()));

        assertEquals(activity.getString(R.string.preLoadText), activity.subtitleView.getText().toString());
        File course = new File(activity.getDir("campos", Context.MODE_PRIVATE), "Campo de ejemplo");
        // The course folder holds the course file android.xml and the hole images, such as
        // imagenesHoyos/H18.png for hole 18.
        assertTrue(new File(course, "android.xml").isFile());
        assertTrue(new File(course, "imagenesHoyos/H18.png").isFile());
        SharedPreferences preferences = activity.getSharedPreferences("preferences", 0);
        assertFalse(preferences.getBoolean("firstLoad", true));
        assertEquals(1, preferences.getInt("version", 0));
        // Right after success nothing has been started yet; the start of MainActivity is delayed.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // idleFor moves the looper clock one second ahead and runs the delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedCopyShowsWhyAndIsTriedAgainWhileTheSameVersionGoesStraightOn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A plain file where the course folder goes: the copy cannot write the course.
        new File(context.getDir("campos", Context.MODE_PRIVATE), "Campo de ejemplo").createNewFile();
        PreLoadActivity failed = Robolectric.buildActivity(PreLoadActivity.class).setup().get();
        // The failure is shown in a dialog fragment tagged "unzip", added once the background copy
        // ends.
        waitFor(() -> failed.getSupportFragmentManager().findFragmentByTag("unzip") != null);
        DialogFragment dialog = (DialogFragment) failed.getSupportFragmentManager().findFragmentByTag("unzip");
        assertEquals(failed.getString(R.string.game_stats_hits_info),
                ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString());
        // getBoolean defaults to true, so this passes whether firstLoad is still true or was never
        // written, and either way the import runs again on the next start.
        assertTrue(failed.preferences.getBoolean("firstLoad", true));
        assertNull(shadowOf(failed).getNextStartedActivity());

        // Marks the import done for version 1, the value the successful import stores.
        failed.preferences.edit().putBoolean("firstLoad", false).putInt("version", 1).commit();
        PreLoadActivity again = Robolectric.buildActivity(PreLoadActivity.class).setup().get();
        // No looper idling is needed here: with the same version stored, MainActivity starts
        // during setup without any import or delay.
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /** Runs the main looper until the import's background work has shown its outcome. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The same bound as elsewhere: at most 200 rounds of 25 ms, with the main looper idled
        // each round.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
