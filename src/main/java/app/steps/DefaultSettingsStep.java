package app.steps;

import android.content.SharedPreferences;

import app.loading.LoadStep;
import app.storage.PreferencesStore;
import app.support.Mode;

import com.ixrilia.golfcount.R;

import util.ValueMapper;

/**
 * Stores the starting configuration in "configuracion" for the parts the mode names, leaving any
 * value already stored as it is: 30 m GPS distance, ads refreshed every 5 minutes and shown for
 * 10 seconds, and the tees in their natural order.
 */
public final class DefaultSettingsStep implements LoadStep {
    public final PreferencesStore store;
    public final Mode mode;
    private boolean stored;

    public DefaultSettingsStep(PreferencesStore store, Mode mode) {
        this.store = store;
        this.mode = mode;
    }

    @Override
    public int progress() {
        return R.string.preLoadText;
    }

    @Override
    public void run() {
        SharedPreferences pref = store.preferences;
        SharedPreferences.Editor edit = pref.edit();
        // Each key is checked first, so a value already stored survives a rerun. With no flag set,
        // nothing is put and only the commit runs.
        if (mode.has(Mode.GPS_DISTANCE) && !pref.contains("kMinDistanciaGreenMostrarGPS")) {
            edit.putFloat("kMinDistanciaGreenMostrarGPS", 30.0f);
        }
        if (mode.has(Mode.AD_TIMINGS)) {
            if (!pref.contains("kMinMinutosParaUpdatePubli")) {
                edit.putFloat("kMinMinutosParaUpdatePubli", 5.0f);
            }
            if (!pref.contains("kSegsMostrarPubli")) {
                edit.putInt("kSegsMostrarPubli", 10);
            }
        }
        if (mode.has(Mode.TEE_ORDER)) {
            // Each tee from ValueMapper.values(8) gets its own number as its order, unless an
            // order is already stored for it.
            for (int tee : ValueMapper.values(8)) {
                if (!pref.contains(PreferencesStore.teeOrderKey(tee))) {
                    edit.putInt(PreferencesStore.teeOrderKey(tee), tee);
                }
            }
        }
        // commit rather than apply, so succeeded() reflects whether the write was stored.
        stored = edit.commit();
    }

    @Override
    public boolean succeeded() {
        return stored;
    }
}
