// Stand-in for the AMap search SDK's RegeocodeResult (not served by any registry): the answer to
// a point-to-address lookup. The app's listener does not read it, so it carries no accessors.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    RegeocodeResult() {
    }
}
