/*
 * Checks that two matches joined to the same server game exchange shots through ScoreLoadTask.
 * Each send stores the sender's own players' shots on the server and brings back every player's
 * shots. An unknown game id makes the task return the server's 514 code.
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

/** The per-hole sync of a shared game: each phone sends its own players' shots and takes the others'. */
@RunWith(RobolectricTestRunner.class)
public class ScoreLoadTaskTest {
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
    public void phonesExchangeShotsThroughTheServerAndAnUnknownGameGivesItsCode() {
        ConfigValueSupplier config = ConfigValueSupplier.getInstance(RuntimeEnvironment.getApplication());
        Field field = new Field("Campo de ejemplo");
        Match anaPhone = new Match(field, null, null, 0, 0, new Player("Ana", 12.4f, 1, 0));
        BackgroundTask create = new BackgroundTask(3);
        create.target = config;
        anaPhone = (Match) create.doInBackground(new Object[]{anaPhone});
        GameListTask join = new GameListTask();
        join.api = config;
        // The cast needs the join to succeed, so "0" must equal the password the game was created
        // with. The game was never shared, but the server does not require that for joining.
        Match luisPhone = (Match) join.doInBackground(new Object[]{anaPhone.gameId, field, new Player("Luis", 20f, 2, 0), "0"});
        anaPhone.players.get(0).calleShots[0] = 4;
        luisPhone.players.get(0).calleShots[0] = 6;
        luisPhone.players.get(0).greenShots[0] = 2;

        // Three sends are needed because Ana's first one reaches the server before Luis's shots.
        // Luis's send stores his shots, and only Ana's second send brings them back.
        assertEquals(200, new ScoreLoadTask(null, anaPhone).doInBackground(new Object[]{0}));
        assertEquals(200, new ScoreLoadTask(null, luisPhone).doInBackground(new Object[]{0}));
        assertEquals(200, new ScoreLoadTask(null, anaPhone).doInBackground(new Object[]{1}));

        // Luis is added second, and Ana's own shot on hole 1 is still 4.
        assertEquals(2, anaPhone.players.size());
        Player luis = anaPhone.players.get(1);
        assertEquals("Luis", luis.name);
        assertEquals(6, luis.calleShots[0]);
        assertEquals(2, luis.greenShots[0]);
        assertEquals(4, anaPhone.players.get(0).calleShots[0]);
        anaPhone.gameId = "999";
        assertEquals(514, new ScoreLoadTask(null, anaPhone).doInBackground(new Object[]{1}));
    }
}
