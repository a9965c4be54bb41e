package app.storage;

import E.m_2;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrilia.golfcount.clases.game.Player;

import java.util.ArrayList;
import java.util.Collections;

import q.f_2;

public final class PreferencesStore {
    public SharedPreferences preferences;

    public PreferencesStore() {
    }

    public PreferencesStore(Context context) {
        this.preferences = context.getSharedPreferences("configuracion", 0);
    }

    /**
     * Defaults apply for keys never stored: 30 metres, 5 minutes, 10 seconds, tee value 0.
     */
    public Q0.c_2 loadConfiguration() {
        Q0.c_2 configuration = new Q0.c_2();
        SharedPreferences pref = this.preferences;
        configuration.a = pref.getFloat("kMinDistanciaGreenMostrarGPS", 30.0f);
        configuration.b = pref.getFloat("kMinMinutosParaUpdatePubli", 5.0f);
        configuration.c = pref.getInt("kSegsMostrarPubli", 10);
        ArrayList<Q0.b_2> listadoTees = new ArrayList<>();
        // Builds one entry per tee of the eight from f_2.c, each read under its own key.
        for (int tee : f_2.c(8)) {
            listadoTees.add(new Q0.b_2(tee, pref.getInt(m_2.e(tee), 0)));
        }
        // Sorted ascending by the entry's b field.
        Collections.sort(listadoTees, new SortComparator(0));
        configuration.d = listadoTees;
        return configuration;
    }

    public Player loadPlayer() {
        SharedPreferences pref = this.preferences;
        // With nothing saved, gives an empty name, handicap 0 and tee 0.
        return new Player(pref.getString("USERNAME", ""), pref.getFloat("USERHANDICAP", 0.0f), pref.getInt("USERTEE", 0), 0);
    }
}
