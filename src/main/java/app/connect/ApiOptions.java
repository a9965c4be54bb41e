/*
 * A field-less options value: equals compares nulls only, so any two ApiOptions are equal, and
 * hashCode hashes a constant array, giving every instance the same hash.
 */
package app.connect;

import java.util.Arrays;

import com.google.android.gms.common.internal.Objects;

public final class ApiOptions {
    public static final ApiOptions INSTANCE = new ApiOptions();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApiOptions)) {
            return false;
        }
        return Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{false, false, null, false, false, null, null, null, null});
    }
}
