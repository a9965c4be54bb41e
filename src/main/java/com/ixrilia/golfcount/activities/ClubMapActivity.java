/*
 * Shows the club's location on a Google map. onCreate parses the coordinates from string
 * resources, requests the map asynchronously and routes both buttons to onClick. onMapReady keeps
 * the map, sets it to hybrid, adds a titled marker and moves the camera onto the marker. The
 * map-type button does nothing until onMapReady has set map. The directions button needs only
 * clubLocation, so it works before the map is ready by handing a geo: URI to an external app.
 */
package com.ixrilia.golfcount.activities;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

import com.ixrilia.golfcount.R;
import app.base.NoTitleActivity;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class ClubMapActivity extends NoTitleActivity implements View.OnClickListener, OnMapReadyCallback {

    public View directionsButton;
    public View mapTypeButton;
    public LatLng clubLocation;
    public Marker clubMarker = null;
    public GoogleMap map;
    /**
     * Index from 0 to 3 into the switch in onClick; it starts at 1 to match the hybrid type set in
     * onMapReady.
     */
    public int mapType = 1;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_directions_button_view_map_club:
                // For example, latitude 40.5 and longitude -3.25 give "geo:40.5,-3.25?z=50".
                String uri = "geo:" + clubLocation.latitude + "," + clubLocation.longitude + "?z=50";
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                break;
            case R.id.map_type_button_view_map_club:
                if (map == null) {
                    return;
                }
                // Cycles through 0 to 3. The map starts as hybrid and mapType at 1, so the first
                // tap gives 2, satellite.
                mapType = (mapType + 1) % 4;
                switch (mapType) {
                    case 0:
                        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        break;
                    case 1:
                        map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        break;
                    case 2:
                        map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        break;
                    case 3:
                        map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_map_club);
        // parseDouble throws NumberFormatException if the resource text is not a number, so both
        // strings must hold plain decimals.
        double lat = Double.parseDouble(this.getString(R.string.club_gps_lat));
        double lng = Double.parseDouble(this.getString(R.string.club_gps_lng));
        clubLocation = new LatLng(lat, lng);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.view_club_map)).getMapAsync(this);
        directionsButton = this.findViewById(R.id.get_directions_button_view_map_club);
        mapTypeButton = this.findViewById(R.id.map_type_button_view_map_club);
        directionsButton.setOnClickListener(this);
        mapTypeButton.setOnClickListener(this);
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        map.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        clubMarker = map.addMarker(new MarkerOptions().position(clubLocation).title(getResources().getString(R.string.club_gps_title)));

        int padding = getResources().getDimensionPixelOffset(R.dimen.map_view_margin);
        // The padding shrinks the area that camera updates treat as visible, so the centred marker
        // stays clear of the edges.
        map.setPadding(padding, padding, padding, padding);

        // Bounds built from one point have zero size, so the fitted camera only centres on the
        // marker; the later zoomTo sets the final scale.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(clubMarker.getPosition());
        LatLngBounds bounds = builder.build();

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        // This overload takes explicit width and height, so it can run before the map view is laid
        // out; the full display size and a 30 px edge are used.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, 30);

        map.moveCamera(cu);

        // Animates from the fitted view to zoom level 17 and keeps the marker as the centre.
        map.animateCamera(CameraUpdateFactory.zoomTo(17));
    }
}
