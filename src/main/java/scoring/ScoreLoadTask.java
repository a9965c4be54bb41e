/*
 * Uploads the active players' data for one hole, then merges the scores the server sends back into
 * the match. doInBackground returns the server's code as an Integer, or 0 when the request or its
 * parsing fails. onPostExecute always sorts the match's players. Only for code 200, and only with
 * a holder set, does it write the activity's match as JSON to the recovery file.
 */
package scoring;

import app.callbacks.HoleHolder;
import app.core.ConfigValueSupplier;
import app.util.FileUtils;
import app.core2.MatchJsonConverter;
import app.storage.RecoveryStore;

import android.os.AsyncTask;

import com.ixrilia.golfcount.activities.HoleActivity;
import com.ixrilia.golfcount.clases.game.Match;
import com.ixrilia.golfcount.clases.game.Player;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ScoreLoadTask extends AsyncTask {
    /**
     * Set from outside after construction; when it is null, a successful load is merged into the
     * match but not written to the recovery file.
     */
    public HoleHolder holder;
    public final ConfigValueSupplier api;
    public final Match match;

    public ScoreLoadTask(HoleActivity holeActivity, Match match) {
        this.api = ConfigValueSupplier.getInstance(holeActivity);
        this.match = match;
    }

    /**
     * Reads keys c1 to c18 into indices 0 to 17, so "c1" lands in strokes[0]; a missing key throws
     * JSONException to the caller.
     */
    public static int[] parseStrokes(JSONObject jsonObject) throws JSONException {
        int[] strokes = new int[18];
        for (int i = 1; i <= 18; i++) {
            strokes[i - 1] = jsonObject.getInt("c" + i);
        }
        return strokes;
    }

    /**
     * Uses the same layout as parseStrokes, but reads keys g1 to g18.
     */
    public static int[] parseGrossStrokes(JSONObject jsonObject) throws JSONException {
        int[] strokes = new int[18];
        for (int i = 1; i <= 18; i++) {
            strokes[i - 1] = jsonObject.getInt("g" + i);
        }
        return strokes;
    }

    @Override
    public final Object doInBackground(Object[] args) {
        JSONObject response;
        int resultCode = 0;
        // The first parameter, an Integer, is passed to the upload.
        Integer holeIndex = (Integer) args[0];
        Match match = this.match;
        Player[] activePlayers = match.getActivePlayers();
        String gameId = match.gameId;
        this.api.getClass();
        response = ConfigValueSupplier.uploadPlayersData(activePlayers, gameId, holeIndex.intValue());
        // resultCode is set only once the whole answer was read, so a parse failure partway returns
        // 0 and the partly merged match is not saved.
        try {
            int code = response.getInt("code");
            if (code == 200) {
                JSONArray data = response.getJSONArray("data");
                for (int i2 = 0; i2 < data.length(); i2++) {
                    JSONArray scores = data.getJSONObject(i2).getJSONArray("score");
                    for (int i3 = 0; i3 < scores.length(); i3++) {
                        JSONObject score = scores.getJSONObject(i3);
                        // Each score entry becomes a Player built from player, name, hdp and tee,
                        // and is merged into the match together with both 18-value arrays.
                        match.mergePlayer(new Player(score.getInt("player"), score.getString("name"), (float) score.getDouble("hdp"), score.getInt("tee")), parseStrokes(score), parseGrossStrokes(score));
                    }
                }
            }
            // Codes other than 200 are returned unchanged, with nothing merged.
            resultCode = code;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return Integer.valueOf(resultCode);
    }

    @Override
    public final void onPostExecute(Object result) {
        Integer code = (Integer) result;
        super.onPostExecute(code);
        // Sorting runs before the code check, so the players are put in their natural order even
        // after a failed load.
        Collections.sort(this.match.players);
        if (code.intValue() != 200) {
            return;
        }
        if (this.holder != null) {
            HoleActivity holeActivity = this.holder.activity;
            RecoveryStore recoveryStore = holeActivity.recoveryStore;
            // The JSON is built from the activity's match field, not from this.match, through the
            // converter held in recoveryStore.matchSource.
            String json = ((MatchJsonConverter) recoveryStore.matchSource.value).toJson(holeActivity.match);
            FileUtils.write(recoveryStore.recoveryFile, json);
        }
    }

}
