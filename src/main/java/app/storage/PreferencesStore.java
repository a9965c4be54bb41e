package app.storage;

import app.settings.Settings;
import app.settings.TeeOrder;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrilia.golfcount.clases.game.Player;

import java.util.ArrayList;
import java.util.Collections;

import util.ValueMapper;

public final class PreferencesStore {
    public SharedPreferences preferences;

    public PreferencesStore() {
    }

    public PreferencesStore(Context context) {
        this.preferences = context.getSharedPreferences("configuracion", Context.MODE_PRIVATE);
    }

    /**
     * Defaults apply for keys never stored: 30 metres, 5 minutes, 10 seconds, tee value 0.
     */
    public Settings loadSettings() {
        Settings configuration = new Settings();
        SharedPreferences pref = this.preferences;
        configuration.minGreenDistance = pref.getFloat("kMinDistanciaGreenMostrarGPS", 30.0f);
        configuration.adRefreshMinutes = pref.getFloat("kMinMinutosParaUpdatePubli", 5.0f);
        configuration.interval = pref.getInt("kSegsMostrarPubli", 10);
        ArrayList<TeeOrder> listadoTees = new ArrayList<>();
        // Builds one entry per tee of the eight, each read under its own key.
        for (int tee : ValueMapper.values(8)) {
            listadoTees.add(new TeeOrder(tee, pref.getInt(teeOrderKey(tee), 0)));
        }
        // Sorted ascending by the entry's order.
        Collections.sort(listadoTees, new SortComparator(0));
        configuration.teeOrder = listadoTees;
        return configuration;
    }

    /**
     * The key under which a tee's place in the tee order is stored.
     */
    public static String teeOrderKey(int tee) {
        return "kOrdenTee" + tee;
    }

    public Player loadPlayer() {
        SharedPreferences pref = this.preferences;
        // With nothing saved, gives an empty name, handicap 0 and tee 0.
        return new Player(pref.getString("USERNAME", ""), pref.getFloat("USERHANDICAP", 0.0f), pref.getInt("USERTEE", 0), 0);
    }
}
