// Stand-in for Google Play services' ConnectionResult (not served for the support library): the
// status code GoogleApiAvailability answers.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
