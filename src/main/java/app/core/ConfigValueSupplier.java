package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.ixrilia.golfcount.clases.game.Player;
import com.google.android.gms.internal.measurement.a3;
import com.google.android.gms.internal.measurement.c3;
import com.google.android.gms.internal.measurement.g3;
import com.google.android.gms.internal.measurement.h3;
import com.google.android.gms.internal.measurement.i3;
import com.google.android.gms.internal.measurement.j3;
import com.google.android.gms.internal.measurement.k3;
import com.google.android.gms.internal.measurement.l3;

import app.net.ApiClient;
import app.net.NameValuePair;
import app.viewmodel.SharedViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves several roles at once: a config value supplier selected by kind, a ViewModel factory that
 * always builds SharedViewModel, and a holder of static helpers for uploads and signatures.
 */
public class ConfigValueSupplier implements ValueSupplier, ViewModelProvider.Factory, androidx.customview.widget.c_2, androidx.customview.widget.d {
    public static ConfigValueSupplier instance;


    public final int kind;

    public ConfigValueSupplier(int i) {
        this.kind = i;
    }

    /**
     * Lazily creates one shared instance with kind 24, which falls to the default branch of
     * getValue(). The check is unsynchronized, so two threads racing on first use can each create
     * an instance.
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
            Player forPlayer = playerArr[i];
            try {
                // Players that share a number overwrite each other, so only the last one is sent.
                // A player whose JSON fails to serialize is logged and left out rather than
                // aborting the upload.
                playersData.put(String.valueOf(forPlayer.number), forPlayer.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Add map data to the POST parameters:
        postData.add(new NameValuePair("playersData", playersData.toString()));


        JSONObject jso = ApiClient.post("https://scores.example/api.php",postData);
        return jso;
    }


    @Override
    public ViewModel create(Class cls) {
        return new SharedViewModel();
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

    /**
     * Delegates to create(Class), so the creation extras are ignored and every request yields a
     * new SharedViewModel.
     */
    @Override
    public ViewModel create(Class cls, CreationExtras extras) {
        return create(cls);
    }

    /**
     * Returns one configuration value chosen by kind. Cases that call requireNonNull throw
     * NullPointerException on a null flag value. The others cast directly, so a null String is
     * returned as null, while a null Long in the int cases throws when unboxed.
     */
    @Override
    public Object getValue() {
        // The registry list is read into a local but not used by any branch.
        List flagList = FlagRegistry.flags;
        switch (this.kind) {
            case 0: {
                // Each c3-backed branch first makes this get() call before reading the flag.
                a3.p.get();
                Object value = c3.b0.b();
                Objects.requireNonNull(value);
                return (Long) value;
            }
            case 1: {
                k3 flags = (k3) j3.p.o.o;
                Object value = l3.b.b();
                Objects.requireNonNull(value);
                return (Boolean) value;
            }
            case 2:
                a3.p.get();
                return (String) c3.f.b();
            case 3:
                a3.p.get();
                // A Long wider than int is truncated by the narrowing cast. For example,
                // 4294967297L becomes 1.
                return (int) ((Long) c3.v.b()).longValue();
            case 4:
                a3.p.get();
                return (int) ((Long) c3.n.b()).longValue();
            case 5:
                a3.p.get();
                return (String) c3.Z.b();
            case 6:
                a3.p.get();
                return (String) c3.V.b();
            case 7:
                a3.p.get();
                return (String) c3.X.b();
            case 8: {
                a3.p.get();
                Object value = c3.i.b();
                Objects.requireNonNull(value);
                return (Long) value;
            }
            case 9:
                a3.p.get();
                return (String) c3.B.b();
            case 10:
                a3.p.get();
                return (String) c3.t0.b();
            case 11:
                a3.p.get();
                return (String) c3.j.b();
            case 12: {
                k3 flags = (k3) j3.p.o.o;
                Object value = l3.a.b();
                Objects.requireNonNull(value);
                return (Boolean) value;
            }
            case 13:
                a3.p.get();
                return (String) c3.Y.b();
            case 14:
                a3.p.get();
                return (int) ((Long) c3.g0.b()).longValue();
            case 15: {
                a3.p.get();
                Object value = c3.W.b();
                Objects.requireNonNull(value);
                return (Long) value;
            }
            case 16:
                a3.p.get();
                return (int) ((Long) c3.T.b()).longValue();
            case 17:
                a3.p.get();
                return (int) ((Long) c3.U.b()).longValue();
            case 18:
                a3.p.get();
                return (int) ((Long) c3.u.b()).longValue();
            case 19:
                a3.p.get();
                return (int) ((Long) c3.t.b()).longValue();
            case 20: {
                a3.p.get();
                Object value = c3.c.b();
                Objects.requireNonNull(value);
                return (Boolean) value;
            }
            case 21: {
                a3.p.get();
                Object value = c3.A.b();
                Objects.requireNonNull(value);
                return (Boolean) value;
            }
            case 22:
                a3.p.get();
                return (int) ((Long) c3.z.b()).longValue();
            // Every kind outside 0 to 22, including the singleton's 24, reads this Boolean flag.
            default: {
                h3 flags = (h3) g3.p.o.o;
                Object value = i3.b.b();
                Objects.requireNonNull(value);
                return (Boolean) value;
            }
        }
    }
}
