/*
 * Parcelable creator whose behaviour depends on the type passed at construction. Type 0 rebuilds a
 * SavedState from the parcel. Every other type reads one nested parcelable, which must be null,
 * and returns the shared AbsSavedState.EMPTY_STATE.
 */
package drawer.state;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * Crea el estado guardado de DrawerLayout (tipo 0) o el estado vacío de AbsSavedState.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {

    public final int type;

    public SavedStateCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel in, ClassLoader loader) {
        switch (this.type) {
            case 0: {
                return new SavedState(in, loader);
            }
            default: {
                // Reading the nested value advances the parcel. A non-null value throws
                // IllegalStateException instead of being dropped.
                Parcelable superState = in.readParcelable(loader);
                if (superState != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return AbsSavedState.EMPTY_STATE;
            }
        }
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        switch (this.type) {
            case 0: {
                // With no loader given, null is passed, which reaches the same SavedState
                // constructor as the two-argument form.
                return new SavedState(in, null);
            }
            default: {
                Parcelable superState = in.readParcelable(null);
                if (superState != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return AbsSavedState.EMPTY_STATE;
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // The element type follows the same switch, so the array matches what createFromParcel
        // returns for this type.
        switch (this.type) {
            case 0: {
                return new SavedState[size];
            }
            default: {
                return new AbsSavedState[size];
            }
        }
    }
}
