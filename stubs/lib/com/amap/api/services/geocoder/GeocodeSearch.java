// Stand-in for the AMap search SDK's GeocodeSearch (not served by any registry): hands each query
// on to android.location.Geocoder (place name -> points with getFromLocationName, through its
// listener from API 33, before on a worker thread, the points converted from Geocoder's WGS-84 to
// AMap's GCJ-02; point -> address with getFromLocation on a worker thread, the point passed as
// given), and answers the listener on the main thread with rCode 1000 on success, 1804 when the
// geocoder fails (no network or no backend), 1901 for a bad query.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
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
        final String name = query.city == null || query.city.isEmpty()
                ? query.locationName : query.locationName + ", " + query.city;
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33 the lookup answers a listener; the blocking form is deprecated.
            try {
                new Geocoder(context).getFromLocationName(name, 10, new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<Address> found) {
                        answer(found, SUCCESS);
                    }

                    @Override
                    public void onError(String message) {
                        answer(null, GEOCODER_FAILED);
                    }
                });
            } catch (IllegalArgumentException e) {
                answer(null, INVALID_PARAMETER);
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    answer(new Geocoder(context).getFromLocationName(name, 10), SUCCESS);
                } catch (IOException e) {
                    answer(null, GEOCODER_FAILED);
                } catch (IllegalArgumentException e) {
                    answer(null, INVALID_PARAMETER);
                }
            }
        }).start();
    }

    /** Posts the found places (GCJ-02) or the failure to the listener on the main thread. */
    private void answer(List<Address> found, final int rCode) {
        GeocodeResult result = null;
        if (rCode == SUCCESS) {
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
        }
        final GeocodeResult answer = result;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(answer, rCode);
                }
            }
        });
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RegeocodeResult result = null;
                int rCode;
                try {
                    // The app's listener reads nothing from the result, so only success or failure
                    // is passed on.
                    new Geocoder(context).getFromLocation(query.point.getLatitude(), query.point.getLongitude(), 1);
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
