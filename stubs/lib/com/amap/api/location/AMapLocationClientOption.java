// Stand-in for the AMap location SDK's AMapLocationClientOption (not served by any registry): the
// settings AMapLocationClient reads (report interval, whether to look up the address).
package com.amap.api.location;

public class AMapLocationClientOption {
    long interval = 2000;// the SDK's default, in milliseconds
    boolean needAddress = true;

    public enum AMapLocationMode {
        Hight_Accuracy// the SDK's spelling; GPS and network providers both used
    }

    /**
     * The mode is ignored here, so fixes come from every enabled provider; AMap's SDK instead
     * chooses its sources by the mode.
     */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    /** The app passes false only: fixes are reported every interval until stopLocation. */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        return this;
    }

    /** No Wi-Fi scanning here: positions come from Android's LocationManager. */
    public AMapLocationClientOption setWifiActiveScan(boolean wifiActiveScan) {
        return this;
    }

    /** Fixes are taken as LocationManager gives them. */
    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        return this;
    }
}
