/*
 * Covers the hole screen's menu, sharing a game behind a password, and the game list used to join
 * a shared game, all against a server started with EXAMPLE_DATA. newGame and share call
 * BackgroundTask's background step on the test thread to create and share games on the server.
 * This lets a test set up server state before it builds the screen that reads that state. The UI
 * helpers open the menu, answer the password screen and tap list rows. waitFor polls while tasks
 * run, because these tests do not make them synchronous. unreachableServer points the app at a
 * closed address through a system property, and stopServer clears that property.
 */
package com.ixrilia.golfcount.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.callbacks.BackgroundTask;
import app.core.ConfigValueSupplier;
import app.dialog.HoleMenuSheet;

import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.clases.game.Field;
import com.ixrilia.golfcount.clases.game.Match;
import com.ixrilia.golfcount.clases.game.Player;

import golf.ui.CourseXmlParser;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** Issue 10: the hole menu, sharing the current game and joining a shared game on the same course. */
@RunWith(RobolectricTestRunner.class)
public class SharedGameTest {
    private StandInServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(StandInServer.EXAMPLE_DATA);
        // The application context, used for preferences, string lookups, the connectivity service
        // and the bundled course asset.
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
        // Undoes unreachableServer so that later tests reach the server again.
        System.clearProperty(StandInServer.SERVER_PROPERTY);
    }

    @Test
    public void holeMenuEntriesOpenWhatTheyName() {
        HoleActivity hole = hole(newGame("Ana"));
        // started reopens the menu before each entry, because an entry is clicked on a fresh sheet
        // each time. The password entry asks for a result with request code 15.
        assertEquals(15, started(hole, R.id.menu_password).requestCode);
        assertEquals(MenuDiaActivity.class.getName(), started(hole, R.id.menu_diary).intent.getComponent().getClassName());
        assertEquals(Intent.ACTION_DIAL, started(hole, R.id.menu_settings).intent.getAction());
        assertEquals(KioskActivity.class.getName(), started(hole, R.id.menu_kiosk).intent.getComponent().getClassName());
        assertEquals("https://club.scorecard.example/datos_club/normas_locales.pdf", started(hole, R.id.menu_rules).intent.getStringExtra("url"));
        // Exit starts nothing, and afterwards no menu sheet is left among the fragments.
        assertNull(started(hole, R.id.menu_exit));
        assertNull(menu(hole));

        // Update course asks first; OK opens the game list for result 16 with the current match.
        assertNull(started(hole, R.id.menu_update_course));
        confirm();
        ShadowActivity.IntentForResult list = shadowOf(hole).getNextStartedActivityForResult();
        assertEquals(16, list.requestCode);
        assertEquals(GameListActivity.class.getName(), list.intent.getComponent().getClassName());

        // A shared game hides the password entry.
        hole.match.isShared = true;
        hole.findViewById(R.id.menuButton).performClick();
        idle();
        assertEquals(View.GONE, menu(hole).getDialog().findViewById(R.id.menu_password).getVisibility());
    }

    @Test
    public void offlineNetworkEntriesShowTheInternetMessage() {
        HoleActivity hole = hole(newGame("Ana"));
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, each network entry below is expected to start nothing and show
        // the "Internet" dialog.
        shadowOf(manager).setActiveNetworkInfo(null);

        for (int id : new int[]{R.id.menu_password, R.id.menu_diary, R.id.menu_update_course, R.id.menu_kiosk, R.id.menu_rules}) {
            assertNull(started(hole, id));
            DialogFragment dialog = (DialogFragment) hole.getSupportFragmentManager().findFragmentByTag("Internet");
            assertEquals(4, dialog.getArguments().getInt("TYPE"));
            // The dialog is dismissed and the looper idled so that the next entry's lookup by tag
            // finds its own dialog, not this one.
            dialog.dismiss();
            idle();
        }
    }

    @Test
    public void shareGameThenJoinItFromASecondMatchOnTheSameCourse() {
        HoleActivity ana = hole(newGame("Ana"));
        // Hands the hole screen the password screen's real result for the intent it started, as if
        // the user had typed 4321.
        shadowOf(ana).receiveResult(started(ana, R.id.menu_password).intent,
                Activity.RESULT_OK, password(4321));
        // The confirmation comes from a background task, so the test polls until an AlertDialog is
        // the latest dialog. Its message is the game_shared string, a space and the player's name.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(context.getString(R.string.game_shared) + " Ana", message.getText().toString());
        assertTrue(ana.match.isShared);

        // Luis plays his own game on the same course and opens the game list from the hole menu.
        context.getSharedPreferences("preferences", 0).edit().putString("USERNAME", "Luis").putFloat("USERHANDICAP", 18f).putInt("USERTEE", 1).commit();
        HoleActivity luis = hole(newGame("Luis"));
        started(luis, R.id.menu_update_course);
        confirm();
        Intent listIntent = shadowOf(luis).getNextStartedActivityForResult().intent;
        GameListActivity list = gameList(listIntent);
        View row = rowOf(list, 0);
        // Both games are on the same course, but only one row is listed, because the second user's
        // own current game is left out.
        assertEquals(1, list.matchList.getCount());
        assertEquals("Ana", ((TextView) row.findViewById(R.id.text3)).getText().toString());
        assertEquals(context.getString(R.string.headicap) + " 1", ((TextView) row.findViewById(R.id.text4)).getText().toString());

        // A wrong password keeps the user on the list with a TYPE 3 dialog. The right one shows no
        // dialog and finishes the list with RESULT_OK.
        DialogFragment wrong = join(list, 0, 1111);
        assertEquals(3, wrong.getArguments().getInt("TYPE"));
        wrong.dismiss();
        assertNull(join(list, 0, 4321));
        waitFor(list::isFinishing);
        ShadowActivity shadowList = shadowOf(list);
        assertEquals(Activity.RESULT_OK, shadowList.getResultCode());
        // Passes the list's result back to the second hole screen. It then takes the shared game's
        // id and marks itself shared, and its player keeps the name and the 18 handicap from the
        // preferences and becomes player number 2.
        shadowOf(luis).receiveResult(listIntent, Activity.RESULT_OK, shadowList.getResultIntent());
        assertEquals(ana.match.gameId, luis.match.gameId);
        assertTrue(luis.match.isShared);
        assertEquals("Luis", luis.match.players.get(0).name);
        assertEquals(18f, luis.match.players.get(0).handicapValue, 0f);
        assertEquals(2, luis.match.players.get(0).number);
    }

    @Test
    public void shareFailuresShowTheirMessages() {
        // This match is built by hand and not created through newGame, and sharing it brings the
        // dialog tagged "Nombre Partido Error" with TYPE 2.
        HoleActivity hole = hole(new Match(course(), "99", "Nadie", 1, 1, new Player("Ana", 12f, 0, 0)));
        shadowOf(hole).receiveResult(started(hole, R.id.menu_password).intent, Activity.RESULT_OK, password(4321));
        waitFor(() -> hole.getSupportFragmentManager().findFragmentByTag("Nombre Partido Error") != null);
        assertEquals(2, ((DialogFragment) hole.getSupportFragmentManager().findFragmentByTag("Nombre Partido Error")).getArguments().getInt("TYPE"));

        unreachableServer();
        shadowOf(hole).receiveResult(started(hole, R.id.menu_password).intent, Activity.RESULT_OK, password(4321));
        // When nothing answers, the error dialog has an empty tag and TYPE 37, and the match stays
        // unshared.
        waitFor(() -> hole.getSupportFragmentManager().findFragmentByTag("") != null);
        assertEquals(37, ((DialogFragment) hole.getSupportFragmentManager().findFragmentByTag("")).getArguments().getInt("TYPE"));
        assertFalse(hole.match.isShared);
    }

    @Test
    public void gameListIsSortedByNameWithoutTheCurrentGameOrSaysItIsEmpty() {
        Match luis = newGame("Luis");
        // The list is built before any game is shared, so its first load shows the matches_empty
        // status.
        GameListActivity list = gameList(new Intent(context, GameListActivity.class).putExtra("Match", (android.os.Parcelable) luis));
        assertEquals(context.getString(R.string.matches_empty), list.statusText.getText().toString());

        // Four games are shared, one of them the list's current game, so the refresh is expected
        // to show the other three in name order.
        for (Match game : new Match[]{newGame("carlos"), newGame("Ana"), newGame("Beatriz"), luis}) {
            share(game, 1);
        }
        // Clicking this button reloads the list; the wait ends once an adapter is set.
        list.findViewById(R.id.buttonText4).performClick();
        waitFor(() -> list.matchList.getAdapter() != null);
        assertEquals(context.getString(R.string.all_match_list_info), list.statusText.getText().toString());
        assertEquals(3, list.matchList.getCount());
        String[] names = {"Ana", "Beatriz", "carlos"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) rowOf(list, i).findViewById(R.id.text3)).getText().toString());
        }

        unreachableServer();
        list.findViewById(R.id.buttonText4).performClick();
        waitFor(() -> list.getSupportFragmentManager().findFragmentByTag("Generic Error") != null);
        // With no server, the reload shows the "Generic Error" dialog with TYPE 16.
        assertEquals(16, ((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("Generic Error")).getArguments().getInt("TYPE"));
    }

    @Test
    public void joinFailuresShowTheirMessages() {
        share(newGame("Ana"), 4321);
        GameListActivity list = gameList(new Intent(context, GameListActivity.class).putExtra("Match", (android.os.Parcelable) newGame("Luis")));
        SharedPreferences user = context.getSharedPreferences("preferences", 0);

        // Joining under a name the shared game already has is refused with TYPE 15.
        user.edit().putString("USERNAME", "Ana").commit();
        assertJoinFails(list, 4321, "Player Name Exists", 15);

        user.edit().putString("USERNAME", "Luis").commit();
        // The server now allows one player per game. The game already has one, so the join is
        // refused, and the message is stableford_info formatted with 1.
        server.maxPlayers = 1;
        assertEquals(String.format(context.getString(R.string.stableford_info), 1), assertJoinFails(list, 4321, "Full Match error", 0));

        unreachableServer();
        assertJoinFails(list, 4321, "Generic Error", 19);
    }

    /** Joins the first listed game and gives the message shown, having checked the dialog's tag and TYPE. */
    private static String assertJoinFails(GameListActivity list, int password, String tag, int type) {
        // Each call taps row 0 again on the same list, so the cases in
        // joinFailuresShowTheirMessages can run one after another.
        DialogFragment dialog = join(list, 0, password);
        assertEquals(tag, dialog.getTag());
        assertEquals(type, dialog.getArguments().getInt("TYPE"));
        String message = ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString();
        // The dialog is dismissed and the looper idled before returning, so the next join's scan
        // for a showing dialog cannot pick up this one.
        dialog.dismiss();
        idle();
        return message;
    }

    /** Shares a game with a password, as the hole screen does (BackgroundTask mode 4). */
    private void share(Match game, int password) {
        game.password = password;
        // Runs the background step on the test thread. On success it returns the same game object,
        // which the assert checks.
        BackgroundTask task = new BackgroundTask(4);
        task.target = ConfigValueSupplier.getInstance(context);
        assertEquals(game, task.doInBackground(new Object[]{game}));
    }

    /** Points the app at a stand-in that has stopped, so nothing answers. */
    private static void unreachableServer() {
        try {
            // Gets an address from a server that is then stopped at once, so any later request to
            // that address finds nothing listening.
            StandInServer gone = StandInServer.start(0, StandInServer.EXAMPLE_DATA);
            String url = gone.url();
            gone.stop();
            System.setProperty(StandInServer.SERVER_PROPERTY, url);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts a game on the bundled course on the server, as the main screen does (BackgroundTask mode 3). */
    private Match newGame(String player) {
        Player user = new Player(player, 12f, 0, 0);
        // Game id and name are left null, and the match returned by the background step is what
        // the tests use.
        Match match = new Match(course(), null, null, 0, 0, user);
        BackgroundTask create = new BackgroundTask(3);
        create.target = ConfigValueSupplier.getInstance(context);
        return (Match) create.doInBackground(new Object[]{match});
    }

    /** The bundled course, read as the course chooser reads it. */
    private Field course() {
        Field field = new Field("Campo de ejemplo");
        try (InputStream in = context.getAssets().open("campos/Campo de ejemplo/android.xml")) {
            // Namespace-aware SAX parsing with CourseXmlParser as the handler fills the holes and
            // tees. Any failure becomes an AssertionError, so no test runs with a half-read
            // course.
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

    private static HoleActivity hole(Match match) {
        // The cast picks the Parcelable overload of putExtra, so the hole screen receives the
        // match under the key "Match".
        return Robolectric.buildActivity(HoleActivity.class, new Intent().putExtra("Match", (android.os.Parcelable) match)).setup().get();
    }

    private static GameListActivity gameList(Intent intent) {
        GameListActivity list = Robolectric.buildActivity(GameListActivity.class, intent).setup().get();
        // Returns once loading is over either way: the loading layout is hidden, or a "Generic
        // Error" dialog is showing.
        waitFor(() -> list.loadingLayout.getVisibility() == View.GONE || list.getSupportFragmentManager().findFragmentByTag("Generic Error") != null);
        return list;
    }

    private static HoleMenuSheet menu(FragmentActivity activity) {
        // Returns the first HoleMenuSheet among the fragments, or null when the menu is closed.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HoleMenuSheet) {
                return (HoleMenuSheet) fragment;
            }
        }
        return null;
    }

    /** Opens the hole menu from its button, clicks an entry and gives the screen it started, if any. */
    private static ShadowActivity.IntentForResult started(HoleActivity hole, int entry) {
        hole.findViewById(R.id.menuButton).performClick();
        idle();
        menu(hole).getDialog().findViewById(entry).performClick();
        idle();
        // Null when the entry started no screen, which the tests use to show that an entry only
        // asked a question or showed an error.
        return shadowOf(hole).getNextStartedActivityForResult();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** What the password screen returns once the user types the number and presses OK. */
    private static Intent password(int number) {
        // Builds the real password screen, so the returned intent carries the same extras the app
        // reads.
        PasswordActivity screen = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.passwordInput)).setText(String.valueOf(number));
        screen.findViewById(R.id.passwordOkButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    /** Taps a listed game, gives the password and returns the error dialog shown, or null when it joined. */
    private static DialogFragment join(GameListActivity list, int position, int number) {
        list.matchList.performItemClick(rowOf(list, position), position, position);
        ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        // Tapping a row asks for the password with request code 2; the password screen's result is
        // then delivered for that request.
        assertEquals(2, asked.requestCode);
        shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK, password(number));
        // Waits for the progress dialog to close, then returns the first dialog fragment whose
        // dialog is showing.
        waitFor(() -> !list.progressDialog.isShowing());
        for (Fragment fragment : list.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null && ((DialogFragment) fragment).getDialog().isShowing()) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    private static View rowOf(GameListActivity list, int position) {
        // Builds a fresh row view with no view to reuse, so the text read is whatever the adapter
        // binds for that position.
        return list.matchList.getAdapter().getView(position, null, list.matchList);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) {
        // Polls at most 200 times with a 25 ms sleep, about 5 seconds, and idles the main looper
        // after each sleep so that results posted from background threads run. The final assert
        // fails the test if the condition never became true.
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
