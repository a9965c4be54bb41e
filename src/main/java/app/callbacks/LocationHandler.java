/*
 * Tracks the player's location on a hole map screen: each fix moves a player marker, shows the
 * distance to the hole in metres, and keeps the camera framing both points unless the user has
 * moved it. All state lives on the HoleMapActivity, which must have its map, hole, settings and
 * infoView ready before fixes arrive.
 */
package app.callbacks;

import com.ixrilia.golfcount.R;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import com.ixrilia.golfcount.activities.HoleMapActivity;
import com.ixrilia.golfcount.clases.game.Hole;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

public final class LocationHandler implements LocationListener {
    public final HoleMapActivity activity;

    public LocationHandler(HoleMapActivity activity) {
        this.activity = activity;
    }

    /**
     * Null locations are skipped entirely, so the marker and the text keep their last values.
     */
    public final void onLocationChanged(Location location) {
        Log.i("HoleMapActivity", "onLocationChanged: " + location);
        if (location != null) {
            HoleMapActivity holeMapActivity = this.activity;
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // The marker is created on the first fix and reused after that.
            if (holeMapActivity.marker == null) {
                MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_player_marker));
                markerOptions.position(latLng);
                holeMapActivity.marker = holeMapActivity.map.addMarker(markerOptions);
            }
            holeMapActivity.marker.setPosition(latLng);
            // The hole point is built as a Location so distanceTo can be used; the empty provider
            // name does not affect the distance.
            Location holeLocation = new Location("");
            holeLocation.setLatitude(holeMapActivity.hole.latitude);
            holeLocation.setLongitude(holeMapActivity.hole.longitude);
            // Truncated to whole metres, e.g. 152.8 m becomes 152.
            int distanceTo = (int) location.distanceTo(holeLocation);
            // At or below the threshold the shown distance is fixed at 30 m
            if (distanceTo <= ((int) holeMapActivity.settings.minGreenDistance)) {
                distanceTo = 30;
            }
            holeMapActivity.infoView.setText(String.format(Locale.getDefault(), "%d m", Integer.valueOf(distanceTo)));
            // While cameraMovedByUser is false, the camera re-fits the player and the hole with 100 px padding
            // on every fix.
            if (!holeMapActivity.cameraMovedByUser) {
                Hole hole = holeMapActivity.hole;
                LatLngBounds bounds = new LatLngBounds.Builder().include(holeMapActivity.marker.getPosition()).include(new LatLng(hole.latitude, hole.longitude)).build();
                holeMapActivity.map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
            }
        }
    }

    /**
     * Status and provider changes are ignored; only position updates drive the map.
     */
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    public final void onProviderDisabled(String str) {
    }

    public final void onProviderEnabled(String str) {
    }
}
