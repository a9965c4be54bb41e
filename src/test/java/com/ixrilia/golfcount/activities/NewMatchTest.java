/*
 * Drives a new match under Robolectric against a StandInServer started from EXAMPLE_DATA before
 * each test and stopped after it. setUp copies the bundled courses into the private "campos"
 * folder through AssetCopyJob and CourseImportStep, then stores a player in the "preferences"
 * file, so the course chooser and MainActivity find both. Robolectric does not launch started
 * activities itself, so the helpers take each recorded intent, build that activity and hand its
 * result back with receiveResult. waitFor idles the main looper between short sleeps so results
 * posted from background work reach the screens. chooseCourse and playNewGame chain these steps
 * from the new game button up to the closed loading dialog.
 */
package com.ixrilia.golfcount.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.data.AssetCopyJob;
import app.dialog.InfoDialogFragment;
import app.steps.CourseImportStep;

import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.clases.game.Field;
import com.ixrilia.golfcount.clases.game.Hole;
import com.ixrilia.golfcount.clases.game.Match;
import com.ixrilia.golfcount.clases.game.Player;
import com.ixrilia.golfcount.clases.game.Tee;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** A new match: choose the course, the player on a first game, create the game on the server, open the first hole. */
@RunWith(RobolectricTestRunner.class)
public class NewMatchTest {
    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(StandInServer.EXAMPLE_DATA);
        context = RuntimeEnvironment.getApplication();
        // The bundled courses, copied as the first start copies them.
        AssetCopyJob job = new AssetCopyJob(2);
        // The job is filled by hand: the target is the app's private "campos" folder and the file
        // names are those listed under the "campos" assets.
        job.context = context;
        job.targetPath = context.getDir("campos", Context.MODE_PRIVATE).getAbsolutePath();
        job.files = context.getAssets().list("campos");
        CourseImportStep importStep = new CourseImportStep();
        importStep.job = job;
        // run() is called directly on the test thread, so the course files are on disk before any
        // test body builds a screen.
        importStep.run();
        // commit() writes synchronously, so activities built later read Ana, 12.4 and tee 1; with
        // this stored player playNewGame gets a confirmation dialog instead of the player form,
        // and the first-game test clears it to get the form.
        context.getSharedPreferences("preferences", 0).edit()
                .putString("USERNAME", "Ana").putFloat("USERHANDICAP", 12.4f).putInt("USERTEE", 1).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about 5000 ms plus idling. Each round runs what
     * background work posted to the main looper, and the final assert fails the test if the
     * condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Fails unless the chooser finishes with RESULT_OK, then returns the Field it put in the
     * "field" extra.
     */
    private static Field chosenField(FieldChooserActivity chooser) throws InterruptedException {
        waitFor(chooser::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        return shadowOf(chooser).getResultIntent().getParcelableExtra("field");
    }

    @Test
    public void aTapOnACourseOfTheSortedListReturnsThatCourseParsed() throws Exception {
        // mkdir returning true proves the folder is new; it holds no course file, yet it still
        // gives a second list entry.
        assertTrue(new File(context.getDir("campos", Context.MODE_PRIVATE), "arenal").mkdir());
        FieldChooserActivity chooser = Robolectric.buildActivity(FieldChooserActivity.class).setup().get();

        ListView list = chooser.findViewById(R.id.campos_available_lista);
        // Plain String order would put "Campo de ejemplo" first, because 'C' sorts before 'a', so
        // these two asserts pin the list's own ordering.
        assertEquals("arenal", ((TextView) list.getChildAt(0).findViewById(R.id.play_title)).getText().toString());
        assertEquals("Campo de ejemplo", ((TextView) list.getChildAt(1).findViewById(R.id.play_title)).getText().toString());
        // With two entries nothing is chosen for the user, so the chooser stays open until a tap.
        assertFalse(chooser.isFinishing());
        // Position 1 is the bundled course, which has a real course file to parse.
        list.performItemClick(list.getChildAt(1), 1, 1);

        Field field = chosenField(chooser);
        assertEquals("Campo de ejemplo", field.name);
        assertEquals(18, field.holeCount);
    }

    @Test
    public void aCourseWithoutItsFileIsNotReturned() throws Exception {
        assertTrue(new File(context.getDir("campos", Context.MODE_PRIVATE), "arenal").mkdir());
        FieldChooserActivity chooser = Robolectric.buildActivity(FieldChooserActivity.class).setup().get();

        ListView list = chooser.findViewById(R.id.campos_available_lista);
        // Position 0 is the empty "arenal" folder, so parsing has nothing to read and the chooser
        // ends with RESULT_CANCELED instead of a field.
        list.performItemClick(list.getChildAt(0), 0, 0);

        waitFor(chooser::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(chooser).getResultCode());
    }

    @Test
    public void theBundledCourseAloneOpensAtOnceWithItsHolesParsAndTees() throws Exception {
        // Only the bundled course is listed here, so the chooser returns it with no tap;
        // chosenField just waits for it to finish.
        Field field = chosenField(Robolectric.buildActivity(FieldChooserActivity.class).setup().get());

        assertEquals(18, field.holes.size());
        assertEquals(72, field.totalPar);
        Hole first = field.getHole(0);
        assertEquals(1, first.number);
        assertEquals(4, first.par);
        assertEquals(7, first.handicap1);
        assertEquals(5, first.handicap2);
        // The four distances are compared in the order white, yellow, blue, red.
        assertArrayEquals(new int[]{360, 340, 320, 300},
                new int[]{first.distanceWhiteTee, first.distanceYellowTee, first.distanceBlueTee, first.distanceRedTee});
        assertEquals(40.4168, first.latitude, 1e-9);
        assertEquals(18, field.getHole(17).number);
        assertEquals(4, field.tees.size());
        // Index 1 of the tee list is the tee whose color value is 1.
        Tee yellow = field.tees.get(1);
        assertEquals(1, yellow.color);
        assertEquals(71.0, yellow.courseRating, 1e-9);
        assertEquals(127, yellow.slopeRating, 1e-9);
        assertEquals(1, field.tees.get(3).teeHandicap);
    }

    /** New game → course chooser → the course chosen. */
    private static void chooseCourse(MainActivity main) throws Exception {
        main.findViewById(R.id.mainNewGameButton).performClick();
        // This takes the chooser start out of the recorded starts for results, so a later call
        // sees only newer starts.
        ShadowActivity.IntentForResult chooserRequest = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FieldChooserActivity.class.getName(), chooserRequest.intent.getComponent().getClassName());
        // The chooser is built from the very intent MainActivity sent, so any extras it carries
        // reach it.
        FieldChooserActivity chooser = Robolectric.buildActivity(FieldChooserActivity.class, chooserRequest.intent).setup().get();
        chosenField(chooser);
        // Feeds the chooser's result intent back as if it had returned; the idle then runs
        // whatever MainActivity posts in reply.
        shadowOf(main).receiveResult(chooserRequest.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stored player → "play" → the server's game opens on the hole screen. */
    private MainActivity playNewGame(MainActivity main) throws Exception {
        chooseCourse(main);
        // With a stored player MainActivity asks with an AlertDialog, which is the latest dialog
        // shown.
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // loadingDialog is read directly, so it must exist once play is confirmed; the wait ends
        // when the server exchange has closed it.
        waitFor(() -> !main.loadingDialog.isShowing());
        return main;
    }

    @Test
    public void aFirstGameAsksForThePlayerThenOpensTheFirstHoleWithTheServersGame() throws Exception {
        // Without a stored player, MainActivity must ask for one with the form started for request
        // code 20.
        context.getSharedPreferences("preferences", 0).edit().clear().commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        chooseCourse(main);
        // Nothing goes to the server before the player form.
        assertNull(main.loadingDialog);
        ShadowActivity.IntentForResult form = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(20, form.requestCode);
        UserInfoActivity userInfo = Robolectric.buildActivity(UserInfoActivity.class, form.intent).setup().get();
        // The typed values are what the form returns, so the match carries "Ana" and 12.4.
        userInfo.nameInput.setText("Ana");
        userInfo.handicapInput.setText("12.4");
        userInfo.findViewById(R.id.playerFormSaveButton).performClick();
        shadowOf(main).receiveResult(form.intent, Activity.RESULT_OK, shadowOf(userInfo).getResultIntent());
        // Only after the form's result does MainActivity contact the server, so the loading dialog
        // exists only from here on.
        waitFor(() -> !main.loadingDialog.isShowing());

        Intent hole = shadowOf(main).getNextStartedActivity();
        assertEquals(HoleActivity.class.getName(), hole.getComponent().getClassName());
        Match match = hole.getParcelableExtra("Match");
        // The game id "1" and the flag position come from the server's reply, not from the app.
        assertEquals("1", match.gameId);
        assertEquals("Ana", match.gameName);
        assertEquals(server.flagPosition, match.flagPosition);
        assertEquals("Campo de ejemplo", match.ground.name);
        Player player = (Player) match.players.get(0);
        assertEquals(1, player.number);
        // Both sides parse "12.4" to the same float, so a zero tolerance holds.
        assertEquals(12.4f, player.handicapValue, 0f);
    }

    @Test
    public void theSameGameNameAgainShowsType2AndClosesTheLoadingDialog() throws Exception {
        // The first game succeeds and keeps the same MainActivity for a second try with the same
        // stored name "Ana".
        MainActivity main = playNewGame(Robolectric.buildActivity(MainActivity.class).setup().get());

        playNewGame(main);

        // The last screen started is the course chooser: no hole screen opens this time.
        assertEquals(FieldChooserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Fragment error = main.getSupportFragmentManager().findFragmentByTag("Nombre Partido Error");
        assertTrue(error instanceof InfoDialogFragment);
        // The error dialog is an InfoDialogFragment with its "TYPE" argument set to 2.
        assertEquals(2, error.getArguments().getInt("TYPE"));
    }
}
