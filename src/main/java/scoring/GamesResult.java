/*
 * Wraps the list of Match objects returned by the list-games request.
 */
package scoring;

import java.util.ArrayList;

public final class GamesResult {
    public final ArrayList games;

    public GamesResult(ArrayList games) {
        this.games = games;
    }
}
