/*
 * Robolectric tests of what MainActivity offers on start: resuming a game left in the "recovery"
 * file, and restoring saved games from a backup that SavedGamesActivity exports. The tests write
 * JSON files with the converter the app reads them with, build the activity, and press buttons of
 * the dialog fragments it shows under the tags "resume", "backup", "success" and "error". The last
 * test goes through a new game to check that the player's own data is stored for the next one.
 * match builds the small game used for these files, with no holes and a single tee.
 */
package com.ixrilia.golfcount.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.core2.MatchJsonConverter;
import app.holder.ValueHolder;
import app.storage.GameStore;
import app.storage.RecoveryStore;
import app.util.FileUtils;

import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.clases.game.Field;
import com.ixrilia.golfcount.clases.game.Match;
import com.ixrilia.golfcount.clases.game.Player;
import com.ixrilia.golfcount.clases.game.Tee;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.StandInServer;

/** The main screen's offers on start (the unfinished game, an exported backup) and the player's own data. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The application whose files directory and "preferences" store the screens read.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The Match JSON converter held by ValueHolder(10), used both to write the files the screen
     * reads and to read back what it restores.
     */
    private final MatchJsonConverter converter = (MatchJsonConverter) new ValueHolder(10).value;

    @Test
    public void anUnfinishedGameIsResumedOnItsCurrentHole() {
        // A game saved at hole 4 in the recovery file makes the screen offer to resume it.
        FileUtils.write(new File(context.getFilesDir(), "recovery"), converter.toJson(match(4)));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        click(activity, "resume", DialogInterface.BUTTON_POSITIVE);

        Intent hole = shadowOf(activity).getNextStartedActivity();
        assertEquals(HoleActivity.class.getName(), hole.getComponent().getClassName());
        // The resumed screen gets the saved hole as "current" and the whole game as "Match".
        assertEquals(4, hole.getIntExtra("current", -1));
        assertEquals("Sábado", hole.getParcelableExtra("Match", Match.class).gameName);
    }

    @Test
    public void refusingToResumeDeletesTheUnfinishedGame() {
        File recovery = new File(context.getFilesDir(), "recovery");
        FileUtils.write(recovery, converter.toJson(match(4)));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Declining deletes the recovery file and starts nothing.
        click(activity, "resume", DialogInterface.BUTTON_NEGATIVE);

        assertFalse(recovery.exists());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void resumingAGameWhoseFileIsGoneStartsNothing() {
        File recovery = new File(context.getFilesDir(), "recovery");
        FileUtils.write(recovery, converter.toJson(match(4)));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The file is removed after the offer is shown, so accepting finds no game to resume.
        assertTrue(recovery.delete());

        click(activity, "resume", DialogInterface.BUTTON_POSITIVE);

        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theBackupOfferKeepsItsTextsWhenTheScreenTurns() {
        // backup_flag makes the screen offer the backup on start.
        context.getSharedPreferences("preferences", 0).edit().putBoolean("backup_flag", true).commit();
        // recreate rebuilds the activity as a screen rotation does; the offer shown again must
        // keep its message.
        MainActivity turned = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(turned.getString(R.string.main_backup_message), message(turned, "backup"));
    }

    @Test
    public void anExportedBackupIsOfferedAndRestoredIntoTheSavedGames() throws Exception {
        // Runs AsyncTasks inline on the calling thread, so the export and the restore finish
        // before the next line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ClubTestSupport.forgetFileProviderRoots();
        // Two saved games, one at hole 17, are exported from the saved-games screen and then
        // deleted, so the restore can be seen.
        File saved = new File(new GameStore(context, 1).directory, "Sábado");
        FileUtils.write(saved, converter.toJson(match(17)));
        FileUtils.write(new File(saved.getParentFile(), "Domingo"), converter.toJson(match(3)));
        SavedGamesActivity games = Robolectric.buildActivity(SavedGamesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        games.findViewById(R.id.btnLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (File file : saved.getParentFile().listFiles()) {
            assertTrue(file.delete());
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Accepting the offer brings both games back, reports success and clears backup_flag.
        click(activity, "backup", DialogInterface.BUTTON_POSITIVE);

        assertEquals(activity.getString(R.string.profile_shot_info), message(activity, "success"));
        assertEquals(17, ((Match) converter.fromJson(FileUtils.read(saved))).currentHole);
        assertTrue(new File(saved.getParentFile(), "Domingo").exists());
        assertFalse(activity.settings.preferences.getBoolean("backup_flag", true));
    }

    @Test
    public void aMissingBackupIsReportedAndADiscardedOneIsDropped() throws Exception {
        context.getSharedPreferences("preferences", 0).edit().putBoolean("backup_flag", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the flag set but nothing exported, accepting reports an error and the flag stays
        // set.
        click(activity, "backup", DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.profile_putt_info), message(activity, "error"));
        assertTrue(activity.settings.preferences.getBoolean("backup_flag", false));

        // Writing an empty set of saved games makes a backup file exist; declining the offer
        // deletes it and clears the flag.
        new RecoveryStore(context, new ValueHolder(10)).saveMatches(new LinkedHashMap<>());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(again, "backup", DialogInterface.BUTTON_NEGATIVE);
        assertFalse(again.savedGamesBackupStore.recoveryFile.exists());
        assertFalse(again.settings.preferences.getBoolean("backup_flag", true));
    }

    @Test
    public void thePlayersOwnDataIsKeptForTheNextGame() throws Exception {
        // The game then starts on the server.
        StandInServer server = StandInServer.start(StandInServer.EXAMPLE_DATA);
        context.getSharedPreferences("preferences", 0).edit().putString("USERNAME", "Ana").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The new game button opens the course chooser, and its result hands back a course.
        activity.findViewById(R.id.mainNewGameButton).performClick();
        ShadowActivity main = shadowOf(activity);
        Intent chooser = main.getNextStartedActivityForResult().intent;
        main.receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("field", (android.os.Parcelable) match(0).ground));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Pressing the negative button of the dialog that follows opens the player form with
        // request code 20.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult form = main.getNextStartedActivityForResult();
        assertEquals(20, form.requestCode);
        UserInfoActivity userInfo = Robolectric.buildActivity(UserInfoActivity.class, form.intent).setup().get();
        userInfo.nameInput.setText("Marta");
        // The handicap 18.46 is stored rounded to one decimal, as 18.5.
        userInfo.handicapInput.setText("18.46");
        userInfo.findViewById(R.id.playerFormSaveButton).performClick();
        main.receiveResult(form.intent, Activity.RESULT_OK, shadowOf(userInfo).getResultIntent());

        // A new MainActivity reads the stored player back, so the values outlast the screen that
        // saved them.
        Player player = Robolectric.buildActivity(MainActivity.class).setup().get().settings.loadPlayer();
        assertEquals("Marta", player.name);
        assertEquals(18.5f, player.handicapValue, 0);
        assertEquals(1, player.tee);
        server.stop();
    }

    static Match match(int current) {
        // Builds game "g1", named "Sábado", on a course with no holes and one tee of color 1,
        // played by Ana and set at the given current hole.
        Field field = new Field("Campo de ejemplo");
        field.setHoles(new ArrayList<>());
        Tee tee = new Tee();
        tee.color = 1;
        field.tees = new ArrayList<>(List.of(tee));
        Match match = new Match(field, "g1", "Sábado", 1, 2, new Player("Ana", 12.5f, 1, 0));
        match.currentHole = current;
        return match;
    }

    /** Presses a button of the dialog fragment shown under the tag. */
    private static void click(MainActivity activity, String tag, int button) {
        // Idles first so the dialog fragment is attached, and again after the press so its results
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(MainActivity activity, String tag) {
        // Reads the message text of the dialog fragment shown under the tag.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
