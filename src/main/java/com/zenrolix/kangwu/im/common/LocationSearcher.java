/*
 * Turns one coordinate into an address per search call: the Geocoder lookup runs on
 * TaskExecutors.DEFAULT, and the result is posted to the main thread through a Handler. Each call
 * produces exactly one callback, even when the lookup fails or finds nothing.
 */
package com.zenrolix.kangwu.im.common;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * 由经纬度反查地址，结果在主线程回调；查不到时回调的位置没有地址
 */
public class LocationSearcher {
    private final Geocoder geocoder;
    private final SearchCallback callback;
    /**
     * Bound to the main looper, so the callback runs on the UI thread whichever thread called
     * search.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LocationSearcher(Context context, SearchCallback callback) {
        this.geocoder = new Geocoder(context, Locale.getDefault());
        this.callback = callback;
    }

    public void search(final double latitude, final double longitude) {
        TaskExecutors.DEFAULT.execute(new Runnable() {
            @Override
            public void run() {
                Address address = null;
                try {
                    // Asks for at most one result; only the first address is used.
                    List<Address> list = geocoder.getFromLocation(latitude, longitude, 1);
                    if (list != null && !list.isEmpty()) {
                        address = list.get(0);
                    }
                } catch (Exception e) {
                    // no geocoder service: the location comes back without an address
                }
                // Built outside the try, so an exception and an empty result both yield a location
                // with a null address.
                final NimLocation location = new NimLocation(latitude, longitude, address);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSearchResult(location);
                    }
                });
            }
        });
    }

    public interface SearchCallback {
        void onSearchResult(NimLocation location);
    }
}
