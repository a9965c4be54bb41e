// Stand-in for drawerlayout's DrawerLayout.SavedState, which the library keeps protected: the open
// drawer and the lock modes, read back in the order DrawerLayout writes them.
package drawer.state;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

/**
 * Without writeToParcel only the superstate is written, unlike DrawerLayout's, which also writes
 * these five ints.
 */
public class SavedState extends AbsSavedState {
    int openDrawerGravity;
    int lockModeLeft;
    int lockModeRight;
    int lockModeStart;
    int lockModeEnd;

    public SavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        openDrawerGravity = in.readInt();
        lockModeLeft = in.readInt();
        lockModeRight = in.readInt();
        lockModeStart = in.readInt();
        lockModeEnd = in.readInt();
    }
}
