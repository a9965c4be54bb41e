package com.ixrilia.golfcount.activities;

import app.base.NoTitleActivity;
import app.callbacks.CameraMoveHandler;
import app.callbacks.ClickHandler;
import app.callbacks.LocationHandler;
import app.settings.Settings;
import app.storage.PreferencesStore;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;

import com.ixrilia.golfcount.R;
import com.ixrilia.golfcount.clases.game.Hole;
import app.util.Parcels;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

/**
 * Shows the hole's position as a marker on a satellite map and listens for location updates from
 * every provider while the activity is running.
 */
public class HoleMapActivity extends NoTitleActivity implements OnMapReadyCallback {

    public final LocationHandler locationListener = new LocationHandler(this);
    public static final int INITIAL_STATE = 0;
    public Marker marker;
    public Hole hole;
    public Settings settings;
    public TextView infoView;
    public LocationManager locationManager;
    public GoogleMap map;
    public boolean cameraMovedByUser = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_hole_map);

        infoView = findViewById(R.id.infoView);
        //Acciones de botones.
        findViewById(R.id.markerButton).setOnClickListener(new ClickHandler(1, this));

        //Cargar ajustes
        PreferencesStore preferencesStore = new PreferencesStore(this);
        settings = preferencesStore.loadSettings();

        //Recuperar el hoyo
        if (savedInstanceState == null)
            savedInstanceState = getIntent().getExtras();
        // On first launch the intent extras stand in for the saved state, so the hole is read
        // under the "hole" key either way; onSaveInstanceState writes it back under the same key.
        hole = Parcels.get(savedInstanceState, "hole", Hole.class);

        //Obtener ubicacion
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        //Obtener callback del mapa
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map is delivered later through onMapReady, so map stays null until then and onStop
        // has to check it.
        mapFragment.getMapAsync(this);


    }

    /**
     * Listo, manipulad el mapa de Google.
     */
    @Override
    public final void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        //Posicionar marcador
        map.addMarker(new MarkerOptions().position(new LatLng(hole.latitude, hole.longitude)));

        //Solicitar actualizaciones de ubicacion a todos los proveedores
        List<String> providers = locationManager.getAllProviders();
        for (String provider : providers) {
            // Asks each provider for updates at most every 400 ms and after 1 m of movement; these
            // are stopped again in onStop and asked for again in onRestart.
            locationManager.requestLocationUpdates(provider, 400, 1, locationListener);
        }

        //Orden ubicacion manual
        map.setOnCameraMoveStartedListener(new CameraMoveHandler(1, this));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("hole", hole);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // onMapReady does not run again on return, so the updates and listener that onStop
        // removed are asked for here.
        if (map != null) {
            for (String provider : locationManager.getAllProviders()) {
                locationManager.requestLocationUpdates(provider, 400, 1, locationListener);
            }
            map.setOnCameraMoveStartedListener(new CameraMoveHandler(1, this));
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        //Liberar al gestor de ubicación de un gran volumen de actualizaciones constantes
        locationManager.removeUpdates(locationListener);

        // onStop can run before onMapReady has fired, in which case there is no map to clear.
        if (map != null)
            //Para evitar comportamiento inesperado, quitar el listener al detener la actividad.
            map.setOnCameraMoveStartedListener(null);
    }
}
