// Stand-in for the AMap location SDK's AMapLocationClient (not served by any registry): takes
// positions from Android's LocationManager (updates requested at the option's interval, else the
// newest last known fix), converts them to GCJ-02 as AMap does, fills the address through
// android.location.Geocoder on a worker thread and reports every interval on the main thread.
// Without location permission it reports error code 12, without a fix error code 13.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private boolean requested;// updates registered with LocationManager
    private Location latest;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            latest = location;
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

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            locate();
            handler.postDelayed(this, option.interval);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(tick);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
        if (requested) {
            locationManager().removeUpdates(updates);
            requested = false;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private void locate() {
        LocationManager lm = locationManager();
        Location fix;
        try {
            if (!requested) {
                for (String provider : lm.getProviders(true)) {
                    lm.requestLocationUpdates(provider, option.interval, 0, updates, Looper.getMainLooper());
                    requested = true;
                }
            }
            fix = latest;
            if (fix == null) {
                for (String provider : lm.getProviders(true)) {
                    Location last = lm.getLastKnownLocation(provider);
                    if (last != null && (fix == null || last.getTime() > fix.getTime())) {
                        fix = last;
                    }
                }
            }
        } catch (SecurityException e) {
            report(new AMapLocation(12, "no location permission: " + e.getMessage()));
            return;
        }
        if (fix == null) {
            report(new AMapLocation(13, "no location fix available"));
            return;
        }
        resolve(fix);
    }

    private void resolve(final Location fix) {
        LatLng gcj = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS)
                .coord(new LatLng(fix.getLatitude(), fix.getLongitude())).convert();
        final AMapLocation location = new AMapLocation(fix);
        location.setLatitude(gcj.latitude);
        location.setLongitude(gcj.longitude);
        // Any provider other than GPS is reported as type 5 (Wi-Fi) here, whereas AMap's SDK also
        // reports other types, such as 6 for a cell-tower fix.
        location.locationType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? 1 : 5;
        if (!option.needAddress || !Geocoder.isPresent()) {
            report(location);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) {
                        location.setAddress(found.get(0));
                    }
                } catch (IOException e) {
                    // no address: the fix is reported without one
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        report(location);
                    }
                });
            }
        }).start();
    }

    private void report(AMapLocation location) {
        if (started && listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
