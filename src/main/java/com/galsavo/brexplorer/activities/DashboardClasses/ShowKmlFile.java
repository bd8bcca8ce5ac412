/*
 * Shows one bundled KML route on a Google map. onCreate reads the "fileOpen" index (default 0) and
 * requests the map asynchronously. onMapReady loads AppConstants.routeRawIds[fileIndex] as a
 * KmlLayer, adds it, and then moves the camera to a fixed center and zoom.
 */
package com.galsavo.brexplorer.activities.DashboardClasses;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.galsavo.brexplorer.R;

import com.google.maps.android.data.kml.KmlLayer;

import java.io.IOException;

import app.support.ActivityTracker;
import app.support.AppConstants;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import org.xmlpull.v1.XmlPullParserException;

public class ShowKmlFile extends FragmentActivity implements OnMapReadyCallback {

    public GoogleMap googleMap;

    public Integer fileIndex;

    /**
     * The camera always goes to this fixed point and is not fitted to the loaded route's bounds.
     */
    public static final LatLng
            DEFAULT_CENTER = new LatLng(23.777176, 90.399452);
    // default zoom, shown by default
    private static final float DEFAULT_ZOOM = 7f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_kml_file);

        ActivityTracker.setActivityCountToServer("ShowKmlFile");


        // This must be a valid index into AppConstants.routeRawIds, which onMapReady reads with no
        // range check.
        fileIndex = getIntent().getIntExtra("fileOpen",0);


        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap=googleMap;
        // Load the KML layer of the selected file onto the map.
        KmlLayer layer;
        // A read or parse failure is only logged. The camera still moves, so the map shows without
        // a route.
        try {
            layer = new KmlLayer(googleMap, AppConstants.routeRawIds[fileIndex], getApplicationContext());
            layer.addLayerToMap();
            layer.hasPlacemarks();
            layer.setMap(this.googleMap);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }


        // Zoom 7 frames a country-wide view around DEFAULT_CENTER, whichever file was loaded.
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(DEFAULT_CENTER, DEFAULT_ZOOM));


    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
