/*
 * Map screen for choosing a location to send. The resting target of the AMap 2D camera becomes the
 * chosen point. A LocationTracker supplies the device position, which is used once to center the
 * map on the first valid fix. After that, each camera stop triggers a reverse geocode through
 * LocationSearcher, guarded by a 20-second timeout that falls back to an unknown-address label.
 * Tapping the toolbar's right text passes longitude, latitude and address to a static callback set
 * by start, which onDestroy clears.
 */
package com.zenrolix.kangwu.im.ui;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.common.LocationSearcher;
import com.zenrolix.kangwu.im.common.LocationTracker;
import com.zenrolix.kangwu.im.common.NimLocation;
import com.zenrolix.kangwu.ui.base.BaseActivity;

public class LocationAmapActivity extends BaseActivity implements View.OnClickListener,
        AMap.OnCameraChangeListener, LocationTracker.LocationListener {

    private MapView mapView;
    private Bundle savedState;
    AMap aMap;

    /**
     * Static so start can hand it over before the activity exists; only one pending picker can
     * hold it at a time. Once it is nulled in onDestroy, any later result is dropped.
     */
    private static LocationProvider.Callback callback;

    private ImageView locationPinView;
    private View locationInfoView;
    private TextView addressView;
    private Button myLocationButton;

    /**
     * latitude and longitude are the point whose address is shown and returned. They are updated
     * on camera stops and by moveToLocation.
     */
    private double latitude;
    private double longitude;
    private String address;

    private LocationTracker locationTracker = null;
    private String locationAddress;
    /**
     * A value of -1 marks "no fix yet"; updateMyLocationButton checks myLatitude for it before
     * measuring distance.
     */
    private double myLatitude = -1;
    private double myLongitude = -1;
    /**
     * While this stays true, camera stops only record the target and do not geocode. The first
     * valid fix clears it.
     */
    private boolean firstFix = true;

    private LocationSearcher locationSearcher;
    /**
     * A result is applied only when its coordinates exactly equal the current point. A search for
     * a spot the user has already panned away from is discarded, and its timeout is left running
     * for the newer search.
     */
    private LocationSearcher.SearchCallback searchCallback = new LocationSearcher.SearchCallback() {
        @Override
        public void onSearchResult(NimLocation location) {
            if (latitude == location.getLatitude() && longitude == location.getLongitude()) {
                if(location.hasAddress()) {
                    address = location.getFullAddress();
                } else {
                    address = getString(R.string.location_address_unkown);
                }
                updateAddressView(true);
                cancelTimeout();
            }
        }
    };

    // 地址查询超时
    private Runnable timeoutTask = new Runnable() {

        // This falls back to the unknown label after 20 s. A late result for the same point still
        // replaces it, because the coordinates have not changed.
        @Override
        public void run() {
            address = getString(R.string.location_address_unkown);
            updateAddressView(true);
        }
    };

    /**
     * The callback is stored before launching so it is already set when the activity is created.
     */
    public static void start(Context context, LocationProvider.Callback locationCallback) {
        callback = locationCallback;
        context.startActivity(new Intent(context, LocationAmapActivity.class));
    }

    @Override
    protected int initContentView() {
        return R.layout.map_view_amap_layout;
    }

    @Override
    protected void initUiAndListener() {
        // BaseActivity.onCreate runs this, so the map view is created here, before the map is set up.
        mapView = (MapView) findViewById(R.id.autonavi_mapView);
        mapView.onCreate(savedState);
        initViews();
        setupMap();
        initLocation();
        updateUi();
    }

    /**
     * MapView needs the host lifecycle forwarded: onCreate (in initUiAndListener, with the state
     * kept here), then onResume, onPause, onSaveInstanceState and onDestroy below.
     */
    public void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate, because that call reaches initUiAndListener, which
        // passes savedState to mapView.onCreate. Swapping the two lines would give the map null on
        // recreation.
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    private void initViews() {
        if(mCustomToolbar != null) {
            mCustomToolbar.setRightText(R.string.send);
        }
        locationPinView = (ImageView) findViewById(R.id.location_pin);
        locationInfoView = findViewById(R.id.location_info);
        addressView = (TextView) locationInfoView.findViewById(R.id.marker_address);
        locationPinView.setOnClickListener(this);
        locationInfoView.setOnClickListener(this);
        myLocationButton = (Button) findViewById(R.id.my_location);
        myLocationButton.setOnClickListener(this);
        myLocationButton.setVisibility(View.GONE);
    }

    private void setupMap() {
        try {
            aMap = mapView.getMap();
            aMap.setOnCameraChangeListener(this);     //给aMap设置移动地图状态监听事件
            // Zoom controls are turned on and the map's own my-location button is turned off; the
            // layout's myLocationButton is toggled in updateMyLocationButton instead.
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(true);
            uiSettings.setMyLocationButtonEnabled(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLocation() {
        locationTracker = new LocationTracker(this, this);
        Location lastLocation = locationTracker.getLastKnownLocation();
        // The zoom comes from an int "zoom_level" extra, defaulting to 15, and is widened to float
        // for the camera.
        float zoomLevel = getIntent().getIntExtra("zoom_level", 15);
        LatLng latLng;
        // With no last known location, the camera starts at fixed default coordinates.
        if(lastLocation == null) {
            // default beijing
            latLng = new LatLng(39.90923, 116.397428);
        } else {
            latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        }
        CameraUpdate cameraUpdate =
                CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, zoomLevel, 0, 0));

        aMap.moveCamera(cameraUpdate);
        // The searcher is created after the initial move. While firstFix is still true, camera
        // stops never call it.
        locationSearcher = new LocationSearcher(this, searchCallback);
    }

    private void updateUi() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // The tracker runs only while the activity is resumed; onResume restarts it.
        locationTracker.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        locationTracker.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The null check guards against the tracker never having been created.
        if (locationTracker != null) {
            locationTracker.stop();
        }
        callback = null;
    }

    private String buildStaticMapUrl() {
        // The URL is built from the current point; for example, latitude 39.9 and longitude 116.4
        // put "39.9,116.4" into the marker parameter.
        return "http://maps.google.cn/maps/api/staticmap?size=200x100&zoom=13&markers=color:red|label:YourPosition|"
                + latitude + "," + longitude + "&maptype=roadmap&sensor=false&format=jpg";
    }

    private void returnResult() {
        Intent intent = new Intent();

        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        // An address still being looked up (null) or an empty one is reported as the unknown
        // label.
        address = TextUtils.isEmpty(address) ? getString(R.string.location_address_unkown) : address;
        intent.putExtra("address", address);
        intent.putExtra("zoom_level", aMap.getCameraPosition().zoom);
        String imgUrl = buildStaticMapUrl();
        intent.putExtra("img_url", imgUrl);

        if(callback != null) {
            // The callback takes longitude before latitude.
            callback.onSuccess(longitude, latitude, address);
        }
    }

    @Override
    public void onTitleMoreClick() {
        // Reports the current point through the callback and then closes the picker.
        returnResult();
        finish();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * The current zoom is kept, and the tracker's address text is shown directly, without waiting
     * for a geocode.
     */
    private void moveToLocation(double latitude, double longitude, String address) {
        LatLng latLng = new LatLng(latitude, longitude);
        CameraUpdate cameraUpdate =
                CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, this.aMap.getCameraPosition().zoom, 0, 0));
        this.aMap.moveCamera(cameraUpdate);
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        updateAddressView(true);
    }

    private void updateAddressView(boolean show) {
        if (show && !TextUtils.isEmpty(address)) {
            locationInfoView.setVisibility(View.VISIBLE);
            addressView.setText(address);
        } else {
            locationInfoView.setVisibility(View.GONE);
        }
        updateUi();
    }

    @Override
    public void onLocationChanged(NimLocation location) {
        // Invalid fixes are ignored. Every valid fix updates the stored device position, but only
        // the first one recenters the map.
        if(location != null && location.isValid()) {
            myLatitude = location.getLatitude();
            myLongitude = location.getLongitude();
            locationAddress = location.getAddressText();

            if (firstFix) {
                firstFix = false;
                moveToLocation(myLatitude, myLongitude, locationAddress);
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Before the first fix, the target is only recorded; after it, each stop requests an
        // address.
        if (!firstFix) {
            requestAddress(cameraPosition.target);
        } else {
            latitude = cameraPosition.target.latitude;
            longitude = cameraPosition.target.longitude;
        }

        updateMyLocationButton(cameraPosition);
    }

    private void updateMyLocationButton(CameraPosition cameraPosition) {
        // 当用户拖动了地图，并且距离我的位置较远时，显示“我的位置”
        if(Math.abs(-1 - myLatitude) < 0.1f) {
            return;
        }
        boolean needShowMyLocationButton = false;
        LatLng myLatLng = new LatLng(myLatitude, myLongitude);
        float distance = AMapUtils.calculateLineDistance(myLatLng, cameraPosition.target);
        int minDistance = 50; //meter
        // calculateLineDistance returns metres. A target 80 m from the device position shows the
        // button; one 30 m away hides it.
        if (distance > minDistance) {
            needShowMyLocationButton = true;
        }
        myLocationButton.setVisibility(needShowMyLocationButton ? View.VISIBLE : View.GONE);
        updateUi();
    }

    private void requestAddress(LatLng latLng) {
        // A search runs unless the point is unchanged and already has an address. This avoids
        // repeated lookups when the camera settles at the same spot again.
        if (TextUtils.isEmpty(address) || latLng.latitude != latitude || latLng.longitude != longitude) {
            Handler handler = getHandler();
            // Any earlier timeout is removed first, so only the newest search can fall back to the
            // unknown label.
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, 20 * 1000);    // 20秒超时
            locationSearcher.search(latLng.latitude, latLng.longitude);
            latitude = latLng.latitude;
            longitude = latLng.longitude;
            // Clearing the address hides the info view until a matching result or the timeout
            // fills it in.
            address = null;
            updateAddressView(false);
        }
    }

    private void cancelTimeout() {
        // Called when a matching search result arrives, so the fallback label does not overwrite
        // the real address.
        getHandler().removeCallbacks(timeoutTask);
    }
}
