/*
 * Checks the saved-games screen against a server started with EXAMPLE_DATA and a GameStore whose
 * directory already holds two games. start writes both games before the activity is built, so the
 * list has two rows from the first load. The tests then open a game on the results screen, delete
 * one after a confirmation dialog, and make the backup export fail. Background tasks run inline,
 * and the main looper is idled after each action so that dialogs, fragments and list updates
 * settle before the asserts read them.
 */
package com.ixrilia.golfcount.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.core2.MatchJsonConverter;
import app.storage.GameStore;
import app.util.FileUtils;

import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.clases.game.Field;
import com.ixrilia.golfcount.clases.game.Hole;
import com.ixrilia.golfcount.clases.game.Match;
import com.ixrilia.golfcount.clases.game.Player;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.StandInServer;

/** Issue 12: a saved game opens on its results and can be deleted; a failed export says so. */
@RunWith(RobolectricTestRunner.class)
public class SavedGamesActivityTest {
    /**
     * Started fresh for each test and stopped in stop, so no test sees another's server state.
     */
    private StandInServer server;
    /**
     * Its directory is where save writes game files; the tests read this same directory to check
     * that a deletion happened.
     */
    private GameStore store;
    private SavedGamesActivity activity;
    private ListView list;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(StandInServer.EXAMPLE_DATA);
        // AsyncTask work now runs on the calling thread, so loads and exports finish inside the
        // click or idle that starts them and no test has to poll.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        store = new GameStore(RuntimeEnvironment.getApplication(), 1);
        save("Domingo");
        save("Lunes");
        activity = Robolectric.buildActivity(SavedGamesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity's list; its rows are the saved games, and the long-press test shows that a
        // row's text is also its file name.
        list = activity.findViewById(R.id.rounds_list);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void tapOpensTheGameAndTheListReloadsOnReturn() {
        // Clicks the second row (position 1). The first argument is a null view, so the click must
        // not depend on the row's view.
        list.performItemClick(null, 1, 0);
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FinalActivity.class.getName(), opened.intent.getComponent().getClassName());
        // The results screen is started for a result with request code 10; the return path below
        // relies on this.
        assertEquals(10, opened.requestCode);
        FinalActivity results = Robolectric.buildActivity(FinalActivity.class, opened.intent).setup().get();
        // The opened screen records which screen launched it, and its title is the name of the
        // tapped row.
        assertEquals("SavedGamesActivity", results.parentName);
        assertEquals(activity.adapter.getItem(1), ((TextView) results.findViewById(R.id.gameTitle)).getText().toString());

        // A third game is written only after the list has loaded, so a count of 3 proves the list
        // reloads when the result comes back and not just at creation.
        save("Martes");
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void longPressAsksAndDeletesTheGame() {
        // The name is read before the delete, because the row it came from is gone afterwards.
        String name = (String) list.getAdapter().getItem(0);
        // Calls the long-click listener directly; nothing is deleted until the dialog tagged
        // "Borrar" is confirmed with its positive button.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment ask = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Borrar");
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The game's file is gone from the store directory and only one row is left.
        assertFalse(new File(store.directory, name).exists());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aFailedExportShowsType46() {
        // A folder where the backup file goes makes the write fail.
        assertTrue(activity.loader.recoveryFile.mkdirs());
        // Starts the export that writes to the loader's recovery file; the error dialog is
        // expected under the tag "error" with TYPE 46.
        activity.findViewById(R.id.btnLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment error = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("error");
        assertEquals(46, error.getArguments().getInt("TYPE"));
    }

    /**
     * Writes one game as the app stores it: a file named after the game in the store directory,
     * holding the JSON made by the store's MatchJsonConverter.
     */
    private void save(String name) {
        Match match = new Match(new Field("Campo de ejemplo"), "g1", name, 1, 0, new Player("Ana", 12.4f, 1, 0));
        ArrayList<Hole> holes = new ArrayList<>();
        // Eighteen holes numbered 1 to 18, each with par 4, so the course is complete. Tees are
        // set to an empty list, not left unset.
        for (int i = 1; i <= 18; i++) {
            Hole hole = new Hole();
            hole.number = i;
            hole.par = 4;
            holes.add(hole);
        }
        match.ground.setHoles(holes);
        match.ground.tees = new ArrayList<>();
        FileUtils.write(new File(store.directory, name), ((MatchJsonConverter) store.holder.value).toJson(match));
    }
}
