package app.storage;

import android.content.Context;

import app.holder.ValueHolder;

import java.io.File;

/**
 * The saved-games store: each saved match is one JSON file in the app's "partidas" folder, named
 * as the user named the game, written and read through the match JSON converter in holder.
 */
public final class GameStore {
    public final File directory;
    public final ValueHolder holder;

    /**
     * kind is not read; callers pass 1, the saved-games store, the only one there is.
     */
    public GameStore(Context context, int kind) {
        // getDir creates the folder, named app_partidas, in the app's data when it does not exist.
        this.directory = context.getDir("partidas", Context.MODE_PRIVATE);
        // Kind 10 holds the match JSON converter that saveGames casts holder.value to.
        this.holder = new ValueHolder(10);
    }
}
