/*
 * Adds a map view to a parent layout and, once the map is ready, places one marker at the geocoded
 * position of an address and centres the camera there at zoom 12. Geocoding runs on a new thread
 * because Geocoder blocks. Marker and camera updates are posted back to the main looper, where map
 * objects must be changed.
 */
package app.ui3;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import org.fenberex.norririx.app.BaseApplication;

public class MapHelper {
    private void addMarker(String eventAddress, Context ctx, GoogleMap map) {
        new Thread(() -> {

        // Fixed fallback position, kept when the address is empty or geocoding returns null.
        LatLng latlong = new LatLng(-34, 151);
        // An empty address skips geocoding and keeps the fallback.
        if (!eventAddress.isEmpty()) {
            LatLng res = geocodeAddress(ctx, eventAddress);
            if (res != null)
                latlong = res;
        }
        final LatLng target = latlong;
        // The map may only be changed on the main thread, so the result is handed there before the
        // marker is added.
        new Handler(Looper.getMainLooper()).post(() -> {

        map.addMarker(new MarkerOptions().position(target).title("Marker Title").snippet("Marker Description"));

        CameraPosition cameraPosition = new CameraPosition.Builder().target(target).zoom(12).build();
        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        });
        }).start();
    }

    public final LatLng geocodeAddress(Context ctx, String address) {
        BaseApplication.i("SbCardMapUtils: getLocationFromAddress: " + address);

        Geocoder coder = new Geocoder(ctx);

        List<Address> address2;

        try {
            // Asks for up to five matches but uses only the first; an empty list makes get(0)
            // throw, and the catch turns that into null.
            address2 = coder.getFromLocationName(address, 5);
            if (address2 == null) {
                return null;
            }

            Address location = address2.get(0);
            return new LatLng(location.getLatitude(), location.getLongitude());
        } catch (Exception e) {
            BaseApplication.i("SbCardMapUtils: getLocationFromAddress: " + e.getLocalizedMessage());
        }

        return null;
    }

    public void createMapView(Bundle savedInstanceState, ViewGroup parent, String sbCardAddress) {
        try {
            Context ctx = parent.getContext();

            MapView mapView = new MapView(ctx);
            parent.addView(mapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Forwards create and resume to the MapView, which needs its lifecycle calls before it
            // renders; the ready callback then starts addMarker.
            mapView.onCreate(savedInstanceState);
            mapView.onResume();
            mapView.getMapAsync(map -> addMarker(sbCardAddress, ctx, map));
        } catch (Exception e) {
            BaseApplication.i("SbCardMapUtils: initMapView: " + e.getLocalizedMessage());
        }
    }
}
