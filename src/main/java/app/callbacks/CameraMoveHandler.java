package app.callbacks;

import com.google.android.gms.maps.GoogleMap;
import com.ixrilia.golfcount.activities.HoleMapActivity;

/**
 * Once the user moves the hole map by hand, the map stops following the player's position.
 */
public final class CameraMoveHandler implements GoogleMap.OnCameraMoveStartedListener {
    public final HoleMapActivity activity;

    /**
     * kind says which map this listener follows; 1 is the hole map's, the only one there is.
     */
    public CameraMoveHandler(int kind, HoleMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        // Only gestures set the flag. Moves started by the app itself leave it as it is, so
        // following goes on.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            activity.cameraMovedByUser = true;
        }
    }
}
