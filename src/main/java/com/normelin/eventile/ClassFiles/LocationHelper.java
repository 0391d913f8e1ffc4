/*
 * Wraps the steps that get a device location and turn it into an address for one activity. The
 * usual order is checkpermission, then buildGoogleApiClient once permission is held and
 * checkPlayServices passes. The activity forwards its permission result to
 * onRequestPermissionsResult, which builds the client itself after a grant. The client connects in
 * the background, so getLocation returns null until it is connected; getAddress works from any
 * coordinates without the client.
 */
package com.normelin.eventile.ClassFiles;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Location permission, Play Services check, a GoogleApiClient for the fused location, and the
 * Geocoder. The activity must implement GoogleApiClient.ConnectionCallbacks and
 * OnConnectionFailedListener.
 */
public class LocationHelper {

    /**
     * The same code is used when asking for permission and when matching the result in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1001;

    private final Activity activity;
    private GoogleApiClient mGoogleApiClient;

    public LocationHelper(Activity activity) {
        this.activity = activity;
    }

    private boolean hasPermission() {
        // Either fine or coarse permission counts as granted.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public void checkpermission() {
        // Asks only when neither permission is held; the answer arrives later through the
        // activity's permission callback.
        if (!hasPermission()) {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            }, REQUEST_LOCATION_PERMISSION);
        }
    }

    public boolean checkPlayServices() {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            Log.i("LocationHelper", "Play Services not available: " + resultCode);
            return false;
        }
        return true;
    }

    public void buildGoogleApiClient() {
        // The activity is cast to both listener types, so an activity that lacks either interface
        // fails here with a ClassCastException.
        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) activity)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) activity)
                .addApi(LocationServices.API)
                .build();
        // connect returns at once; the activity learns the outcome through its callbacks.
        mGoogleApiClient.connect();
    }

    public void connectApiClient() {
        // Does nothing until buildGoogleApiClient has run.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * The last known fused location, or null without permission, client or connection.
     */
    public Location getLocation() {
        if (!hasPermission() || mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {
            return null;
        }
        try {
            // This can itself return null when the fused provider has no fix yet.
            return LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The first Geocoder address for the point, or null.
     */
    public Address getAddress(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        try {
            // Asks for at most one result.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                return addresses.get(0);
            }
        } catch (IOException | IllegalArgumentException e) {
            // A geocoder I/O failure or out-of-range coordinates lead to null, the same as an
            // empty result.
            e.printStackTrace();
        }
        return null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This helper starts no activity for a result; nothing to handle.
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, which is the fine permission in the request order
        // above; a grant then builds and connects the client without a separate call.
        if (requestCode == REQUEST_LOCATION_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && checkPlayServices()) {
            buildGoogleApiClient();
        }
    }
}
