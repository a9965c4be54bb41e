/*
 * Loads Typefaces from assets at fonts/<name>.ttf and caches them by name, so each font file is
 * read only once.
 */
package golf.ui;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Administrador de fuentes que cachea objetos Typeface para reutilizarlos.
 */
public abstract class FontLoader {

    public static final Hashtable CACHE = new Hashtable();

    public static Typeface getTypeface(Context context, String fontName) {
        // Holding the lock across the check, the load and the store stops two threads from loading
        // the same name twice.
        synchronized (CACHE) {
            if (!CACHE.containsKey(fontName)) {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".ttf");
                CACHE.put(fontName, typeface);
            }
            return ((Typeface) CACHE.get(fontName));
        }
    }
}
