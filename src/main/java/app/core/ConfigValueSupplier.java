package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.ixrilia.golfcount.clases.game.Player;

import app.net.ApiClient;
import app.net.NameValuePair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's access to the live-scores server: one shared instance, and static helpers for the
 * upload of a shared game's players and for package signatures.
 */
public class ConfigValueSupplier {
    public static ConfigValueSupplier instance;


    public final int kind;

    public ConfigValueSupplier(int kind) {
        this.kind = kind;
    }

    /**
     * Lazily creates one shared instance with kind 24. The check is unsynchronized, so two threads
     * racing on first use can each create an instance.
     */
    public static ConfigValueSupplier getInstance(Context context) {
        if (instance == null) {
            // The application context is fetched but not stored, so the singleton holds no
            // reference to the caller's context.
            context.getApplicationContext();
            instance = new ConfigValueSupplier( 24);
        }
        return instance;
    }



    /**
     * Posts every player's JSON to the scores endpoint, keyed by player number, together with the
     * game id and hole number. It returns whatever ApiClient.post returns.
     */
    public static JSONObject uploadPlayersData(Player[] playerArr,String gameID,int number){
        JSONObject playersData = new JSONObject();
        List postData = new ArrayList();

        postData.add(new NameValuePair("command", "update_players_data"));
        postData.add(new NameValuePair("gameID", gameID));
        postData.add(new NameValuePair("numeroHoyo", String.valueOf(number)));

        // Add array data
        for (int i = 0; i < playerArr.length; i++) {
            Player player = playerArr[i];
            try {
                // Players that share a number overwrite each other, so only the last one is sent.
                // A player whose JSON fails to serialize is logged and left out rather than
                // aborting the upload.
                playersData.put(String.valueOf(player.number), player.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Add map data to the POST parameters:
        postData.add(new NameValuePair("playersData", playersData.toString()));


        return ApiClient.post("https://scores.example/api.php",postData);
    }


    /**
     * Throws NameNotFoundException when the package is not installed. GET_SIGNATURES reports the
     * signing certificates the platform exposes for that package.
     */
    public Signature[] getSignatures(PackageManager pckManager, String packageName)
            throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo
                = pckManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

        return packageInfo.signatures;
    }
}
