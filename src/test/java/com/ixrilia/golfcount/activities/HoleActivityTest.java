/*
 * Robolectric tests that play through HoleActivity and the screens it opens (score entry, player
 * form, hole and green pictures, map, game card) against a StandInServer started before each test
 * and stopped after it. newMatch builds a game the way the app does: it uses the bundled course
 * assets, puts a default player in preferences and creates the game on the server. start then
 * launches the hole screen with that game and taps through its hints. Work that reaches the server
 * runs on real threads, so tests advance the main looper with idle and poll with waitFor. Dialog
 * checks read a fragment's "TYPE" argument by tag and then remove the fragment, so the next lookup
 * under that tag only finds a dialog shown afterwards.
 */
package com.ixrilia.golfcount.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.BackgroundTask;
import app.callbacks.MultiModeTask;
import app.core.ConfigValueSupplier;
import app.core2.MatchJsonConverter;
import app.data.AssetCopyJob;
import app.dialog.LocationPromptDialog;
import app.holder.ValueHolder;
import app.steps.CourseImportStep;
import app.storage.PreferencesStore;
import app.util.FileUtils;

import app.core2.ActivityLauncher;
import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.clases.game.Field;
import com.ixrilia.golfcount.clases.game.Match;
import com.ixrilia.golfcount.clases.game.Player;
import com.ixrilia.golfcount.services.UpdatePlayerService;

import golf.ui.FieldEntry;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import scoring.GameListTask;
import server.StandInServer;

/** The hole screen as a player uses it during a round (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class HoleActivityTest {
    /**
     * Started in setUp and stopped in tearDown, so each test talks to a server with fresh data;
     * tests also read flagPosition and change maxPlayers on it.
     */
    private StandInServer server;
    private Application context;

    @Before
    public void setUp() throws Exception {
        // Started before anything else because newMatch creates its game on this server.
        server = StandInServer.start(StandInServer.EXAMPLE_DATA);
        // The shared context holder would keep an earlier test's app, and its preferences.
        ActivityLauncher.Companion.setInstance(null);
        context = RuntimeEnvironment.getApplication();
        // Robolectric's media player plays only sounds it has been told about.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName()
                + "/" + R.raw.pageslide), new ShadowMediaPlayer.MediaInfo(450, 0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A new game as the app makes it: the bundled course copied as on first start, its android.xml
     * read as the course chooser reads it, and the game created on the server for the stored
     * player as the main screen does.
     */
    static Match newMatch(Context context) throws Exception {
        // The copy job targets the app-private "campos" directory, and its file list is every
        // asset name under "campos"; CourseImportStep.run is called directly on the test thread to
        // do the copy.
        AssetCopyJob job = new AssetCopyJob(2);
        job.context = context;
        job.targetPath = context.getDir("campos", 0).getAbsolutePath();
        job.files = context.getAssets().list("campos");
        CourseImportStep importStep = new CourseImportStep();
        importStep.job = job;
        importStep.run();
        // The entry's category points at the copied android.xml, which is what MultiModeTask reads
        // to build the Field.
        FieldEntry entry = new FieldEntry();
        entry.name = "Campo de ejemplo";
        entry.category = new File(job.targetPath, "Campo de ejemplo/android.xml").getPath();
        // doInBackground is called directly, so no chooser activity is needed (hence the null),
        // and the course is parsed before the method goes on.
        Field field = (Field) new MultiModeTask((FieldChooserActivity) null).doInBackground(new FieldEntry[]{entry});
        // The player data must be in preferences before loadPlayer reads it below, so commit
        // writes it at once; the loaded player is Ana, handicap 12.5, tee 1.
        new PreferencesStore(context).preferences.edit().putString("USERNAME", "Ana")
                .putFloat("USERHANDICAP", 12.5f).putInt("USERTEE", 1).commit();
        // Called directly against the ConfigValueSupplier singleton, doInBackground creates the
        // game on the server and returns the Match it produces.
        BackgroundTask task = new BackgroundTask(3);
        task.target = ConfigValueSupplier.getInstance(context);
        return (Match) task.doInBackground(new Match[]{
                new Match(field, null, null, 0, 0, new PreferencesStore(context).loadPlayer())});
    }

    private HoleActivity start() throws Exception {
        // Passes the new game as the "Match" parcelable extra; setup takes the activity through
        // create, start and resume.
        Intent intent = new Intent(context, HoleActivity.class).putExtra("Match", (Parcelable) newMatch(context));
        HoleActivity activity = Robolectric.buildActivity(HoleActivity.class, intent).setup().get();
        // The player taps through the screen's hints first.
        while (activity.adController != null && activity.adController.progress < activity.adController.limit) {
            // Each press is a fling that starts and ends at one point, and it must advance
            // adController.progress or this loop would never end; with no adController the loop is
            // skipped.
            fling(activity, 100, 100, 100, 100);
        }
        return activity;
    }

    static String text(View view) {
        // Throws ClassCastException when the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    static void idle() {
        // Runs every main-looper task due within one second of simulated time, so posts delayed by
        // up to a second also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Background work reaches the stand-in server on real threads; waits a bounded time for it. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times with 25 ms sleeps, about five seconds of real time, and idles the
        // looper each round so results posted back to the main thread are applied; the final
        // assert fails the test if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void fling(Activity activity, float fromX, float fromY, float toX, float toY) {
        // Sends one down event, three moves and one up event, 10 ms apart, so the activity's
        // gesture handling sees a 40 ms swipe.
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // The moves sit at a quarter, half and three quarters of the way: from (200, 600) to (200,
        // 200) they land at y 500, 400 and 300, and the up event lands at 200.
        for (int step = 1; step <= 3; step++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 4, fromY + (toY - fromY) * step / 4, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private Match recovered(HoleActivity activity) {
        // Reads back the game file the activity last wrote through its recovery store and parses
        // it with the converter held by ValueHolder(10).
        String json = FileUtils.read(activity.recoveryStore.recoveryFile);
        return (Match) ((MatchJsonConverter) new ValueHolder(10).value).fromJson(json);
    }

    @Test
    public void nextHoleShowsItsDataSavesTheMatchAndSendsTheShots() throws Exception {
        HoleActivity activity = start();
        // The first hole's data as read from the copied course: par, both handicap values and four
        // tee markers, the second of which shows 340.
        assertEquals("Hoyo 1", text(activity.holeNumberView));
        assertEquals("Par 4", text(activity.parView));
        assertEquals("Hándicap 7", text(activity.handicap1View));
        assertEquals("Hándicap 2 5", text(activity.handicap2View));
        assertEquals(4, activity.teeContainer.getChildCount());
        assertEquals("340", text(activity.teeContainer.getChildAt(1).findViewById(R.id.diamondView)));
        assertEquals("Ana", text(activity.playerView1.nameView));
        // With one player in the game, the second row is the empty slot that shows "+" and adds a
        // player.
        assertEquals("+", text(activity.playerView2.nameView));
        // Ana's first-hole shots are set straight on the match, so the next button sends them
        // without going through a score screen.
        activity.match.players.get(0).calleShots[0] = 4;
        // Luis plays the same game on another phone and has sent his first hole.
        GameListTask join = new GameListTask();
        join.api = ConfigValueSupplier.getInstance(context);
        Match luisPhone = (Match) join.doInBackground(new Object[]{activity.match.gameId, activity.match.ground,
                new Player("Luis", 20f, 2, 0), "0"});
        luisPhone.players.get(0).calleShots[0] = 5;
        // Luis's hole-1 count of 5 reaches the server before Ana moves on, so the hole screen's
        // score exchange brings it back.
        ConfigValueSupplier.uploadPlayersData(luisPhone.getActivePlayers(), luisPhone.gameId, 1);

        activity.findViewById(R.id.nextButton).performClick();
        // Moving on plays the page-slide sound, which only works because setUp registered that
        // resource with ShadowMediaPlayer.
        assertTrue(activity.mediaPlayer.isPlaying());
        idle();
        // get waits up to five seconds for the activity's background score exchange and throws
        // TimeoutException after that; the idles around it let the main thread run what the task
        // posts back.
        activity.holeScoreTask.get(5, TimeUnit.SECONDS);
        idle();

        assertEquals("Hoyo 2", text(activity.holeNumberView));
        // Hole 2's second tee marker reads 347.
        assertEquals("347", text(activity.teeContainer.getChildAt(1).findViewById(R.id.diamondView)));
        // The server's answer brings Luis's shots in; the file written after it holds both players.
        Match saved = recovered(activity);
        assertEquals(4, saved.players.get(0).calleShots[0]);
        assertEquals("Luis", saved.players.get(1).name);
        assertEquals(5, saved.players.get(1).calleShots[0]);
        // Ana's shots as Luis's phone reads them back.
        assertEquals(4, ConfigValueSupplier.uploadPlayersData(luisPhone.getActivePlayers(), luisPhone.gameId, 2)
                .getJSONArray("data").getJSONObject(0).getJSONArray("score").getJSONObject(0).getInt("c1"));
    }

    @Test
    public void flingsChangeTheHoleOrOpenTheCardAndBackStays() throws Exception {
        HoleActivity activity = start();

        // An upward fling (y 600 to 200) moves forward one hole.
        fling(activity, 200, 600, 200, 200);
        idle();
        assertEquals("Hoyo 2", text(activity.holeNumberView));
        // The game's shared copy (its current hole the first) takes its place; back is still hole 1.
        Match copy = new Match(activity.match.ground, activity.match.gameId, "Copia", 1, 0, activity.match.players.get(0));
        // Request code 16 with RESULT_OK makes the activity take the returned game as its match.
        activity.onActivityResult(16, Activity.RESULT_OK, new Intent().putExtra("Match", (Parcelable) copy));
        // A downward fling goes back a hole; from hole 1 the next one wraps round to hole 18.
        fling(activity, 200, 200, 200, 600);
        idle();
        assertEquals("Hoyo 1", text(activity.holeNumberView));
        fling(activity, 200, 200, 200, 600);
        idle();
        assertEquals("Hoyo 18", text(activity.holeNumberView));

        // A leftward fling opens the game card for a result; its CURRENTHOLE extra is 17 while
        // "Hoyo 18" shows, so the extra counts holes from zero.
        fling(activity, 400, 300, 50, 300);
        Intent card = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GameCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(17, card.getIntExtra("CURRENTHOLE", -1));
        // The card button starts the same screen with request code 17.
        activity.findViewById(R.id.gameCardButton).performClick();
        assertEquals(17, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // Back is handled by the activity and does not finish it mid-round.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shotsChosenOnTheScoreScreenAreStoredForThePlayerAndHole() throws Exception {
        HoleActivity activity = start();
        // Moves to hole 2 first, so the score lands on index 1 of the shot arrays.
        activity.findViewById(R.id.nextButton).performClick();
        idle();

        // The first row's minus button opens ScoreActivity for a result with request code 12.
        activity.playerView1.findViewById(R.id.counter_minus_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(12, request.requestCode);
        // The real ScoreActivity is built from the request, its score_c cell is pressed, and the
        // result it set is handed back to the hole screen.
        ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class, request.intent).setup().get();
        score.findViewById(R.id.score_c).performClick();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(score).getResultIntent());

        // Pressing score_c stores 3 in greenShots for hole 2 (index 1) and leaves calleShots at 0.
        assertEquals("3", text(activity.playerView1.scoreView));
        assertEquals(3, activity.match.players.get(0).greenShots[1]);
        assertEquals(0, activity.match.players.get(0).calleShots[1]);
    }

    @Test
    public void aPlayerAddedInTheFormJoinsTheGameOnTheServer() throws Exception {
        HoleActivity activity = start();

        // Pressing the empty second row opens the player form with request code 13.
        activity.playerView2.findViewById(R.id.counter_main_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(13, request.requestCode);
        UserInfoActivity form = Robolectric.buildActivity(UserInfoActivity.class, request.intent).setup().get();
        form.nameInput.setText("Luis");
        form.handicapInput.setText("20.44");
        // Choosing the tee view with id 3 gives the new player tee 2.
        form.teeContainer.findViewById(3).performClick();
        form.findViewById(R.id.playerFormSaveButton).performClick();
        assertTrue(form.isFinishing());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());

        // Joining goes to the server on a background thread, so the test waits until the second
        // player arrives.
        waitFor(() -> activity.match.players.size() == 2);
        assertEquals("Luis", text(activity.playerView2.nameView));
        Player luis = activity.match.players.get(1);
        assertEquals(2, luis.number);
        // The typed handicap 20.44 is kept to one decimal as 20.4, and the new player is numbered
        // 2.
        assertEquals(20.4f, luis.handicapValue, 0.001f);
        assertEquals(2, luis.tee);
    }

    @Test
    public void anEditedPlayerIsSentAndTheRowsShowTheChange() throws Exception {
        HoleActivity activity = start();

        // The first row's main button opens the form for editing with request code 14, filled in
        // with the player's current name.
        activity.playerView1.findViewById(R.id.counter_main_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(14, request.requestCode);
        UserInfoActivity form = Robolectric.buildActivity(UserInfoActivity.class, request.intent).setup().get();
        assertEquals("Ana", form.nameInput.getText().toString());
        form.nameInput.setText("Ana Mar");
        form.findViewById(R.id.playerFormSaveButton).performClick();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());

        // Saving an edit starts UpdatePlayerService; Robolectric does not run started services by
        // itself, so the test builds the service from that intent and handles it on the test
        // thread.
        Intent service = shadowOf(context).getNextStartedService();
        assertEquals(UpdatePlayerService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(UpdatePlayerService.class, service).create().handleIntent();
        idle();

        assertEquals("Ana Mar", text(activity.playerView1.nameView));
        // Reading the game back from the server with no players to upload shows the new name.
        assertEquals("Ana Mar", ConfigValueSupplier.uploadPlayersData(new Player[0], activity.match.gameId, 0)
                .getJSONArray("data").getJSONObject(0).getJSONArray("score").getJSONObject(0).getString("name"));
        // The phone's own player is also kept as the default player.
        assertEquals("Ana Mar", context.getSharedPreferences("preferences", 0).getString("USERNAME", ""));
    }

    @Test
    public void holeAndGreenPicturesOpenFromTheCourseFolder() throws Exception {
        HoleActivity activity = start();

        // The hole picture is H1 from the copied course's imagenesHoyos folder; opened without a
        // "flag" extra, the picture screen hides the flag row.
        activity.findViewById(R.id.holeImageButton).performClick();
        Intent hole = shadowOf(activity).getNextStartedActivity();
        assertTrue(hole.getStringExtra("image").endsWith("campos/Campo de ejemplo/imagenesHoyos/H1.png"));
        HoleImageActivity image = Robolectric.buildActivity(HoleImageActivity.class, hole).setup().get();
        assertNotNull(image.holeImageView.getDrawable());
        assertEquals(View.GONE, ((View) image.flagView.getParent()).getVisibility());

        // The green picture G1 exists as a file in the copied course, and the flag position passed
        // along is the one the server reports.
        activity.findViewById(R.id.greenImageButton).performClick();
        Intent green = shadowOf(activity).getNextStartedActivity();
        assertTrue(new File(green.getStringExtra("image")).isFile());
        assertTrue(green.getStringExtra("image").endsWith("imagenesGreens/G1.png"));
        assertEquals(server.flagPosition, green.getIntExtra("flag", 0));
    }

    @Test
    public void theMapAsksForLocationThenForGpsThenOpensOnTheHole() throws Exception {
        HoleActivity activity = start();
        // Play services are absent here, so the map button stays hidden.
        assertTrue(activity.gpsButton.getVisibility() != View.VISIBLE);

        // The click is performed even on the hidden button; with no location permission granted it
        // requests one with code 11.
        activity.gpsButton.performClick();
        assertEquals(11, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).getNextStartedActivity(); // the system's permission prompt
        // Permission is then granted while GPS stays off, so the permission result leads to the
        // "GPS" prompt instead of the map.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        activity.onRequestPermissionsResult(11, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        idle();
        LocationPromptDialog prompt = (LocationPromptDialog) activity.getSupportFragmentManager().findFragmentByTag("GPS");
        ((AlertDialog) prompt.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting the prompt opens the system's location source settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Once GPS is on, the same button opens HoleMapActivity directly.
        activity.gpsButton.performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(HoleMapActivity.class.getName(), map.getComponent().getClassName());
        HoleMapActivity mapScreen = Robolectric.buildActivity(HoleMapActivity.class, map).setup().get();
        // The map screen, built from that intent, has the hole at latitude 40.4168 and a minimum
        // green distance of 30; its marker button closes it.
        assertEquals(40.4168, mapScreen.hole.latitude, 1e-6);
        assertEquals(30f, mapScreen.settings.minGreenDistance, 0f);
        mapScreen.findViewById(R.id.markerButton).performClick();
        assertTrue(mapScreen.isFinishing());
    }

    @Test
    public void theAdjustableCellGoesUpAndDownButNeverBelowSix() {
        // Asks for the adjustable cell with position 2 and type 1, the way the hole screen would.
        Intent request = new Intent(context, ScoreActivity.class).putExtra("position", 2).putExtra("type", 1);
        ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class, request).setup().get();
        TextView cell = (TextView) ((ViewGroup) score.scoreCellG).getChildAt(0);

        // Each previous press adds one and each next press takes one off, stopping at six: two
        // presses up reach 8, then three presses down give 7, 6 and 6.
        score.previousButton.performClick();
        score.previousButton.performClick();
        assertEquals("8", cell.getText().toString());
        for (int i = 0; i < 3; i++) {
            score.nextButton.performClick();
        }
        assertEquals("6", cell.getText().toString());
        // One more press up makes 7, and pressing the cell returns it as "score" along with the
        // request's position and type.
        score.previousButton.performClick();
        score.scoreCellG.performClick();

        Intent result = shadowOf(score).getResultIntent();
        assertEquals(7, result.getIntExtra("score", 0));
        assertEquals(2, result.getIntExtra("position", 0));
        assertEquals(1, result.getIntExtra("type", 0));
    }

    @Test
    public void thePlayerFormChecksNameAndHandicapAndRoundsTheHandicap() throws Exception {
        // The form is opened with tipo 0 and the tees of a freshly made game.
        Intent request = new Intent(context, UserInfoActivity.class).putExtra("tipo", 0)
                .putParcelableArrayListExtra("Tee", newMatch(context).ground.tees);
        UserInfoActivity form = Robolectric.buildActivity(UserInfoActivity.class, request).setup().get();
        View save = form.findViewById(R.id.playerFormSaveButton);
        form.handicapInput.setText("");

        // With both fields empty, a save shows an "Error" dialog of type 9 and a "Handicap Vacio"
        // one of type 11; shownType removes each, so the next save's dialogs are read fresh.
        save.performClick();
        assertEquals(9, shownType(form, "Error"));
        assertEquals(11, shownType(form, "Handicap Vacio"));
        form.nameInput.setText("Bartolomé Esteban");
        form.handicapInput.setText("-");
        save.performClick();
        assertEquals(7, shownType(form, "Error"));
        // With a one-word name, the lone "-" is reported as a missing handicap, and the form stays
        // open.
        form.nameInput.setText("Bartolomé");
        save.performClick();
        assertEquals(11, shownType(form, "Handicap Vacio"));
        assertFalse(form.isFinishing());

        // After the back button press, the handicap 2.35 comes back as -2.4, rounded to one
        // decimal and negated.
        form.handicapInput.setText("2.35");
        form.findViewById(R.id.playerFormBackButton).performClick();
        save.performClick();
        Intent result = shadowOf(form).getResultIntent();
        assertEquals(-2.4f, result.getFloatExtra("USERHANDICAP", 0), 0.0001f);
        // With no tee given, the course's first tee is the one chosen.
        assertEquals(0, result.getIntExtra("USERTEE", -1));
        // A form opened with tipo 0 returns no USERNUMBER.
        assertFalse(result.hasExtra("USERNUMBER"));
    }

    @Test
    public void addingAPlayerTheServerRefusesShowsWhy() throws Exception {
        HoleActivity activity = start();

        // A name differing from the existing "Ana" only in case is refused with type 45.
        add(activity, "ana");
        assertEquals(45, waitForType(activity, "Equal Name error"));
        // With the server capped at one player, the refusal comes as an "Error" dialog of type 29
        // whose MAX argument is 4.
        server.maxPlayers = 1;
        add(activity, "Luis");
        // Until a new "Error" dialog is shown, dialogArgs returns an empty bundle whose TYPE reads
        // 0, so the wait only ends on the new refusal.
        waitFor(() -> dialogArgs(activity, "Error").getInt("TYPE") == 29);
        assertEquals(4, dialogArgs(activity, "Error").getInt("MAX"));
        // Removes this dialog so the later waits on "Error" cannot find it.
        shownType(activity, "Error");
        server.maxPlayers = 4;
        // Once the game is shared with a password, the hole screen's additions (sent with password 0) are refused.
        activity.onActivityResult(15, Activity.RESULT_OK, new Intent().putExtra("password", 1234));
        waitFor(() -> activity.match.isShared);
        add(activity, "Luis");
        assertEquals(3, waitForType(activity, "Password Error"));
        // An unknown game id is refused with type 26, and none of the attempts added a player.
        activity.match.gameId = "999";
        add(activity, "Luis");
        waitFor(() -> dialogArgs(activity, "Error").getInt("TYPE") == 26);
        assertEquals(1, activity.match.players.size());
    }

    private void add(HoleActivity activity, String name) {
        // Presses the empty row and answers the form request at once with a fixed name, handicap
        // 10 and tee 2, without running UserInfoActivity.
        activity.playerView2.findViewById(R.id.counter_main_button).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("USERNAME", name).putExtra("USERHANDICAP", 10f).putExtra("USERTEE", 2));
    }

    private static android.os.Bundle dialogArgs(androidx.fragment.app.FragmentActivity activity, String tag) {
        // Returns an empty bundle when no fragment has the tag, so callers get default values
        // rather than a null.
        androidx.fragment.app.Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? new android.os.Bundle() : fragment.getArguments();
    }

    private static int shownType(androidx.fragment.app.FragmentActivity activity, String tag) {
        // Idles first so a pending dialog gets shown, reads its TYPE (-1 when absent) and removes
        // the fragment with commitNow, so the next lookup under the tag only finds a dialog shown
        // later.
        idle();
        int type = dialogArgs(activity, tag).getInt("TYPE", -1);
        activity.getSupportFragmentManager().beginTransaction()
                .remove(activity.getSupportFragmentManager().findFragmentByTag(tag)).commitNow();
        return type;
    }

    private static int waitForType(HoleActivity activity, String tag) throws InterruptedException {
        // Waits for a dialog under the tag to appear, then reads and removes it as shownType does.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return shownType(activity, tag);
    }
}
