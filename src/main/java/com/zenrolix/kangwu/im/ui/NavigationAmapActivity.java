/*
 * Reads a location from the launching intent, then centres a 2D AMap view on it at zoom 15 with a
 * marker titled by the address. MapView needs each activity lifecycle call forwarded to it, and
 * every override below forwards it after the matching super call.
 */
package com.zenrolix.kangwu.im.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.ui.base.BaseActivity;

/**
 * Shows a received location: the map centred on the extras longitude/latitude with a marker, and
 * the address below the toolbar.
 */
public class NavigationAmapActivity extends BaseActivity {

    private MapView mapView;

    @Override
    protected int initContentView() {
        return R.layout.navigation_amap_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is assigned in initUiAndListener, so that must have run by this point; the map's
        // own onCreate has to come before getMap.
        mapView.onCreate(savedInstanceState);
        // Missing extras default to 0, so an intent without coordinates centres the map on
        // latitude 0, longitude 0.
        double longitude = getIntent().getDoubleExtra("longitude", 0);
        double latitude = getIntent().getDoubleExtra("latitude", 0);
        String address = getIntent().getStringExtra("address");
        ((TextView) findViewById(R.id.marker_address)).setText(address);
        // LatLng takes latitude first, the reverse of the order the extras are read in.
        LatLng latLng = new LatLng(latitude, longitude);
        AMap aMap = mapView.getMap();
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        aMap.addMarker(new MarkerOptions().position(latLng).title(address));
    }

    @Override
    protected void initUiAndListener() {
        if (mCustomToolbar != null) {
            mCustomToolbar.setTitle("位置");
        }
        mapView = (MapView) findViewById(R.id.autonavi_mapView);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map save its own state, which comes back through savedInstanceState in
        // onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map; mapView must not be used after this.
        mapView.onDestroy();
    }
}
