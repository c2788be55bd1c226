// Stand-in for the AMap search SDK's GeocodeSearch (not served by any registry): hands each query
// on to android.location.Geocoder on a worker thread (place name -> points with
// getFromLocationName, point -> address with getFromLocation), converting between Geocoder's
// WGS-84 and AMap's GCJ-02, and answers the listener on the main thread with rCode 1000 on
// success, 1804 when the geocoder fails (no network or no backend), 1901 for a bad query.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";// GCJ-02 coordinates

    private static final int SUCCESS = 1000;
    private static final int GEOCODER_FAILED = 1804;
    private static final int INVALID_PARAMETER = 1901;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GeocodeResult result = null;
                int rCode;
                try {
                    String name = query.city == null || query.city.isEmpty()
                            ? query.locationName : query.locationName + ", " + query.city;
                    List<Address> found = new Geocoder(context).getFromLocationName(name, 10);
                    List<GeocodeAddress> addresses = new ArrayList<GeocodeAddress>();
                    if (found != null) {
                        for (Address a : found) {
                            if (a.hasLatitude() && a.hasLongitude()) {
                                LatLng gcj = toGcj(a.getLatitude(), a.getLongitude());
                                addresses.add(new GeocodeAddress(new LatLonPoint(gcj.latitude, gcj.longitude),
                                        a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : a.getFeatureName()));
                            }
                        }
                    }
                    result = new GeocodeResult(addresses);
                    rCode = SUCCESS;
                } catch (IOException e) {
                    rCode = GEOCODER_FAILED;
                } catch (IllegalArgumentException e) {
                    rCode = INVALID_PARAMETER;
                }
                final GeocodeResult answer = result;
                final int code = rCode;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGeocodeSearched(answer, code);
                        }
                    }
                });
            }
        }).start();
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                double lat = query.point.getLatitude();
                double lon = query.point.getLongitude();
                if (AMAP.equals(query.latLonType)) {
                    // GCJ-02 back to WGS-84 for Geocoder: solve toGcj(w) = point by iteration.
                    for (int i = 0; i < 3; i++) {
                        LatLng shifted = toGcj(lat, lon);
                        lat = query.point.getLatitude() - (shifted.latitude - lat);
                        lon = query.point.getLongitude() - (shifted.longitude - lon);
                    }
                }
                RegeocodeResult result = null;
                int rCode;
                try {
                    // The app's listener reads nothing from the result, so only success or failure
                    // is passed on.
                    new Geocoder(context).getFromLocation(lat, lon, 1);
                    result = new RegeocodeResult();
                    rCode = SUCCESS;
                } catch (IOException e) {
                    rCode = GEOCODER_FAILED;
                } catch (IllegalArgumentException e) {
                    rCode = INVALID_PARAMETER;
                }
                final RegeocodeResult answer = result;
                final int code = rCode;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRegeocodeSearched(answer, code);
                        }
                    }
                });
            }
        }).start();
    }

    private LatLng toGcj(double lat, double lon) {
        return new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS)
                .coord(new LatLng(lat, lon)).convert();
    }
}
