package com.ixrilia.golfcount.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import app.core.ConfigValueSupplier;

import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.clases.game.Field;
import com.ixrilia.golfcount.clases.game.Match;
import com.ixrilia.golfcount.clases.game.Player;
import com.ixrilia.golfcount.clases.views.ScoringView;

import golf.ui.CourseXmlParser;

import java.io.File;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

import javax.xml.parsers.SAXParserFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** Issue 11: the end of a round — finish, results, save, game card, statistics. */
@RunWith(RobolectricTestRunner.class)
public class EndOfRoundTest {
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
        HoleActivity hole = Robolectric.buildActivity(HoleActivity.class, new Intent().putExtra("Match", (Parcelable) match)).setup().get();
        File recovery = hole.recoveryStore.recoveryFile;
        waitFor(recovery::exists);

        hole.findViewById(R.id.finishButton).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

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
        assertTrue(results.match.endTime >= results.match.initTime && results.match.initTime > 0);
        assertEquals("5", ((TextView) results.findViewById(R.id.hitsViewPlayer).findViewById(R.id.number_circle)).getText().toString());
        assertEquals("2", ((TextView) results.findViewById(R.id.hitsViewLeg).findViewById(R.id.number_circle)).getText().toString());
        assertEquals("00:00", ((TextView) results.findViewById(R.id.textViewTime)).getText().toString());
    }


    @Test
    public void gameCardSwitchesToStablefordAndReturnsTheMatch() {
        FinalActivity results = results(playedGame(), "SavedGamesActivity");
        results.findViewById(R.id.buttonSetup).performClick();
        Intent cardIntent = shadowOf(results).getNextStartedActivityForResult().intent;
        GameCardActivity card = card(cardIntent);
        assertEquals("5", frontTotal(card));

        card.findViewById(R.id.buttonSetupFront).performClick();
        ((Fragment) card.pagerAdapter.instantiateItem(card.pager, 0)).getView().findViewById(R.id.divide).performClick();
        idle();
        // Hole 1 (par 4, handicap 7) in 5 with one stroke received: net par, 2 points.
        assertEquals("2", frontTotal(card));
        card.findViewById(R.id.buttonSave).performClick();
        assertTrue(card.isFinishing());
        shadowOf(results).receiveResult(cardIntent, Activity.RESULT_OK, shadowOf(card).getResultIntent());
        assertEquals(2, results.match.players.get(0).totalScore);
    }

    @Test
    public void gameCardKeepsTheChosenMethodInPreferences() {
        Match match = playedGame();
        GameCardActivity card = card(cardIntent(match, false));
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
        match.gameId = "999";
        GameCardActivity card = card(cardIntent(match, false));
        card.findViewById(R.id.buttonRefresh).performClick();
        assertEquals(39, shownType(card));

        server.stop();
        card.findViewById(R.id.buttonRefresh).performClick();
        assertEquals(41, shownType(card));

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        card.findViewById(R.id.buttonRefresh).performClick();
        assertEquals(4, shownType(card));
        card.fetchHandicap();
        assertEquals(40, shownType(card));
    }

    /** A game on the server whose player has played hole 1 (par 4) in 5, 2 of them putts. */
    private Match playedGame() {
        Match match = newGame("Ana");
        Player ana = match.players.get(0);
        ana.calleShots[0] = 3;
        ana.greenShots[0] = 2;
        return match;
    }

    private static FinalActivity results(Match match, String parent) {
        return Robolectric.buildActivity(FinalActivity.class, new Intent().putExtra("Match", (Parcelable) match).putExtra("parent", parent)).setup().get();
    }

    private Intent cardIntent(Match match, boolean refresh) {
        return new Intent(context, GameCardActivity.class).putExtra("Match", (Parcelable) match).putExtra("refresh", refresh);
    }

    private static GameCardActivity card(Intent intent) {
        GameCardActivity card = Robolectric.buildActivity(GameCardActivity.class, intent).setup().get();
        idle();
        return card;
    }

    /** The front nine total of the first row on the card's front page. */
    private static String frontTotal(GameCardActivity card) {
        ListView front = ((ListFragment) card.pagerAdapter.instantiateItem(card.pager, 1)).getListView();
        View row = front.getAdapter().getView(0, null, front);
        return ((TextView) row.findViewById(R.id.total_nine)).getText().toString();
    }

    /** Waits for the message dialog tagged "error" or "Internet" and gives its TYPE, then closes it. */
    private static int shownType(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        waitFor(() -> fm.findFragmentByTag("error") != null || fm.findFragmentByTag("Internet") != null);
        DialogFragment dialog = (DialogFragment) (fm.findFragmentByTag("error") != null ? fm.findFragmentByTag("error") : fm.findFragmentByTag("Internet"));
        dialog.dismiss();
        idle();
        return dialog.getArguments().getInt("TYPE");
    }

    /** Starts a game on the bundled course on the server, as the main screen does (BackgroundTask mode 3). */
    private Match newGame(String player) {
        Player user = new Player(player, 12f, 0, 0);
        Match match = new Match(course(), null, null, 0, 0, user);
        BackgroundTask create = new BackgroundTask(3);
        create.target = ConfigValueSupplier.getInstance(context);
        return (Match) create.doInBackground(new Object[]{match});
    }

    private Field course() {
        Field field = new Field("Campo de ejemplo");
        try (InputStream in = context.getAssets().open("campos/Campo de ejemplo/android.xml")) {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            CourseXmlParser parser = new CourseXmlParser();
            factory.newSAXParser().parse(in, parser);
            field.setHoles(parser.holes);
            field.tees = parser.tees;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return field;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
