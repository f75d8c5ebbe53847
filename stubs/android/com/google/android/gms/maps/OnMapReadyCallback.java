// Stand-in for Google Maps (play-services-maps), which is served only in AndroidX-based versions
// that this support-library app cannot use.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
