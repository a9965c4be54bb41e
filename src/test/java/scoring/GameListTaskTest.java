/*
 * Runs the game-list and join tasks against a new StandInServer per test, which the app reaches
 * through the system property that start sets. Ana creates and shares a game, and the game is
 * listed by course. Joins are then tried under various passwords, names and player limits, each
 * checking the server's refusal code.
 */
package scoring;

import static org.junit.Assert.assertEquals;

import app.callbacks.BackgroundTask;
import app.core.ConfigValueSupplier;

import com.ixrilia.golfcount.clases.game.Field;
import com.ixrilia.golfcount.clases.game.Match;
import com.ixrilia.golfcount.clases.game.Player;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** Games are created and shared on the server, listed for a course and joined; each server code gives its result. */
@RunWith(RobolectricTestRunner.class)
public class GameListTaskTest {
    private StandInServer server;

    @Before
    public void startServer() throws IOException {
        server = StandInServer.start(StandInServer.EXAMPLE_DATA);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void sharedGameIsListedAndJoinsAnswerByServerCode() {
        Field field = new Field("Campo de ejemplo");
        Match match = new Match(field, null, null, 0, 0, new Player("Ana", 12.4f, 1, 0));
        // Joins must send "7" because the server compares the password strings exactly.
        match.password = 7;
        BackgroundTask create = new BackgroundTask(3);
        create.target = ConfigValueSupplier.getInstance(RuntimeEnvironment.getApplication());
        match = (Match) create.doInBackground(new Object[]{match});
        BackgroundTask share = new BackgroundTask(4);
        share.target = create.target;
        assertEquals(match, share.doInBackground(new Object[]{match}));

        // Only shared games of that exact course name are listed, and the server names each game
        // after the player who created it.
        GamesResult list = (GamesResult) new GameListTask(null).doInBackground(new String[]{"Campo de ejemplo"});
        assertEquals(1, list.games.size());
        assertEquals("Ana", ((Match) list.games.get(0)).gameName);
        assertEquals(0, ((GamesResult) new GameListTask(null).doInBackground(new String[]{"Otro campo"})).games.size());

        // With a limit of two, Ana's game takes one more player. The server checks for an unknown
        // game, a wrong password, a full game and then a name already taken (ignoring case), in
        // that order, so each refusal below hits one rule.
        server.maxPlayers = 2;
        assertEquals(513, ((JoinResult) join(match.gameId, field, "Luis", "1")).code);
        assertEquals(512, ((JoinResult) join(match.gameId, field, "ana", "7")).code);
        // Luis is numbered 2 because the server numbers players from 1 in join order. The returned
        // match lists the joiner first, with the handicap that join sends.
        Match joined = (Match) join(match.gameId, field, "Luis", "7");
        assertEquals("Ana", joined.gameName);
        assertEquals(2, joined.players.get(0).number);
        assertEquals(10.5f, joined.players.get(0).handicapValue, 0f);
        JoinResult full = (JoinResult) join(match.gameId, field, "Eva", "7");
        assertEquals(511, full.code);
        assertEquals(2, full.maxPlayers);
        assertEquals(-1, ((JoinResult) join("999", field, "Eva", "7")).maxPlayers);
    }

    private static Object join(String gameId, Field field, String name, String password) {
        GameListTask task = new GameListTask();
        task.api = ConfigValueSupplier.getInstance(RuntimeEnvironment.getApplication());
        return task.doInBackground(new Object[]{gameId, field, new Player(name, 10.5f, 2, 0), password});
    }
}
