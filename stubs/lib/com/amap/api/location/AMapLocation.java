// Stand-in for the AMap location SDK's AMapLocation (not served by any registry): an
// android.location.Location with AMap's error code and the address parts filled from
// android.location.Geocoder by AMapLocationClient.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";
    int locationType;// 1 GPS, 5 network, as in the SDK
    private String country, province, city, district, street, streetNum, address;

    public AMapLocation(Location location) {
        super(location);
    }

    /** A report without a fix: errorCode 12 means no location permission, 13 no fix available. */
    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    void setAddress(Address a) {
        country = a.getCountryName();
        province = a.getAdminArea();
        city = a.getLocality();
        district = a.getSubLocality();
        street = a.getThoroughfare();
        streetNum = a.getSubThoroughfare();
        address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getAddress() {
        return address;
    }

    /** AMap's own city code; Android's Geocoder has no such field. */
    public String getCityCode() {
        return null;
    }

    /** AMap's administrative area code; Android's Geocoder has no such field. */
    public String getAdCode() {
        return null;
    }
}
