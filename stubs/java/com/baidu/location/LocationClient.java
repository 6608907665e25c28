/*
 * Stand-in for the Baidu location SDK's client (the location device can't be had here): start()
 * hands the listeners the last fix Android's LocationManager holds, on the main thread; with no fix
 * or no permission the location has type TypeCriteriaException and no position.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private Context context;
    private LocationClientOption option = new LocationClientOption();
    private List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * Hands over one cached LocationManager fix and no later updates, unlike the real client,
     * which locates afresh and repeats by its scan span.
     */
    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = lastKnown();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation lastKnown() {
        BDLocation bdLocation = new BDLocation();
        bdLocation.setCoorType(option.coorType);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            best = null;
        }
        if (best != null) {
            bdLocation.setLatitude(best.getLatitude());
            bdLocation.setLongitude(best.getLongitude());
            bdLocation.setRadius(best.getAccuracy());
            bdLocation.setLocType(LocationManager.GPS_PROVIDER.equals(best.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        }
        return bdLocation;
    }
}
