/*
 * Reads the device's current position as a "latitude/longitude" string, saves both parts to
 * prefs.PreferenceStore, and asks for the fine-location permission when it is missing. With
 * permission, it picks the network provider if that is enabled, else GPS, and registers a listener
 * for later fixes on the main looper. It then answers at once from that provider's last known fix.
 * If neither provider is on, it opens the location settings screen instead. The method and the
 * listener share the static locationText, so a later fix overwrites it after the call has
 * returned.
 */
package app.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

public class LocationHelper {
    public static String locationText = "null";

    public static String fetchCurrentLocation(Context context) {
        // Cleared first so that the settings, permission and exception paths return null rather
        // than an earlier result.
        locationText = null;
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

                LocationListener locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        if (location != null) {
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();
                            // Runs on the main looper after the method has returned and uses the
                            // same format: latitude 12.5 and longitude -3.25 give "12.5/-3.25".
                            // Only non-null fixes are stored.
                            locationText = Double.toString(latitude).concat("/").concat(Double.toString(longitude));
                            prefs.PreferenceStore.putString("Latitude", String.valueOf(latitude));
                            prefs.PreferenceStore.putString("Longitude", String.valueOf(longitude));

                        }
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }
                };

                boolean isNetworkProviderOn = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                boolean isGpsProviderOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                if (!isNetworkProviderOn && !isGpsProviderOn) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    context.startActivity(intent);
                } else if (isNetworkProviderOn) {
                    // Network wins when both providers are on. Updates come no more often than
                    // every 30000 ms and only after 5 m of movement, while the last known fix
                    // below gives the immediate return value.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 30000, 5, locationListener, Looper.getMainLooper());
                    Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    locationText = Double.toString(latitude).concat("/").concat(Double.toString(longitude));
                    prefs.PreferenceStore.putString("Latitude", String.valueOf(latitude));
                    prefs.PreferenceStore.putString("Longitude", String.valueOf(longitude));
                } else if (isGpsProviderOn) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 30000, 5, locationListener, Looper.getMainLooper());
                    Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    locationText = Double.toString(latitude).concat("/").concat(Double.toString(longitude));
                    prefs.PreferenceStore.putString("Latitude", String.valueOf(latitude));
                    prefs.PreferenceStore.putString("Longitude", String.valueOf(longitude));
                }
            } catch (Exception e) {
                // Any exception, including one thrown before locationText is assigned, is only
                // printed, and the method returns whatever locationText holds, which is null if it
                // was not set.
                e.printStackTrace();
            }
        } else {
            // The context must be an Activity, and this cast sits outside the try, so any other
            // Context throws to the caller. The grant arrives later under request code 1, and this
            // call returns null.
            androidx.core.app.ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }

        return locationText;
    }
}
