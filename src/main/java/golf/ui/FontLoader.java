package golf.ui;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Administrador de fuentes que cachea objetos Typeface para reutilizarlos.
 */
public abstract class FontLoader {

    public static final Hashtable CACHE = new Hashtable();

    public static Typeface getTypeface(Context c, String assetPath) {
        // Locking CACHE makes check-and-create one step, so each name loads at most once. The key
        // is the bare name; the path becomes "fonts/<name>.ttf".
        synchronized (CACHE) {
            if (!CACHE.containsKey(assetPath)) {
                Typeface t = Typeface.createFromAsset(c.getAssets(), "fonts/" + assetPath + ".ttf");
                CACHE.put(assetPath, t);
            }
            return ((Typeface) CACHE.get(assetPath));
        }
    }
}
