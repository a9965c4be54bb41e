/*
 * Runs one of two server requests off the main thread and applies the answer to a game-list
 * screen. With mode 0, set by the no-argument constructor, it posts add_player_to_game and returns
 * either the joined Match or a JoinResult with the failure code. With mode 1, set by the activity
 * constructor, it posts list_of_games for one course and returns a GamesResult, or the server's
 * error code as an Integer. onPostExecute branches on the same mode, so each cast there matches
 * what doInBackground returned for that mode. In mode 0 it reads activityRef as a GameListHolder;
 * in mode 1 it reads it as a GameListActivity.
 */
package scoring;

import app.adapters.MultiModeAdapter;
import app.callbacks.GameListHolder;
import app.core.ConfigValueSupplier;
import app.dialog.InfoDialogFragment;
import app.storage.SortComparator;

import app.net.NameValuePair;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.ixrilia.golfcount.BaseApplication;
import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.activities.GameListActivity;
import com.ixrilia.golfcount.clases.game.Field;
import com.ixrilia.golfcount.clases.game.Match;
import com.ixrilia.golfcount.clases.game.Player;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiClient;

public final class GameListTask extends AsyncTask {
    /**
     * Selects both the request in doInBackground and the handling in onPostExecute: 0 joins a
     * game, and any other value lists games.
     */
    public final int mode;
    /**
     * Held weakly, so the reference can be cleared once the screen is gone; onPostExecute then
     * does nothing.
     */
    public WeakReference activityRef;
    public ConfigValueSupplier api;

    /**
     * Creates a join-game task (mode 0); activityRef and api are not assigned here.
     */
    public GameListTask() {
        this.mode = 0;
    }

    @Override
    public final Object doInBackground(Object[] args) {
        JSONObject response;
        switch (this.mode) {
            case 0:
                int failureCode = 0;
                // Join arguments are read in this order: game id, Field, Player, password.
                String gameId = (String) args[0];
                Field field = (Field) args[1];
                Player player = (Player) args[2];
                String password = (String) args[3];
                this.api.getClass();
                ArrayList params = new ArrayList();
                params.add(new NameValuePair("command", "add_player_to_game"));
                params.add(new NameValuePair("gameID", gameId));
                params.add(new NameValuePair("handicap", String.valueOf(player.handicapValue)));
                params.add(new NameValuePair("playerName", player.name));
                params.add(new NameValuePair("teeSalida", String.valueOf(player.tee)));
                params.add(new NameValuePair("password", password));
                response = ApiClient.post("https://api.scoreboard.example/api.php", params);
                // Any exception here leaves failureCode at 0, so the caller gets a JoinResult with
                // code 0 and maxPlayers -1.
                try {
                    int code = response.getInt("code");
                    if (code == 200) {
                        // On success only the first element of data is read; it describes both the
                        // game and the player the server added.
                        JSONObject game = response.getJSONArray("data").getJSONObject(0);
                        String gameName = game.getString("game_name");
                        int playerCount = game.getInt("numero_jugadores");
                        int flagPosition = game.getInt("posicion_bandera");
                        String addedName = game.getString("added_player_name");
                        float addedHandicap = (float) game.getDouble("added_player_hdp");
                        int addedTee = game.getInt("added_player_tee");
                        // The fourth constructor argument is 0. The new player is then marked as
                        // the phone's user and numbered with the game's player count.
                        Player addedPlayer = new Player(addedName, addedHandicap, addedTee, 0);
                        addedPlayer.phoneUser = true;
                        addedPlayer.number = playerCount;
                        return new Match(field, gameId, gameName, playerCount, flagPosition, addedPlayer);
                    }
                    // Code 511 carries the game's player limit, which onPostExecute shows in the
                    // full-game dialog.
                    if (code == 511) {
                        int maxPlayers = response.getInt("maxNumeroJugadores");
                        JoinResult joinResult = new JoinResult();
                        joinResult.code = code;
                        joinResult.maxPlayers = maxPlayers;
                        return joinResult;
                    }
                    // Any other code is kept. For example, code 513 gives a JoinResult {513, -1},
                    // which onPostExecute shows as the invalid-password dialog.
                    failureCode = code;
                } catch (Exception e) {
                }
                JoinResult failure = new JoinResult();
                failure.code = failureCode;
                failure.maxPlayers = -1;
                return failure;
            default:
                // This casts the whole argument array, so the varargs array passed to execute must
                // itself be a String[]; otherwise the cast throws ClassCastException.
                String course = ((String[]) args)[0];
                this.api.getClass();
                ArrayList listParams = new ArrayList();
                listParams.add(new NameValuePair("command", "list_of_games"));
                listParams.add(new NameValuePair("campo", course));
                response = ApiClient.post("https://api.scoreboard.example/api.php", listParams);
                int errorCode = 0;
                try {
                    int listCode = response.getInt("code");
                    if (listCode == 200) {
                        JSONArray data = response.getJSONArray("data");
                        // Each entry becomes a list-form Match built from name, id, course and
                        // player count. A missing key throws, and the catch below discards the
                        // whole list, so Integer 0 is returned.
                        ArrayList matches = new ArrayList(data.length());
                        for (int index = 0; index < data.length(); index++) {
                            JSONObject entry = data.getJSONObject(index);
                            matches.add(new Match(entry.getString("game_name"), entry.getString("game_id"), entry.getString("campo"), entry.getInt("numero_jugadores")));
                        }
                        return new GamesResult(matches);
                    }
                    // A non-200 code is returned as an Integer; a failed parse returns 0.
                    errorCode = listCode;
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
                return Integer.valueOf(errorCode);
        }
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object result) {
        GameListActivity gameListActivity;
        switch (this.mode) {
            case 0:
                super.onPostExecute(result);
                if (this.activityRef.get() != null) {
                    if (result instanceof Match) {
                        GameListHolder holder = (GameListHolder) this.activityRef.get();
                        Match match = (Match) result;
                        GameListActivity joinedActivity = holder.activity;
                        // The progress dialog is dismissed on both the success and the failure
                        // branch before anything else is shown.
                        joinedActivity.progressDialog.dismiss();
                        // The caller receives the joined Match, which must be
                        // Parcelable, under key "Match".
                        joinedActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("Match", (Parcelable) match));
                        joinedActivity.finish();
                        break;
                    } else {
                        GameListHolder holder = (GameListHolder) this.activityRef.get();
                        JoinResult joinResult = (JoinResult) result;
                        GameListActivity failedActivity = holder.activity;
                        failedActivity.progressDialog.dismiss();
                        int code = joinResult.code;
                        // Code 511 builds the full-game dialog, with TYPE 0 and the player limit
                        // under MAX. Codes 512 and 513 each get their own dialog. Any other code,
                        // including 0 from a failed request, gets the TYPE 19 dialog.
                        if (code == 511) {
                            int maxPlayers = joinResult.maxPlayers;
                            InfoDialogFragment infoDialogFragment = new InfoDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("TYPE", 0);
                            bundle.putInt("MAX", maxPlayers);
                            infoDialogFragment.setArguments(bundle);
                            infoDialogFragment.show(failedActivity.getSupportFragmentManager(), "Full Match error");
                            break;
                        } else if (code == 513) {
                            InfoDialogFragment.newInstanceTypeThree().show(failedActivity.getSupportFragmentManager(), "Invalid Password");
                            break;
                        } else if (code == 512) {
                            InfoDialogFragment infoDialogFragment = new InfoDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("TYPE", 15);
                            infoDialogFragment.setArguments(bundle);
                            infoDialogFragment.show(failedActivity.getSupportFragmentManager(), "Player Name Exists");
                            break;
                        } else {
                            InfoDialogFragment infoDialogFragment = new InfoDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("TYPE", 19);
                            infoDialogFragment.setArguments(bundle);
                            infoDialogFragment.show(failedActivity.getSupportFragmentManager(), "Generic Error");
                            break;
                        }
                    }
                }
                break;
            default:
                super.onPostExecute(result);
                if (this.activityRef.get() != null) {
                    if (result instanceof GamesResult) {
                        gameListActivity = (GameListActivity) this.activityRef.get();
                        GamesResult gamesResult = (GamesResult) result;
                        // The empty layout is shown and loading hidden before the list is checked.
                        gameListActivity.emptyLayout.setVisibility(View.VISIBLE);
                        gameListActivity.loadingLayout.setVisibility(View.GONE);
                        ArrayList games = gamesResult.games;
                        if (!games.isEmpty()) {
                            gameListActivity.statusText.setText(gameListActivity.getResources().getString(R.string.all_match_list_info));
                            // Copying leaves the GamesResult list unsorted and unchanged; the copy
                            // is sorted with SortComparator(2) and becomes the activity's matches.
                            games = new ArrayList(games);
                            Collections.sort(games, new SortComparator(2));
                            gameListActivity.matches = games;
                            Match currentMatch = gameListActivity.match;
                            // The iterator runs over the same list now stored in
                            // gameListActivity.matches, so the removal also shows there and in the
                            // adapter built below. Only the first equal gameId is removed, and
                            // currentMatch must be non-null.
                            Iterator it = games.listIterator();
                            // Hide the match the user is already in.
                            while (it.hasNext()) {
                                if (((Match) it.next()).gameId.equals(currentMatch.gameId)) {
                                    it.remove();
                                    break;
                                }
                            }
                            // The adapter gets the trimmed list both through its constructor and
                            // through its data field, and it gets the activity as its extra.
                            MultiModeAdapter multiModeAdapter = new MultiModeAdapter(gameListActivity, android.R.layout.simple_list_item_1, gameListActivity.matches, 1);
                            multiModeAdapter.extra = gameListActivity;
                            multiModeAdapter.data = gameListActivity.matches;
                            gameListActivity.matchList.setAdapter(multiModeAdapter);
                        } else {
                            // An empty list only changes the status text; the list view keeps
                            // whatever adapter it had.
                            gameListActivity.statusText.setText(R.string.matches_empty);
                        }
                    } else {
                        // Any Integer result, whatever its value, leads to the same TYPE 16
                        // dialog.
                        gameListActivity = (GameListActivity) this.activityRef.get();
                        ((Integer) result).intValue();
                        gameListActivity.getClass();
                        InfoDialogFragment infoDialogFragment = new InfoDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("TYPE", 16);
                        infoDialogFragment.setArguments(bundle);
                        infoDialogFragment.show(gameListActivity.getSupportFragmentManager(), "Generic Error");
                    }
                    break;
                }
        }
    }

    /**
     * Creates a list-games task (mode 1) that holds the screen weakly and takes its
     * ConfigValueSupplier from BaseApplication.instance.
     */
    public GameListTask(GameListActivity gameListActivity) {
        this.mode = 1;
        this.activityRef = new WeakReference(gameListActivity);
        this.api = ConfigValueSupplier.getInstance(BaseApplication.instance);
    }
}
