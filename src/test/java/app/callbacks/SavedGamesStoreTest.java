/*
 * Writes two games into a GameStore folder, one dated and one with date 0, then opens the
 * saved-games screen and checks its rows and the date shown in one of them. It then checks the
 * chooser that the export button starts. Reading back through the activity's loader must give the
 * same names and the stored timestamp. Async tasks run inline, and StandInServer runs for the
 * whole test.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import app.core2.MatchJsonConverter;
import app.storage.GameStore;
import app.util.FileUtils;

import com.ixrilia.golfcount.activities.SavedGamesActivity;
import com.ixrilia.golfcount.clases.game.Field;
import com.ixrilia.golfcount.clases.game.Match;
import com.ixrilia.golfcount.clases.game.Player;

import java.io.File;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.StandInServer;

/** Games saved in the store are listed with their dates, and exported to a backup that reads back. */
@RunWith(RobolectricTestRunner.class)
public class SavedGamesStoreTest {

    @Test
    public void savedGamesAreListedAndTheirBackupReadsBack() throws Exception {
        StandInServer server = StandInServer.start(StandInServer.EXAMPLE_DATA);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The export is shared through FileProvider, whose static cache of roots is emptied so
        // that the roots match this test's folders.
        forgetFileProviderRoots();
        GameStore store = new GameStore(RuntimeEnvironment.getApplication(), 1);
        // This timestamp's formatted date is asserted below, and the loader must return it
        // unchanged.
        save(store, "Domingo", 1_699_963_200_000L);
        save(store, "Lunes", 0L);

        SavedGamesActivity activity = Robolectric.buildActivity(SavedGamesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(com.ixrilia.golfcount.R.id.rounds_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, activity.matchesById.size());
        // A game saved without a date shows the file's date instead.
        assertTrue(((Match) activity.matchesById.get("Lunes")).savedDate > 0);
        // Row 0 holds whichever game the adapter lists first, so the test only checks that its
        // name is one of the loaded keys.
        TextView name = list.getAdapter().getView(0, null, list).findViewById(2131231466);
        assertTrue(activity.matchesById.containsKey(name.getText().toString()));
        // The dated game's row is found by its name in the adapter's items rather than at a fixed
        // position.
        int domingo = java.util.Arrays.asList((String[]) activity.adapter.items).indexOf("Domingo");
        TextView date = list.getAdapter().getView(domingo, null, list).findViewById(2131231465);
        assertEquals("14/11/2023", date.getText().toString());

        // After the click, the started activity must be a chooser that wraps a share intent whose
        // stream URI carries the app's FileProvider authority.
        activity.findViewById(com.ixrilia.golfcount.R.id.btnLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.ixrilia.golfcount", ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        HashMap back = activity.loader.loadMatches();
        assertEquals(activity.matchesById.keySet(), back.keySet());
        assertEquals(1_699_963_200_000L, ((Match) back.get("Domingo")).savedDate);
        server.stop();
    }

    /** FileProvider keeps the first files folder it saw; each test has its own, so drop an earlier one. */
    private static void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Writes one game file named after the game, with one player, no holes and no tees. The
     * store's own converter encodes it, so the screen parses it like any saved game.
     */
    private static void save(GameStore store, String name, long savedDate) {
        Match match = new Match(new Field("Campo de ejemplo"), "g1", name, 1, 0, new Player("Ana", 12.4f, 1, 0));
        match.ground.setHoles(new java.util.ArrayList<>());
        match.ground.tees = new java.util.ArrayList<>();
        match.savedDate = savedDate;
        FileUtils.write(new File(store.directory, name), ((MatchJsonConverter) store.holder.value).toJson(match));
    }
}
