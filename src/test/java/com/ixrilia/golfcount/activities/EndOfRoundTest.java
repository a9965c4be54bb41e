/*
 * Covers the end of a round against a StandInServer that is started from the example data before
 * each test and stopped after it. playedGame creates a real game on that server through
 * BackgroundTask mode 3 and gives player Ana 5 strokes on hole 1. otherPhonePlays can add a second
 * player through the API, so reloads have someone new to fetch. Each test opens a HoleActivity,
 * FinalActivity, GameCardActivity or StatisticsActivity with the Match as a Parcelable extra,
 * drives it by clicks, and hands child results back with receiveResult. Background work runs on
 * real threads, so waitFor polls while idling the paused main looper. shownType and answer read
 * and dismiss the dialogs that the screens show by tag.
 */
package com.ixrilia.golfcount.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.net.ConnectivityManager;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.ListFragment;

import app.callbacks.BackgroundTask;
import app.core2.MatchJsonConverter;
import app.dialog.SaveGameDialogFragment;
import app.dialog2.WarningDialog;
import app.dialog2.WarningType;
import app.holder.ValueHolder;
import app.net.ApiClient;
import app.net.NameValuePair;
import app.util.FileUtils;
import app.core.ConfigValueSupplier;

import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.clases.game.Field;
import com.ixrilia.golfcount.clases.game.Match;
import com.ixrilia.golfcount.clases.game.Player;
import com.ixrilia.golfcount.clases.views.ScoringView;

import golf.ui.CourseXmlParser;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.xml.parsers.SAXParserFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** Issue 11: the end of a round — finish, results, save, game card, statistics. */
@RunWith(RobolectricTestRunner.class)
public class EndOfRoundTest {
    /**
     * Restarted for every test, so games created by one test never reach the next.
     */
    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(StandInServer.EXAMPLE_DATA);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void finishTheRoundAndReadTheResults() {
        Match match = playedGame();
        // The cast chooses the Parcelable overload of putExtra.
        HoleActivity hole = Robolectric.buildActivity(HoleActivity.class, new Intent().putExtra("Match", (Parcelable) match)).setup().get();
        // Kept so the test can check afterwards that finishing the round deletes this file.
        File recovery = hole.recoveryStore.recoveryFile;
        // The hole's scores reach the server and the recovery file before the player finishes.
        waitFor(() -> hole.holeScoreTask.getStatus() == AsyncTask.Status.FINISHED && recovery.exists());

        // The finish button asks for confirmation in an AlertDialog; its positive button confirms.
        hole.findViewById(R.id.finishButton).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // Confirming starts FinalActivity and finishes the hole screen.
        Intent finalIntent = shadowOf(hole).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), finalIntent.getComponent().getClassName());
        assertTrue(hole.isFinishing());
        assertFalse(recovery.exists());
        FinalActivity results = Robolectric.buildActivity(FinalActivity.class, finalIntent).setup().get();
        // One bogey: the bogey bar (fourth) counts 1 and fills its view; the others count 0.
        for (int bar = 0; bar < 6; bar++) {
            ScoringView view = (ScoringView) results.scoringLayout.getChildAt(bar);
            assertEquals(bar == 3 ? "1" : "0", view.scoreText.getText().toString());
            assertEquals(1, view.maxScore);
        }
        // initTime is set when the round starts, and endTime, set on finishing, is never earlier
        // than it.
        assertTrue(results.match.endTime >= results.match.initTime && results.match.initTime > 0);
        // The player's total is calleShots 3 plus greenShots 2, which is 5. The putts alone give
        // the 2 checked next.
        assertEquals("5", ((TextView) results.findViewById(R.id.hitsViewPlayer).findViewById(R.id.number_circle)).getText().toString());
        assertEquals("2", ((TextView) results.findViewById(R.id.hitsViewLeg).findViewById(R.id.number_circle)).getText().toString());
        // Start and finish fall within one test run, so the elapsed time reads 00:00.
        assertEquals("00:00", ((TextView) results.findViewById(R.id.textViewTime)).getText().toString());
    }


    @Test
    public void gameCardSwitchesToStablefordAndReturnsTheMatch() {
        Match match = playedGame();
        // Luis joins from another phone with 4 on hole 1, so the card has a second row to fetch.
        otherPhonePlays(match, "Luis", 4);
        // The "parent" extra tells the results screen that it was opened from the hole screen.
        FinalActivity results = results(match, "HoleActivity");
        results.findViewById(R.id.buttonSetup).performClick();
        // The intent is kept so the card's result can be delivered back to results later.
        Intent cardIntent = shadowOf(results).getNextStartedActivityForResult().intent;
        GameCardActivity card = card(cardIntent);
        // Opened after a round, the card fetches the other phones' scores first.
        waitFor(() -> card.match.players.size() == 2);
        // Ana's front-nine total under the default method is her 5 strokes.
        assertEquals("5", frontTotal(card));

        card.findViewById(R.id.buttonSetupFront).performClick();
        ((Fragment) card.pagerAdapter.instantiateItem(card.pager, 0)).getView().findViewById(R.id.divide).performClick();
        idle();
        // Hole 1 (par 4, handicap 7) in 5 with one stroke received: net par, 2 points.
        assertEquals("2", frontTotal(card));
        // Page 1 is the front nine. Its header names the method now in use.
        View front = ((Fragment) card.pagerAdapter.instantiateItem(card.pager, 1)).getView();
        assertEquals("Stableford", ((TextView) front.findViewById(R.id.textViewLocationFront)).getText().toString());
        card.findViewById(R.id.buttonSave).performClick();
        assertTrue(card.isFinishing());
        // Delivers the card's result intent to the results screen, which takes back the match with
        // Stableford totals: Ana now holds 2.
        shadowOf(results).receiveResult(cardIntent, Activity.RESULT_OK, shadowOf(card).getResultIntent());
        assertEquals(2, results.match.players.get(0).totalScore);
    }

    @Test
    public void gameCardKeepsTheChosenMethodInPreferences() {
        Match match = playedGame();
        GameCardActivity card = card(cardIntent(match, false));
        // The chosen method index is stored under "method" in "preferences" when the card
        // finishes; a new card starts from it.
        card.setMethod(1);
        card.finish();
        assertEquals(1, context.getSharedPreferences("preferences", 0).getInt("method", 0));

        GameCardActivity again = card(cardIntent(match, false));
        assertEquals(1, again.method);
        // Net: 5 strokes less the one received.
        assertEquals("4", frontTotal(again));
    }

    @Test
    public void gameCardRefreshFailuresShowTheirMessages() {
        Match match = playedGame();
        // 999 is a game id the card cannot refresh. Each failure below is identified by the TYPE
        // argument of the dialog it shows.
        match.gameId = "999";
        GameCardActivity card = card(cardIntent(match, false));
        card.findViewById(R.id.buttonRefresh).performClick();
        assertEquals(39, shownType(card));

        // With the server gone, the same click reports type 41.
        server.stop();
        card.findViewById(R.id.buttonRefresh).performClick();
        assertEquals(41, shownType(card));

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the refresh reports type 4, and fetchHandicap reports type 40.
        shadowOf(manager).setActiveNetworkInfo(null);
        card.findViewById(R.id.buttonRefresh).performClick();
        assertEquals(4, shownType(card));
        card.fetchHandicap();
        assertEquals(40, shownType(card));
    }

    @Test
    public void saveTheGameUnderANameOnLeaving() {
        Match match = playedGame();
        match.gameName = "Sábado";
        FinalActivity results = results(match, "HoleActivity");
        // buttonCf starts the same leave-and-save questions as the back press: save, sync, name,
        // then success.
        results.findViewById(R.id.buttonCf).performClick();
        idle();
        assertEquals(WarningType.SAVE_WARNING, answer(results, "save warning", true));
        assertEquals(WarningType.SYNC_WARNING, answer(results, "sync", true));
        saveAs(results, "Ronda del sábado");
        assertEquals(WarningType.SUCCESS, answer(results, "success", true));
        assertTrue(results.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(results).getResultCode());

        // The file is named after the typed name, while gameName inside it keeps "Sábado"; the two
        // are stored separately.
        Match saved = (Match) converter().fromJson(FileUtils.read(new File(results.gameStore.directory, "Ronda del sábado")));
        assertEquals("Sábado", saved.gameName);
        // calleShots[0] plus greenShots[0] is 3 + 2 = 5, the strokes from playedGame.
        assertEquals(5, saved.players.get(0).calleShots[0] + saved.players.get(0).greenShots[0]);
        assertTrue(saved.savedDate > 0);
    }

    @Test
    public void savingUnderAnExistingNameAsksBeforeOverwriting() {
        FinalActivity first = results(playedGame(), "HoleActivity");
        File file = new File(first.gameStore.directory, "Ronda");
        // A file already saved under this name, with body "{}", so the overwrite question must
        // appear.
        FileUtils.write(file, "{}");
        leaveAndSaveAs(first, "Ronda");
        // No keeps the old file and leaves the screen open; yes overwrites it.
        assertEquals(WarningType.OVERRIDE_WARNING, answer(first, "override", false));
        assertEquals("{}", FileUtils.read(file));
        assertFalse(first.isFinishing());
        leaveAndSaveAs(first, "Ronda");
        answer(first, "override", true);
        assertEquals(WarningType.SUCCESS, answer(first, "success", true));
        // After the overwrite the file holds the real match, whose first player is Ana from
        // newGame.
        assertEquals("Ana", ((Match) converter().fromJson(FileUtils.read(file))).players.get(0).name);

        // No on the first question leaves without saving.
        FinalActivity second = results(first.match, "HoleActivity");
        second.getOnBackPressedDispatcher().onBackPressed();
        // Declining the save question finishes the screen without the sync or name questions.
        answer(second, "save warning", false);
        assertTrue(second.isFinishing());
        // Only "Ronda" is in the directory, so declining wrote no file.
        assertEquals(1, file.getParentFile().list().length);
    }

    @Test
    public void statisticsListEveryPlayerAfterTheReload() {
        Match match = playedGame();
        otherPhonePlays(match, "Luis", 4);
        FinalActivity results = results(match, "HoleActivity");
        results.findViewById(R.id.buttonText).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(results).getNextStartedActivityForResult();
        // The statistics screen is started for a result with request code 10.
        assertEquals(10, asked.requestCode);
        StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class, asked.intent).setup().get();
        assertEquals("Hoyos jugados: 1", ((TextView) stats.findViewById(R.id.statsSubtitle)).getText().toString());
        // Only Ana is listed at first; Luis appears once the background reload returns.
        waitFor(() -> stats.statsList.getAdapter().getCount() == 2);
        View luis = stats.statsList.getAdapter().getView(1, null, stats.statsList);
        // Luis took 4 on hole 1, a par 4, so he stands at +0.
        assertEquals("Luis   +0", ((TextView) luis.findViewById(android.R.id.text1)).getText().toString());

        stats.findViewById(R.id.statsBackButton).performClick();
        // Returning the statistics result hands results the reloaded match with both players.
        shadowOf(results).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(stats).getResultIntent());
        assertEquals(2, results.match.players.size());
    }

    @Test
    public void statisticsKeepTheMatchOnRecreationAndReportReloadFailures() {
        Match match = playedGame();
        // With this id the reload fails during setup and shows type 42.
        match.gameId = "999";
        ActivityController<StatisticsActivity> controller = Robolectric.buildActivity(StatisticsActivity.class,
                new Intent().putExtra("Match", (Parcelable) match).putExtra("refresh", true)).setup();
        assertEquals(42, shownType(controller.get()));
        // The recreated screen must keep the match it had, with Ana as its one row, and must not
        // show the error again.
        controller.recreate();
        StatisticsActivity stats = controller.get();
        assertEquals("Ana", stats.match.players.get(0).name);
        assertEquals(1, stats.statsList.getAdapter().getCount());
        idle();
        assertNull(stats.getSupportFragmentManager().findFragmentByTag("error"));

        server.stop();
        stats.findViewById(R.id.statsReloadButton).performClick();
        // With the server stopped the reload reports type 44; with no network it reports type 43.
        assertEquals(44, shownType(stats));
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        stats.findViewById(R.id.statsReloadButton).performClick();
        assertEquals(43, shownType(stats));
    }

    /** A game on the server whose player has played hole 1 (par 4) in 5, 2 of them putts. */
    private Match playedGame() {
        Match match = newGame("Ana");
        Player ana = match.players.get(0);
        // Hole index 0 is hole 1: 3 shots before the green plus 2 putts gives 5 strokes.
        ana.calleShots[0] = 3;
        ana.greenShots[0] = 2;
        return match;
    }

    private static FinalActivity results(Match match, String parent) {
        // No "refresh" extra is set, so only the test that needs a reload asks for one.
        return Robolectric.buildActivity(FinalActivity.class, new Intent().putExtra("Match", (Parcelable) match).putExtra("parent", parent)).setup().get();
    }

    private Intent cardIntent(Match match, boolean refresh) {
        return new Intent(context, GameCardActivity.class).putExtra("Match", (Parcelable) match).putExtra("refresh", refresh);
    }

    private static GameCardActivity card(Intent intent) {
        GameCardActivity card = Robolectric.buildActivity(GameCardActivity.class, intent).setup().get();
        // Lets work posted during creation, such as the first table fill, run before the test
        // reads the views.
        idle();
        return card;
    }

    /** The front nine total of the first row on the card's front page. */
    private static String frontTotal(GameCardActivity card) {
        // Page 1 is a ListFragment whose rows are the players.
        ListView front = ((ListFragment) card.pagerAdapter.instantiateItem(card.pager, 1)).getListView();
        // Passing a null convertView makes the adapter build a fresh row for player 0.
        View row = front.getAdapter().getView(0, null, front);
        return ((TextView) row.findViewById(R.id.total_nine)).getText().toString();
    }

    /** Waits for the message dialog tagged "error" or "Internet" and gives its TYPE, then closes it. */
    private static int shownType(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Errors come back from background tasks, so the dialog may appear only after some
        // polling.
        waitFor(() -> fm.findFragmentByTag("error") != null || fm.findFragmentByTag("Internet") != null);
        DialogFragment dialog = (DialogFragment) (fm.findFragmentByTag("error") != null ? fm.findFragmentByTag("error") : fm.findFragmentByTag("Internet"));
        // Dismissing and idling removes the fragment. Without that, the next call would find this
        // same dialog at once and return its old type.
        dialog.dismiss();
        idle();
        // The arguments stay readable after dismissal.
        return dialog.getArguments().getInt("TYPE");
    }

    /** A second phone joins the game as player 2 and sends its score for hole 1. */
    private static void otherPhonePlays(Match match, String name, int shots) {
        List<NameValuePair> join = new ArrayList<>();
        join.add(new NameValuePair("command", "add_player_to_game"));
        join.add(new NameValuePair("gameID", match.gameId));
        join.add(new NameValuePair("playerName", name));
        join.add(new NameValuePair("handicap", "18.0"));
        join.add(new NameValuePair("teeSalida", "0"));
        join.add(new NameValuePair("password", String.valueOf(match.password)));
        // The API must answer code 200, or the second player never joined.
        assertEquals(200, ApiClient.post("https://api.scorecard.example/api.php", join).optInt("code"));
        Player other = new Player(name, 18f, 0, 2, 0);
        other.calleShots[0] = shots;
        // Sends the player's score to the server for this game, as the other phone would.
        ConfigValueSupplier.uploadPlayersData(new Player[]{other}, match.gameId, 0);
    }

    /** Presses yes or no on the warning shown under the tag and gives its kind. */
    private static WarningType answer(FinalActivity results, String tag, boolean yes) {
        // Idling first lets the warning posted by the previous click attach under its tag.
        idle();
        WarningDialog warning = (WarningDialog) results.getSupportFragmentManager().findFragmentByTag(tag);
        ((AlertDialog) warning.getDialog()).getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // The type is read from the dialog the test pressed, so the caller can check which
        // question it answered.
        return warning.type;
    }

    /** Leaves the results, says yes to saving and to the sync question and gives the name. */
    private static void leaveAndSaveAs(FinalActivity results, String name) {
        // The back press goes through the activity's OnBackPressedDispatcher, as a real Back
        // would.
        results.getOnBackPressedDispatcher().onBackPressed();
        answer(results, "save warning", true);
        answer(results, "sync", true);
        saveAs(results, name);
    }

    /** Types the name into the save dialog and presses OK. */
    private static void saveAs(FinalActivity results, String name) {
        idle();
        SaveGameDialogFragment input = (SaveGameDialogFragment) results.getSupportFragmentManager().findFragmentByTag("input");
        // The name is set straight on the field, with no typing simulated.
        input.nameInput.setText(name);
        ((AlertDialog) input.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static MatchJsonConverter converter() {
        return (MatchJsonConverter) new ValueHolder(10).value;
    }

    /** Starts a game on the bundled course on the server, as the main screen does (BackgroundTask mode 3). */
    private Match newGame(String player) {
        Player user = new Player(player, 12f, 0, 0);
        Match match = new Match(course(), null, null, 0, 0, user);
        // doInBackground is called directly on the test thread, so the game is created on the
        // server before this returns. The returned Match is the one the server registered.
        BackgroundTask create = new BackgroundTask(3);
        create.target = ConfigValueSupplier.getInstance(context);
        return (Match) create.doInBackground(new Object[]{match});
    }

    private Field course() {
        Field field = new Field("Campo de ejemplo");
        // Reads the course bundled in the app's assets with a namespace-aware SAX parser, filling
        // holes and tees.
        try (InputStream in = context.getAssets().open("campos/Campo de ejemplo/android.xml")) {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            CourseXmlParser parser = new CourseXmlParser();
            factory.newSAXParser().parse(in, parser);
            field.setHoles(parser.holes);
            field.tees = parser.tees;
        } catch (Exception e) {
            // Any read or parse failure fails the test at once rather than producing an empty
            // course.
            throw new AssertionError(e);
        }
        return field;
    }

    private static void idle() {
        // Runs every main-looper task that is due now, without moving the paused clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) {
        // At most 200 passes of 25 ms, about 5 seconds of real time. Idling on each pass runs the
        // main-thread callbacks that background work posts.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        // Fails the test if the condition still does not hold when time runs out.
        assertTrue(done.getAsBoolean());
    }
}
