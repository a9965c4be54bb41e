package app.util;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

/**
 * Reads a Parcelable from a Bundle with the typed call where the platform has it.
 */
public final class Parcels {

    @SuppressWarnings({"deprecation", "unchecked"})
    public static <T extends Parcelable> T get(Bundle bundle, String key, Class<T> clazz) {
        // The typed overload exists from API 33. Below that, the untyped result is cast unchecked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return bundle.getParcelable(key, clazz);
        }
        return (T) bundle.getParcelable(key);
    }
}
