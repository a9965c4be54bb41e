/*
 * Network task with two kinds that share one AsyncTask flow: kind 1 uploads the active players of
 * a Match and merges the server's score data back into it, and kind 0 asks the server to add a
 * player to a game for HoleActivity. onPreExecute shows a spinner, doInBackground returns the
 * server code or 0 on any failure, and onPostExecute dismisses the spinner and acts on that code.
 * Kind 0 passes the new Player from the background step to onPostExecute through the result field.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import app.base.NoTitleActivity;

import app.core.ConfigValueSupplier;

import app.dialog.InfoDialogFragment;

import app.net.NameValuePair;

import app.sync.SyncListener;

import app.net.ApiClient;

import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.activities.HoleActivity;
import com.ixrilia.golfcount.clases.game.Match;
import com.ixrilia.golfcount.clases.game.Player;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ScoreSyncTask extends AsyncTask{

    /**
     * Set by the constructor: 1 for the NoTitleActivity constructor, 0 for the HoleActivity one.
     */
    public final int kind;
    public final ConfigValueSupplier api;
    /**
     * Holds the Match for kind 1 but a WeakReference to the HoleHolder for kind 0, so its cast
     * depends on the kind.
     */
    public final Object match;
    /**
     * The calling activity, held directly for kind 1 and through a WeakReference for kind 0.
     */
    public final Object owner;
    /**
     * Kind 0 stores the added Player here for onPostExecute; kind 1 casts it to a SyncListener
     * activity without assigning it first.
     */
    public Object result;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so the task has to run through
     * execute for the dialog to exist.
     */
    public ProgressDialog dialog;

        /**
         * Kind 1 keeps the activity, config supplier and match directly.
         */
        public ScoreSyncTask(NoTitleActivity activity, ConfigValueSupplier api, Match match)
        {
            super();
            kind = 1;
            this.match = match;
            this.api = api;
            owner = activity;
        }
        
        @Override
        public final void onPreExecute()
        {
            switch(kind)
            {
                // The kind 1 spinner can be cancelled by the user; the kind 0 spinner cannot.
                case 1:
                    super.onPreExecute();
                    Context context = (NoTitleActivity)owner;
                    (dialog = new ProgressDialog(context)).setMessage(context.getResources().getString(R.string.loading));
                    dialog.setCancelable(true);
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    dialog.show();
                    break;
                default:
                    super.onPreExecute();
                    (dialog = new ProgressDialog(((Reference<HoleActivity>)owner).get())).setCancelable(false);
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    dialog.setMessage(((Reference<HoleActivity>)owner).get().getString(R.string.adding_player));
                    dialog.show();  
            }   
        }
   
        @Override
        public final Object doInBackground(Object[] params)
        {
            // Outer index over the data array for kind 1, declared before the switch and starting
            // at 0.
            int fieldIndex = 0;
            switch(kind)
            {
                case 1:
                    Match match;
                    Player[] players = (match = (Match)this.match).getActivePlayers();
                    String gameId = match.gameId;
                    int result = 0;
                    // params[0] must be an Integer holding the last updated round; it is sent
                    // along with the active players and the game id.
                    int lastUpdateRound = (Integer) params[0];
                    JSONObject response = ConfigValueSupplier.uploadPlayersData(players, gameId, lastUpdateRound);
            
                    try
                    {
                        int code = response.getInt("code");
                        // A code other than 200 skips merging but is still returned, so
                        // onPostExecute can report it through onSyncResult.
                        if(code != 200)
                        {
                        }
                        else
                        {
                            JSONArray fieldsArray;
                            JSONObject fieldObject;
                            // The initializer only fetches the data array; the index was already
                            // set to 0 at the top of the method.
                            for((fieldsArray = response.getJSONArray("data")).length();
                            fieldIndex < fieldsArray.length();
                            ++fieldIndex)
                            {
                                // Each data entry carries a score array with one object per
                                // player.
                                JSONArray playersArray = (fieldObject = fieldsArray.getJSONObject(fieldIndex)).getJSONArray("score");
                            for(int scoreIndex = 0; scoreIndex < playersArray.length(); ++scoreIndex)
                            {
                                JSONObject dataObject;
                                JSONObject scoreData = (dataObject = playersArray.getJSONObject(scoreIndex));
                                // Hole values c1 to c18 and g1 to g18 become two 18-element
                                // arrays, which are merged with the player built from player, tee,
                                // name and hdp.
                                int[] strokes = parseHoleScores(scoreData);
                                int[] giros = parseHoleStrokes(dataObject);
                                int id = dataObject.getInt("player");
                                int teeIndex = dataObject.getInt("tee");
                                String name = dataObject.getString("name");
                                float handicap = (float)dataObject.getDouble("hdp");
                                // Players are merged one at a time, so a JSON error partway
                                // through leaves the earlier players merged while the returned
                                // result stays 0.
                                match.mergePlayer(new Player(id, name, handicap, teeIndex), strokes, giros);
                            } 
                        }
                        }
                        // the code is only reported once the whole answer was read
                        result = code;
                    } catch(JSONException e)
                    {
                        e.printStackTrace();
                    } catch(Exception e)
                    {
                        // any other failure leaves the result at 0
                    }

                    // 0 for a failed call or bad response, otherwise the server code, for example
                    // 200 after a full merge.
                    return result;
                default:
                    // params must be, in order, the game id, the player name, a Float handicap and
                    // an Integer tee; other types fail the casts.
                    String gameId2 = (String)params[0];
                    String playerName2 = (String)params[1];
                    float handicap2 = (Float)params[2];
                    int tee2 = (Integer)params[3];
                    int ret = 0;
        
                    ArrayList<NameValuePair> nameValuePairs2 = new ArrayList<>();
                    nameValuePairs2.add(new NameValuePair("command", "add_player_to_game"));
                    nameValuePairs2.add(new NameValuePair("gameID", gameId2));
                    nameValuePairs2.add(new NameValuePair("playerName", playerName2));
                    // The handicap is sent through Float.toString, so 12.5 becomes "12.5" and 12
                    // becomes "12.0".
                    nameValuePairs2.add(new NameValuePair("handicap", Float.toString(handicap2)));
                    nameValuePairs2.add(new NameValuePair("teeSalida", Integer.toString(tee2)));
                    // The password is always sent as "0".
                    nameValuePairs2.add(new NameValuePair("password", Integer.toString(0)));
                    JSONObject response2 = ApiClient.post("https://api.scorecard.example/api.php", nameValuePairs2);
            
                    try
                    {
                        int code = response2.getInt("code");
                        if(code == 200)
                        {
                            JSONObject jsonPlayer;
                            jsonPlayer = response2.getJSONArray("data").getJSONObject(0);
                            String playerName = jsonPlayer.getString("added_player_name");
                            float playerHandicap = (float)jsonPlayer.getDouble("added_player_hdp");
                            int playerTee = jsonPlayer.getInt("added_player_tee");
                            int totalPlayers = jsonPlayer.getInt("numero_jugadores");
                            // Builds the player from the name, handicap and tee the server echoes
                            // back plus numero_jugadores, not from the values that were sent.
                            Player addedPlayer = new Player(playerName, playerHandicap, playerTee, totalPlayers, 0);
                            this.result = addedPlayer;
                        }
                        // ret takes the code only after the 200 branch has finished reading, so a
                        // 200 answer with a malformed data entry returns 0 and shows the generic
                        // error.
                        ret = code;
                    } catch(JSONException e)
                    {
                        e.printStackTrace();
                    } catch(Exception e)
                    {
                        // any other failure leaves the result at 0
                    }
                    return ret;
            }

        }
        
        @Override
        public final void onPostExecute(Object result)
        {
            Object obj = match;
            switch(kind)
            {
                case 1:
                Integer res = (Integer)result;
                super.onPostExecute(res);
                dialog.dismiss();
                Log.d("p", "Call finished");
                // 200 means the match was merged, so its players are re-sorted, which needs Player
                // to be Comparable, before the listener is told of the change.
                if(res == 200)
                {
                    Collections.sort(((Match)obj).players);
                    ((SyncListener)((NoTitleActivity)this.result)).onDataChanged();
                }
                else
                {
                    ((SyncListener)((NoTitleActivity)this.result)).onSyncResult(res);
                }
                    break;
    
                default:
                    Integer resultCode = (Integer)result;
                    super.onPostExecute(resultCode);
                    dialog.dismiss();
                    HoleHolder holder;
                    // If the HoleHolder was collected while the call ran, the spinner is still
                    // dismissed but nothing else happens.
                    if((holder = ((WeakReference<HoleHolder>)obj).get()) != null)
                    {
                        HoleActivity activity = holder.activity;
                        InfoDialogFragment errorDialog;
                        Bundle args;
                        switch(resultCode)
                        {
                            case 200:
                                Player addedPlayer = (Player)this.result;
                                // this.result was set in the same 200 branch of doInBackground, so
                                // here it holds the new Player.
                                activity.match.addPlayer(addedPlayer);
                                activity.refreshPlayers();
                                break;

                            // Codes 511, 512 and 513 each get their own dialog; 511 also passes
                            // MAX 4 to it.
                            case 511:
                                errorDialog = new InfoDialogFragment();
                                (args = new Bundle()).putInt("TYPE", 29);
                                args.putInt("MAX", 4);
                                errorDialog.setArguments(args);
                                errorDialog.show(activity.getSupportFragmentManager(), "Error");
                                break;
                            case 512:
                                errorDialog = new InfoDialogFragment();
                                (args = new Bundle()).putInt("TYPE", 45);
                                errorDialog.setArguments(args);
                                errorDialog.show(activity.getSupportFragmentManager(), "Equal Name error");
                                break;
                            case 513:
                                (errorDialog = InfoDialogFragment.newInstanceTypeThree()).show(activity.getSupportFragmentManager(), "Password Error");
                                break;
                            // Every other code, including the 0 from a failed request or parse,
                            // shows dialog type 26.
                            default:
                                errorDialog = new InfoDialogFragment();
                                (args = new Bundle()).putInt("TYPE", 26);
                                errorDialog.setArguments(args);
                                errorDialog.show(activity.getSupportFragmentManager(), "Error");
                        }
                    }

            }
                       
        }

    /**
     * Kind 0: the activity and the holder are both held weakly, so the task does not keep
     * HoleActivity alive while the request runs.
     */
    public ScoreSyncTask(HoleActivity holeActivity, HoleHolder holeHolder)
    {
        super();
        kind = 0;
        api = ConfigValueSupplier.getInstance((Context)holeActivity);
        owner = new WeakReference<>(holeActivity);
        match = new WeakReference<>(holeHolder);
    }

    /**
     * Reads keys c1 to c18 into indexes 0 to 17, for example c1 into scores[0]; a missing or
     * non-numeric key throws JSONException, which ends the caller's merge.
     */
    public static int[] parseHoleScores(JSONObject scoreData) throws JSONException
    {
        int[] scores;
        (scores = new int[18])[0] = scoreData.getInt("c1");
        scores[1] = scoreData.getInt("c2");
        scores[2] = scoreData.getInt("c3");
        scores[3] = scoreData.getInt("c4");
        scores[4] = scoreData.getInt("c5");
        scores[5] = scoreData.getInt("c6");
        scores[6] = scoreData.getInt("c7");
        scores[7] = scoreData.getInt("c8");
        scores[8] = scoreData.getInt("c9");
        scores[9] = scoreData.getInt("c10");
        scores[10] = scoreData.getInt("c11");
        scores[11] = scoreData.getInt("c12");
        scores[12] = scoreData.getInt("c13");
        scores[13] = scoreData.getInt("c14");
        scores[14] = scoreData.getInt("c15");
        scores[15] = scoreData.getInt("c16");
        scores[16] = scoreData.getInt("c17");
        scores[17] = scoreData.getInt("c18");
        return scores;
    }

    /**
     * Same layout as parseHoleScores, using keys g1 to g18; g18 lands in strokes[17].
     */
    public static int[] parseHoleStrokes(JSONObject strokeData) throws JSONException
    {
        int[] strokes;
        (strokes = new int[18])[0] = strokeData.getInt("g1");
        strokes[1] = strokeData.getInt("g2");
        strokes[2] = strokeData.getInt("g3");
        strokes[3] = strokeData.getInt("g4");
        strokes[4] = strokeData.getInt("g5");
        strokes[5] = strokeData.getInt("g6");
        strokes[6] = strokeData.getInt("g7");
        strokes[7] = strokeData.getInt("g8");
        strokes[8] = strokeData.getInt("g9");
        strokes[9] = strokeData.getInt("g10");
        strokes[10] = strokeData.getInt("g11");
        strokes[11] = strokeData.getInt("g12");
        strokes[12] = strokeData.getInt("g13");
        strokes[13] = strokeData.getInt("g14");
        strokes[14] = strokeData.getInt("g15");
        strokes[15] = strokeData.getInt("g16");
        strokes[16] = strokeData.getInt("g17");
        strokes[17] = strokeData.getInt("g18");
        return strokes;
    }
    
}
