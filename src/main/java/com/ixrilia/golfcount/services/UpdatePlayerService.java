/*
 * IntentService worker for the player-sync action: it reads the player and game id extras, posts
 * the player's number, name, handicap and tee as form fields when a game id is present, then
 * broadcasts the player locally for listeners in the app.
 */
package com.ixrilia.golfcount.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.net.ApiClient;
import app.net.NameValuePair;

import com.ixrilia.golfcount.clases.game.Player;

import java.util.ArrayList;

/**
 * Sends a player's edited name, handicap and tee to the server for a game that has one there,
 * then tells the hole screen through a local broadcast with the same action and player.
 */
public class UpdatePlayerService extends IntentService {
    public static final String ACTION_SYNC_PLAYER = "com.ixrilia.golfcount.services.action.SYNC_PLAYER";
    public static final String EXTRA_PLAYER = "com.ixrilia.golfcount.services.extra.PLAYER";
    public static final String EXTRA_GAME = "com.ixrilia.golfcount.services.extra.GAME";

    public UpdatePlayerService() {
        super("UpdatePlayerService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents with any other action are ignored and nothing is broadcast.
        if (!ACTION_SYNC_PLAYER.equals(intent.getAction())) {
            return;
        }
        Player player = intent.getParcelableExtra(EXTRA_PLAYER);
        String gameId = intent.getStringExtra(EXTRA_GAME);
        // A null game id means the game has no server copy, so nothing is posted but the broadcast
        // still goes out.
        if (gameId != null) {
            ArrayList<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("command", "update_player"));
            params.add(new NameValuePair("gameID", gameId));
            params.add(new NameValuePair("player", String.valueOf(player.number)));
            params.add(new NameValuePair("playerName", player.name));
            params.add(new NameValuePair("handicap", String.valueOf(player.handicapValue)));
            params.add(new NameValuePair("teeSalida", String.valueOf(player.tee)));
            ApiClient.post("https://api.scorecard.example/api.php", params);
        }
        // The broadcast reuses the request action, so listeners register for ACTION_SYNC_PLAYER;
        // the cast picks the Parcelable overload of putExtra.
        Intent done = new Intent(ACTION_SYNC_PLAYER);
        done.putExtra(EXTRA_PLAYER, (Parcelable) player);
        LocalBroadcastManager.getInstance(this).sendBroadcast(done);
    }
}
